/*
 * Wraps the com.tencent.smtt.sdk WebView behind the WebContainer interface. Private WebViewClient
 * and WebChromeClient adapters forward errors, URL decisions, progress, titles and file-chooser
 * requests to the RensaVio listeners set through the setters. Both loadUrl overloads pass the URL
 * through appendUserParams. That method adds the stored user id and token as query parameters for
 * URLs accepted by TaskWebViewActivity.isAppHost, and keeps any #fragment at the end. Scrollbar
 * control and the extension string go through getX5WebViewExtension, which may be null. destroy
 * clears the listener fields before the native view is torn down.
 */
package com.obdario.web.x5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.web.RensaVioWebChromeClient;
import com.obdario.task.activity.TaskWebViewActivity;
import com.obdario.web.RensaVioWebViewClient;
import com.obdario.web.ResultCallback;
import com.obdario.web.UrlRequest;
import com.obdario.web.WebContainer;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.weihua.tools.SharePreferenceHelp;

import java.util.Map;

public class X5WebView extends WebView implements WebContainer {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes the canvas map and the file-scheme flag straight to the SDK constructor.
     */
    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> canvasApp, boolean canvasAccessFromFileScheme) {
        super(context, attrs, defStyleAttr, canvasApp, canvasAccessFromFileScheme);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public X5WebView(Context context, boolean privateBrowsing) {
        super(context, privateBrowsing);
    }



    /**
     * Adapter installed by setRensaVioWebViewClient. Each override reads viewListener when the
     * event arrives, so a cleared or unset listener silences it.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The error code and description are logged only when a listener is set. The listener
            // itself receives null for both the request and the error.
            if (viewListener != null) {
                Logger.log("X5WebView", new StringBuilder()
                        .append("errorCode = ")
                        .append(error.getErrorCode())
                        .append("   ")
                        .append("errorDetails:")
                        .append(error.getDescription()).toString());
                viewListener.onReceivedError(view, null, null);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (viewListener != null) {
                // The listener receives the view and the handler, with the other two arguments
                // passed as null.
                viewListener.onSslError(view, null, handler, null);
            }
        }

        // Builds a UrlRequest that holds only the URL string. Without a listener it returns false,
        // leaving the load to the WebView.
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
     * The SDK's file-chooser callback for the chooser that is open. It is set in onShowFileChooser
     * and cleared once a result is delivered.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Wrapper the listener receives instead of filePathCallback. It lives only until its first
     * result arrives.
     */
    private ResultCallback<Uri[]> fileCallback;
    /**
     * Adapter installed by setRensaVioWebChromeClient. Progress and title events run the default
     * handling first, then reach chromeClient if it is set.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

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

            // Kept in the outer field so that destroy and the wrapper below share one reference.
            X5WebView.this.filePathCallback = filePathCallback;
            fileCallback = new ResultCallback<Uri[]>() {

                // Works once: it delivers the URIs, then clears both fields, so later calls find
                // filePathCallback null and forward nothing.
                @Override
                public void onReceiveValue(Uri[] object) {
                    Uri[] uris = object;
                    if (X5WebView.this.filePathCallback != null) {
                        X5WebView.this.filePathCallback.onReceiveValue(uris);
                    }
                    X5WebView.this.filePathCallback = null;
                    X5WebView.this.fileCallback = null;
                }
            };
            // Copies the SDK's mode and accept types into the listener's own params type, with no
            // check on the API level.
            RensaVioWebChromeClient.FileChooserParams fileChooserParams1 = new RensaVioWebChromeClient.FileChooserParams();
            fileChooserParams1.setMode(fileChooserParams.getMode());
            fileChooserParams1.setAcceptTypes(fileChooserParams.getAcceptTypes());
            // The listener's return value is handed back to the SDK as the answer to the chooser
            // request.
            return chromeClient.showFileChooser(webView, fileCallback, fileChooserParams1);
        }
    };

    private RensaVioWebChromeClient chromeClient;
    private RensaVioWebViewClient viewListener;


    /**
     * Does nothing when the SDK has no extension object. Otherwise both scrollbars are toggled on
     * that extension.
     */
    public void setScrollBarsEnabled(boolean enabled) {
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setVerticalScrollBarEnabled(enabled);
            getX5WebViewExtension().setHorizontalScrollBarEnabled(enabled);
        }
    }

    /**
     * Returns null when there is no extension, otherwise the extension's toString text.
     */
    public String getX5WebViewExtensionString() {
        return getX5WebViewExtension() == null ? null : getX5WebViewExtension().toString();
    }

    /**
     * The listener and callback fields are cleared before the native view is destroyed. Progress,
     * title and error events raised during teardown then skip the listener.
     */
    @Override
    public void destroy() {
        chromeClient = null;
        viewListener = null;
        fileCallback = null;
        filePathCallback = null;
        super.destroy();
    }

    public WebSettings getX5WebSetting() {
        return this.getSettings();
    }

    @Override
    public void loadUrl(String url) {
        String realUrl = url;
        // Every single-argument load goes through appendUserParams, so app-host pages always
        // receive the user parameters.
        super.loadUrl(appendUserParams(realUrl));
    }

    // Appends the current user id and token as query parameters to a url of the app's own host.
    private String appendUserParams(String url) {
        String realUrl = url;
        // Blank URLs, javascript: URLs and URLs rejected by isAppHost come back unchanged. The
        // javascript: check is a case-insensitive prefix match on the first 11 characters of the
        // trimmed URL.
        if (CommonUtils.isNotBlank(url) && !url.trim().regionMatches(true, 0, "javascript:", 0, 11) && TaskWebViewActivity.isAppHost(url)) {
            // The token is read from shared preferences on every call rather than cached in this
            // view.
            String userToken = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token");
            String fragment = "";
            int hashIndex = url.indexOf('#');
            if (hashIndex >= 0) {
                fragment = url.substring(hashIndex);
                url = url.substring(0, hashIndex);
            }
            if (url.contains("?")) {
                realUrl = new StringBuilder().append(url).append("&_userid=").append(Uri.encode(String.valueOf(UserManager.getInstance().getUserId()))).append("&_token=")
                        .append(Uri.encode(userToken)).append(fragment).toString();
            } else {
                realUrl = new StringBuilder().append(url).append("?_userid=").append(Uri.encode(String.valueOf(UserManager.getInstance().getUserId()))).append("&_token=")
                        .append(Uri.encode(userToken)).append(fragment).toString();
            }
        }
        return realUrl;
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Applies the same rewriting as loadUrl(String). The extra headers pass through untouched.
        super.loadUrl(appendUserParams(url), additionalHttpHeaders);
    }

    /**
     * Fixed profile: JavaScript and DOM storage on, file access allowed, wide viewport, and media
     * playback without a user gesture. Nothing is applied until this method is called.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initSettings() {
        final WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(-1);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // The mode constant comes from the platform android.webkit.WebSettings and is applied
            // only on Lollipop and later.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    public void setRensaVioWebChromeClient(RensaVioWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
        this.setWebChromeClient(webChromeClient);
    }

    public void setRensaVioWebViewClient(RensaVioWebViewClient viewListener) {
        this.viewListener = viewListener;
        this.setWebViewClient(webViewClient);
    }

    public void setCacheMode(int model) {
        // The raw mode value is forwarded to the SDK settings only when those settings are
        // available.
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

    public void evaluateJs(String expression, final ResultCallback<String> callback) {
        // Runs the script asynchronously. The result string reaches the callback, and a null
        // callback discards it.
        this.evaluateJavascript(expression, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callback != null) {
                    callback.onReceiveValue(value);
                }
            }
        });
    }
}
