package com.obdario.mvp.airdrop;

import com.obdario.airdrop.entity.AirDropDetailResult;
import com.rensavio.android.sdk.net.NetError;

/**
 * The airdrop detail screen as its presenter sees it.
 */
public interface AirDropDetailView {
    void setPresenter(BasePresenter presenter);

    void onDetailLoaded(AirDropDetailResult body);

    void onLoadError(NetError error);
}
