/*
 * Runs the quick-login screen, choosing between one-key login through OneLoginHelper and
 * phone-number login through LoginActivity. On create it reads config flags and error extras from
 * the intent, binds the views and builds the agreement text. On first launch it then shows the
 * agreement dialog; otherwise it plays the logo animation and starts a token pre-fetch. A
 * pre-fetch result reaches showPhoneNumber, which shows the number, adds the operator's protocol
 * link and tags loginLayout "一键登录", so onClick takes the one-key path. The presenter callbacks
 * onNetResult and onLoginInfoLoaded handle failures and move on to the main tab or registration.
 * The fields checked, checkboxShown and flashLoginEnabled are shared state read across these
 * paths.
 */
package com.obdario.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.font.PathConstant;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.onelogin.OneLoginHelper;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.UrlConstants;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.asynctask.InitPostDataAsyncTask;
import com.obdario.common.dialog.AgreementDialog;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.login.presenter.JiYanLoginView;
import com.obdario.login.presenter.LoginPresenter;
import com.obdario.login.presenter.LoginPresenterImpl;
import com.obdario.login.register.cache.RegisterCache;
import com.obdario.login.view.KXQLoginVideoView;
import com.obdario.network.api.NetworkUtil;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.PermissionsActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.weihua.tools.SharePreferenceHelp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 快速登录页面
 */
@EventMarker
public class LoginQuickActivity extends BaseObdaRioActivity implements View.OnClickListener, JiYanLoginView {

    /**
     * Played from a raw resource in onCreate and onResume, paused in onPause and stopped in
     * onDestroy; every use is null-checked.
     */
    private KXQLoginVideoView videoView;
    private TextView privacyTv;

    /**
     * Filled through setPresenter.
     */
    LoginPresenter presenter;

    private LinearLayout phoneNumLayout;
    private TextView phoneNumTv;
    private TextView telecomTv;
    /**
     * Its image switches between the tick and empty drawables, and the checked field tracks the
     * same state.
     */
    ImageView checkBox;
    /**
     * Its tag must be a String and selects the click path: "一键登录" means one-key login, and any
     * other value means phone-number login. onClick ignores taps while the tag is null or not a
     * String.
     */
    RelativeLayout loginLayout;
    private TextView oneKeyLoginTv;
    private TextView phoneLoginTv;
    TextView otherLoginTv;
    private ImageView logoIv;
    private ImageView logoTipsIv;
    private RelativeLayout phoneLayout;
    LinearLayout bottomLayout;
    /**
     * Set from the config default in refreshAgreement and flipped by toggleCheckBox. Every guard
     * reads it as "checkboxShown && !checked", so when the checkbox is hidden its value never
     * blocks a click.
     */
    boolean checked;

    /**
     * Both markers are located with indexOf in setAgreementText to place the clickable spans, so
     * the agreement strings must keep containing them unchanged.
     */
    private String userAgreement = "《用户协议》";
    private String privacyPolicy = "《隐私条款》";
    private String agreementText;
    int pendingType;

    /**
     * Start as the values from the pre-fetch JSON, then are overwritten for each known operator
     * code. The protocol span's click reads protocolUrl when tapped, so it opens whatever value
     * the field holds at that moment.
     */
    private String protocolName;
    private String protocolUrl;
    /**
     * Read from intent extras in onCreate and onNewIntent; an errorNo of 612 adds an appeal button
     * to the error dialog.
     */
    private String errorContact;
    private int errorIndex;
    private int errorNo;
    /**
     * Defaults to true in refreshAgreement when the config or its checkbox section is missing;
     * only a config "show" of "1" keeps it true otherwise.
     */
    private boolean checkboxShown;
    private View bgView;
    //是否开启秒验，默认开启
    private String flashLoginEnabled = "1";

    /**
     * Static package-level bridge that lets other classes in this package open the private
     * agreement dialog with a given type.
     */
    static void openLoginDialog(LoginQuickActivity activity, int type) {
        activity.showLoginDialog(type);
    }

