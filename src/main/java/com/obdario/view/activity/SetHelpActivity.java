/*
 * Hosts one web page inside an activity: a help or account page chosen by a name extra, any URL
 * passed in, or, in game mode, an HTML5 game room. onCreate reads the intent flags and sets up the
 * title bar, the window and the web view. loadHelpPage then picks the URL, loads it through
 * loadUrl with request headers, and installs the JavaScript bridge and the HelpWebViewClient. The
 * page calls back through jsCallback, and native code reaches the page with nativeCallWeb from
 * lifecycle methods and bus events. Game mode also keeps the screen on, blocks back, shows result
 * dialogs from bus events and expires the invite when the activity finishes.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.chat.asynctask.GiftAsyncTask;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.LoveTreeEntity;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.asynctask.PermissionsReportAsyncTask;
import com.obdario.common.interfaces.JsAndroidInterface;
import com.obdario.common.interfaces.JsCallback;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.util.StringUtil2;
import com.obdario.game.message.GameInviteTracker;
import com.obdario.game.model.GameH5ResultData;
import com.obdario.game.view.GameH5ResultDialog;
import com.obdario.model.entity.H5GiftBean;
import com.obdario.more.util.ShareUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.pushlib.RomUtils;
import com.obdario.view.BaseActivity;
import com.obdario.web.RensaVioWebView;
import com.obdario.task.activity.TaskWebViewActivity;
import com.obdario.web.RensaVioWebViewClient;
import com.obdario.web.BridgeResponse;
import com.obdario.web.ResultCallback;
import com.obdario.web.UrlRequest;
import com.tencent.tauth.Tencent;
import com.weihua.tools.SharePreferenceHelp;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as a router destination under this path. It implements AsyncTaskCallback so that the
 * permission report started in onResume can come back to doAfterAscTaskSuccess.
 */
@Route(path = "/app/SetHelpActivity")
@EventMarker
public class SetHelpActivity extends BaseActivity implements AsyncTaskCallback {

    /**
     * Static handle to the live instance, set in onCreate and set back to null by any instance's
     * onDestroy. With more than one instance open, it points at the most recently created one.
     */
    public static SetHelpActivity currentInstance;

    /**
     * Read from the intent in onCreate. When true, the title bar is hidden and the status bar made
     * transparent so the page fills the window.
     */
    private boolean fullScreenWeb = false;

    /**
     * When true, which is the default, HelpWebViewClient.onBridgeCall may replace the web view
     * with the loading-failure image and text.
     */
    private boolean showErrorWeb = true;

    /**
     * Game mode flag from the intent. It gates the refresh-rate setup, the close and audio
     * buttons, the blocked back key, the game pause and resume calls into the page, and invite
     * expiry in finish.
     */
    boolean isGameWeb = false;

    /**
     * Set once the page reports that it joined a game, so that onResume enters immersive mode
     * again when the activity comes back to the foreground.
     */
    boolean immersivePending = false;

    boolean visibleFlag = true;

    private boolean interceptWeb = false;

    private boolean embedWeb = false;

    /**
     * Web engine model from the intent. -1, the default when the extra is absent, means the model
     * saved in preferences is used instead.
     */
    private int webType = 0;

    /**
     * Raised by shouldOverrideUrl for the notification, location and floating-window settings
     * links, and cleared by the next onResume. That onResume starts a permission report whose
     * success reloads the page.
     */
    private boolean returnFromSettings = false;

    /**
     * When true, which is the default, onCreate resets the web view's text zoom.
     */
    private boolean keepSizeWeb = true;

    RensaVioWebView webView;
    TextView loadingFailText;
    ImageView loadingFailImage;
    NewCommonTitleView titleView;
    JsAndroidInterface jsInterface;
    private ImageView closeImage;
    ImageView audioImage;

    /**
     * Room code and message id of the game invite. They are read in onCreate and passed to
     * GameInviteTracker when the activity finishes.
     */
    private String gameRoomCode;
    private String gameMsgId;

    /**
     * Page selection extras read by readIntentExtras. In loadHelpPage, helpName takes precedence
     * over helpTitle and helpUrl, and withdrawType is used only by the "income" page.
     */
    private String helpTitle;
    private String helpUrl;
    private String helpName;
    private String withdrawType;

