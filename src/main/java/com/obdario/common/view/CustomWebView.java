/*
 * Wraps an ad header page in a web view inside a frame layout that can instead show a configurable
 * default banner. The constructors inflate the layout and wire the web clients. Callers then load
 * a URL through loadUrl or loadUrlWithWhiteView, which sets loadState to 1; the progress callback
 * later moves it to 3, or the error callback to 2, while hiding the white cover view and
 * forwarding progress to OnLoadListener. refreshBackground rebuilds the banner from JSON stored in
 * preferences. startData and stopData send start and stop commands to the page through the
 * JavaScript bridge and record this in running.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.interfaces.JsAndroidInterface;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.user.model.TVWallBean;
import com.obdario.web.RensaVioWebChromeClient;
import com.obdario.web.RensaVioWebViewClient;
import com.obdario.web.UrlRequest;
import com.obdario.web.x5.X5WebView;
import com.tencent.smtt.sdk.WebView;

/**
 * 附近页头部的广告 WebView，可显示默认背景
 */
public class CustomWebView extends FrameLayout {

    /**
     * Receives load progress; it stays null until setOnLoadListener is called, and every call site
     * checks for null.
     */
    OnLoadListener onLoadListener;

    public OnLoadListener getOnLoadListener() {
        return onLoadListener;
    }

    // 加载状态
    int loadState;

    public String getUrl() {
        return url;
    }


    /**
     * When true, refreshBackground shows the default banner and loadUrlWithWhiteView leaves the
     * white cover view's visibility untouched.
     */
    boolean defaultStatus = false;

    /**
     * Stores the flag and rebuilds the banner at once, so the stored preference values are read
     * again on every call.
     */
    public void setDefaultStatus(boolean showDefaultImage) {
        defaultStatus = showDefaultImage;
        refreshBackground();
    }

    public View getWebview() {
        return webView;
    }

    X5WebView webView;
    JsAndroidInterface jsInterface;
    //加载Url 地址
    String url = "";
    /**
     * Opaque cover over the web view while a page loads; it is hidden when a fresh load reaches
     * 100 percent.
     */
    View whiteView;
    private TextView defaultTextView;
    private FaceGifHelper faceView;
    private RensaVioSVGAImageView defaultImageView;
    private ImageView closeAdTipView;
    Context context;

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public CustomWebView(@NonNull Context context) {
        this(context, null);
    }

