/*
 * Draws its own thin loading bar on top of a WebView and lets a caller observe page events without
 * replacing that bar. The constructor adds a ProgressBar child and installs ProgressChromeClient.
 * It also installs a WebViewClient that shows load errors as a toast, and turns on zoom controls
 * and wide viewport. ProgressChromeClient drives the bar, then forwards progress, titles and
 * file-chooser requests to the client set through setMyWebChromeClient.
 */
package com.obdario.view.custom;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import com.seldalia.jinzuan.R;
import com.obdario.control.util.ToastHelper;

public class MyWebView extends WebView {
    private Context context;
    private ProgressBar progressBar;
    private WebChromeClient chromeClient;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);

        // The bar is 10 px tall, full width and placed at the top-left. AbsoluteLayout params give
        // it x and y fields, which onScrollChanged moves.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10, 0, 0));
        addView(progressBar);

        // Callers should pass their client to setMyWebChromeClient rather than setWebChromeClient.
        // Replacing this client would stop the bar from updating.
        setWebChromeClient(new ProgressChromeClient());
        setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastHelper toastHelper = ToastHelper.getInstance();
                Activity activity = (Activity) MyWebView.this.context;
                // Concatenating with an empty string turns a null description into the text "null"
                // instead of passing null.
                toastHelper.showToast(""+description);
            }
        });
        getSettings().setBuiltInZoomControls(true);//可缩放
        getSettings().setUseWideViewPort(true);


    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moving the bar to the new scroll offsets keeps it at the top of the visible area. For
        // example, scrolling to y = 400 places the bar at y = 400.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setMyWebChromeClient(WebChromeClient client) {
        chromeClient = client;
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);
            // At 100 the bar hides. Any lower value shows it again if it is hidden and sets its
            // progress, so a new load makes it reappear.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            if (chromeClient != null) {
                chromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (chromeClient != null) {
                chromeClient.onReceivedTitle(view, title);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // With no external client, the default WebChromeClient handling applies; otherwise the
            // external client alone decides the result.
            if (chromeClient == null) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return chromeClient.onShowFileChooser(
                    webView, filePathCallback, fileChooserParams);

        }
    }
}
