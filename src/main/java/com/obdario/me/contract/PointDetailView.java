/*
 * View contract receiving the PointListDetailBean that MallPointPresenter.loadPointDetail delivers
 * when its data is non-null.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.bean.PointListDetailBean;

/**
 * 获取金币明细
 */
public interface PointDetailView extends BaseView2<MallPresenter>{
    void onPointDetail(PointListDetailBean pointListDetailBean);
}
