/*
 * Shows a row or grid of third-party sign-in icons (QQ, WeChat, Weibo, phone) and carries out the
 * login that follows a tap. The constructor picks the icons and the layout manager from a page
 * attribute and preference switches, and registers a receiver for WeChat login results. A tap
 * passes the agreement check and the phone-state permission check before handleOtherClick starts
 * the QQ or WeChat SDK flow. Their callbacks fill platform, accessToken, openId and unionId, then
 * getOtherLogin runs LoginTask with them and doAfterAscTask handles the server answer. release
 * dismisses the wait dialog and unregisters the receiver registered at construction.
 */
package com.obdario.view.custom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.PathConstant;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.StringUtil2;
import com.obdario.login.activity.LoginActivity;
import com.obdario.login.pref.LoginPrefs;
import com.obdario.login.pref.stack.RegisterStack;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.cache.LoginUserCache;
import com.obdario.callback.AscTaskCallback;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.asynctask.LoginTask;
import com.obdario.view.model.binder.OtherLoginBinder;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AscTaskCallback so that the LoginTask started in getOtherLogin reports its result
 * back through doAfterAscTask on this view.
 */
public class OtherLoginView extends FrameLayout implements AscTaskCallback {
    /**
     * A new dialog is created for each login attempt in getOtherLogin, and the field is cleared in
     * doAfterAscTask or release after dismissing it.
     */
    WaitDialog         waitDialog;
    private Items              items = new Items();
    private MultiTypeAdapter   adapter;
    private RecyclerView       recyclerView;
    private Tencent tencent;
    private IWXAPI wxApi;
    /**
     * Credentials shared between the SDK callbacks and getOtherLogin; they start empty. unionId is
     * only set by the WeChat receiver, so a QQ login sends whatever value it already holds.
     */
    private String             accessToken = "";
    private String             platform    = "";
    private String             openId      = "";
    private String             unionId     = "";
    /**
     * Gets the tapped item's tag when the agreement is required but unchecked; while it is null,
     * such taps are dropped.
     */
    private LoginAgreementPrivacyListener listener;

    /**
     * 是否开启微博登录
     */
    private boolean            weiboEnabled = false;

    /**
     * 是否开启手机号登录
     */
    private boolean            phoneEnabled = false;

    /**
     * These image views are only stored and returned through the getters and setters below; this
     * class never assigns them itself.
     */
    private ImageView ivQQ;
    private ImageView ivWeibo;
    private ImageView ivPhone;
    private ImageView ivWeChat;
    private LinearLayout hintLayout;
    /**
     * A value of 1 selects the register-page variant: horizontal list, register-page binder, phone
     * entry and hidden hint. Any other value, including the default 0 when no attributes are
     * given, selects the grid.
     */
    private int fromPage;

    public OtherLoginView(Context context) {
        this(context, null);
    }

