/*
 * Retry handler for the help page's error state. With a network connection it hides the error
 * views and reloads the page; otherwise it only shows a network error toast.
 */
package com.obdario.common.fragment;

import android.view.View;

import com.obdario.control.util.ToastHelper;
import com.obdario.network.api.NetworkUtil;

class SetHelpRetryClickListener implements View.OnClickListener {

    final SetHelpFragment fragment;

    SetHelpRetryClickListener(SetHelpFragment setHelpFragment) {
        this.fragment = setHelpFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (NetworkUtil.isNetworkAvailable()) {
            // Both error views are hidden before the page reloads.
            this.fragment.errorLayout.setVisibility(View.GONE);
            this.fragment.errorTipView.setVisibility(View.GONE);
            // The return keeps the offline toast from showing once a reload has started.
            this.fragment.loadPage();
            return;
        }
        ToastHelper toastHelper = ToastHelper.getInstance();
        this.fragment.getActivity();
        toastHelper.showToast("网络异常，请检查网络");
    }
}
