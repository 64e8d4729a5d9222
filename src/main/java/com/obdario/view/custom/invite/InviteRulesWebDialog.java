/*
 * Full-screen rules dialog that loads a web page, with an optional header image above it. Callers
 * set the page URL and the image URL before the first show. onCreate configures the web view,
 * starts the load and installs InviteH5WebViewClient, which keeps later link taps inside this view
 * or passes them to the deep-link handler. Dismissing the dialog blanks and destroys the web view,
 * then clears the field, which the client checks before each use.
 */
package com.obdario.view.custom.invite;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.NetworkUtil;
import com.obdario.web.RensaVioWebView;

/**
 * 邀请页，规则弹框，H5页面
 */
public class InviteRulesWebDialog extends BaseDialog {

    private String url;
    private String imageUrl;

    /**
     * Package-private so InviteH5WebViewClient can load URLs into it; it is null after dismissal.
     */
    RensaVioWebView webView;

    private LinearLayout closeLayout;
    private View contentLayout;
    private View parentLayout;
    private ImageView titleImage;
    private View contentView;

    public InviteRulesWebDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;

        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_new_invite_ruler, null);
    }

    private void loadUrl(String url) {
        webView.loadUrlWithDefaultHeaders(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(contentView,
                new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));

        titleImage = findViewById(R.id.iv_h5_title);
        webView = findViewById(R.id.webview_h5);

        closeLayout = findViewById(R.id.close_ll);
        contentLayout = findViewById(R.id.content_ll);
        parentLayout = findViewById(R.id.rl_parent);

        closeLayout.setOnClickListener((view) -> {
            dismiss();
        });

        parentLayout.setOnClickListener((view) -> {
            dismiss();
        });

        contentLayout.setOnClickListener((view) -> {
            // 空的点击事件，不分发出去
        });

        // Tears the web view down on every dismissal. Setting the field to null lets the client
        // and this listener skip a destroyed view.
        this.setOnDismissListener((dialog) -> {
            if (webView != null) {
                webView.loadUrlWithDefaultHeaders("");
                webView.destroy();
            }
            webView = null;
        });

        closeLayout.setOnClickListener((view) -> {
            this.dismiss();
        });
        webView.setFocusable(true);

        webView.loadWebModelFromPrefs();
        webView.clearWebCache();
        webView.makeTransparent();
        webView.setLoadsImages(true);
        // Online, pages load normally. Offline, a cached copy is used when one exists, with the
        // network as the fallback.
        if (NetworkUtil.isNetworkAvailable()) {
            webView.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Reads the url field, so setUrl has to be called before the first show.
        loadUrl(url);
        webView.setRensaVioWebViewClient(new InviteH5WebViewClient(this));
        // A blank image URL hides the header image instead of leaving an empty gap.
        if (CommonUtils.isNotBlank(imageUrl)) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) imageUrl, titleImage, 0);
        } else {
            titleImage.setVisibility(View.GONE);
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
