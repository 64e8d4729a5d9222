/*
 * Single callback delivering a MallListBean, paired with MallPresenter rather than
 * ProfilePresenter.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.bean.MallListBean;

/**
 * PackageName : com.obdario.mine.contract
 */
public interface MallListView extends BaseView2<MallPresenter> {

    void onMallListLoaded(MallListBean bean);
}
