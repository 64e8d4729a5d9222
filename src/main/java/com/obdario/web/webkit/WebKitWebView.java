/*
 * Wraps the platform android.webkit.WebView behind the WebContainer interface, so callers deal
 * with RensaVio listener types instead of WebKit ones. Two private adapters, a WebViewClient and a
 * WebChromeClient, are installed only when the matching setRensaVio... setter runs. Each adapter
 * reads its listener field on every event and forwards errors, URL decisions, progress, titles and
 * file-chooser requests to it. File selection is bridged through two fields: the platform's
 * callback, and a wrapper ResultCallback that is handed to the listener. Helper methods set the
 * cache mode, the mixed-content mode and a fixed default settings profile.
 */
package com.obdario.web.webkit;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.obdario.web.RensaVioWebChromeClient;
import com.obdario.web.RensaVioWebViewClient;
import com.obdario.web.ResultCallback;
import com.obdario.web.UrlRequest;
import com.obdario.web.WebContainer;

public class WebKitWebView extends WebView implements WebContainer {

    public WebKitWebView(Context context) {
        super(context);
    }

    public WebKitWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebKitWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Adapter installed by setRensaVioWebViewClient. Each override checks viewListener when the
     * event arrives, so a listener that was never set, or was cleared by destroy, just goes
     * silent. onReceivedError passes null for both the request and the error.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (viewListener != null) {
                viewListener.onReceivedError(view, null, null);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (viewListener != null) {
                viewListener.onSslError(view, handler, null, error);
            }
        }

        // Builds a UrlRequest that carries only the URL string. With no listener it returns false,
        // so the WebView loads the URL itself.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            UrlRequest urlRequest = new UrlRequest();
            // A null request or null URL leaves the UrlRequest without a URL instead of throwing.
            if (request != null && request.getUrl() != null) {
                urlRequest.setUrl(request.getUrl().toString());
            }
            if (request != null) {
                request.getUrl();
                request.getRequestHeaders();
            }
            if (viewListener != null) {
                return viewListener.shouldOverrideUrl(view, urlRequest);
            } else {
                return false;
            }
        }
    };

    /**
     * The platform callback for the file chooser that is currently open. It is set in
     * onShowFileChooser and cleared once a result has been delivered.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Wrapper passed to the listener in place of filePathCallback. It forwards the chosen URIs
     * once and then clears both fields, so a second call finds filePathCallback null and does
     * nothing.
     */
    private ResultCallback<Uri[]> fileCallback;
    /**
     * Adapter installed by setRensaVioWebChromeClient. For progress and title events it runs the
     * default handling first, then forwards to chromeClient if one is set.
     */
    private WebChromeClient webChromeClient = new android.webkit.WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (chromeClient != null) {
                chromeClient.reportProgress(view,newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (chromeClient != null) {
                chromeClient.reportTitle(view, title);
            }
        }

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            // Stored in the outer field rather than captured, so that destroy and the wrapper
            // below share one reference that either can clear.
            WebKitWebView.this.filePathCallback = filePathCallback;
            fileCallback = new ResultCallback<Uri[]>() {

                @Override
                public void onReceiveValue(Uri[] object) {
                    Uri[] uris = object;
                    if (WebKitWebView.this.filePathCallback != null) {
                        WebKitWebView.this.filePathCallback.onReceiveValue(uris);
                    }
                    WebKitWebView.this.filePathCallback = null;
                    WebKitWebView.this.fileCallback = null;
                }
            };
            if (chromeClient != null) {
                RensaVioWebChromeClient.FileChooserParams fileChooserParams1 = new RensaVioWebChromeClient.FileChooserParams();
                // Mode and accept types are copied only on Lollipop and later. On older devices
                // the listener receives a params object with its defaults.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fileChooserParams1.setMode(fileChooserParams.getMode());
                    fileChooserParams1.setAcceptTypes(fileChooserParams.getAcceptTypes());
                }
                return chromeClient.showFileChooser(webView, fileCallback, fileChooserParams1);
            } else {
                // Without a listener, the default WebChromeClient handling applies.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        }
    };

    private RensaVioWebChromeClient chromeClient;
    private RensaVioWebViewClient viewListener;


    /**
     * One flag drives both the vertical and the horizontal scrollbar.
     */
    public void setScrollBarsEnabled(boolean enabled) {
        setVerticalScrollBarEnabled(enabled);
        setHorizontalScrollBarEnabled(enabled);
    }

    /**
     * Always returns null, since this WebKit-backed view has no extension object.
     */
    public String getX5WebViewExtensionString() {
        return null;
    }

    /**
     * Destroys the native view, then drops the listener and callback references. A wrapper the
     * listener still holds then finds filePathCallback null and delivers nothing.
     */
    public void destroy() {
        super.destroy();
        chromeClient = null;
        viewListener = null;
        fileCallback = null;
        filePathCallback = null;
    }

    public WebSettings getAndroiddWebSetting() {
        return this.getSettings();
    }

    public void setRensaVioWebChromeClient(RensaVioWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
        this.setWebChromeClient(webChromeClient);
    }

    public void setRensaVioWebViewClient(RensaVioWebViewClient viewListener) {
        this.viewListener = viewListener;
        this.setWebViewClient(webViewClient);
    }

    /**
     * The value goes unchanged to WebSettings.setCacheMode, and only if settings are available.
     */
    public void setCacheMode(int model) {
        if (this.getSettings() != null) {
            this.getSettings().setCacheMode(model);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setMixedContentMode(int mixedContentMode) {
        if (this.getSettings() != null) {
            this.getSettings().setMixedContentMode(mixedContentMode);
        }
    }

    /**
     * Runs the script asynchronously. The result string reaches the callback, and a null callback
     * simply discards it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void evaluateJs(String expression, final ResultCallback<String> callback) {
        this.evaluateJavascript(expression, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callback != null) {
                    callback.onReceiveValue(value);
                }
            }
        });
    }

    /**
     * Fixed profile: JavaScript and DOM storage on, file access allowed, wide viewport, and media
     * playback without a user gesture. Mixed content uses compatibility mode where the API exists
     * (Lollipop and later).
     */
    public void applySettings() {
        final WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }
}