    /**
     * 切换登陆方式
     *
     * @param displayType
     */
    private void switchLoginMode(String displayType) {
        // Both animations are loaded fresh on every call. The outgoing label is made visible so
        // its hide animation can be seen, and its listener turns it GONE when that animation ends.
        final Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.quick_modify_phone_num_show);
        final Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.quick_modify_phone_num_hide);
        // Any value other than "一键登录" takes the phone-number branch; for example, "使用手机号登录" from
        // onNetResult shows phoneLoginTv and hides oneKeyLoginTv.
        if (displayType.equals("一键登录")) {
            oneKeyLoginTv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //切换的时候让一键登陆延迟0.1秒显示
                    oneKeyLoginTv.setVisibility(View.VISIBLE);
                }
            }, 100);
            oneKeyLoginTv.startAnimation(inAnim);
            phoneLoginTv.setVisibility(View.VISIBLE);
            phoneLoginTv.startAnimation(outAnim);
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    phoneLoginTv.setVisibility(View.GONE);
                }
            });
        } else {
            phoneLoginTv.setVisibility(View.VISIBLE);
            phoneLoginTv.startAnimation(inAnim);
            oneKeyLoginTv.setVisibility(View.VISIBLE);
            oneKeyLoginTv.startAnimation(outAnim);
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    oneKeyLoginTv.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * A result for request code 9911 replays the logo animation, whatever the result code or data.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9911){
            showLogoAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        // The network check runs before the tag check, so an offline tap only shows the toast.
        if (v.getId() == R.id.login_layout) {
            if (!NetworkUtil.isNetworkAvailable()){
                ToastUtils.showToast("网络异常，请检查网络");
                return;
            }
            // Both login modes depend on this tag; onCreate sets it to "使用手机号登录", and
            // showPhoneNumber or onNetResult change it later.
            if (loginLayout.getTag() == null || !(loginLayout.getTag() instanceof String)) {
                return;
            }
            if (TextUtils.equals(loginLayout.getTag().toString(), "一键登录")) {
                //快速登录的登录按钮
                EventTracker.onEvent("LoginRegistration_next");
                //是否显示了协议，没有勾选协议的情况
                if (checkboxShown && !checked) {
                    // Type 1 marks the one-key path, type 2 the phone-number button, type 7 the
                    // other-login link and type 5 the first launch; showLoginDialog maps only type
                    // 5 to a different dialog style.
                    showLoginDialog(1);
                }else {
                    //先判断有没有读取手机状态
                    if (CommonUtils2.shouldCheckPhoneState() && !PermissionUtils.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                        PreferenceHelper.getInstance().putLong("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
                        ARouter.getInstance().build("/app/PermissionsActivity").
                                withString("KEY_PERMISSION", Manifest.permission.READ_PHONE_STATE).
                                navigation();
                    } else {
                        // The progress dialog opens before the token request; onNetResult and
                        // onLoginInfoLoaded both dismiss it.
                        showCustomizeDialog();
                        OneLoginHelper.with().requestToken( new OneLoginResultListener(this));
                    }
                }
            } else {//跳转到用手机号登录了
                //是否显示了协议，没有勾选协议的情况
                if (checkboxShown && !checked) {
                    showLoginDialog(2);
                    return;
                }
                // The phone-number button and the other-login link both open LoginActivity with
                // the same intent_type_key value of 2.
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("intent_type_key", 2);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.other_login_tv) {
            //是否显示了协议，没有勾选协议的情况
            if (checkboxShown && !checked) {
                showLoginDialog(7);
                return;
            }
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("intent_type_key", 2);
            startActivity(intent);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        // "EVENT_CODE_0024" closes this screen, and "EVENT_CODE_0087" rebuilds the agreement text
        // from the current config.
        switch (event.getKey()) {
            case "EVENT_CODE_0024":
                finish();
                break;
            case "EVENT_CODE_0087":
                refreshAgreement();
                break;
            default:
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_quick);
        setRootViewFitsSystemWindows(false);
        BarUtils.setTransparentStatusBar(this);

        // 检查配置
        if (null != ApplicationBase.getInstance().getConfig()){
            // A non-empty config value replaces the "1" default, so flash login stays on when the
            // config or its field is missing.
            if ((null != ApplicationBase.getInstance().getConfig() && !TextUtils.isEmpty(ApplicationBase.getInstance().getConfig().getEnable_flash_login()))){
                flashLoginEnabled = ApplicationBase.getInstance().getConfig().getEnable_flash_login();
            }
        }

        // Constructed with this activity as its JiYanLoginView; the instance is not kept in a
        // local here.
        new LoginPresenterImpl(this);
        // These extra keys must match what the sender puts in; onNewIntent reads the same three
        // keys.
        errorContact = getIntent().getStringExtra("erronContact");
        errorIndex = getIntent().getIntExtra("erronIndex", 0);
        errorNo = getIntent().getIntExtra("KEY_ERROR_NO", 0);
        phoneNumTv = findViewById(R.id.quick_phone_tv);
        telecomTv = findViewById(R.id.quick_telecom_tv);
        phoneLayout = findViewById(R.id.quick_phone_layout);
        privacyTv = findViewById(R.id.tv_privacy);
        phoneNumLayout = findViewById(R.id.phone_num_layout);
        checkBox = findViewById(R.id.checkBox);
        loginLayout = findViewById(R.id.login_layout);
        loginLayout.setOnClickListener(this);
        ImageView logoTextIv = findViewById(R.id.app_logo_text_iv);
        logoTipsIv = findViewById(R.id.app_logo_tips_text_iv);
        logoIv = findViewById(R.id.logo_iv);
        otherLoginTv = findViewById(R.id.other_login_tv);
        otherLoginTv.setOnClickListener(this);
        bgView = findViewById(R.id.bg_view);
        oneKeyLoginTv = findViewById(R.id.one_key_login_tv);
        phoneLoginTv = findViewById(R.id.phone_login_tv);
        videoView = findViewById(R.id.login_video_view);
        bottomLayout = findViewById(R.id.bottom_layout);
        // 设置文字
        loginLayout.setTag("使用手机号登录");
        oneKeyLoginTv.setText("一键登录");
        phoneLoginTv.setText("使用手机号登录");
        oneKeyLoginTv.setVisibility(View.GONE);
        phoneLoginTv.setVisibility(View.VISIBLE);
        checkBox.setOnClickListener(new LoginQuickClickListener(this));
        // LinkMovementMethod is needed for the ClickableSpans set on privacyTv to receive taps;
        // the highlight colour replaces the default highlight shown on tap.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTv.setHighlightColor(getResources().getColor(R.color.translucent_background));
        // Must run after checkBox and privacyTv are bound, because refreshAgreement returns early
        // when checkBox is null and setAgreementText does the same for privacyTv.
        refreshAgreement();
        // 展示错误消息
        if (!TextUtils.isEmpty(errorContact)) {
            // Error indexes 5 and 6 also reset "checksn" to "0"; for every non-empty message,
            // last_login_type is then set to false and the dialog is shown.
            int indexx = errorIndex;
            switch (indexx) {
                case 5:
                    PrefsStore.saveString("checksn", "0");
                    break;
                case 6:
                    PrefsStore.saveString("checksn", "0");
                    break;
                default:
                    break;
            }
            PrefsStore.saveBoolean("last_login_type", false);
            showErrorMessage(errorContact, errorNo);
        }

        // When the flag is false or absent, only the agreement dialog (type 5) appears after 300
        // ms; the SDK init, logo animation and pre-fetch in the other branch are skipped.
        if (!PrefsStore.getBoolean("agreement_dialog_show", false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoginDialog(5);
                }
            }, 300);
        } else {
            // This static flag is cleared by showLoginDialog and read by startFlashLogin before it
            // replays the logo animation.
            PermissionsActivity.sRequestAllowed = true;
            initSdk();
            showLogoAnimation();
            // The pre-fetch runs only when flash login is "1", and the old pre-fetch cache is
            // cleared first.
            if ("1".equals(flashLoginEnabled)) {
                OneLoginHelper.with().deletePreResultCache();
                OneLoginHelper.with().preGetToken("YOUR_GEETEST_APP_ID", new OneLoginSuccessListener(this));
            }
            DeviceUtils.init((Context) this);
        }
        // Builds the android.resource URI from the package name and the raw resource id; onResume
        // plays the same URI again.
        if (null != videoView)
            videoView.playUri(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login_video));

        handleNavigation(navigationView);
        getWindow().getDecorView().post(new KeyboardPaddingRunnable(this));
    }

    /**
     * Repeats the error handling from onCreate for an activity that is reused. The three fields
     * are overwritten even when the extras are absent, becoming null and 0.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null)return;
        errorContact = intent.getStringExtra("erronContact");
        errorIndex = intent.getIntExtra("erronIndex", 0);
        errorNo = intent.getIntExtra("KEY_ERROR_NO", 0);

        // 展示错误消息
        if (!TextUtils.isEmpty(errorContact)) {
            int indexx = errorIndex;
            switch (indexx) {
                case 5:
                    PrefsStore.saveString("checksn", "0");
                    break;
                case 6:
                    PrefsStore.saveString("checksn", "0");
                    break;
            }
            PrefsStore.saveBoolean("last_login_type", false);
            showErrorMessage(errorContact, errorNo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != videoView)
            videoView.playUri(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login_video));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != videoView)
            videoView.pauseAndSavePosition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != videoView){
            videoView.stopPlayback();
        }
    }

    /**
     * Static package-level entry that hands a pre-fetch JSON result to the private
     * showPhoneNumber.
     */
    static void handlePreTokenResult(LoginQuickActivity activity, JSONObject jsonObject) {
        activity.showPhoneNumber(jsonObject);
    }

    /**
     * 开启秒验
     * */
    final void startFlashLogin(){
        // Unlike onCreate, this path pre-fetches without checking flashLoginEnabled.
        ApplicationBase.restartServices();

        initSdk();
        PreferenceHelper.getInstance().putBoolean("common_key_permission_first", true);

        // Defaults to "0" when the config or its value is missing, which takes the
        // direct-animation branch.
        String permission_first_to_show = "0";
        // 检查配置
        if ((null != ApplicationBase.getInstance().getConfig() && !TextUtils.isEmpty(ApplicationBase.getInstance().getConfig().getPermission_first_to_show()))){
            permission_first_to_show = ApplicationBase.getInstance().getConfig().getPermission_first_to_show();
        }
        // 开启权限先行
        if ("1".equals(permission_first_to_show)) {
            // 权限获取
            com.obdario.common.util.CommonUtils.requestStartupPermissions((Context) this, false, true);

            PreferenceHelper.getInstance().putLong("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
            // With permissions requested first, the logo animation replays only while
            // PermissionsActivity.sRequestAllowed is true; showLoginDialog sets that flag to
            // false.
            if (PermissionsActivity.sRequestAllowed) {
                showLogoAnimation();
            }
        } else {
            PreferenceHelper.getInstance().putLong("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
            showLogoAnimation();
        }

        OneLoginHelper.with().deletePreResultCache();
        OneLoginHelper.with().preGetToken("YOUR_GEETEST_APP_ID", new OneLoginSuccessListener(this));
    }

    /**
     * Each run recomputes the visibility from config, and when the checkbox is shown it also
     * resets checked to the config default, discarding a tick the user set by hand. When the
     * checkbox is hidden, checked keeps its old value, which no guard then reads.
     */
    private void refreshAgreement() {
        if (null == checkBox){
            return;
        }
        checkboxShown = true;
        // 检查配置
        if (null != ApplicationBase.getInstance().getConfig() &&
            null != ApplicationBase.getInstance().getConfig().getCheckbox()) {
            checkboxShown = "1".equals(ApplicationBase.getInstance().getConfig().getCheckbox().getShow());
        }
        if (checkboxShown) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        //默认是否勾选
        boolean checked = false;
        if (checkboxShown) {
            checked = null != ApplicationBase.getInstance().getConfig() && null != ApplicationBase.getInstance().getConfig().getCheckbox() &&
                        "1".equals(ApplicationBase.getInstance().getConfig().getCheckbox().getCheck());

            if (checked){
                checkBox.setImageResource(R.drawable.icon_gx_tick);
            }else {
                checkBox.setImageResource(R.drawable.icon_gx_null);
            }
            this.checked = checked;
        }

        StringBuilder checkboxTextBuilder = new StringBuilder()
                .append("我已阅读并同意").append(userAgreement)
                .append(" 和 ").append(privacyPolicy);

        StringBuilder unCheckboxTextBuilder = new StringBuilder()
                .append("登录即代表已同意 ").append(this.userAgreement)
                .append(" 和 ").append(privacyPolicy);

        // With the checkbox shown this yields "我已阅读并同意《用户协议》 和 《隐私条款》". Because add is false, the
        // whole text is replaced, which also drops any operator protocol link that showPhoneNumber
        // added earlier.
        agreementText = checkboxShown ? checkboxTextBuilder.toString() : unCheckboxTextBuilder.toString();
        setAgreementText(agreementText, false);
    }

    /**
     * Called from onCreate on later launches and from startFlashLogin.
     */
    private void initSdk() {
        getPackageName();
        InitPostDataAsyncTask.postInitDataOnce();
    }

    /**
     * 预取号
     */
    final void preloadToken() {
        OneLoginHelper.with().deletePreResultCache();
        OneLoginHelper.with().preGetToken("YOUR_GEETEST_APP_ID", new TokenPreloadListener(this));
    }

    /**
     * 初始化动画
     */
    private void showLogoAnimation() {
        // The hardware layer is kept only while the phone layout animates, and the end listener
        // drops it again. The posted runnables run on the views' message queue, after the current
        // layout pass.
        phoneLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        final Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.quick_show_login);
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != phoneLayout){
                    phoneLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                // The logo switches to the slogan drawable only after the phone layout animation
                // ends.
                logoIv.setImageResource(R.drawable.ic_pl_slogan);
            }
        });
        //手机号码页
        phoneLayout.post(new Runnable() {
            @Override
            public void run() {
                phoneLayout.setVisibility(View.VISIBLE);
                phoneLayout.startAnimation(inAnim);
                bgView.setVisibility(View.GONE);
            }
        });
        final Animation inAnim1 = AnimationUtils.loadAnimation(this, R.anim.quick_show_login);

        logoTipsIv.post(new Runnable() {
            @Override
            public void run() {
                logoTipsIv.startAnimation(inAnim1);
                logoTipsIv.setVisibility(View.GONE);
            }
        });

    }

    /**
     * An empty message shows nothing, and the dialog cannot be dismissed by tapping outside it.
     * Code 612 adds a "去申诉" button that opens the appeal URL through DeepLinkHandler as a webview
     * link.
     */
    public void showErrorMessage(String message, int code) {
        if (CommonUtils.isNotEmpty(message)) {
            CenterCommonDialog centerCommonDialog = new CenterCommonDialog(this);
            centerCommonDialog.setTitleText("温馨提示");
            centerCommonDialog.setMessageText(message);
            centerCommonDialog.setOutsideCancelable(false);
            if (612 == code) {
                centerCommonDialog.setConfirmText("确认");
                centerCommonDialog.setCancelButton("去申诉", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeepLinkHandler.handleUrl("webview://" + PathConstant.appealUrl, LoginQuickActivity.this);
                    }
                });
            } else {
                centerCommonDialog.setConfirmText("确认");
            }
            centerCommonDialog.show();
        }
    }

    /**
     * Flips the flag and the image together so the two always match; it is static so that other
     * classes in the package can call it.
     */
    static void toggleCheckBox(LoginQuickActivity activity) {
        if (activity.checked) {
            activity.checkBox.setImageResource(R.drawable.icon_gx_null);
            activity.checked = false;
        } else {
            activity.checkBox.setImageResource(R.drawable.icon_gx_tick);
            activity.checked = true;
        }
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 三网验证请求成功返回
     *
     * @param jsonObject
     */
    private void showPhoneNumber(JSONObject jsonObject) {
        // Returns without changes on a null result, on a finishing or destroyed activity, or when
        // any of the views it needs is unbound.
        if (jsonObject == null || isFinishing() || isDestroyed() || phoneNumTv == null || telecomTv == null || privacyTv == null || phoneNumLayout == null) {
            return;
        }

        phoneLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        try {
            // optString returns "" for a missing key, so a result without "number" leaves the
            // screen in phone-number mode.
            String number = jsonObject.optString("number");
            String operator = jsonObject.optString("operator");
            protocolName = jsonObject.optString("protocolName");
            protocolUrl = jsonObject.optString("protocolUrl");
            // A known operator code replaces the JSON's protocol name and URL with fixed values
            // and sets its own service text. An unknown code hides telecomTv and keeps the JSON
            // values.
            if (!TextUtils.isEmpty(operator)) {
                switch (operator) {
                    case "CM":
                        telecomTv.setCompoundDrawables(null, null, null, null);
                        telecomTv.setText("中国移动提供认证服务");
                        protocolName = "《中国移动认证服务条款》";
                        protocolUrl = "https://wap.cmpassport.com/resources/html/contract.html";
                        break;
                    case "CU":
                        telecomTv.setCompoundDrawables(null, null, null, null);
                        telecomTv.setText("认证服务由联通统一认证提供");

                        protocolName = "《联通统一认证服务条款》";
                        protocolUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
                        break;
                    case "CT":
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_tianyi);
                        telecomTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        telecomTv.setText("天翼账号服务与隐私协议");

                        protocolName = "《天翼账号服务与隐私协议》";
                        protocolUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                        break;
                    default:
                        telecomTv.setVisibility(View.GONE);
                        break;
                }
            }
            // The protocol is added only when flash login is on, the agreement text is non-empty
            // and the text does not already contain the protocol name, which prevents a duplicate
            // link when pre-fetch results repeat.
            if (!TextUtils.isEmpty(protocolName) && !TextUtils.isEmpty(protocolUrl) && "1".equals(flashLoginEnabled) && (null != privacyTv && !CommonUtils.isEmpty(privacyTv.getText().toString()) && !privacyTv.getText().toString().contains(protocolName))){

                SpannableString sp = new SpannableString(protocolName);
                AgreementSpan agreementSpan = new AgreementSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(LoginQuickActivity.this, SetHelpActivity.class);
                        intent.putExtra("url", protocolUrl);
                        intent.putExtra("common_key_web_type", 0);
                        startActivity(intent);
                    }
                };
                sp.setSpan(agreementSpan, 0, protocolName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Rebuilds the text as "我已阅读并同意" followed by the protocol link and "和";
                // setAgreementText then appends "《用户协议》、《隐私条款》" with their own spans because add
                // is true.
                privacyTv.setText("我已阅读并同意");
                privacyTv.append(sp);
                privacyTv.append("和");
                setAgreementText(userAgreement + "、" + privacyPolicy, true);
            }

            // A non-empty number switches the button to one-key mode, sets the tag onClick reads,
            // and animates the number row and the other-login link into view.
            if (!TextUtils.isEmpty(number)) {
                phoneNumTv.setText(number);
                switchLoginMode("一键登录");
                loginLayout.setTag("一键登录");
                final Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.quick_show_phone_num);
                phoneNumLayout.startAnimation(inAnim);
                phoneNumLayout.setVisibility(View.VISIBLE);
                final Animation inAnim2 = AnimationUtils.loadAnimation(this, R.anim.quick_show_phone_num);
                otherLoginTv.startAnimation(inAnim2);
                otherLoginTv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the links white and underlined; its own onClick does nothing, so each use overrides it
     * to open the page it should show.
     */
    private class AgreementSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);//设置超链接下划线
            ds.setColor(Color.parseColor("#ffffff"));//设置超链接文本颜色
        }

        @Override
        public void onClick(View widget) {

        }
    }

    /**
     * Clears PermissionsActivity.sRequestAllowed before showing the dialog. Type 5 gives dialog
     * type 0 and every other type gives 1, while the listener receives the original type.
     */
    private void showLoginDialog(int type) {
        PermissionsActivity.sRequestAllowed = false;
        int dialogType = 1;
        if (type == 5) {
            dialogType = 0;
        }
        final AgreementDialog dialog = new AgreementDialog(this, dialogType);
        dialog.setListener(new AgreementDialogClickListener(this, type, dialog));
        dialog.show();
    }

    /**
     * Finds each marker with indexOf and spans it when it fits in the text. For example, in
     * "登录即代表已同意 《用户协议》 和 《隐私条款》" (24 chars), 《用户协议》 starts at 9, and 9 < 24 - 6 + 1 = 19, so it
     * spans 9 to 15; 《隐私条款》 starts at 18, and 18 < 19, so it spans 18 to 24.
     */
    private void setAgreementText(String content, boolean add) {
        if (null == privacyTv){
            return;
        }
        int spanUserAgreement = content.indexOf(userAgreement);
        int spanPrivacyPolicy = content.indexOf(privacyPolicy);

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if (spanUserAgreement < content.length() - userAgreement.length() + 1) {
            builder.setSpan(new AgreementSpan() {
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    // The user-agreement link opens SetHelpActivity with helpName "agree", while
                    // the privacy link passes UrlConstants.privacyUrl as "url".
                    Intent intent = new Intent(LoginQuickActivity.this, SetHelpActivity.class);
                    intent.putExtra("helpName", "agree");
                    intent.putExtra("common_key_web_type", 0);
                    startActivity(intent);
                }
            }, spanUserAgreement, spanUserAgreement + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (spanPrivacyPolicy < content.length() - privacyPolicy.length() + 1) {
            builder.setSpan(new AgreementSpan() {
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    Intent intent = new Intent(LoginQuickActivity.this, SetHelpActivity.class);
                    intent.putExtra("url", UrlConstants.privacyUrl);
                    intent.putExtra("common_key_web_type", 0);
                    startActivity(intent);
                }
            }, spanPrivacyPolicy, spanPrivacyPolicy + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // With add set, the spans are appended after the existing text, as showPhoneNumber needs;
        // otherwise the whole text is replaced.
        if (add) {
            privacyTv.append(builder);
        } else {
            privacyTv.setText(builder);
        }
    }

    /**
     * Starts a fresh pre-fetch and closes the progress dialog before looking at the error; a null
     * error ends the method there.
     */
    @Override
    public void onNetResult(NetError error) {
        // 预取号
        preloadToken();
        dismissCustomizeDialog();
        if (CommonUtils.isNull(error)) {
            return;
        }

        // Code 612 shows the error dialog with its appeal button, but only when the message is
        // non-empty.
        if (error.getCode() == 612) {
            if (!TextUtils.isEmpty(error.getMessage())) {
                showErrorMessage(error.getMessage(), error.getCode());
            }
        } else if(error.getCode() == 5001){
            AppHelper.showToast(error.getMessage());
            //屏蔽一键登录，需要手机号登录
            flashLoginEnabled = "0";
            if (null != ApplicationBase.getInstance().getConfig()){
                ApplicationBase.getInstance().getConfig().setEnable_flash_login("0");
            }
            refreshAgreement();
            if (null != phoneNumLayout){
                phoneNumLayout.setVisibility(View.GONE);
                if (null != phoneNumTv){
                    phoneNumTv.setVisibility(View.GONE);
                }
            }
            if (null != telecomTv){
                telecomTv.setVisibility(View.GONE);
            }
            if (null != loginLayout){
                switchLoginMode("使用手机号登录");
                loginLayout.setTag("使用手机号登录");
            }
        } else if(error.getCode() == 5002){
            AppHelper.showToast(error.getMessage());
        } else {
            AppHelper.showToast(error.getMessage());
        }
    }

    /**
     * Resets the last-other-login type to 0 and caches the role and step data when the info is
     * present. A null info skips the caching but still runs the step check on whatever the cache
     * holds.
     */
    @Override public void onLoginInfoLoaded(UserLoginInfo userLoginInfo) {
        dismissCustomizeDialog();
        PreferenceHelper.getInstance().putInt("login_KEY_LAST_OTHER_LOGIN_TYPE", 0);

        if (userLoginInfo != null) {
            if (CommonUtils.isNotEmpty(userLoginInfo.getRegisterRole())) {
                RegisterCache.Companion.getInstance().setIdentity(userLoginInfo.getRegisterRole());
            }
            if (userLoginInfo.getRegisterStep() != null) {
                RegisterCache.Companion.getInstance().saveMemberSteps(userLoginInfo.getRegisterStep());
            }
            if (userLoginInfo.getMatchmakerRegisterStep() != null) {
                RegisterCache.Companion.getInstance().saveMatchmakerSteps(userLoginInfo.getMatchmakerRegisterStep());
            }
            // Role "2" stores the matchmaker steps as the register steps; every other role stores
            // the member steps.
            if ("2".equals(userLoginInfo.getRegisterRole())) {
                if (userLoginInfo.getMatchmakerRegisterStep() != null) {
                    RegisterCache.Companion.getInstance().saveRegisterSteps(userLoginInfo.getMatchmakerRegisterStep());
                }
            } else {
                if (userLoginInfo.getRegisterStep() != null) {
                    RegisterCache.Companion.getInstance().saveRegisterSteps(userLoginInfo.getRegisterStep());
                }
            }
        }


        //判断是否完善信息
        if (RegisterCache.Companion.getInstance().isRegisterStepsDone()) {
            startActivity(new Intent(this, MainTabActivity.class));
        } else {
            SharePreferenceHelp.getInstance(ApplicationBase.appContext).setStringValue("isFirstRegiser", "true");
            RegisterCache.Companion.getInstance().navigateToRegister(this);
        }
        finish();
    }

}
