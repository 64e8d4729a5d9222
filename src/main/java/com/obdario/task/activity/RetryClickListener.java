/*
 * Retry handler for the load-failure image that reloads the help page only when the network is
 * reported available.
 */
package com.obdario.task.activity;

import android.view.View;

import com.obdario.control.util.ToastHelper;
import com.obdario.network.api.NetworkUtil;

class RetryClickListener implements View.OnClickListener {

    final TaskWebViewActivity activity;

    RetryClickListener(TaskWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a network it shows a toast and leaves the failure views visible, so the user can
        // tap again.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastHelper.getInstance().showToast("网络异常，请检查网络");
            return;
        }
        activity.loadFailImage.setVisibility(View.GONE);
        activity.loadFailText.setVisibility(View.GONE);
        activity.loadHelpPage();
    }
}
