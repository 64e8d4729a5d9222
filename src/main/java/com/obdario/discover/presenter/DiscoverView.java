/*
 * Callbacks the discover presenter uses to deliver the menu, banners and their network errors to
 * the screen.
 */
package com.obdario.discover.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.dynamic.bean.DynamicBannerResult;

public interface DiscoverView extends BaseView2<DiscoverPresenter> {
    /**
     * Unlike onBannerLoaded, no area is given, so the view cannot tell which banner request
     * failed.
     */
    void onBannerError(NetError netError);

    /**
     * area echoes the key given to loadBanner.
     */
    void onBannerLoaded(String area, DynamicBannerResult dynamicBannerResult);

    void onDiscoverError(NetError netError);

    void onDiscoverLoaded(DiscoverBean discoverBean);
}
