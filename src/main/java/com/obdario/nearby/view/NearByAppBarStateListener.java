/*
 * Switches the nearby screen's ad web view with the app bar's collapse state. Collapsing hides the
 * view and marks ads as not showable; any other state shows the view, marks ads showable and
 * reloads the ad.
 */
package com.obdario.nearby.view;

import app.log.AppUtils;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.view.AppBarStateChangeListener;
import com.google.android.material.appbar.AppBarLayout;

class NearByAppBarStateListener extends AppBarStateChangeListener {
    final NearByActivityNew nearByActivity;

    NearByAppBarStateListener(NearByActivityNew activity) {
        this.nearByActivity = activity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
        // The early return keeps the collapsed case from reaching the reload below.
        if (AppBarStateChangeListener.State.COLLAPSED == state) {
            Logger.logInfo("NearByActivityNew", AppUtils.newStringBuilder("折叠，").append(appBarLayout.getHeight()).toString());
            this.nearByActivity.controlAdWebView(false);
            this.nearByActivity.adShowable = false;
            return;
        }
        // Expanded and partly collapsed states are handled alike.
        Logger.logInfo("NearByActivityNew", "展开，或者中间");
        this.nearByActivity.controlAdWebView(true);
        this.nearByActivity.adShowable = true;
        this.nearByActivity.reloadAd();
    }
}
