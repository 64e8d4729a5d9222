/*
 * Receives the data and conf parts of a user about-me result separately, plus showEmpty, for a
 * ProfilePresenter view.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.bean.UserAboutMeDataBean;

/**
 * PackageName : com.obdario.mine.contract
 */
public interface UserAboutMeView extends BaseView2<ProfilePresenter> {

  void onAboutMeData(UserAboutMeDataBean.DataBean bean);

  void onAboutMeConf(UserAboutMeDataBean.ConfBean bean);

  void showEmpty();

}
