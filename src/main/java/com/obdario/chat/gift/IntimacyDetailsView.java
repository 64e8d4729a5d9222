/*
 * Callbacks from IntimacyPresenter: showCachedDetails gets locally cached data,
 * showIntimacyDetails fresh data, and showLoadError a failed or empty response.
 */
package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.chat.model.bean.IntimacyDetailsBean;

/**
 * <p>Description: 亲密度详情</p>
 */
public interface IntimacyDetailsView extends BaseView2<IntimacyBaseView> {
    void showIntimacyDetails(IntimacyDetailsBean data);
    /**
     * 显示缓存Intimacy数据
     * @param data
     */
    void showCachedDetails(IntimacyDetailsBean data);
    void showLoadError();
}
