package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.bean.AboutMeListBean;

/**
 * Profile view bound to ProfilePresenter; receives the whole list bean.
 */
public interface AboutMeListView2 extends BaseView2<ProfilePresenter> {

  void onAboutMeList(AboutMeListBean bean);

}
