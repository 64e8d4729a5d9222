/*
 * Shows the page at the "url" intent extra in a transparent web view. The view loads its model
 * from prefs, has its cache cleared and images turned off before the page loads. Any non-blank URL
 * the page navigates to goes to DeepLinkHandler instead of loading in place, and a bridge call
 * blanks the page. The static instance points to the live activity from the end of onCreate until
 * onDestroy.
 */
package com.obdario.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.web.RensaVioWebView;
import com.obdario.web.RensaVioWebViewClient;
import com.obdario.web.BridgeResponse;
import com.obdario.web.UrlRequest;

public class QinmiduPopDetailActivity extends Activity {

    private String url;
    private RensaVioWebView webView;

    /**
     * Assigned at the end of onCreate and reset in onDestroy, so it is non-null only while the
     * activity exists.
     */
    public static QinmiduPopDetailActivity instance = null;

    private boolean openUrl(String targetUrl) {
        // Always reports the URL as handled, whatever DeepLinkHandler does with it.
        DeepLinkHandler.handleUrl(targetUrl, QinmiduPopDetailActivity.this);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.unlockOrientation(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qinmidu_pop_detail_layout);
        url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.webView_ad);
        // These settings come before loadUrl below so they already apply to the first page.
        webView.loadWebModelFromPrefs();
        webView.clearWebCache();
        webView.setLoadsImages(false);
        webView.makeTransparent();
        loadUrl(url);
        instance = this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after super.onDestroy, and then the static reference is
        // dropped.
        if (null != webView) {
            webView.destroy();
        }
        instance = null;
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (CommonUtils.needsOrientationFix(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @SuppressLint("JavascriptInterface")
    public void loadUrl(String url) {
        webView.loadUrlWithDefaultHeaders(url);
        webView.setFocusable(true);
        // The client is attached right after loading starts, so it handles the navigations the
        // page triggers.
        webView.setRensaVioWebViewClient(new RensaVioWebViewClient(){
            @Override
            public boolean shouldOverrideUrl(View webview, UrlRequest urlRequestData) {
                // A non-blank URL goes to openUrl and returns true, so the web view does not
                // navigate itself. Null or blank requests return false.
                if(urlRequestData != null && com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(urlRequestData.getUrl())){
                    openUrl(urlRequestData.getUrl());
                    return true;
                }
                return false;
            }

            @Override
            public void onBridgeCall(View webview, UrlRequest urlRequestData,
                                     BridgeResponse bridgeResponse) {
                if (webView != null) {
                    // Swaps the page for an empty HTML document, leaving only the transparent
                    // view.
                    webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
                }
            }
        });
    }
}
