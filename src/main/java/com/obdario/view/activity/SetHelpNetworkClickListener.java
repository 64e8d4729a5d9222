/*
 * Retries loading the help page: without a network it shows a toast; otherwise it hides the
 * failure image and text and calls loadHelpPage.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.control.util.ToastHelper;
import com.obdario.network.api.NetworkUtil;

class SetHelpNetworkClickListener implements android.view.View.OnClickListener {
    final SetHelpActivity activity;

    SetHelpNetworkClickListener(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!NetworkUtil.isNetworkAvailable()) {
            ToastHelper.getInstance().show("网络异常，请检查网络");
        }else{
            // The failure views are hidden before the reload starts.
            activity.loadingFailImage.setVisibility(View.GONE);
            activity.loadingFailText.setVisibility(View.GONE);
            activity.loadHelpPage();
        }
    }
}
