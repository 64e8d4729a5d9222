/*
 * View contract fed by MallPointPresenter.loadMallListWithFilter, which passes back the requested
 * type string along with the loaded MallListBean.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.me.model.bean.MallListBean;

/**
 * 获取某类型商品列表
 */
public interface MallListByTypeView extends BaseView2<MallPresenter>{
    void onMallListByType(String s, MallListBean mallListBean);
}
