/*
 * Dialog that shows a web page in a web view, with an optional title image and close controls. The
 * URLs must be set with setH5Url and setImageUrl before the dialog is first shown, because
 * onCreate reads them. Tapping the outer layout or the close button dismisses the dialog.
 * Dismissal blanks the page, destroys the web view and drops the reference to it.
 */
package com.obdario.view.custom.invite;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.NetworkUtil;
import com.obdario.web.RensaVioWebView;

/**
 * 抽奖H5弹窗
 */
public class LuckyDrawDialog2 extends BaseDialog {
    private View contentView;
    RensaVioWebView webView;
    private ImageView closeButton;
    private View innerLayout;
    private View rootLayout;
    private ImageView titleImage;
    private String h5Url;
    private String imageUrl;

    public LuckyDrawDialog2(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);//通过修改window属性完成效果
        }
        // Inflated without a parent here; it is attached in onCreate with explicit screen-sized
        // LayoutParams.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_lucky_draw_h5, null);
    }


    void loadUrl(String url) {
        webView.loadUrlWithDefaultHeaders(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));
        titleImage = findViewById(R.id.iv_h5_title);
        closeButton = findViewById(R.id.iv_h5_close);
        webView = findViewById(R.id.webview_h5);
        innerLayout = findViewById(R.id.ll_inner);
        rootLayout = findViewById(R.id.rl_parent);
        rootLayout.setOnClickListener(view -> {
            dismiss();
        });
        // The empty listener makes the inner content consume taps, so they do not reach the root
        // layout's dismiss listener.
        innerLayout.setOnClickListener(view -> {

        });
        this.setOnDismissListener(dialog -> {
            if (webView != null) {
                webView.loadUrlWithDefaultHeaders("");
                webView.destroy();
            }
            webView = null;

        });
        closeButton.setOnClickListener(view -> {
            dismiss();
        });
        webView.setFocusable(true);
        webView.loadWebModelFromPrefs();
        webView.clearWebCache();
        webView.makeTransparent();
        webView.setLoadsImages(true);
        // Online, the normal cache policy applies. Offline, cached copies are used even if
        // expired, and the network is used only when no cached copy exists.
        if (NetworkUtil.isNetworkAvailable()) {
            webView.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        loadUrl(h5Url);
        webView.setRensaVioWebViewClient(new LuckyDrawWebViewClient(this));
        // With no image URL, the title image is set to GONE, so it takes no space in the layout.
        if (CommonUtils.isNotEmpty(imageUrl)) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) imageUrl, titleImage, 0);
        } else {
            titleImage.setVisibility(View.GONE);
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

}