    /**
     * The game result dialog. At most one shows at a time, because a new result event is dropped
     * while this one is showing.
     */
    private GameH5ResultDialog gameDialog;
    CustomDialog errorDialog;

    /**
     * Pending answer for a file chooser request. onActivityResult answers it once, with the picked
     * file URIs or with null, and then clears it.
     */
    ResultCallback<Uri[]> filePathCallback;

    private RensaVioWebViewClient webViewClient;

    /**
     * Order matters here: the layout must be set before any findViewById. readIntentExtras must
     * run before loadHelpPage and before the show_official check, since both read helpUrl. The
     * chrome client is attached before the first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate, so initWeibo is already turned off when the base activity's
        // onCreate runs, for as long as the agreement flag is not stored.
        if (!PrefsStore.getBoolean("agreement_dialog_show", false)) {
            initWeibo = false;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_help);
        fullScreenWeb = getIntent().getBooleanExtra("common_key_full_screen_web", false);
        showErrorWeb = getIntent().getBooleanExtra("common_key_show_error_web", true);
        keepSizeWeb = getIntent().getBooleanExtra("common_key_keep_size_web", true);
        isGameWeb = getIntent().getBooleanExtra("common_key_is_game_web", false);
        interceptWeb = getIntent().getBooleanExtra("common_key_intercept_web", false);
        embedWeb = getIntent().getBooleanExtra("common_key_fa_da_da_web", false);
        webType = getIntent().getIntExtra("common_key_web_type", -1);

        titleView = findViewById(R.id.commonTitleView);
        // In full-screen mode initFullStatusBar is cleared and the root view stops fitting system
        // windows, so the page draws under the transparent status bar.
        if (fullScreenWeb) {
            initFullStatusBar = false;
            enableTranslucentStatusBarEffects();
            StatusBarUtil.setTransparentStatusBar(this);
            setRootViewFitsSystemWindows(false);
            titleView.setVisibility(View.GONE);
        }
        // These icons are set up even in full-screen mode, where the whole title bar stays gone.
        titleView.getTitleTv().setVisibility(View.VISIBLE);
        titleView.getLeftIv().setVisibility(View.VISIBLE);
        titleView.getLeftIv().setOnClickListener(new SetHelpClickListener(this));

        // The second left icon is a close button. loadHelpPage makes it visible for user help
        // pages, and showPopupThenExit checks its visibility to choose between going back and
        // finishing.
        titleView.getLeftIv2().setImageResource(R.drawable.ic_close_white);
        titleView.getLeftIv2().setOnClickListener(new SetHelpCloseListener(this));

        titleView.limitTitleWidth();

        currentInstance = this;
        if (isGameWeb) {

            // The room code is also stored in the static ApplicationBase.clientSource, which the
            // EVENT_CODE_0075 handling compares incoming game updates against.
            ApplicationBase.clientSource = CommonUtils.emptyIfNull(getIntent().getStringExtra("common_key_game_room_code"));
            gameRoomCode = ApplicationBase.clientSource;
            gameMsgId = getIntent().getStringExtra("common_key_game_msg_id");

            // Opening a game cancels all notifications this app has posted.
            NotificationHelper.getNotificationManager(ApplicationBase.instance).cancelAll();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // 60Hz
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The loop does not break, so the last supported mode with a rate strictly between
                // 59 and 61 wins. For modes listed as 120, 60 and 59.94, the 59.94 mode is chosen.
                // If none matches, the window keeps its default mode.
                Display.Mode mode = null;
                Display.Mode[] modes = getWindowManager().getDefaultDisplay().getSupportedModes();
                if (DisplayUtils.isNotEmpty(modes)) {
                    for (Display.Mode tmpMode : modes) {
                        if ((float) 59 < tmpMode.getRefreshRate() && tmpMode.getRefreshRate() < (float) 61) {
                            mode = tmpMode;
                        }
                    }
                    if (mode != null) {
                        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                        layoutParams.preferredDisplayModeId = mode.getModeId();
                        getWindow().setAttributes(layoutParams);
                    }
                }

            }
        }
        navigationSetting = false;

        readIntentExtras();

        closeImage = findViewById(R.id.iv_close);
        audioImage = findViewById(R.id.iv_audio);

        // Outside game mode the close and audio buttons keep their layout visibility and get no
        // listeners. The audio button becomes visible only after onJoinComplete.
        if (isGameWeb) {
            closeImage.setVisibility(View.VISIBLE);
            closeImage.setOnClickListener(new SetHelpExitListener(this));
            audioImage.setOnClickListener(new SetHelpMusicToggleListener(this));
        }
        loadingFailText = findViewById(R.id.tv_loading_fail);
        loadingFailImage = findViewById(R.id.img_loading_fail);
        // Tapping the failure image runs SetHelpNetworkClickListener; onBridgeCall is what shows
        // these failure views.
        loadingFailImage.setOnClickListener(new SetHelpNetworkClickListener(this));

        webView = findViewById(R.id.set_help_webview);
        if (webType != -1) {
            webView.setWebModel(webType);
        } else {
            webView.loadWebModelFromPrefs();
        }
        webView.clearWebCache();
        if (keepSizeWeb) {
            webView.resetTextZoom();
        }

        // Both engines are checked because the wrapper may hold either an X5 or a system WebView,
        // and either getter can return null. The marker is appended to whichever engine exists.
        if (embedWeb) {
            if (webView.getX5WebView() != null && webView.getX5WebView().getSettings() != null) {
                String u = webView.getX5WebView().getSettings().getUserAgentString();
                webView.getX5WebView().getSettings().setUserAgentString(u + " app_embed");
            }
            if (webView.getAndroidWebView() != null && webView.getAndroidWebView().getSettings() != null) {
                String u = webView.getAndroidWebView().getSettings().getUserAgentString();
                webView.getAndroidWebView().getSettings().setUserAgentString(u + " app_embed");
            }
        }
        webView.setRensaVioWebChromeClient(new SetHelpWebChromeClient(this));
        loadHelpPage();

        if (AppContext.isDebug) AppUtils.logLogPair("extension:",
                webView.getX5WebViewExtensionString(), TAG);

        // The cheap contains check skips URL decoding for most URLs. Only a show_official
        // parameter equal to "1" adds the official icon to the right of the title, 6 dp from the
        // text.
        if (helpUrl != null && helpUrl.contains("show_official")
                && "1".equals(DeepLinkHandler.decodeUrlParam(helpUrl, "show_official"))) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_chat_list_official);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            titleView.getTitleTv().setCompoundDrawablePadding(DensityUtil.dip2px(this, 6f));
            titleView.getTitleTv().setCompoundDrawables(null, null, drawable, null);
        }

        // The subscription is keyed by the class name, and onDestroy unregisters with the same
        // key.
        eventSubscription = EventBus.getDefault().register(SetHelpActivity.class.getName());
        eventSubscription.subscribe(new SetHelpEventConsumer(this));
    }

    /**
     * Destroys the web view after the base teardown, clears the static instance and the help
     * title, and drops the bus subscription. In game mode it also clears the
     * ApplicationBase.forceUpdate flag that onResume set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        currentInstance = null;
        helpTitle = "";
        if (eventSubscription != null)
            EventBus.getDefault().unregister(SetHelpActivity.class.getName(), eventSubscription);
        if (isGameWeb) {
            ApplicationBase.forceUpdate = false;
        }
    }

    /**
     * The page's onFinish request, the payment-app handoff and the losing-result case all close
     * the activity through here. On each of those paths the invite for this room and message is
     * expired.
     */
    @Override
    public void finish() {
        if (isGameWeb) {
            GameInviteTracker.getInstance().expireInvite(gameRoomCode, gameMsgId);
        }
        super.finish();
    }

