/*
 * Web view client for the recharge success page. Any bridge call blanks the page. A navigation URL
 * is first offered to DeepLinkHandler, and otherwise is reloaded in the same web view with default
 * headers.
 */
package com.obdario.more.view

import android.view.View
import com.obdario.R
import com.obdario.common.action.DeepLinkHandler
import com.obdario.control.util.StringUtil2
import com.obdario.web.RensaVioWebView
import com.obdario.web.RensaVioWebViewClient
import com.obdario.web.BridgeResponse
import com.obdario.web.UrlRequest

/**
 * webview回调
 */

class RechargeSuccWebClient(private val activity: RechargeSuccActivity):RensaVioWebViewClient() {
    override fun onBridgeCall(view: View?, urlRequest: UrlRequest?, response: BridgeResponse?) {
        if (activity.findViewById<RensaVioWebView>(R.id.rensavioWebView) != null) {
            // The URL request and response are not read; the content is just replaced with an
            // empty HTML document.
            activity.findViewById<RensaVioWebView>(R.id.rensavioWebView).loadData("<html><head><body></body></head></html>", "text/html", "utf-8")
        }
    }

    override fun shouldOverrideUrl(view: View, request: UrlRequest): Boolean {
        var url = request.url
        if (!StringUtil2.isNullOrEmpty(url)) {
            // A URL the handler accepts is consumed here and is not loaded in the web view.
            if (DeepLinkHandler.handleUrl(url, activity)) {
                return true
            }
            if (activity.findViewById<RensaVioWebView>(R.id.rensavioWebView) != null) {
                activity.findViewById<RensaVioWebView>(R.id.rensavioWebView).loadUrlWithDefaultHeaders(url)
                activity.findViewById<RensaVioWebView>(R.id.rensavioWebView).requestFocus()
                return true
            }
        }
        // An empty URL, or a layout without the web view, falls back to default handling.
        return false
    }
}
