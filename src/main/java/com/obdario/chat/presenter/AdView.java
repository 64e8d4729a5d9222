package com.obdario.chat.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.nearby.entity.AdInfo;

/**
 * 广告View
 */
public interface AdView extends BaseView2<ChatPresenter> {

    /**
     * 显示广告
     * @param adInfo
     */
    void showAd(AdInfo adInfo);
}
