/*
 * Handles link navigation inside InviteRulesWebDialog's web view. URLs that the deep-link handler
 * accepts are consumed. Other non-blank URLs are reloaded in the same view with default headers.
 * Bridge calls blank the page.
 */
package com.obdario.view.custom.invite;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.web.RensaVioWebViewClient;
import com.obdario.web.BridgeResponse;
import com.obdario.web.UrlRequest;

class InviteH5WebViewClient extends RensaVioWebViewClient {
    /**
     * Reads the dialog's context and its package-private webView, which becomes null after the
     * dialog is dismissed.
     */
    final InviteRulesWebDialog dialog;

    InviteH5WebViewClient(InviteRulesWebDialog our) {
        dialog = our;
    }

    @Override
    public boolean shouldOverrideUrl(View webView, UrlRequest request) {
        String url = request.getUrl();
        if (CommonUtils.isNotBlank(url)) {
            // Deep links are tried first; returning true tells the web view not to load the URL
            // itself.
            if (DeepLinkHandler.handleUrl(url, dialog.context)) {
                return true;
            }
            if (dialog.webView !=null) {
                dialog.webView.loadUrlWithDefaultHeaders(url);
                dialog.webView.requestFocus();
                return true;
            }
        }

        // Blank URLs, or a dialog whose web view is gone, fall back to the web view's default
        // handling.
        return false;
    }

    @Override
    public void onBridgeCall(View view, UrlRequest request, BridgeResponse response) {
        if (dialog.webView != null) {
            // Replaces the page with an empty HTML document, whatever the bridge request
            // contained.
            dialog.webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
        }
    }

}
