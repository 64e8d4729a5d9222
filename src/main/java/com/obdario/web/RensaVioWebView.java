/*
 * Hosts one of two web engines inside a FrameLayout, chosen by webModel: the value 1 builds an
 * X5WebView, any other value builds a WebKitWebView. No inner view exists until setWebModel (or
 * loadWebModelFromPrefs) runs, and nearly every public method then forwards to whichever view is
 * active, so those methods need that call first or they dereference a null view. The inner views
 * report to two wrapper clients defined here. These drive a thin progress bar, rewrite or swallow
 * certain URLs, and cancel SSL errors, then pass each event on to the clients the caller
 * registered. destroy tears down the active view and drops every reference.
 */
package com.obdario.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.web.webkit.WebKitWebView;
import com.obdario.task.activity.TaskWebViewActivity;
import com.obdario.web.x5.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.weihua.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.Map;

public class RensaVioWebView extends FrameLayout implements WebContainer {
    /**
     * Kept so setWebModel can build the inner view with the same context the container was created
     * with.
     */
    private Context context;
    /**
     * The caller's chrome client; internalChromeClient forwards to it when non-null, and destroy
     * clears it.
     */
    private RensaVioWebChromeClient chromeClient;
    /**
     * The caller's view client, reached only through internalViewClient; while null, the wrapper's
     * own defaults apply (false returns, no forwarding).
     */
    private RensaVioWebViewClient viewClient;
    /** 0表示webview 1表示X5webview */
    private int webModel = 0;

    /**
     * Inflated once in the constructor, starts hidden, and is added on top of the web view by
     * setWebModel.
     */
    private ProgressBar progressBar;
    /**
     * The constructors overwrite this default with false, so progress appears only after
     * setShowProgress(true).
     */
    private boolean showProgress = true;
    /**
     * At most one of these two is non-null after setWebModel; both are null before it and after
     * destroy.
     */
    private WebKitWebView webKitView;
    private X5WebView x5View;

    /**
     * Only exactly 1 selects X5; 0, 2 or a negative value all take the WebKit branches.
     */
    private boolean isX5Mode() {
        return this.webModel == 1;
    }

    public RensaVioWebView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Reads the key that X5Config.saveWebModel writes, defaulting to "0" so an unset preference
     * builds the WebKit view; returns setWebModel's result, which is always true.
     */
    public boolean loadWebModelFromPrefs() {
        String webType = PreferenceHelper.getInstance().getStringOr("web_KEY_TYPE_WEB", "0");
        return this.setWebModel(StringUtils2.parseIntSafe(webType));

    }

    /**
     * Re-runs the active view's settings setup, then clears its cache, including disk files as the
     * true argument requests.
     */
    public void clearWebCache(){
        if (this.isX5Mode()) {
            this.x5View.initSettings();
            this.x5View.clearCache(true);
        } else {
            this.webKitView.applySettings();
            this.webKitView.clearCache(true);
        }
    }

    /**
     * 100 percent is the unscaled text size.
     */
    public void resetTextZoom() {
        if (this.isX5Mode()) {
            this.x5View.getSettings().setTextZoom(100);
        } else {
            this.webKitView.getSettings().setTextZoom(100);
        }
    }

    public void pause() {
        if (this.isX5Mode()) {
            this.x5View.onPause();
        } else {
            this.webKitView.onPause();
        }
    }

    public WebKitWebView getAndroidWebView() {
        return webKitView;
    }

    public int getWebModel() {
        return this.webModel;
    }

    public X5WebView getX5WebView() {
        return this.x5View;
    }

    /**
     * In WebKit mode the string still comes from WebKitWebView's own method of the same name.
     */
    public String getX5WebViewExtensionString() {
        if (this.isX5Mode()) {
            return this.x5View.getX5WebViewExtensionString();
        }
        return this.webKitView.getX5WebViewExtensionString();

    }

    public void resume() {
        if (this.isX5Mode()) {
            this.x5View.onResume();
        } else {
            this.webKitView.onResume();
        }

    }

    public void reload() {
        if (this.isX5Mode()) {
            this.x5View.reload();
        } else {
            this.webKitView.reload();
        }
    }

