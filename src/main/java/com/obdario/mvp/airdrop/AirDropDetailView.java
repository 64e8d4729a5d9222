/*
 * Callbacks the detail presenter makes: setPresenter once when it is built, then onDetailLoaded or
 * onLoadError for each request until detach.
 */
package com.obdario.mvp.airdrop;

import com.obdario.airdrop.entity.AirDropDetailResult;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * 空投详情页：收到详情或错误。
 */
public interface AirDropDetailView {

    void setPresenter(Presenter presenter);

    void onLoadError(NetError error);

    void onDetailLoaded(AirDropDetailResult body);
}
