/*
 * Coordinates the app's instant messaging, which can use a SIP path, a cloud IM path through the
 * NIM SDK, or both at once. The current mode is a string kept in preferences alongside four SIP
 * and cloud send/receive flags. applyImType writes those flags and then starts SIP online state,
 * SDK init or login as the mode needs, while correctImType and the ensure methods reapply the mode
 * when the flags drift from it. SDK init is moved onto the main thread. Login runs as a LoginTask
 * posted to a main-thread Handler, and its LoginCallback may repost it with growing delays. The
 * static flags imInitialized and yxLoginStarted are shared across these paths.
 */
package com.rensavio.im.avchat;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.data.msg.RensaVioMessageExt;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.rensavio.im.data.msg.ObdaRioSipStatus;
import com.rensavio.im.data.msg.ObdaRioUserStatus;
import com.rensavio.im.service.NimModuleService;
import com.rensavio.im.service.ObserverMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class IMManager {
    /**
     * Cached application context, filled lazily from AppContext.context by getContext.
     */
    private static Context context;
    /**
     * Set once loginYunxin has run; it limits setSipLogin(true) to the first call, and
     * getInfoSample2 and getIMInfo2 report it.
     */
    public static boolean yxLoginStarted = false;
    /**
     * Set once SDK init has been started; initIM and initYunxin skip initSdk and observer
     * registration while it is set, and LoginCallback clears it on error code 666 to force a fresh
     * init.
     */
    public static boolean imInitialized = false;

    /**
     * If AppContext.context is still null on the first call, null is cached and returned, so the
     * next call tries the lookup again.
     */
    public static Context getContext() {
        if (IMManager.context == null) {
            IMManager.context = AppContext.context;
        }
        return IMManager.context;
    }

    /**
     * Retry budget shared by every login attempt in the process. LoginCallback decrements it on
     * each failed login that has retries on, and only the values 8 down to 1 pass its check, so at
     * most eight failures can schedule a retry from this starting value.
     */
    static final AtomicInteger loginRetries = new AtomicInteger(8);
    private boolean imEnabled = true;
    private String imType = "0";
    /** Whether the server may switch the IM kind (im_type in its replies). */
    public boolean imTypeSwitchEnabled = true;
    /** Whether the SIP stack is set up; SipManager keeps it. */
    public static boolean sipInited = false;
    /**
     * Delay in milliseconds before the next login retry. LoginCallback doubles it after each
     * scheduled retry and caps it at 32000, giving 2000, 4000, 8000, 16000 and then 32000 from
     * then on.
     */
    int loginRetryInterval = 2000;
    /**
     * Looked up by route path when the manager is built; LoginTask looks it up again if it is
     * null.
     */
    NimModuleService imService =
            (NimModuleService) AppUtils.navigateToObject("/im/IMModuleServiceImpl");
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static IMManager instance;
    private IObdarioModuleSeivice obdarioService =
            (IObdarioModuleSeivice) AppUtils.navigateToObject("/app/ObdarioModuleServiceImple");

    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }


    /**
     * Builds the NIM SDK options: status-bar notification behaviour, offline push settings for
     * each device vendor, an optional storage root and the thumbnail size. Thumbnails are set to
     * half the screen width, for example 540 px on a screen 1080 px wide.
     */
    public static SDKOptions createSdkOptions() {
        SDKOptions options = new SDKOptions();
        // 如果将新消息通知提醒托管给 SDK 完成，需要添加以下配置。否则无需设置。
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        config.notificationFolded = true;//默认为 true 通知栏消息折叠显示。若为 false，在收到多条消息时，不会折叠显示。
        //一条：您有一条未读消息
        //多条：您有n条未读消息
        config.notificationFoldStyle = NotificationFoldStyle.ALL;

        config.downTimeEnableNotification = true;

        config.ledARGB = Color.GREEN;//绿色闪光
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.showBadge = true;
        options.statusBarNotificationConfig = config;

        options.disableAwake = true;

        //离线推送配置
        MixPushConfig config1 = new MixPushConfig();

        config1.hwAppId = "";//华为推送AppID
        config1.hwCertificateName = "";//华为推送证书名称

        config1.honorCertificateName = "YOUR_HONOR_CERTIFICATE_NAME";//荣耀推送证书名称

        config1.vivoCertificateName = "YOUR_VIVO_CERTIFICATE_NAME";//VVIO 推送证书名称

        config1.oppoAppId = "";//OPPO 推送的 AppID
        config1.oppoAppKey = "";//OPPO 推送的 AppKey
        config1.oppoAppSercet = "";//OPPO 推送的 AppSercet
        config1.oppoCertificateName = "YOUR_OPPO_CERTIFICATE_NAME";//OPPO 推送证书名称

        config1.xmAppId = "";//小米推送 AppID
        config1.xmAppKey = "";//小米推送 AppKey
        config1.xmCertificateName = "";//小米推送证书名称

        config1.mzAppId = "";//魅族推送 AppID
        config1.mzAppKey = "";//魅族推送 AppKey
        config1.mzCertificateName = "";//魅族推送证书名称

        options.mixPushConfig = config1;


        // The SDK storage root moves into the app cache directory only on API levels above Q and
        // only when the preference holds "1"; otherwise sdkStorageRootPath is left unset.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // 配置保存图片，文件，log 等数据的目录
            if ("1".equals(PreferenceHelper.getInstance().getString("common_KEY_YX_USE_CACHE_LOG", ""))) {
                File dir = getContext().getCacheDir();
                // If the cache directory is null or does not exist, the root stays unset rather
                // than pointing at a missing path.
                if (dir != null && dir.exists()) {
                    options.sdkStorageRootPath = dir.getAbsolutePath() + "";
                }
            }
        }
        //录音预加载功能对于大多数应用是打开的，但如果应用不需要用到音频消息，可以将其关闭。
        options.preloadAttach = true;
        //开发者可以自行设置图片的下载尺寸
        options.thumbnailSize = DisplayUtils.getScreenWidth(AppContext.context) / 2;

        return options;
    }

    /*初始化云信sdk&登录云信*/
    private void initIM() {
        // Initialises the SDK and registers observers once, then always starts a login, unlike
        // initYunxin, which only initialises. Off the main thread the whole sequence is posted to
        // the main looper, so the caller returns before it runs.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            logDebug("", "");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    logDebug("", AppUtils.newStringBuilder("").append(ClickUtils.getTraceInfo()).toString());
                    if (!imInitialized){
                        imService.initSdk();
                        obdarioService.registerImObservers();
                    }
                    // The flag is set after the init check, so repeated calls skip initSdk but
                    // still log in again.
                    imInitialized = true;
                    startLoginIM();
                }
            });
        } else {
            if (!imInitialized){
                imService.initSdk();
                obdarioService.registerImObservers();
            }
            imInitialized = true;
            startLoginIM();
        }
    }

    /**
     * Initialises the SDK and registers observers without logging in, and does so only while
     * imInitialized is clear. The flag is set before returning even when the work was posted to
     * the main looper, so a second call made before that task runs returns early, and LoginTask's
     * own init check also sees the flag as set.
     */
    final void initYunxin() {
        logDebug("", "");
        if (imInitialized){
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            logDebug("", "");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    logDebug("", AppUtils.newStringBuilder("").append(ClickUtils.getTraceInfo()).toString());
                    imService.initSdk();
                    obdarioService.registerImObservers();
                }
            });
        } else {
            logDebug("", "");
            imService.initSdk();
            obdarioService.registerImObservers();
        }
        logDebug("", "初始化云信完成==============================>");
        imInitialized = true;
    }

    /**
     * Defaults to true when the preference was never written, so SIP sending stays on until
     * applyImType turns it off.
     */
    public boolean isSipSendEnabled() {
        return PreferenceHelper.getInstance().getBoolean("im_KEY_IM_SIP_SEND_ENABLE", true);
    }

    public boolean isImReady() {
        return imService.isSendEnabled();
    }

    /**
     * Rereads the preference on every call and refreshes the imType field; "0" is returned when no
     * mode was ever applied.
     */
    public String getImType() {
        imType = PreferenceHelper.getInstance().getString("im_KEY_IM_TYPE_CURRENT", "0");
        return imType;
    }

    /**
     * Packs the state into a short string: the type, then one digit per flag in the order SIP
     * send, SIP receive, cloud send, cloud receive, login started and initialised. For type "1"
     * with SIP off, cloud on, no login started and the SDK initialised, the result is "1001101".
     * On any exception the error text built by AppUtils is returned instead.
     */
    public String getInfoSample2() {
        String infoSample = "0";
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(getInstance().getImType());
            sb.append(getInstance().isSipSendEnabled() ? 1 : 0);
            sb.append(getInstance().isSipReceiveEnabled() ? 1 : 0);
            sb.append(getInstance().isImReady() ? 1 : 0);
            sb.append(getInstance().isImAvailable() ? 1 : 0);
            sb.append(yxLoginStarted ? 1 : 0);
            sb.append(imInitialized ? 1 : 0);
            infoSample = sb.toString();
        } catch (Exception e) {
            infoSample = AppUtils.getErrorMessage(e, AppUtils.traceAndBuild(e, ""));
            CommonUtils.logError("[通用异常捕捉]", AppUtils.newStringBuilder("getInfoSample(),").append(e.getMessage()).toString());
        }
        return infoSample;
    }

    /**
     * Reports the same state as getInfoSample2 as a JSON string for the error logs; on failure the
     * error text is returned instead.
     */
    public String getIMInfo2() {
        String info = "";
        try {
            JSONObject imInfo = new JSONObject();
            imInfo.put("im_type", getInstance().getImType());
            imInfo.put("sip_receive", getInstance().isSipReceiveEnabled());
            imInfo.put("", getInstance().isSipSendEnabled());
            imInfo.put("yx_receive", getInstance().isImAvailable());
            imInfo.put("yx_send", getInstance().isImReady());
            imInfo.put("", yxLoginStarted);
            imInfo.put("", imInitialized);
            info = imInfo.toString();
        } catch (Exception e) {
            info = AppUtils.getErrorMessage(e, AppUtils.traceAndBuild(e, ""));
            CommonUtils.logError("[通用异常捕捉]", AppUtils.newStringBuilder("getIMInfo(),").append(e.getMessage()).toString());
        }
        return info;
    }

    /**
     * NIMUtil.isMainProcess keeps SDK init out of the app's other processes. ensureYunxinType also
     * gates it, so init runs only when a cloud flag is on or the stored type is "1", in which case
     * that mode is reapplied first.
     */
    public void initIfMainProcess() {
        //主进程中才需要执行
        if (NIMUtil.isMainProcess(AppContext.context) && ensureYunxinType()) {
            initYunxin();
        }
    }

    /**
     * Calls setSipLogin(true) on the first call only, then runs setObdarioOnline on a new
     * background thread so the caller does not wait on setSipEnabled. Off the main thread the
     * whole step is first posted to the main looper.
     */
    public void loginYunxin() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            logDebug("", "");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    logDebug("", AppUtils.newStringBuilder("").append(ClickUtils.getTraceInfo()).toString());
                    if (!yxLoginStarted){
                        obdarioService.setSipLogin(true);
                    }
                    yxLoginStarted = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            setObdarioOnline();
                        }
                    }).start();
                }
            });
        } else {
            logDebug("", "");
            if (!yxLoginStarted){
                obdarioService.setSipLogin(true);
            }
            yxLoginStarted = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    setObdarioOnline();
                }
            }).start();
        }
    }

    /**
     * The result is the IM service's login state only.
     */
    public boolean isObdaRioLoggedIn() {
        NimModuleService service = imService;
        UserManager.getInstance().getAccount();
        return service.isLoggedIn();
    }


    /**
     * Caches the result of ensureYunxinType, which may itself reapply mode "1".
     */
    public boolean refreshImEnabled() {
        this.imEnabled = ensureYunxinType();
        return this.imEnabled;
    }

    /**
     * Observers are unregistered before logout so they stop receiving events from the session
     * being closed.
     */
    public void logOutIM2() {
        logDebug("logOutIM()->", "");
        imService.registerMsgObservers(false);
        imService.logout2();
    }

    /**
     * Logs in with retries on failure, and skips the login when already logged in.
     */
    public void startLoginIM() {
        loginIM(true, false);
    }

    public void setObdarioOnline() {
        obdarioService.setSipEnabled(true);
    }

    /**
     * Only while logged in does the team message mute follow the family do-not-disturb setting.
     */
    public void syncSipState() {
        if (isObdaRioLoggedIn()) {
            boolean notDisturb = obdarioService.isFamilyNotDisturb();
            imService.syncTeamMessageMute(notDisturb);
        }
    }

    /**
     * Returns true if either SIP flag is on. If both are off but the stored type is still "0", the
     * flags have drifted from the mode, so mode "0" is reapplied, which also starts the SIP login.
     * Any other type returns false.
     */
    public boolean ensureDefaultType() {
        if (isSipReceiveEnabled() || isSipSendEnabled()) {
            return true;
        }
        if ("0".equals(getImType())) {
            logDebug("", "");
            applyImType("0");
            return true;
        } else  {
            return false;
        }
    }

    /**
     * Returns true when the IM service reports cloud receive or send as enabled. If neither is
     * enabled but the stored type is "1", mode "1" is reapplied, which starts SDK init and login,
     * and true is returned; otherwise false. Entering and leaving chat rooms and initIfMainProcess
     * are gated by this check.
     */
    public boolean ensureYunxinType() {
        if (this.isImAvailable() || this.isImReady()) {
            return true;
        }
        if ("1".equals(getImType())) {
            logDebug("", "避免异常情况服务器下发云信，云信无法正常收发消息");
            applyImType("1");
            return true;
        } else {
            return false;
        }
    }

    /** See {@link #isObdaRioLoggedIn}. */
    public boolean isLoggedIn() {
        return isObdaRioLoggedIn();
    }

    /** See {@link #isImConnected}. */
    /**
     * The unread private messages of the signed-in user: the sum of the unread counts of the
     * conversations in the recent list.
     */
    public int getUnreadCount() {
        // Returns 0 when the recent list is empty; the list is queried for the current user id on
        // every call.
        int count = 0;
        for (com.obdario.chat.entity.RecentMessage message
                : com.obdario.chat.dao.RecentMessageDao.getInstance(UserManager.getInstance().getUserId()).queryRecentMessages(true)) {
            count += message.getNewNum();
        }
        return count;
    }

    public boolean isConnected() {
        return isImConnected();
    }

    /** Whether the cloud IM sends messages; see {@link #isImReady}. */
    public boolean isCloudImEnabled() {
        return isImReady();
    }

    /** Whether SIP sends messages; see {@link #isSipSendEnabled}. */
    public boolean isSipEnabled() {
        return isSipSendEnabled();
    }

    /** Whether the cloud IM is the one in use; see {@link #ensureYunxinType}. */
    public boolean isReady() {
        return ensureYunxinType();
    }

    /** Enters a live room's chat room; see {@link #sendIMText}. */
    public void joinChatRoom(String roomId) {
        sendIMText(roomId);
    }

    /** Leaves a live room's chat room; see {@link #sendIMCommand}. */
    public void leaveChatRoom(String roomId) {
        sendIMCommand(roomId);
    }

    public void leaveRoom(String roomId) {
        sendIMCommand(roomId);
    }

    /**
     * Connection state here is the IM service's login state, the same source isObdaRioLoggedIn
     * uses.
     */
    public boolean isImConnected() {
        return imService.isLoggedIn();
    }

    public void addSipStatusObserver(ObserverMessage<ObdaRioSipStatus> mObdarioSipStateObserver) {
        // When no service was found by the route lookup, the observer is silently dropped.
        if (imService != null) {
            imService.setSipStatusObserver(mObdarioSipStateObserver);
        }
    }

    public void addUserStatusObserver(ObserverMessage<ObdaRioUserStatus> userStatus) {
        if (imService != null) {
            imService.registerUserStatusObserver(userStatus);
        }
    }

    public void addSipMessageObserver(ObserverMessage<ObdaRioSipMessage> mIMessageObserver) {
        if (imService != null) {
            imService.setSipMessageObserver(mIMessageObserver);
        }
    }

    /**
     * Defaults to true, like the SIP send flag.
     */
    public boolean isSipReceiveEnabled() {
        return PreferenceHelper.getInstance().getBoolean("im_KEY_IM_SIP_RECEIVE_ENABLE", true);
    }

    /**
     * Cloud receive state as the IM service reports it; getIMInfo2 labels it yx_receive.
     */
    public boolean isImAvailable() {
        return imService.isReceiveEnabled();
    }

    /**
     * Does nothing unless both an account and a token are present. Otherwise the login is always
     * posted to a new main-thread Handler, even when called from the main thread. That Handler
     * travels with the LoginTask so LoginCallback can post retries on it. retryOnFail turns those
     * retries on, and forceLogin logs in even when already logged in.
     */
    public void loginIM(boolean retryOnFail, boolean forceLogin) {
        final String account = UserManager.getInstance().getAccount();
        final String token = UserManager.getInstance().getToken();
        if (CommonUtils.isEmpty(account) || CommonUtils.isEmpty(token)) {
            return;
        } else {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new LoginTask(this, forceLogin, retryOnFail, mainHandler));
        }
    }


    /** Leaves the chat room of this id (a live room's). */
    public void sendIMCommand(String json) {
        // Exits the room only when ensureYunxinType passes; otherwise the call is dropped.
        if (ensureYunxinType()) {
            imService.exitChatRoom2(json);
        }
    }

    /**
     * Applies a server-requested mode only if it differs from the stored one and obdarioService
     * allows switching. Off the main thread, the check and the switch are posted to the main
     * looper, and the type is compared again there because another switch may have been applied in
     * between.
     */
    public void switchImType(final String imType) {
        logDebug("", imType);
        if (this.getImType().equals(imType)) {
            return;
        }
        logDebug("", AppUtils.concatTwo("", imType));
        if (Looper.myLooper() != Looper.getMainLooper()) {
            logDebug("", "");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (obdarioService.isImSwitchAllowed()) {
                        if (!getImType().equals(imType)) {
                            applyImType(imType);
                        }
                    }
                }
            });
        } else {
            if (!obdarioService.isImSwitchAllowed()) {
                return;
            }
            if (!getImType().equals(imType)) {
                applyImType(imType);
            }
        }
    }

    /**
     * Writes the mode's flags to preferences, then starts what the mode needs; it is synchronized
     * so two callers cannot interleave their flag writes. "0" means SIP both ways with cloud off;
     * "1" means cloud both ways with SIP off and disabled; "2" means SIP both ways plus cloud send
     * only; "3" means SIP receive only plus cloud both ways; "4" means SIP both ways plus cloud
     * receive only.
     */
    public synchronized void applyImType(String imType) {
        switch (imType) {
            case "0"://sip 收发
            {
                PreferenceHelper.getInstance().putString("im_KEY_IM_TYPE_CURRENT", imType);
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_SIP_SEND_ENABLE", true);
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_SIP_RECEIVE_ENABLE", true);
                //
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_YX_SEND_ENABLE", false);
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_YX_RECEIVE_ENABLE", false);
                //
                loginYunxin();
                return;
            }
            case "1"://yx  收发
            {
                PreferenceHelper.getInstance().putString("im_KEY_IM_TYPE_CURRENT", imType);
                //
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_YX_SEND_ENABLE", true);
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_YX_RECEIVE_ENABLE", true);
                //
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_SIP_SEND_ENABLE", false);
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_SIP_RECEIVE_ENABLE", false);
                // SIP is switched off in the service as well as in preferences before the cloud
                // SDK starts and logs in.
                obdarioService.setSipEnabled(false);
                initIM();
                return;
            }
            case "2"://yxsip混合
            {
                PreferenceHelper.getInstance().putString("im_KEY_IM_TYPE_CURRENT", imType);
                //
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_SIP_SEND_ENABLE", true);
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_SIP_RECEIVE_ENABLE", true);
                //
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_YX_SEND_ENABLE", true);
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_YX_RECEIVE_ENABLE", false);
                //
                initIM();
                return;
            }
            case "3":
            {
                PreferenceHelper.getInstance().putString("im_KEY_IM_TYPE_CURRENT", imType);
                //
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_SIP_SEND_ENABLE", false);
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_SIP_RECEIVE_ENABLE", true);
                //
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_YX_SEND_ENABLE", true);
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_YX_RECEIVE_ENABLE", true);
                //
                initIM();
                return;
            }

            case "4":
            {
                PreferenceHelper.getInstance().putString("im_KEY_IM_TYPE_CURRENT", imType);
                //
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_SIP_SEND_ENABLE", true);
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_SIP_RECEIVE_ENABLE", true);
                //
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_YX_SEND_ENABLE", false);
                PreferenceHelper.getInstance().putBoolean("im_KEY_IM_YX_RECEIVE_ENABLE", true);
                //
                loginYunxin();
                // Mode "4" uses both paths, so SIP is brought online first and then the SDK is
                // initialised and logs in.
                initIM();
                return;
            }
            // Unknown types leave preferences and services unchanged.
            default:
                break;
        }
    }


    /**
     * Logs in without forcing; the argument only turns retries on or off.
     */
    public void loginIMDefault(boolean loginWithRetry) {
        loginIM(loginWithRetry, false);
    }


    public void addAvcObserver(ObserverMessage<ObdarioAVCData> mMoSAVCObserver) {
        imService.setAvcDataObserver(mMoSAVCObserver);
    }


    /** Enters the chat room of this id (a live room's). */
    public void sendIMText(String text) {
        // Enters the room only when ensureYunxinType passes; otherwise the room id is dropped.
        if (ensureYunxinType()) {
            imService.enterChatRoom2(text);
        }
    }


    /**
     * Does nothing outside debug builds; otherwise the method and the extra info are logged on two
     * lines under a fixed tag.
     */
    void logDebug(String method, String extInfo) {
        if (!AppContext.isDebug) {
            return;
        }
        Logger.info("RensaVioIMManager", "RensaVio-" + method + "\n" + extInfo);
    }


    public void updateObdarioUser(String account, String ex, String token) {
        obdarioService.sendChatMessage(account, ex, token);
    }


    public void sendMessage(String chatType, String userId, String objectContent, int appType, RensaVioMessageExt messageExt) {
        imService.sendMessage2(chatType, userId, "", objectContent, appType, messageExt);
    }

    /**
     * Checks the four flags against what applyImType writes for the stored type, reading
     * isImAvailable as cloud receive and isImReady as cloud send, as getIMInfo2 labels them. It
     * reapplies the type if any flag differs. For type "2", a cloud receive flag that is on, or a
     * cloud send flag that is off, sets needCorrect. Unknown types never need correction.
     */
    public void correctImType() {
        String imType = IMManager.getInstance().getImType();
        boolean needCorrect = false;
        if ("0".equals(imType)) {
            if (!IMManager.getInstance().isSipReceiveEnabled() || !IMManager.getInstance().isSipSendEnabled()) {
                needCorrect = true;
            }
            if (IMManager.getInstance().isImAvailable() || IMManager.getInstance().isImReady()) {
                needCorrect = true;
            }
        } else if ("1".equals(imType)) {
            if (IMManager.getInstance().isSipReceiveEnabled() || IMManager.getInstance().isSipSendEnabled()) {
                needCorrect = true;
            }
            if (!IMManager.getInstance().isImAvailable() || !IMManager.getInstance().isImReady()) {
                needCorrect = true;
            }
        } else if ("2".equals(imType)) {
            if (!IMManager.getInstance().isSipReceiveEnabled() || !IMManager.getInstance().isSipSendEnabled()) {
                needCorrect = true;
            }
            if (IMManager.getInstance().isImAvailable() || !IMManager.getInstance().isImReady()) {
                needCorrect = true;
            }
        } else if ("3".equals(imType)) {
            if (!IMManager.getInstance().isSipReceiveEnabled() || IMManager.getInstance().isSipSendEnabled()) {
                needCorrect = true;
            }
            if (!IMManager.getInstance().isImAvailable() || !IMManager.getInstance().isImReady()) {
                needCorrect = true;
            }
        } else if ("4".equals(imType)) {
            if (!IMManager.getInstance().isSipReceiveEnabled() || !IMManager.getInstance().isSipSendEnabled()) {
                needCorrect = true;
            }
            if (!IMManager.getInstance().isImAvailable() || IMManager.getInstance().isImReady()) {
                needCorrect = true;
            }
        }
        if (!needCorrect) {
            return;
        }
        // The state is captured before reapplying, so the error log shows it both before and after
        // the correction.
        String tmp = getIMInfo2();
        applyImType(imType);
        CommonUtils.logError("[通用异常捕捉]", "纠正一次," +
                "纠正前:" + tmp + "" + getIMInfo2());
    }
}
