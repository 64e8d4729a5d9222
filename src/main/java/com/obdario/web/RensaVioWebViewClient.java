package com.obdario.web;

import android.net.http.SslError;
import android.os.Handler;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class RensaVioWebViewClient {

    public void onSslError(View webView, Handler handler, SslErrorHandler sslErrorHandler, SslError sslError) {
    }

    /** A page failed to load; the web views pass no request or error details. A client that shows an error page overrides this. */
    public void onReceivedError(View webView, Object request, Object error) {
    }

    public void onBridgeCall(View webView, UrlRequest urlRequest, BridgeResponse bridgeResponse) {
        throw null;
    }

    public boolean shouldOverrideUrl(View webView, UrlRequest urlRequest) {
        throw null;
    }
}
