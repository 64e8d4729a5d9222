/*
 * WebView client for LuckyDrawDialog2 that routes link clicks. Deep links go to the shared
 * handler, other links load in the page's own WebView, and bridge calls blank the page.
 */
package com.obdario.view.custom.invite;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.web.RensaVioWebViewClient;
import com.obdario.web.BridgeResponse;
import com.obdario.web.UrlRequest;

class LuckyDrawWebViewClient extends RensaVioWebViewClient {
    final LuckyDrawDialog2 page;

    LuckyDrawWebViewClient(LuckyDrawDialog2 page) {
        this.page = page;
    }

    @Override
    public boolean shouldOverrideUrl(View view, UrlRequest request) {
        String url = request.getUrl();

        if (CommonUtils.isNotBlank(url)) {

            // A handled deep link is consumed. Otherwise the page loads the URL itself when its
            // WebView exists. Returning false leaves blank URLs, or a missing WebView, to default
            // handling.
            if (DeepLinkHandler.handleUrl(url, page.context)) {
                return true;
            }

            if (page.webView != null) {
                page.loadUrl(url);
                page.webView.requestFocus();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBridgeCall(View view, UrlRequest request, BridgeResponse response) {
        if (page.webView != null) {
            // Ignores the request and response and swaps the content for an empty HTML document.
            page.webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
        }
    }
}