    public OtherLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.obdario.R.styleable.otherloginview);
            // Reads index 0 of the styleable, defaulting to 0.
            fromPage = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
        // Inflates into this view; the hint layout may be missing from the layout, which is why it
        // is null-checked before use.
        LayoutInflater.from(context).inflate(R.layout.other_login_view, this);
        hintLayout = findViewById(R.id.other_login_hint_layout);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new MultiTypeAdapter(items);
        OtherLoginBinder otherLoginBinder = new OtherLoginBinder();
        if (fromPage == 1){
            otherLoginBinder.setRegisterPage(true);
        }else {
            otherLoginBinder.setRegisterPage(false);
        }
        otherLoginBinder.setOtherLoginView(this);
        // Routes taps from the binder's item views back to this view; the binder also holds this
        // view through setOtherLoginView.
        setOnOtherClickListener(otherLoginBinder);
        adapter.register(OtherLoginBinder.OtherLoginBean.class, otherLoginBinder);

        // 微博和手机号登录 开关控制显示
        weiboEnabled = "1".equals(PreferenceHelper.getInstance().getStringOr("login_KEY_SHOW_WEIBO_REGISTER_PORT", "0"));
        // If a key is missing, Weibo defaults to off ("0") and phone login defaults to on ("1").
        phoneEnabled = "1".equals(PreferenceHelper.getInstance().getStringOr("login_KEY_SHOW_PHONE_REGISTER_PORT", "1"));
        // Column count for the grid, matching the non-register items added below: one for WeChat,
        // plus QQ when the package name equals the literal, plus Weibo when enabled. Example:
        // package matches and Weibo off gives 2 columns (QQ, WeChat); both true gives 3; neither
        // gives 1.
        int size = !"com.example.app".equals(ApplicationBase.instance.getPackageName()) && !weiboEnabled ? 1
                : ("com.example.app".equals(ApplicationBase.instance.getPackageName()) && !weiboEnabled) || !"com.example.app".equals(ApplicationBase.instance.getPackageName()) && weiboEnabled ? 2 : 3;

        // The phone entry is added only on the register page, so the count grows by one only
        // there.
        if (phoneEnabled && fromPage == 1) {
            size++;
        }
        if (fromPage == 1){
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        }else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),size));
        }
        recyclerView.setAdapter(adapter);

        // Every construction registers wxReceiver; release must be called once to balance it.
        registerWxReceiver();

        // The Tencent instance is created here only once the agreement dialog flag is set;
        // otherwise ensureTencent creates it on first QQ use.
        if (PrefsStore.getBoolean("agreement_dialog_show", false)) {
            ensureTencent();
        }
        // The order of adds sets the icon order. Type codes are 1 QQ, 2 WeChat, 3 Weibo and 4
        // phone, the same codes handleOtherClick switches on.
        items.clear();
        if (fromPage == 1){
            if (hintLayout != null){
                hintLayout.setVisibility(GONE);
            }
            // QQ
            if ("com.example.app".equals(ApplicationBase.instance.getPackageName())) {
                items.add(new OtherLoginBinder.OtherLoginBean(1, R.drawable.qq, "QQ"));
            }
            // 手机号
            if (phoneEnabled) {
                items.add(new OtherLoginBinder.OtherLoginBean(4, R.drawable.phone, "手机号"));
            }

            // 微信登录，都有微信登录
            items.add(new OtherLoginBinder.OtherLoginBean(2, R.drawable.weixin, "微信"));
            if (weiboEnabled) {
                items.add(new OtherLoginBinder.OtherLoginBean(3, R.drawable.weibo, "微博"));
            }
            adapter.notifyDataSetChanged();

        }else {
            // QQ
            if ("com.example.app".equals(ApplicationBase.instance.getPackageName())) {
                items.add(new OtherLoginBinder.OtherLoginBean(1, R.drawable.register_qq_icon, "QQ"));
            }
            // 微信登录，都有微信登录
            items.add(new OtherLoginBinder.OtherLoginBean(2, R.drawable.register_wechat_icon, "微信"));
            if (weiboEnabled) {
                items.add(new OtherLoginBinder.OtherLoginBean(3, R.drawable.register_microblogging_icon, "微博"));
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void ensureTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
        }
    }

    /**
     * Shows a wait dialog, resets "checksn" to "0", sets the login-shown flag, and starts
     * LoginTask with the array in the order platform, token, openId, unionId. The result comes
     * back in doAfterAscTask.
     */
    private void getOtherLogin() {
        waitDialog = new WaitDialog(getContext());
        waitDialog.hideMessage();
        waitDialog.restartAndShow();
        PrefsStore.saveString("checksn", "0");
        LoginActivity.isLoginShown = true;
        LoginTask loginTask = new LoginTask(OtherLoginView.this);
        loginTask.startTask(new String[]{platform, accessToken, openId, unionId});
    }

    /**
     * 暴露点击监听，以注册监听
     */
    private void setOnOtherClickListener(OtherLoginBinder otherLoginBinder) {
        otherLoginBinder.setOnOtherClickListener(new OtherLoginBinder.OnOtherClickListener() {
            @Override
            public void OnOtherClick(View view) {
                Logger.debug("from_page=="+fromPage);
                // Only clicks on the icon view are handled; clicks on other child views are
                // ignored.
                if (view.getId() == R.id.iv_icon) {
                    // 检查协议
                    if ("1".equals(LoginPrefs.getInstance().getAgreementRequired()) && !LoginPrefs.getInstance().isAgreementChecked()) {
                        // 协议未被勾选，则回调
                        if (listener != null)
                            listener.onPrivacyAction(view.getTag());
                        // The tap is not processed here. The tag goes to the listener instead,
                        // which can call the public handleOtherClick once the agreement is
                        // accepted.
                        return;
                    }

                    // 到这里，说明协议已被勾选，直接处理点击事件
                    handleOtherClick(view.getTag());

                }
            }
        });
    }
    @Override
    public void doAfterAscTask(BaseBean data) {
        // The dismiss is wrapped so that a failure there cannot stop the result handling below.
        try {
            if (waitDialog != null) {
                waitDialog.dismiss();
                waitDialog = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data instanceof UserLoginInfo) {
            UserLoginInfo loginInfo = (UserLoginInfo) data;
            switch (loginInfo.getErrno()) {
                case 0:
                    // Stores the last third-party login type with the same codes as the items (wx
                    // 2, qq 1, sina 3). Any other platform string stores 0.
                    if (!TextUtils.isEmpty(platform)){
                        int type = 0;
                        if ("wx".equals(platform)){
                            //微信
                            type = 2;
                        }else if ("qq".equals(platform)){
                            //QQ
                            type = 1;
                        }else if ("sina".equals(platform)){
                            //微博
                            type = 3;
                        }
                        PreferenceHelper.getInstance().putInt("login_KEY_LAST_OTHER_LOGIN_TYPE", type);
                    }
                    // With "isblank" 0 the main tab screen opens. Otherwise the activity is pushed
                    // on the register stack and the WeChat or QQ profile is fetched to prefill
                    // registration. In both cases the host context is cast to Activity and
                    // finished, so this view must live in an Activity.
                    if (ApplicationBase.preferences.getInt("isblank", 0) == 0) {
                        Intent intent = new Intent(getContext(), MainTabActivity.class);
                        getContext().startActivity(intent);
                    } else {
                        Context context = getContext();
                        RegisterStack.ActivityStackManager.getInstance().addActivity(context);

                        if ("wx".equals(platform)) {
                            getWXInfo();//获取用户资料
                        } else if ("qq".equals(platform)) {
                            loginQq();
                        } else if ("sina".equals(platform)) {
                        }
                    }
                    ((Activity) getContext()).finish();
                    break;
                // These codes show the server message as a toast, the same as the default branch.
                case 312:
                case 403:
                case 305:
                    AppHelper.showToast(loginInfo.getContent());
                    break;
                // Code 612 shows the dialog with an appeal option. An empty message shows nothing
                // at all.
                case 612:
                    if (!TextUtils.isEmpty(loginInfo.getContent())) {
                        showTipDialog(loginInfo.getContent());
                    }
                    break;
                default:
                    AppHelper.showToast(loginInfo.getContent());
                    break;
            }
        }
    }

    /**
     * A null tag returns at once. Otherwise the tag is used as the item bean to choose the login
     * path.
     */
    public void handleOtherClick(Object tagObj) {
        if (tagObj == null && !(tagObj instanceof OtherLoginBinder.OtherLoginBean)) {
            return;
        }
        OtherLoginBinder.OtherLoginBean tag = (OtherLoginBinder.OtherLoginBean) tagObj;

        // When the phone-state check applies and the permission is missing, the request time is
        // saved, the permission screen opens and the tap ends; the user must tap again after
        // granting.
        if (CommonUtils2.shouldCheckPhoneState() && !PermissionUtils.hasPermissions(AppContext.context, "android.permission.READ_PHONE_STATE")) {
            PreferenceHelper.getInstance().putLong("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.READ_PHONE_STATE").navigation();
            return;
        }

        // Each SDK case records an event and saves LOGIN_TYPE before any login flow starts.
        switch (tag.getType()) {
            case 1:
                //QQ
                EventTracker.onEvent("click_QQ");
                PrefsStore.saveString("LOGIN_TYPE", "qq");
                ensureTencent();
                // A valid session is logged out first, so login always runs again and qqListener
                // gets a fresh token.
                if (!tencent.isSessionValid()) {
                    tencent.login((Activity) getContext(), "all", qqListener);
                } else {
                    tencent.logout(getContext());
                    tencent.login((Activity) getContext(), "all", qqListener);
                }
                break;
            case 2:
                //微信
                EventTracker.onEvent("LoginRegistration_wechat");
                PrefsStore.saveString("LOGIN_TYPE", "weixin");
                loginWeChat();
                break;
            case 3:
                //微博
                EventTracker.onEvent("click_weibo");
                PrefsStore.saveString("LOGIN_TYPE", "weibo");
                break;
            case 4:
                //手机号登录
                if (getContext() != null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("intent_type_key",2);
                    getContext().startActivity(intent);
                }
                break;
        }
    }

    /**
     * Plain accessors for the externally supplied icon views.
     */
    public ImageView getLoginbutton_weibo() {
        return ivWeibo;
    }

    public void setLoginbutton_weibo(ImageView ivWeibo) {
        this.ivWeibo = ivWeibo;
    }

    public ImageView getIvQQ() {
        return ivQQ;
    }

    public void setIvQQ(ImageView ivQQ) {
        this.ivQQ = ivQQ;
    }

    public ImageView getIvWeChat() {
        return ivWeChat;
    }

    public void setIvWeChat(ImageView ivWeChat) {
        this.ivWeChat = ivWeChat;
    }

    public ImageView getIvPhone() {
        return ivPhone;
    }

    public void setIvPhone(ImageView ivPhone) {
        this.ivPhone = ivPhone;
    }

    /**
     * Must be called exactly once per registration. A second call makes unregisterReceiver throw
     * IllegalArgumentException because the receiver is no longer registered.
     */
    public void release() {
        try {
            if (waitDialog != null) {
                waitDialog.dismiss();
                waitDialog = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        getContext().unregisterReceiver(wxReceiver);
    }

    /**
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
     */
    public void registerWxReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(BroadcastActions.ACTION_WX_LOGIN);
        ContextCompat.registerReceiver(getContext(), wxReceiver, intent, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 微信登录
     */
    public void loginWeChat() {

        // A new API object is created on every call. The request asks for user-info scope; the
        // login data is then handled by wxReceiver from the ACTION_WX_LOGIN broadcast carrying
        // token, openid and unionid.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        wxApi.sendReq(req);
    }

    /**
     * Copies the broadcast extras into the shared fields, marks the platform as "wx" and starts
     * the server login. Missing extras leave the fields null.
     */
    BroadcastReceiver wxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastActions.ACTION_WX_LOGIN)) {
                platform = "wx";
                accessToken = intent.getStringExtra("token");
                openId = intent.getStringExtra("openid");
                unionId = intent.getStringExtra("unionid");
                getOtherLogin();
            }
        }
    };

    /**
     * 获取微信个人信息
     */
    public void getWXInfo() {

        // The network call runs on a background thread. On an HTTP 200 with a non-empty body, the
        // parsed profile fills LoginUserCache and the register prefs, then
        // ACTION_USER_INFO_UPDATED is broadcast. Other results and parse errors leave everything
        // unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpNet.HttpResult result = ApiRequests.getWeixinUserInfo(accessToken, openId);

                if (result.success && result.code == 200) {
                    try {
                        String strContent = result.body;
                        if (!StringUtil2.isEmpty(strContent)) {
                            JSONObject jsonContainer = AppHelper.parseJson(strContent, false);
                            String nickname = AppHelper.jsonString(jsonContainer, "nickname");
                            String headIcon = AppHelper.jsonString(jsonContainer, "headimgurl");
                            int sex = AppHelper.jsonInt(jsonContainer, "sex", 0);
                            LoginUserCache.nickname = nickname;
                            LoginUserCache.avatar = StringUtils2.emptyToDefault(headIcon);
                            // sex is an int turned into a string, so only the "1" and "2" branches
                            // can match. For example, 1 becomes "1" and then MAN, while 0 stays
                            // "0".
                            String sexStr = String.valueOf(sex);
                            if ("m".equals(sexStr) || "1".equals(sexStr) || "男".equals(sexStr)) {
                                sexStr = com.obdario.user.model.UserInfo.MAN;
                            } else if ("f".equals(sexStr) || "2".equals(sexStr) || "女".equals(sexStr)) {
                                sexStr = com.obdario.user.model.UserInfo.WOMAN;
                            }
                            LoginUserCache.gender = sexStr;
                            LoginPrefs.getInstance().setRegisterName(LoginUserCache.nickname);
                            LoginPrefs.getInstance().setRegisterSex(LoginUserCache.gender);
                            LoginPrefs.getInstance().setRegisterPhoto(LoginUserCache.avatar);
                            ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_USER_INFO_UPDATED));
                        }

                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                }
            }
        }).start();

    }

    /**
     * 到qq登录
     */
    private void loginQq() {
        ensureTencent();
        if (tencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                    AppUtils.logAppendInt(new StringBuilder("error==").append(e.errorMessage).append("==errorDetail==+").append(e.errorDetail), e.errorCode, 5, "Alex_");

                }

                @Override
                public void onComplete(Object response) {
                    // 接口返回的数据
                    JSONObject values = (JSONObject) response;
                    try {
                        // Each cache field is written only when its key is present, so an absent
                        // key keeps the earlier value.
                        if (values.has("nickname")) {
                            LoginUserCache.nickname = values.getString("nickname");
                        }
                        if (values.has("gender")) {
                            String sexStr = values.getString("gender");
                            if ("m".equals(sexStr) || "1".equals(sexStr) || "男".equals(sexStr)) {
                                sexStr = com.obdario.user.model.UserInfo.MAN;
                            } else if ("f".equals(sexStr) || "2".equals(sexStr) || "女".equals(sexStr)) {
                                sexStr = com.obdario.user.model.UserInfo.WOMAN;
                            }
                            LoginUserCache.gender = sexStr;

                        }
                        if (values.has("figureurl_qq_2")) {
                            LoginUserCache.avatar = values.getString("figureurl_qq_2");
                        }
                        LoginPrefs.getInstance().setRegisterName(LoginUserCache.nickname);
                        LoginPrefs.getInstance().setRegisterSex(LoginUserCache.gender);
                        LoginPrefs.getInstance().setRegisterPhoto(LoginUserCache.avatar);
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_USER_INFO_UPDATED));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int arg0) {

                }
            };
            // Kept in a field so the UserInfo object stays referenced while its request is
            // running.
            qqUserInfo = new UserInfo(getContext(), tencent.getQQToken());
            qqUserInfo.getUserInfo(listener);
        }
    }

    private UserInfo qqUserInfo;

    /**
     * Passed to tencent.login; it forwards any non-null, non-empty JSON response to
     * onQqTokenReceived.
     */
    public IUiListener qqListener = new BaseUiListener() {
        @Override
        protected void onJsonComplete(JSONObject jsonObject) {
            onQqTokenReceived(jsonObject);
        }
    };

    /**
     * Base listener that drops null responses and empty JSON objects; subclasses override
     * onJsonComplete to use the rest. Errors, cancels and warnings do nothing.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            onJsonComplete(jsonResponse);
        }

        protected void onJsonComplete(JSONObject jsonResponse) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int arg0) {

        }
    }

    /**
     * A missing key makes getString throw, and the empty catch then ends the call without a login.
     * All three values must be non-empty; the fields are set before getOtherLogin, and the token
     * is then stored on the Tencent instance so that isSessionValid in loginQq sees it.
     */
    public void onQqTokenReceived(JSONObject values) {
        try {
            ensureTencent();
            String token = values.getString("access_token");
            String expires = values.getString("expires_in");
            String openId = values.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                platform = "qq";
                accessToken = token;
                this.openId = openId;
                getOtherLogin();
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {

        }
    }

    public void showTipDialog(String content) {
        CustomDialog customDialog = new CustomDialog(getContext());
        customDialog.setTitle("温馨提示");
        customDialog.setContent(StringUtils2.emptyToDefault(content));
        customDialog.setCancelable(false);
        customDialog.setButtonText("确认", "去申诉", null);
        customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog customDialog, Object data, Object mark) {
                if (!DialogEnum.DialogPick.ok.equals(dialogPick)) {
                    if (DialogEnum.DialogPick.cancel.equals(dialogPick)) {
                        DeepLinkHandler.handleUrl("webview://" + PathConstant.APPEAL_URL, getContext());
                    }
                }
            }
        });
        customDialog.show();
    }

    public void setLoginAgreementPrivacyListener(LoginAgreementPrivacyListener listener) {
        this.listener = listener;
    }

    /**
     * 协议选择 回调
     */
    public interface LoginAgreementPrivacyListener {
        void onPrivacyAction(Object tag);
    }

}