    /**
     * Turning showProgress off as well as hiding the bar keeps reportProgress from showing it
     * again on later loads.
     */
    public void makeTransparent() {
        if (null != this.progressBar) {
            this.progressBar.setVisibility(View.GONE);
            this.showProgress = false;
        }
        if (this.isX5Mode()) {
            this.x5View.setBackgroundColor(Color.TRANSPARENT);
            this.x5View.getBackground().setAlpha(0);
        } else {
            this.webKitView.setBackgroundColor(Color.TRANSPARENT);
            this.webKitView.getBackground().setAlpha(0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Shifts the bar by the container's own scroll offset so it stays pinned at the visible
        // top-left instead of scrolling away.
        this.progressBar.setTranslationX(l);
        this.progressBar.setTranslationY(t);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Only stored; the inner view keeps calling internalChromeClient, which reads this field on
     * each event, so it may be set before or after setWebModel.
     */
    public void setRensaVioWebChromeClient(RensaVioWebChromeClient webChromeClient) {
        this.chromeClient = webChromeClient;
    }

    /**
     * Like the chrome client, this is read on every event by internalViewClient, so its order
     * relative to setWebModel does not matter.
     */
    public void setRensaVioWebViewClient(RensaVioWebViewClient webViewClient) {
        this.viewClient = webViewClient;
    }


    public void setCacheMode(int mode) {
        if (this.isX5Mode()) {
            this.x5View.getSettings().setCacheMode(mode);
        } else {
            this.webKitView.getSettings().setCacheMode(mode);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setMixedContentMode(int mode) {
        if (this.isX5Mode()) {
            this.x5View.setMixedContentMode(mode);
        } else {
            this.webKitView.setMixedContentMode(mode);
        }
    }

    /**
     * show progress or not
     */
    public void setShowProgress(boolean show) {
        // Only gates later reportProgress calls; it does not hide a bar that is already showing.
        this.showProgress = show;
    }

    /**
     * set background color
     */
    public void setWebViewBackgroundColor(int color) {
        // Unlike most methods here this null-checks the view, so it does nothing before
        // setWebModel or after destroy.
        if (this.isX5Mode()) {
            if (this.x5View != null) this.x5View.setBackgroundColor(color);
        } else {
            if (this.webKitView != null) this.webKitView.setBackgroundColor(color);
        }
    }

    /**
     * Wrapper registered on the inner view; it updates the progress bar itself and relays each
     * event to the caller's chromeClient when one is set.
     */
    private RensaVioWebChromeClient internalChromeClient = new RensaVioWebChromeClient() {

        @Override
        public void reportTitle(View view, String title) {
            if (RensaVioWebView.this.chromeClient != null) {
                RensaVioWebView.this.chromeClient.reportTitle(view, title);
            }
        }


        @Override
        public void reportProgress(View view, int progress) {
            // With the bar missing or progress disabled the bar is left untouched, but the event
            // still reaches the caller below.
            if (null != RensaVioWebView.this.progressBar && RensaVioWebView.this.showProgress) {
                // For example 40 makes the bar visible at 40, while 100 hides it until a value
                // below 100 arrives again.
                if (progress == 100) {
                    RensaVioWebView.this.progressBar.setVisibility(GONE);
                } else {
                    if (RensaVioWebView.this.progressBar.getVisibility() == GONE) {
                        RensaVioWebView.this.progressBar.setVisibility(VISIBLE);
                    }
                    RensaVioWebView.this.progressBar.setProgress(progress);
                }
            }
            if (RensaVioWebView.this.chromeClient != null) {
                RensaVioWebView.this.chromeClient.reportProgress(view, progress);
            }
        }

        @Override
        public boolean showFileChooser(View view, ResultCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (RensaVioWebView.this.chromeClient != null) {
                return RensaVioWebView.this.chromeClient.showFileChooser(view, filePathCallback, fileChooserParams);
            }
            // With no caller client the chooser request is reported as not handled.
            return false;
        }
    };

    /**
     * Wrapper registered on the inner view; it answers a few URL forms itself and hands the rest
     * to the caller's viewClient.
     */
    private RensaVioWebViewClient internalViewClient = new RensaVioWebViewClient() {

        @Override
        public boolean shouldOverrideUrl(View view, UrlRequest urlRequest) {
            // A null request skips every check and goes straight to the caller's client.
            if (urlRequest != null) {
                String url = urlRequest.getUrl();
                // A blank URL returns false without consulting the caller's client.
                if (CommonUtils.isBlank(url)) {
                    return false;
                }
                if(url.startsWith("ui://close")){
                    return true;
                }
                // Bridge-scheme URLs return false here and are not forwarded to the caller's
                // client either.
                if (url.startsWith("wvjbscheme")) {
                    return false;
                }

                // the own host's weblogin.php is reloaded with the login query inserted in front of its own query
                boolean replaced = false;
                // Any exception while parsing or building the login URL is swallowed, leaving
                // replaced false so the URL goes on to the caller's client.
                try {
                    Uri uri = Uri.parse(url);

                    // Needs both the exact path /weblogin.php and a URL that
                    // TaskWebViewActivity.isAppHost accepts; any other path or host falls through.
                    if ("/weblogin.php".equals(uri.getPath()) && TaskWebViewActivity.isAppHost(url)) {
                        // Index of the first '?', or -1 when the URL has no query.
                        int querySize = url.indexOf("?");
                        // Without a query, /weblogin.php becomes /weblogin.php?<login query>.
                        if (querySize < 0) {
                            if(view instanceof WebKitWebView){
                                ((WebKitWebView)view).loadUrl(url + "?" + ApiRequests.buildLoginQuery(ApplicationBase.getUserLoginInfo()));
                            }else if(view instanceof X5WebView){
                                ((X5WebView)view).loadUrl(url + "?" + ApiRequests.buildLoginQuery(ApplicationBase.getUserLoginInfo()));
                            }
                        } else {
                            // With one, /weblogin.php?x=1 is split just after the '?' and becomes
                            // /weblogin.php?<login query>&x=1, so the original parameters follow
                            // the login ones.
                            if(view instanceof WebKitWebView){
                                ((WebKitWebView)view).loadUrl(url.substring(0, querySize + 1) + ApiRequests.buildLoginQuery(ApplicationBase.getUserLoginInfo()) + "&" + url.substring(querySize + 1));
                            }else if(view instanceof X5WebView){
                                ((X5WebView)view).loadUrl(url.substring(0, querySize + 1) + ApiRequests.buildLoginQuery(ApplicationBase.getUserLoginInfo()) + "&" + url.substring(querySize + 1));
                            }
                        }
                        // Marks the original navigation as replaced; returning true below stops it
                        // in favour of the rewritten load.
                        replaced = true;
                    }

                } catch (Exception ignore) {
                }

                if (replaced) {
                    return true;
                }
            }

            // URLs not handled above reach the caller; with no caller client they return false.
            if (RensaVioWebView.this.viewClient != null) {
                return RensaVioWebView.this.viewClient.shouldOverrideUrl(view, urlRequest);
            }
            return false;
        }

        @Override
        public void onBridgeCall(View view, UrlRequest urlRequest, BridgeResponse bridgeResponse) {
            // Bridge calls have no local handling; without a caller client they are dropped.
            if (RensaVioWebView.this.viewClient != null) {
                RensaVioWebView.this.viewClient.onBridgeCall(view, urlRequest, bridgeResponse);
            }
        }

        @Override
        public void onSslError(View webView, Handler handler, SslErrorHandler sslErrorHandler, SslError sslError) {
            // the page is cancelled below; the pages after it get no more mixed content than the views' own settings allow (applySettings, initSettings)
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode is applied to whichever engine raised the error; other view
                // types are left alone.
                if (webView instanceof WebKitWebView) {
                    ((WebKitWebView) webView).setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

                } else if (webView instanceof X5WebView) {
                    ((X5WebView) webView).setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            }
            // The platform SslErrorHandler is a Handler subclass, so a WebKit error arrives
            // through this parameter and is cancelled here.
            if (handler != null && handler instanceof android.webkit.SslErrorHandler) {
                ((android.webkit.SslErrorHandler)handler).cancel();
            }
            // The X5 handler comes through its own parameter; whichever handler is present is
            // cancelled before the caller hears of the error.
            if (sslErrorHandler != null) {
                sslErrorHandler.cancel();
            }
                 // The caller is notified only after cancellation has already been issued.
                 if (RensaVioWebView.this.viewClient != null) {
                     RensaVioWebView.this.viewClient.onSslError(webView, handler, sslErrorHandler, sslError);
                 }

        }
    };

    /**
     * Passes the header map as given; loadUrlWithDefaultHeaders builds the usual one.
     */
    public void loadUrl2(String url, Map<String, String> additionalHttpHeaders) {
        if (this.isX5Mode()) {
            this.x5View.loadUrl(url, additionalHttpHeaders);
        } else {
            this.webKitView.loadUrl(url, additionalHttpHeaders);
        }

    }

    /**
     * Both user-agent headers carry the same HttpNet value for every URL.
     */
    public void loadUrlWithDefaultHeaders(String url) {
        Map<String, String> additionalHttpHeaders = new HashMap<>();
        additionalHttpHeaders.put("User-Agent", HttpNet.buildUserAgent());
        additionalHttpHeaders.put("X-API-UA", HttpNet.buildUserAgent());
        // The stored user id and token are added only for app-host URLs; a blank URL skips the
        // host check and gets just the two agent headers.
        if (!CommonUtils.isBlank(url) && TaskWebViewActivity.isAppHost(url)) {
            additionalHttpHeaders.put("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            additionalHttpHeaders.put("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"));
        }
        loadUrl2(url, additionalHttpHeaders);
    }

    /**
     * Passes the data, MIME type and encoding unchanged to the active engine.
     */
    public void loadData(String data, String mimeType, String encoding) {
        if (this.isX5Mode()) {
            this.x5View.loadData(data, mimeType, encoding);
        } else {
            this.webKitView.loadData(data, mimeType, encoding);
        }
    }

    /**
     * Registers the object on the active view only, so it must follow setWebModel.
     */
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        if (this.isX5Mode()) {
            this.x5View.addJavascriptInterface(object, name);
        } else {
            this.webKitView.addJavascriptInterface(object, name);
        }
    }

    /**
     * Only the active engine is torn down, and the X5 path also stops loading and removes child
     * views first. Afterward only setWebViewBackgroundColor still tolerates calls, since the other
     * methods would reach a null view.
     */
    public void destroy() {
        if (this.isX5Mode()) {
            try {
                if (this.x5View != null) {
                    this.x5View.stopLoading();
                    this.x5View.removeAllViewsInLayout();
                    this.x5View.removeAllViews();
                    this.x5View.destroy();
                }
            } catch (Throwable ignored) {
                // the view is destroyed once more below
            } finally {
                if (this.x5View != null) {
                    this.x5View.destroy();
                }
            }
        } else {
            if (this.webKitView != null) {
                this.webKitView.destroy();
            }
        }
        // With the caller's clients dropped, late events from the inner view are no longer
        // forwarded.
        this.viewClient = null;
        this.chromeClient = null;
        this.x5View = null;
        this.webKitView = null;
    }

    public void goBack() {
        if (this.isX5Mode()) {
            this.x5View.goBack();
        } else {
            this.webKitView.goBack();
        }
    }

    /**
     * Answers from the active view's own history; goBack above relies on the same view.
     */
    public boolean canGoBack() {
        if (this.isX5Mode()) {
            return this.x5View.canGoBack();
        } else {
            return this.webKitView.canGoBack();
        }
    }

    /**
     * @param webModel 0表示webview 1表示X5 webview
     */
    public boolean setWebModel(int webModel) {
        // The mode is stored first so that isX5Mode below reflects the new value.
        this.webModel = webModel;
        // X5 is initialised before an X5WebView is created; initX5 checks the same flag itself, so
        // this check only skips the call.
        if(this.isX5Mode() && X5Config.x5InitPending){
            X5Config.initX5();
        }
        // Call this once per container: it adds the shared progressBar, and a view that already
        // has a parent cannot be added again.
        if (this.isX5Mode()) {
            this.x5View = new X5WebView(context);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.x5View.setLayoutParams(layoutParams);
            // The web view is added before the bar so that the bar draws on top of it in the
            // FrameLayout.
            this.addView(this.x5View);
            this.addView(this.progressBar);
            // The wrappers are wired in instead of the caller's clients, so URL interception and
            // the progress bar always apply.
            this.x5View.setRensaVioWebChromeClient(this.internalChromeClient);
            this.x5View.setRensaVioWebViewClient(this.internalViewClient);
        } else {
            this.webKitView = new WebKitWebView(context);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.webKitView.setLayoutParams(layoutParams);
            this.addView(this.webKitView);
            this.addView(this.progressBar);
            this.webKitView.setRensaVioWebChromeClient(this.internalChromeClient);
            this.webKitView.setRensaVioWebViewClient(this.internalViewClient);
        }
        // Always returns true; no branch reports failure.
        return true;
    }

    public void setLoadsImages(boolean val) {
        if (this.isX5Mode()) {
            this.x5View.getSettings().setLoadsImagesAutomatically(val);
        } else {
            this.webKitView.getSettings().setLoadsImagesAutomatically(val);
        }
    }

    /**
     * Delegates to the three-argument constructor with default style 0.
     */
    public RensaVioWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RensaVioWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with a null root, so the layout's own params are dropped and replaced on the
        // next line with full width and a 10-pixel height.
        this.progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        this.progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10, 0, 0));
        this.progressBar.setVisibility(View.GONE);
        // Overrides the field's default so progress stays off until setShowProgress(true).
        this.showProgress = false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RensaVioWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        this.progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10, 0, 0));
        this.progressBar.setVisibility(View.GONE);
        this.showProgress = false;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void evaluateJavascript(String javascript, ResultCallback<String> callback) {
        if (this.isX5Mode()) {
            this.x5View.evaluateJs(javascript, callback);
        } else {
            this.webKitView.evaluateJs(javascript, callback);
        }

    }
}