    /**
     * The back key walks the web history first. Only when there is no page to go back to does the
     * default handling run, and in game mode that ends in onBackPressed returning without closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Mutes the page through the musicSwitch bridge call. In game mode it also tells the game SDK
     * to pause and clears ApplicationBase.pushEnabled; onResume mirrors each step. Exceptions from
     * pausing the web view are caught and ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isGameWeb) {
            ApplicationBase.pushEnabled = false;
        }
        if (webView == null) {
            return;
        }
        if (jsInterface != null) {
            jsInterface.nativeCallWeb("musicSwitch", "0");
            if (isGameWeb) {
                jsInterface.nativeCallWeb("ALSdk.gameOnPause()");
            }
        }
        try {
            webView.pause();
        } catch (Exception e) {
        }
    }

    /**
     * Game mode sets forceUpdate and pushEnabled, and enters immersive mode again once the page
     * has joined a game.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume");
        if (isGameWeb) {
            ApplicationBase.forceUpdate = true;
            ApplicationBase.pushEnabled = true;
            if (immersivePending) {
                enterImmersiveMode();
            }
        }
        if (webView == null) {
            return;
        }
        if (jsInterface != null) {
            jsInterface.nativeCallWeb("musicSwitch", "1");
            if (isGameWeb) {
                jsInterface.nativeCallWeb("ALSdk.gameOnResume()");
            }
        }
        try {
            webView.resume();
        } catch (Exception e) {
        }
        // The flag is cleared before reporting so a later resume does not report again. This
        // activity is passed as the callback, and doAfterAscTaskSuccess reloads the page when the
        // report bean arrives.
        if (returnFromSettings) {
            returnFromSettings = false;
            CommonUtils2.reportPermissions(this, this);
        }
    }

    /**
     * Only a RESULT_OK for the request code that openVideoPicker uses answers filePathCallback
     * with files and returns early. Any other result answers a pending callback with null and then
     * goes on to the share result handling.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && 188 == requestCode) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An empty selection returns without answering or clearing filePathCallback.
            if (DisplayUtils.isEmpty(selectList)) {
                return;
            }
            Uri[] results = new Uri[selectList.size()];
            for (int i = 0; i < selectList.size(); i++) {
                String path = selectList.get(i).getPath();;
                if (PictureMimeType.ofVideo() == selectList.get(i).getMimeType() && CommonUtils.isNotBlank(path)) {
                    // A video path that splits on '#' into three or more parts is replaced by its
                    // third part. For example, "a#b#c" becomes "c", while "a#b" stays whole.
                    String[] videoArr = path.split("#");
                    if (videoArr.length > 2) {
                        path = videoArr[2];
                    }
                }
                Uri uri = Uri.fromFile(new File(path));
                results[i] = uri;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(results);
            }
            filePathCallback = null;
            return;
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }

        // Reached for every result except a successful video pick, so share results are routed to
        // ShareUtils.qqShareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
    }

    @Override
    public void onBackPressed() {
        // back is blocked while a game is running
        if (isGameWeb) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Every load in this activity goes through here, including links intercepted by
     * HelpWebViewClient, so the headers are rebuilt for each URL.
     */
    public void loadUrl(String webUrl) {
        CommonUtils2.getWebviewTheme(webUrl);

        Map<String, String> additionalHeaders = new HashMap<>();
        additionalHeaders.put("User-Agent", HttpNet.buildUserAgent());
        additionalHeaders.put("", HttpNet.buildUserAgent());
        // API鉴权参数, for the app's own pages only
        if (!StringUtil2.isBlank(webUrl) && TaskWebViewActivity.isAppHost(webUrl)) {
            // The user id and token come from shared preferences. They are added only when
            // TaskWebViewActivity.isAppHost accepts the URL, not for other hosts.
            additionalHeaders.put("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            additionalHeaders.put("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"));
        }
        webView.loadUrl2(StringUtil2.isBlank(webUrl)?"":webUrl, additionalHeaders);
    }

    /**
     * Opens the gallery limited to videos, with camera capture and cropping off. It requests the
     * result under the same code that onActivityResult checks, and the compression settings pass
     * through AppUtils.configureCompression.
     */
    public void openVideoPicker() {
        int chooseMode = PictureMimeType.ofVideo();
        AppUtils.configureCompression(PictureSelector.create(this)
                .openGallery(chooseMode)
                .theme(R.style.picture_white_style)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(false)
                .previewVideo(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                ,  true,  true, 160, 160)
                .withAspectRatio(1, 1)
                .selectionMedia(null)
                .minimumCompressSize(100)
                .fromActivity(SetHelpActivity.class.getSimpleName())
                .forResult(188);

    }

    /**
     * Asks the page's showPop function whether it handled the exit itself, passing a JSON object
     * with a user field.
     */
    public void showPopupThenExit() {
        int version = Build.VERSION.SDK_INT;
        JSONObject tmpJsonObject = new JSONObject();
        try {
            tmpJsonObject.put("user", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String javascriptString = AppUtils.newStringBuilder("showPop('").append(tmpJsonObject.toString()).append("')").toString();
        webView.evaluateJavascript(javascriptString,
                new ResultCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        String result = value;
                        Logger.debug(TAG, "onReceiveValue:" + result);
                        // Only the exact string "true" keeps the current page. Any other value,
                        // including null, leads to going back or finishing.
                        if (!"true".equals(result)) {
                            // Going back needs both web history and a visible close icon;
                            // otherwise the activity finishes.
                            if (webView.canGoBack()
                                    && titleView.getLeftIv2().getVisibility() == View.VISIBLE) {
                                webView.goBack();
                            } else {
                                finish();
                            }
                        }

                    }
                });

    }

    /**
     * Missing extras leave the matching fields null.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        helpName = intent.getStringExtra("helpName");
        helpTitle = intent.getStringExtra("title");
        helpUrl = intent.getStringExtra("url");
        withdrawType = intent.getStringExtra("withdraw_type");

    }

    /**
     * Does nothing outside game mode, or before loadHelpPage has created the bridge.
     */
    public void restartGame() {
        if (isGameWeb && jsInterface != null) {
            jsInterface.nativeCallWeb("ALSdk.gameRestart()");
        }
    }

    /**
     * Called when the page joins a game, after a restart completes, and from onResume while
     * immersivePending is set. Besides the sticky flags, the window gets FLAG_FULLSCREEN, and from
     * Android P on the layout extends into short-edge display cutouts.
     */
    public void enterImmersiveMode() {
        if (getWindow() != null) {
            final View decorView = getWindow().getDecorView();
            int version = Build.VERSION.SDK_INT;
            // immersive sticky with hidden status and navigation bars
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(layoutParams);
            }
        }
    }

    /**
     * Each time loadHelpPage runs, a new client replaces the earlier one.
     */
    public void setWebViewClient() {
        webViewClient = new HelpWebViewClient();
        webView.setRensaVioWebViewClient(webViewClient);
    }

    /**
     * Runs from onCreate, after a successful permission report, and on EVENT_CODE_0151, so each
     * call reloads the page and adds a new bridge object named "android". A non-empty helpName
     * selects a fixed page on a host built from ApiRequests.getBaseHost or the website URL, or a
     * URL from the user or config objects. A name that matches no branch loads nothing but still
     * installs the bridge and the client.
     */
    public void loadHelpPage() {
        webView.setVisibility(View.VISIBLE);
        if (!StringUtil2.isEmpty(helpName)) {
            if (helpName.equals("agree")) {
                titleView.getTitleTv().setText("");
                loadUrl("https://user." + ApiRequests.getBaseHost() + "/policy.php");
            } else if (helpName.equals("good")) {
                loadUrl("https://setting." + ApiRequests.getBaseHost() + "/help.php?act=flowers");
            } else if (helpName.equals("")) {
                loadUrl(ApplicationBase.getUserInfo().getRichinfo_url());
            } else if (helpName.equals("star")) {
                loadUrl("https://setting." + ApiRequests.getBaseHost() + "");
            } else if (helpName.equals("voice_value")) {
                loadUrl("https://setting." + ApiRequests.getBaseHost() + "");
            } else if (helpName.equals("charm")) {
                loadUrl(ApplicationBase.getUserInfo().getCharminfo_url());
            } else if (helpName.equals("express")) {
                loadUrl("https://setting." + ApiRequests.getBaseHost() + "");
            } else if (helpName.equals("PointsMall")) {
                titleView.getTitleTv().setText("");
                // Mall, exchange and income pages carry the logged-in user id as a query
                // parameter. Income also appends withdrawType, which becomes the text "null" when
                // that extra was absent.
                loadUrl("https://mall." + ApiRequests.getBaseHost() + "/index.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
            } else if (helpName.equals("GoldList")) {
                titleView.getTitleTv().setText("");
                loadUrl("https://payment." + ApiRequests.getBaseHost() + "/credit_list.php?type=goldcoin");
            } else if (helpName.equals("PointList")) {
                titleView.getTitleTv().setText("");
                loadUrl("https://payment." + ApiRequests.getBaseHost() + "/credit_list.php?type=jifen");
            } else if (helpName.equals("guild")) {
                loadUrl("https://live." + ApiRequests.getBaseHost() + "/myguild.php");
            } else if (helpName.equals("exchange_jifen")) {
                loadUrl("https://mall." + ApiRequests.getBaseHost() + "/index.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
            } else if (helpName.equals("exchange_gold")) {
                loadUrl("https://mall." + ApiRequests.getBaseHost() + "/exchange_gold.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
            } else if (helpName.equals("income")) {
                loadUrl("https://mall." + ApiRequests.getBaseHost() + "/withdraw_cash.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid() + "&type=" + withdrawType);
            } else if (helpName.equals("mycredit")) {
                loadUrl("https://setting." + ApiRequests.getBaseHost() + "");
            } else if (helpName.equals("callcharge")) {
                loadUrl("https://setting." + ApiRequests.getBaseHost() + "");
            } else if (helpName.equals("weibo")) {
                titleView.getTitleTv().setText("");
                loadUrl(ApplicationBase.getConfig().getWeibo_page_url());
            } else if (helpName.equals("watch")) {
                loadUrl("https://setting." + ApiRequests.getBaseHost() + "");
            } else if (helpName.equals("makemoneystrategy")) {
                titleView.getTitleTv().setText("");
                loadUrl("https://m." + com.rensavio.obdario.commonlibrary.utils.CommonUtils.getWebsiteUrl() + "/guide/");
            } else if ("starlight".equals(helpName)) {
                loadUrl(ApplicationBase.getUserInfo().getXingguang_url());
            } else if ("points_mall".equals(helpName)) {
                loadUrl("https://m." + com.rensavio.obdario.commonlibrary.utils.CommonUtils.getWebsiteUrl() + "/points_mall/index.php");
            }
        } else {
            if (!StringUtil2.isBlank(helpTitle)) {
                titleView.getTitleTv().setText(helpTitle);
            } else {
                titleView.getTitleTv().setText("");
            }
            // With a URL extra, the close icon shows only for the user help page. Without one, the
            // configured help URL is used when both the config and its URL exist, and a fallback
            // on the settings host otherwise; the close icon is shown in both of those cases.
            if (!StringUtil2.isBlank(helpUrl)) {
                if (helpUrl.contains("help/user_help.html")) {
                    titleView.getLeftIv2().setVisibility(View.VISIBLE);
                }
                loadUrl(helpUrl);
            } else {
                titleView.getLeftIv2().setVisibility(View.VISIBLE);
                if (ApplicationBase.getCdeBean().getConfig() != null && CommonUtils.isNotBlank(ApplicationBase.getCdeBean().getConfig().getH5_user_help_url())) {
                    loadUrl(ApplicationBase.getCdeBean().getConfig().getH5_user_help_url());
                } else {
                    loadUrl("https://setting." + ApiRequests.getBaseHost() + "");
                }
            }
        }

        // jsInterface holds the newest bridge object, which the lifecycle and event handlers use
        // for nativeCallWeb.
        jsInterface = new JsAndroidInterface(webView, jsCallback);
        webView.addJavascriptInterface(jsInterface, "android");
        setWebViewClient();
    }

    public void showPermissionDialog() {
        com.obdario.common.util.CommonUtils.requestStartupPermissions(this, true, false);
    }

    public void showPermissionDialogWithCode(int requestCode) {
        com.obdario.common.util.CommonUtils.openGalleryWithSpan(this, true, false, requestCode, true, 4);
    }

    /**
     * Only a permissions report result triggers a reload. Other task results are ignored, and so
     * are all errors.
     */
    @Override
    public void doAfterAscTaskSuccess(Object resultBean) {
        if (resultBean instanceof PermissionsReportAsyncTask.PermissionsReportBean) {
            loadHelpPage();
        }
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
    }

    public void clearPending() {
    }

    /**
     * Handles bus messages by key after the base handling. EVENT_CODE_0065 forwards a JSON string
     * to the page, EVENT_CODE_0074 shows a game result, EVENT_CODE_0075 updates the result dialog
     * that is showing, and EVENT_CODE_0151 reloads the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        super.onMessageEvent(eventMessage);
        if ("EVENT_CODE_0065".equals(eventMessage.getKey())) {
            // The value is cast to String without a type check, so this key must carry a string.
            String json = (String) eventMessage.getValue();
            if (webView == null || CommonUtils.isBlank(json)) {
                return;
            }
            if (jsInterface != null) {
                jsInterface.nativeCallWeb(json);
            }
        } else if ("EVENT_CODE_0074".equals(eventMessage.getKey())) {
            if (eventMessage.getValue() instanceof GameH5ResultData) {
                final GameH5ResultData gameH5ResultData = (GameH5ResultData) eventMessage.getValue();
                // An open error dialog gives way to the result, but it is not dismissed once the
                // activity is finishing or destroyed.
                if (errorDialog != null && errorDialog.isShowing()) {
                    if (!isFinishing() && !isDestroyed()) {
                        errorDialog.dismiss();
                    }
                }
                // While a result dialog is already showing, later results are dropped rather than
                // stacked.
                if (gameDialog != null && gameDialog.isShowing()) {
                    return;
                } else {
                    // A blank room code passes. A different non-blank code is dropped; for
                    // example, a result for room "A" is ignored while this game's room is "B".
                    if (CommonUtils.isNotBlank(gameH5ResultData.getRoom_code())
                            && !gameH5ResultData.getRoom_code().equals(gameRoomCode)) {
                        return;
                    }
                    // For reason code "4", a user who is not the winner gets a toast and the
                    // activity closes instead of showing a dialog.
                    if ("4".equals(gameH5ResultData.getReason_code())
                            && !UserManager.getInstance().getUserId().equals(gameH5ResultData.getWinner())) {
                        ToastUtils.showToast("");
                        finish();
                        return;
                    }
                    gameDialog = new GameH5ResultDialog(this);
                    gameDialog.showResult(gameH5ResultData);
                    // Any exception thrown while showing the dialog is ignored.
                    try {
                        gameDialog.show();
                    } catch (Exception e) {
                    }
                }
            }
        } else if ("EVENT_CODE_0075".equals(eventMessage.getKey())) {
            if (eventMessage.getValue() instanceof GameInfoEntity.GameInfo) {
                GameInfoEntity.GameInfo gameInfo = (GameInfoEntity.GameInfo) eventMessage.getValue();
                // Updates with any invite status, or for a room other than the one in
                // ApplicationBase.clientSource, are ignored.
                if (CommonUtils.isNotBlank(gameInfo.getInvite_status())) {
                    return;
                }
                if (CommonUtils.isBlank(gameInfo.getRoomcode())
                        || !gameInfo.getRoomcode().equals(ApplicationBase.clientSource)) {
                    return;
                }
                // Statuses "2" and "5" switch the showing result dialog to its waiting-invite and
                // opponent-left views. Other statuses, or a dialog that is not showing, change
                // nothing.
                switch (gameInfo.getGame_status()) {
                    case "2":
                        if (gameDialog != null && gameDialog.isShowing()) {
                            gameDialog.showWaitingInvite();
                        }
                        break;
                    case "5":
                        if (gameDialog != null && gameDialog.isShowing()) {
                            gameDialog.showOpponentLeft();
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if ("EVENT_CODE_0151".equals(eventMessage.getKey())) {
            loadHelpPage();
        }
    }

    /**
     * Bus subscription created in onCreate, kept so that onDestroy can unregister it.
     */
    private Observable<EventMsg> eventSubscription;

    /**
     * Callbacks the page makes through the bridge. Most of them move onto the UI thread with
     * runOnUiThread before touching views or dialogs.
     */
    private JsCallback jsCallback = new JsCallback() {
        @Override
        public void onFinish() {
            runOnUiThread(() -> finish());
        }

        @Override
        public void onGiftPlay(String content) {
            // JSON that fails to parse into a bean gives null and is ignored. A gift is sent only
            // with a non-blank gift id and a count that parses above zero, for example "3" but not
            // "0".
            final H5GiftBean giftBean = AppUtils.parseJsonObject(content, H5GiftBean.class);
            if (giftBean == null) {
                return;
            }
            if (!CommonUtils.isBlank(giftBean.getGiftId())
                    && StringUtil2.toInt(giftBean.getGiftCount()) > 0) {
                runOnUiThread(() -> new GiftAsyncTask(giftBean.getGiftId(),
                        new GiftSendCallback2(SetHelpActivity.this, giftBean)).executeTask(new String[0]));
            }
        }

        @Override
        public void onMessage(String content) {
            // Any failure, such as malformed JSON or a missing body, is reported through
            // reportBuglyLog with the raw content and the exception message instead of being
            // thrown.
            runOnUiThread(() -> {
                try {
                    JSONObject json = new JSONObject(content);
                    String itemType = json.getString("");
                    // Only loveTree items are handled: the body is parsed into a LoveTreeEntity
                    // and sent as a chat message to its friend id.
                    if ("loveTree".equals(itemType)) {
                        JSONObject body = json.getJSONObject("body");
                        LoveTreeEntity loveTree = new GsonParser().parse(body.toString(), LoveTreeEntity.class);
                        ChatModuleManager.getInstance().sendLoveTreeMessage(loveTree.getFriendid(), loveTree);
                    }
                } catch (Exception e) {
                    CommonUtils.reportBuglyLog("[通用异常捕捉]", AppUtils.joinThree("", content, "")
                            .append(e.getMessage()).toString());
                }
            });
        }

        @Override
        public void onJoinComplete() {
            // Outside game mode this does nothing. In game mode it marks immersive mode as
            // pending, reveals the audio toggle and enters immersive mode.
            runOnUiThread(() -> {
                if (isGameWeb) {
                    immersivePending = true;
                    audioImage.setVisibility(View.VISIBLE);
                    enterImmersiveMode();
                }
            });
        }

        @Override
        public void onToast(String content) {
            // Runs on the calling thread without moving to the UI thread, and skips blank texts.
            if (CommonUtils.isNotBlank(content)) {
                ToastUtils.showToast(content);
            }
        }

        @Override
        public void onFinishToSingle() {
            runOnUiThread(WebActionRunnable.INSTANCE);
        }

        @Override
        public void onRestartComplete() {
            // Dismisses and forgets the result dialog so the next result event can show a new one,
            // then restores immersive mode.
            runOnUiThread(() -> {
                if (gameDialog != null && gameDialog.isShowing()) {
                    gameDialog.dismiss();
                    gameDialog = null;
                }
                enterImmersiveMode();
            });
        }
    };

    /**
     * Installed by setWebViewClient. It routes the links the page opens and switches to the
     * failure views on bridge calls.
     */
    class HelpWebViewClient extends RensaVioWebViewClient {

        @Override
        public void onBridgeCall(View view, UrlRequest request, BridgeResponse response) {
            // When showErrorWeb is set and the ROM check passes, the web view is hidden behind the
            // failure image and text.
            if (showErrorWeb && !"".equals(RomUtils.getRomType())) {
                webView.setVisibility(View.GONE);
                loadingFailImage.setVisibility(View.VISIBLE);
                loadingFailText.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Checks run in this order: settings links raise the flag, DeepLinkHandler gets the first
         * claim on the URL, and payment schemes are handed off when interceptWeb is set. Any other
         * non-blank URL is loaded in this web view through loadUrl, so app-host headers are added
         * again. Only a blank URL falls back to the default handling.
         */
        @Override
        public boolean shouldOverrideUrl(View view, UrlRequest request) {
            String url = request.getUrl();
            if (!StringUtil2.isBlank(url)) {
                // This scheme is only logged here, then continues through the remaining checks.
                if (url.startsWith("obdario://video_ad")) {
                    Logger.debug(TAG, "\u5e7f\u544a\u62c9\u8d77,\u8fd9\u53ef\u4ee5\u9884\u7559\u505a\u522b\u7684\u5904\u7406");
                }
                // permissions are reported again when returning from a system settings page
                if (url.contains("obdario://openNotiSetting")
                        || url.contains("obdario://openLocationSetting")
                        || url.contains("obdario://openFloatWindowSetting")) {
                    returnFromSettings = true;
                }
                if (DeepLinkHandler.handleUrl(url, SetHelpActivity.this)) {
                    return true;
                }
                // If starting the external app fails, for example with ActivityNotFoundException
                // when no app handles the scheme, the activity stays open and shows a
                // single-button dialog instead.
                if (interceptWeb && (url.startsWith("weixin://") || url.startsWith("alipays://"))) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        finish();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        final CustomDialog dialog = new CustomDialog(SetHelpActivity.this);
                        dialog.setTitle("");
                        dialog.setMessage(url.startsWith("alipays://") ? "" : "");
                        dialog.setCancelable(true);
                        dialog.setButtonTexts("", null, null);
                        dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, NoOpDialogPickListener.INSTANCE);
                        dialog.show();
                        return true;
                    }
                }
                // Every page opened this way hides the right title text, and the link counts as
                // handled.
                if (webView != null) {
                    titleView.getRightTv().setVisibility(View.INVISIBLE);
                    loadUrl(url);
                    webView.requestFocus();
                    return true;
                }
            }
            return false;
        }

    }

}
