/*
 * Single callback receiving a SingsoundConfBean, for a view driven by ProfilePresenter.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.bean.SingsoundConfBean;

public interface SingsoundConfView extends BaseView2<ProfilePresenter> {

  void onSingsoundConf(SingsoundConfBean bean);

}