    public CustomWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The near-list key wins, and the general key is read only when the first is blank or parses
     * to null. For example, an empty near-list entry plus a valid general entry shows the general
     * banner, while both blank leaves wallBean null and hides the banner.
     */
    public void refreshBackground() {
        GsonParser parser = new GsonParser();
        String tvWallTextWebDefaultNearList = PreferenceHelper.getInstance().getStringOr("web_KEY_TYPE_WEB_DEFAULT_NEARLIST", "");
        if (CommonUtils.isNotBlank(tvWallTextWebDefaultNearList)) {
            wallBean = parser.parse(tvWallTextWebDefaultNearList, TVWallBean.class);
        } else {
            wallBean = null;
        }
        if (wallBean == null) {
            String tvWallTextWebDefault = PreferenceHelper.getInstance().getStringOr("web_KEY_TYPE_WEB_DEFAULT", "");
            if (CommonUtils.isNotBlank(tvWallTextWebDefault)) {
                wallBean = parser.parse(tvWallTextWebDefault, TVWallBean.class);
            } else {
                wallBean = null;
            }
        }
        // Any failure below, such as Color.parseColor rejecting a malformed color or a missing web
        // view background, is caught and hides the default frame instead.
        try {
            if (defaultStatus && wallBean != null) {
                findViewById(R.id.rl_head_view).setBackgroundColor(getResources().getColor(R.color.translucent_background));
                if (webView != null) {
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    webView.getBackground().setAlpha(0);
                }
                findViewById(R.id.default_fl).setVisibility(VISIBLE);
                // A non-blank image URL takes priority, and the gradient colors and angle are used
                // only when it is blank.
                if (CommonUtils.isNotBlank(wallBean.getTv_wall_image())) {
                    //默认背景图片，填写值为图片链接时
                    if (defaultImageView != null) {
                        defaultImageView.setInterceptDetachedFromWindow(true);
                        SvgaCacheManager.getInstance().loadGlideImage(defaultImageView.getContext(),
                                wallBean.getTv_wall_image(), defaultImageView, null);
                    }
                } else {
                    // 背景为渐变色
                    GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);//设置矩形
                    int[] colors = new int[2];
                    // Each end of the gradient falls back to the translucent background color when
                    // its configured string is blank.
                    if (CommonUtils.isNotBlank(wallBean.getTv_wall_start_color())) {
                        colors[0] = Color.parseColor(wallBean.getTv_wall_start_color());
                    } else {
                        colors[0] = getResources().getColor(R.color.translucent_background);
                    }
                    if (CommonUtils.isNotBlank(wallBean.getTv_wall_end_color())) {
                        colors[1] = Color.parseColor(wallBean.getTv_wall_end_color());
                    } else {
                        colors[1] = getResources().getColor(R.color.translucent_background);
                    }
                    gradientDrawable.setColors(colors);//设置颜色数组
                    // Codes 0 to 7 turn the direction 45 degrees per step, starting from
                    // top-to-bottom; for example "2" gives RIGHT_LEFT and "6" gives LEFT_RIGHT.
                    // Unknown or blank codes use TOP_BOTTOM.
                    if (CommonUtils.isNotBlank(wallBean.getTv_wall_angle())) {
                        switch (wallBean.getTv_wall_angle()){
                            case "0":
                                gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                                break;
                            case "1":
                                gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
                                break;
                            case "2":
                                gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                                break;
                            case "3":
                                gradientDrawable.setOrientation(GradientDrawable.Orientation.BR_TL);
                                break;
                            case "4":
                                gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                                break;
                            case "5":
                                gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
                                break;
                            case "6":
                                gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                                break;
                            case "7":
                                gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                                break;
                            default:
                                gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                                break;
                        }
                    } else {
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);//设置渐变方向
                    }
                    if (defaultImageView != null) {
                        defaultImageView.setBackground(gradientDrawable);
                    }
                }

                // faceView normally already exists from initViews; it is created here if absent so
                // the banner text can be rendered through showHtml.
                if (faceView == null) {
                    initFaceView();
                }
                if (defaultTextView != null) {
                    faceView.showHtml(defaultTextView, wallBean.getTv_wall_text(), null);
                }
            }else {
                // Taken when default mode is off or no stored configuration was found.
                findViewById(R.id.default_fl).setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            findViewById(R.id.default_fl).setVisibility(GONE);
        }

    }

    /**
     * Runs from the constructor and must come first, because the load methods use webView and
     * whiteView without null checks.
     */
    public void initViews() {
        LayoutInflater.from(context).inflate(R.layout.nearby_ad_headview, this);
        //广告
        closeAdTipView = findViewById(R.id.iv_close_ad_tip);
        whiteView = findViewById(R.id.viewWhite);
        // The close tip starts hidden, and nothing in this class makes it visible again.
        closeAdTipView.setVisibility(GONE);
        webView = findViewById(R.id.webView_ad);
        defaultTextView = findViewById(R.id.default_tv);
        defaultImageView = findViewById(R.id.default_iv);

        webView.setRensaVioWebChromeClient(new RensaVioWebChromeClient() {
            @Override
            public void reportProgress(View progressView, int newProgress) {
                WebView view = (WebView) progressView;
                boolean onShow = CustomWebView.this.getVisibility() == VISIBLE;
                // 当页面加载到100%时候就不显示加载框了
                if (newProgress == 100 && loadState == 1) {
                    loadState = 3;
                    whiteView.setVisibility(GONE);
                    if (onShow) {
                        if (onLoadListener != null) {
                            onLoadListener.onProgress(0);
                        }
                    }
                } else if (onShow) {
                    // 如果url显示successcontent，则加载成功。继续加载页面
                    if (!TextUtils.isEmpty(view.getUrl())
                            && view.getUrl().contains("successcontent")
                            && !view.getUrl().contains("errorcontent")) {
                        webView.setVisibility(View.VISIBLE);
                    }
                    if (onLoadListener != null) {
                        onLoadListener.onProgress(newProgress);
                    }
                }
            }
        });
        // Every URL the page tries to open is sent to handleUrl.
        webView.setRensaVioWebViewClient(new RensaVioWebViewClient() {
            @Override
            public boolean shouldOverrideUrl(View view, UrlRequest urlRequest) {
                return handleUrl(urlRequest.getUrl());
            }

            @Override
            public void onReceivedError(View view, Object request, Object error) {
                // 加载失败
                loadState = 2;
                webView.loadUrl("about:blank");
            }

        });
        webView.initSettings();
        webView.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        initFaceView();
        // The bridge holds the web view and is exposed to page scripts as the object named
        // android; startData and stopData also use it to call into the page.
        jsInterface = new JsAndroidInterface(webView);
        // 将JS与Android客户端结合
        webView.addJavascriptInterface(jsInterface, "android");
    }

    /**
     * Creates the helper when it is absent, with links disabled and tag parsing on, and starts its
     * animation.
     */
    private void initFaceView() {
        if (faceView == null || getContext() == null) {
            faceView = new FaceGifHelper(getContext());
            faceView.setLinkEnabled(false);
            faceView.setParseTags(true);
            faceView.startAnimation();
        }
    }

    // 交给应用内跳转处理
    private boolean handleUrl(String url) {
        // Returns true for every URL, reporting it as handled after DeepLinkHandler dispatches it
        // with this view's context.
        DeepLinkHandler.handle(url, context);
        return true;
    }


    boolean running;// 是否已通知网页开始推送数据（dataStart / dataStop）

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * running is set before the bridge call, so it stays true even if the call throws. On any
     * exception the last stored URL is reloaded. With no bridge, nothing changes.
     */
    public void startData() {
        try {
            if (jsInterface != null) {
                running = true;
                jsInterface.nativeCallWeb("dataStart", "1");
            }
        } catch (Exception e) {
            loadUrl(url);
        }
    }

    /**
     * Mirrors startData: running is cleared first, and a failing call reloads the stored URL.
     */
    public void stopData() {
        try {
            if (jsInterface != null) {
                running = false;
                jsInterface.nativeCallWeb("dataStop", "0");
            }
        } catch (Exception e) {
            loadUrl(url);
        }
    }

    /**
     * Stays true until refreshBackground finds a stored configuration, because the constructors
     * never call it.
     */
    public boolean isWallEmpty() {
        return wallBean == null;
    }

    private TVWallBean wallBean;

    /**
     * Each load sets loadState to 1 and clears cache and history, so progress tracking and back
     * navigation start fresh. The whiteView argument applies only when default mode is off. A null
     * or empty url is loaded as an empty string.
     */
    public void loadUrlWithWhiteView(String url, boolean whiteView) {
        AppUtils.logLogPair("url:", url, "CustomWebView");
        this.url = url;
        loadState = 1;
        webView.clearCache(true);
        webView.clearHistory();
        if (!defaultStatus) {
            if (!whiteView) {
                this.whiteView.setVisibility(GONE);
            } else {
                this.whiteView.setVisibility(VISIBLE);
            }
        }
        webView.loadUrl(TextUtils.isEmpty(url) ? "" : url);
    }

    /**
     * Loads without the white cover; in default mode the cover keeps its current visibility.
     */
    public void loadUrl(String url) {
        loadUrlWithWhiteView(url, false);
    }


    /**
     * INVISIBLE keeps the web view's layout space, and the progress callback can show it again
     * once a successcontent URL loads.
     */
    public void hideWebView() {
        if (webView != null) {
            webView.setVisibility(View.INVISIBLE);
            whiteView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives raw progress values while this view is visible, plus a single 0 when a fresh load
     * first reaches 100.
     */
    public interface OnLoadListener {
        public void onProgress(int progress);
    }

}
