/*
 * Receives a single MallBean and shares the MallPresenter type with MallListView.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.bean.MallBean;

/**
 * PackageName : com.obdario.mine.contract
 */
public interface MallView extends BaseView2<MallPresenter> {

    void onMallLoaded(MallBean bean);
}
