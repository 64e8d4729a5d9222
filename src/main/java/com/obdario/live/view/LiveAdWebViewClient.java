package com.obdario.live.view;

import android.view.View;

import com.obdario.common.action.DeepLinkHandler;
import com.obdario.control.util.StringUtil2;
import com.obdario.web.RensaVioWebViewClient;
import com.obdario.web.BridgeResponse;
import com.obdario.web.UrlRequest;

/**
 * Routes ad web page navigation to deep links, or else loads the page in the dialog's web view.
 */
class LiveAdWebViewClient extends RensaVioWebViewClient {
    final LiveAdFragmentDialog dialog;

    LiveAdWebViewClient(LiveAdFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrl(View view, UrlRequest request) {
        String url = request.getUrl();
        if (!StringUtil2.isEmpty(url)) {
            // A handled deep link returns true so the WebView does not load it.
            if (DeepLinkHandler.handleUrl(url, dialog.getActivity())) {
                return true;
            }
            if (dialog.webView != null) {
                dialog.loadUrl(url);
                dialog.webView.requestFocus();
                return true;
            }
        }
        // Empty URLs are left alone. Non-deep-link URLs are loaded with the default headers.
        return false;
    }

    @Override
    public void onBridgeCall(View view, UrlRequest request, BridgeResponse bRes) {
        if (dialog.webView != null) {
            // Replaces the current page with an empty document.
            dialog.webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
        }
    }
}
