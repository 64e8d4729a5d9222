/*
 * View contract receiving the PointListBean from MallPointPresenter.loadPointList once its data is
 * non-null.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.bean.PointListBean;

/**
 * 金币详情
 */
public interface PointListView extends BaseView2<MallPresenter>{
    void onPointList(PointListBean mallBean);
}
