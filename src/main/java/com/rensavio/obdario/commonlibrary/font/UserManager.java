package com.rensavio.obdario.commonlibrary.font;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.obdario.commonlibrary.bean.NewchatTopMessage;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;

import java.io.File;

/**
 * The signed-in user's session: id and token (kept in preferences, so they survive a restart),
 * the per-user database name, the storage roots, and a few pieces of state the screens share
 * while the app runs (navigation bar height, payment state, sign-in state, busy flag).
 */
public class UserManager {

    static final String KEY_USER_ID = "common_key_user_id";
    static final String KEY_TOKEN = "common_key_token";
    static final String KEY_LOG_LEVEL = "common_key_log_level";

    /** The database of a user is named after the user id. */
    static final String DB_SUFFIX = "_users.db";

    private static volatile UserManager instance;

    /** Whether the IM module logs; on while the server asks for a log level. */
    public static boolean imLogEnabled;

    /**
     * Which screen the result of the payment in progress goes to (the WeChat pay entry reads it:
     * 1 the recharge way screen, 2 the recharge screen, 3 and 4 events; 0 none). The screens set it
     * under several names before they start a payment.
     */
    public static class PayState {
        private int payType;

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }
    }

    private Context context;
    private String userId;
    private String token;
    private int navigationBarHeight = -1;
    private int signinState;
    private boolean busy;
    private boolean publishing;
    private String webUrl;
    private NewchatTopMessage topMessage;
    private final PayState payState = new PayState();

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /** The state of the payment in progress. */
    public static PayState getPayState() {
        return getInstance().payState;
    }

    /** Reads the stored session. */
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        this.userId = prefs.getStringOr(KEY_USER_ID, "");
        this.token = prefs.getStringOr(KEY_TOKEN, "");
        imLogEnabled = !getLogFlag().isEmpty();
    }

    private Context context() {
        return context != null ? context : AppContext.context;
    }

    // ---- session ----

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getUserid() {
        return getUserId();
    }

    public String getCurrentUserId() {
        return getUserId();
    }

    public String getAccountId() {
        return getUserId();
    }

    public String getChangeIdentityUserId() {
        return getUserId();
    }

    /** The IM account is the user id. */
    public String getAccount() {
        return getUserId();
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
        PreferenceHelper.getInstance().putString(KEY_USER_ID, this.userId);
    }

    public void setCurrentUserId(String userId) {
        setUserId(userId);
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
        PreferenceHelper.getInstance().putString(KEY_TOKEN, this.token);
    }

    /** Signed in when both a user id and a token are known. */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getToken());
    }

    /** Without a signed-in user the member-only content stays hidden. */
    public boolean isRestricted() {
        return !isLogin();
    }

    /** Forgets the user id and the token, in memory and in preferences. */
    public void clearLoginInfo() {
        setUserId("");
        setToken("");
    }

    /** Ends the session: login data and the session state kept in memory. */
    public void reset() {
        clearLoginInfo();
        signinState = 0;
        busy = false;
        publishing = false;
        webUrl = null;
        topMessage = null;
        payState.payType = 0;
    }

    /** The server's log level; blank or "0" means no local log is kept. */
    public String getLogFlag() {
        String level = PreferenceHelper.getInstance().getStringOr(KEY_LOG_LEVEL, "0");
        return "0".equals(level) ? "" : level;
    }

    // ---- the user's database ----

    public String getDbName() {
        return getUserId() + DB_SUFFIX;
    }

    public String getUserDbName() {
        return getDbName();
    }

    public String getDbUserId() {
        return getDbName();
    }

    public String getDatabase() {
        return getDbName();
    }

    // ---- storage ----

    /** The root of the shared storage. */
    public String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public String getStoragePath() {
        return getStorageRoot();
    }

    public String getStorageRootPath() {
        return getStorageRoot();
    }

    /** The app's folder for media files on the external storage (the internal one without it). */
    public String getMediaRootPath() {
        Context c = context();
        if (c == null) {
            return getStorageRoot();
        }
        File dir = c.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(c.getFilesDir(), "media");
        }
        return dir.getAbsolutePath();
    }

    /** The app's private files folder. */
    public String getFilesRootPath() {
        Context c = context();
        return c == null ? getStorageRoot() : c.getFilesDir().getAbsolutePath();
    }

    // ---- screen state ----

    /** -1 until a screen has measured it. */
    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    /** The navigation bar height, 0 while unknown. */
    public int getBarHeight() {
        return Math.max(navigationBarHeight, 0);
    }

    public int getSigninState() {
        return signinState;
    }

    public void setSigninState(int signinState) {
        this.signinState = signinState;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** Whether a story is being published. */
    public boolean isPublishing() {
        return publishing;
    }

    public void setPublishing(boolean publishing) {
        this.publishing = publishing;
    }

    /** The user's QR code page, opened as a web page. */
    public void setQrCode(String url) {
        this.webUrl = url;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setTopMessage(NewchatTopMessage topMessage) {
        this.topMessage = topMessage;
    }

    // ---- payment ----

    public void setPayType(int payType) {
        payState.payType = payType;
    }

    public void setPayState(int state) {
        payState.payType = state;
    }

    public void setPayPageState(int pageState) {
        payState.payType = pageState;
    }

    public void setPayScene(int scene) {
        payState.payType = scene;
    }

    public void setPayFrom(int from) {
        payState.payType = from;
    }

    public void setPayPlatform(int platform) {
        payState.payType = platform;
    }

    public void setWxPayType(int type) {
        payState.payType = type;
    }

    public void setRechargeState(int state) {
        payState.payType = state;
    }
}
