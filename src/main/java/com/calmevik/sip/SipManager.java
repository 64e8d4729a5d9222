/*
 * Drives a native SIP stack, the Pjsua object held by Constants, for registration, audio and video
 * calls, and instant messages, and turns its callbacks into app broadcasts. One lazily created
 * instance owns an anonymous pjsuaCallBack; its notifications update shared static state such as
 * isLogin, isCalling, currentCallId and the outgoing call countdown M_OUTTIME, then rebroadcast
 * the event. Servers are taken in turn from the static sipServerInfos list by SERVER_SelectIndex:
 * initSip loads the list, loginSip registers against serverInfo, and failed registrations call
 * selectServerIp, which advances the index or reloads the list through sendHandler. initSip must
 * run on a Pjsua before logins, calls or SIP sends, and unInit tears it down.
 */
package com.calmevik.sip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.data.msg.RensaVioMessageExt;
import com.rensavio.im.data.msg.ObdaRioMessageType;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.AppContextHolder;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.entity.UserExt;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.DownloadManager2;
import com.weihua.contants.Constants;
import com.weihua.entity.AudioConfigInfo;
import com.weihua.entity.SipServerInfo;
import com.weihua.http.NetState;
import com.weihua.interfaces.RecevierMessageInterface;
import com.weihua.interfaces.WeihuaInterface;
import com.obdario.control.tools.AppLogs;
import com.weihua.tools.AppTool;
import com.weihua.tools.Base64;
import com.weihua.tools.SharePreferenceHelp;
import com.weihua.tools.StringUtil;
import com.calmevik.weihua.sua.MyAudioMng;
import com.calmevik.weihua.sua.Pjsua;
import com.calmevik.weihua.sua.pjsuaCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SIP 登录、通话与消息收发管理
 */
public class SipManager {
    /**
     * Id of the latest incoming call accepted for ringing. onIncomingCallNotifyState sets it even
     * when the id is blank, after reporting the blank id.
     */
    public static String currentCallId = "";
    /**
     * Set to 1 by a registration callback with state 200. Set to -1 by state 401, by any other
     * state while the network is up, or by a logout that returns 0. isLogin() tests only for 1.
     */
    public static int isLogin = -1;// 登录状态
    /**
     * sip服务器列表
     */
    public static List<SipServerInfo> sipServerInfos = new ArrayList<SipServerInfo>();
    /**
     * Index in sipServerInfos of the server now held in serverInfo. -1 means none has been chosen
     * yet, so the next pick, SERVER_SelectIndex + 1, lands on index 0.
     */
    public static int SERVER_SelectIndex = -1;
    /**
     * Server that loginSip registers against. loginSip returns early while it is null, so a server
     * list must be loaded and an entry picked first.
     */
    public static SipServerInfo serverInfo;
    /**
     * Time the outgoing call countdown was started, in milliseconds from System.currentTimeMillis.
     */
    public static long m_call_startTime;// 拨打电话开始时间
    /**
     * Raised at the start of loginSip and lowered by the next registration callback. An early
     * return from loginSip leaves it raised until such a callback arrives.
     */
    public static boolean isLoginSipNow;//正在登陆sip
    public static final String TAG = "SipManager";
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static SipManager INSTANCE = null;
    /**
     * Seconds left on the outgoing call countdown. The timer task decrements it and call state 61
     * extends it, both under the SipManager.class lock.
     */
    public static int M_OUTTIME;
    /**
     * Timer driving the countdown. setImTimeOut replaces it; CancelTimer cancels it and sets it to
     * null.
     */
    public static Timer timer;
    /**
     * Raised when an incoming call is accepted for ringing. onCallNotifyState lowers it for every
     * call state except 9.
     */
    public static boolean isCalling; //是否正在通话中
    public int[] waitNum = {10, 20};
    /**
     * Optional listener that gets each message send receipt, with all its fields, before the
     * receipt is broadcast. Set through setMessageCallBack.
     */
    RecevierMessageInterface messageInterface;
    /**
     * Preference store for userid, token, PhoneNum and the saved audio adapter JSON. loginSip
     * rebuilds it if it is null and the application instance exists.
     */
    SharePreferenceHelp help = SharePreferenceHelp
            .getInstance(ApplicationBase.instance);
    private final int CHATCODE = 8001;
    /**
     * Pending auth failure notice. It stays non-null during its 5 second wait, so repeated 401
     * callbacks in that window do not start a second thread.
     */
    Thread mThread;
    private Gson mGson = new GsonBuilder().create();
    /**
     * Callback handed to Pjsua.Init in initSip; the native stack reports call, registration and
     * message events through it. Each method here ends up returning false.
     */
    pjsuaCallBack back = new pjsuaCallBack() {

        /**
         * 呼叫状态变化回调
         */
        @Override
        public boolean onCallStateNotify(int callstate, String infostr) {
            AppLogs.printLog(TAG, "PJ回调onCallStateNotify():" + callstate);
            // onCallNotifyState resets isCalling and the countdown before it broadcasts the state.
            return SipManager.this.onCallNotifyState(callstate, infostr);
        }

        @Override
        public boolean onCallBpsNotify(float bps) {
            return false;
        }

        /**
         * 注册回调
         */
        @Override
        public boolean onRegisterStateNotify(int state) {
            // Every registration result, success or failure, ends the login-in-progress flag.
            isLoginSipNow = false;
            AppLogs.printLog(TAG, "回调onRegisterStateNotify():" + state);
            // The raw state is broadcast before the switch, so listeners see every result
            // whichever branch runs below.
            Intent intent = new Intent(BroadcastActions.ACTION_SIP_REGISTER_STATE);
            intent.putExtra("state", state);
            ApplicationBase.instance.sendBroadcast(intent);
            switch (state) {
                case 200: {// 登陆成功
                    isLogin = 1;
                    break;
                }
                case 401: {// 认证失败 需更换用户名密码

                    // After a 5 second sleep on a background thread, the thread broadcasts
                    // ACTION_SIP_AUTH_FAILED. An interrupted sleep is ignored, so the broadcast is
                    // still sent.
                    isLogin = -1;
                    if (mThread == null) {

                        mThread = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {

                                    Thread.sleep(5 * 1000);
                                } catch (InterruptedException e) {
                                }
                                Intent intent = new Intent(BroadcastActions.ACTION_SIP_AUTH_FAILED);
                                ApplicationBase.instance.sendBroadcast(intent);
                                // Clearing the field lets a later 401 schedule another notice.
                                mThread = null;
                            }
                        });
                        mThread.start();

                    }

                    break;
                }
                default: {// 服务器不可用，重新登录

                    // When there is no network connection, isLogin keeps its value and no other
                    // server is tried. When connected, the next server in the list is chosen.
                    if (NetState.checkNetConnection()) {
                        isLogin = -1;
                        selectServerIp();
                    }
                    break;
                }
            }

            return false;
        }

        /**
         * 日志回调
         *
         * @param loglevel 日志级别
         * @param infostr  记录日志的内容
         */
        @Override
        public boolean onLog(int loglevel, String infostr) {
            return false;
        }

        /**
         * 收到消息调用
         *
         * @param from           发送方号码
         * @param to             接收方号码
         * @param messageContent 消息内容
         * @param timestr        消息时间
         */
        @Override
        public boolean onMessageRecieved(String from, String to, String messageContent, String timestr) {
            if (AppContext.isDebug) {
                Logger.log(0, TAG, "SipIM消息",
                        "onMessageRecieved:from:" + from + ",to:" + to + ",\nmessageBody:" + messageContent + "\n,timestr:" + timestr);
            }
            // Incoming SIP messages are handled only while IMManager allows SIP receiving;
            // otherwise the method returns at once after the optional debug log.
            if (IMManager.getInstance().isSipReceiveEnabled()) {
                Logger.log(0, TAG, "SIP登录", "onMessageRecieved");
            } else {
                return false;
            }


            // The message and its from, to and time fields go out as ACTION_SIP_MESSAGE through
            // switchThread. If that throws, CommonUtils sends a broadcast of its own with the same
            // four values, and a hint is reported.
            try {
                Intent intent = new Intent(BroadcastActions.ACTION_SIP_MESSAGE);

                intent.putExtra("sipMessage", messageContent);
                intent.putExtra("from", from);
                intent.putExtra("to", to);
                intent.putExtra("time", timestr);

                switchThread(intent);
            } catch (Exception e) {
                CommonUtils.sendSipMessageBroadcast(messageContent, from, to, timestr);
                CommonUtils.reportHint("线程切换异常？switchThread");
            }

            return false;
        }

        /**
         * 来电通知，记录当前来电的ID
         */
        @Override
        public boolean onIncomingCallNotify(String sockpid, String comeCallUserid, String id, String extra, String callType) {
            AppLogs.printLog(TAG, "PJ回调onIncomingCallNotify()," + "incomingCallId:" + id);
            return SipManager.this.onIncomingCallNotifyState(true, sockpid, comeCallUserid, id, extra, callType);

        }

        /// 呼叫返回
        @Override
        public boolean onMakecallReturn(int makecallstate) {
            return false;
        }

        @Override
        public boolean onTalkingID(String sockpid) {
            return false;
        }

        //  发送消息的回执
        @Override
        public boolean onMessageStatus(String call_id, String to, String body, int status, int scode, String resbody) {
            if (AppContext.isDebug) {
                Logger.log(0, TAG, "SipIM消息",
                        "onMessageStatus:call_id：" + call_id + "，to:" + to + "\n,body:" + body + ",\nstatus:" + status + ",scode:" + scode + ",\nresbody:" + resbody);
            }
            // Receipts pass the same SIP receive switch as incoming messages; when it is off they
            // are dropped before decoding.
            if (IMManager.getInstance().isSipReceiveEnabled()) {

            } else {
                return false;
            }

            String decodeResBody;
            // The response body arrives Base64 encoded and is decoded only when it is non-empty.
            // An empty or null body is passed on unchanged.
            if (!StringUtil.stringEmpty(resbody)) {
                decodeResBody = Base64.decodeStr(resbody, 2);
            } else {
                decodeResBody = resbody;
            }

            if (messageInterface != null) {
                messageInterface.getMessgeContact(call_id, to, body, status, scode,
                        decodeResBody);
            }


            // The main-looper broadcast carries only body, the decoded resbody and status. The
            // fallback on exception sends directly, and with all six fields.
            try {
                Intent intent = new Intent(BroadcastActions.ACTION_MESSAGE_STATUS);
                intent.putExtra("body", body);
                intent.putExtra("resbody", decodeResBody);
                intent.putExtra("status", status);

                switchThread(intent);
            } catch (Exception e) {
                Intent intent = new Intent(BroadcastActions.ACTION_MESSAGE_STATUS);
                intent.putExtra("call_id", call_id);
                intent.putExtra("to", to);
                intent.putExtra("body", body);
                intent.putExtra("status", status);
                intent.putExtra("scode", scode);
                intent.putExtra("resbody", decodeResBody);

                ApplicationBase.instance.sendBroadcast(intent);
                CommonUtils.reportHint("线程切换异常？switchThread");
            }

            return false;
        }

        /**
         * 通话期间的网络状态
         *
         * @param netstate 网络状态
         */
        @Override
        public boolean onNetStateReportDuringCall(int netstate) {
            AppLogs.printLog(TAG, "PJ回调onNetStateReportDuringCall():" + netstate);
            // The network quality reported during a call is rebroadcast under the key netState.
            Intent intent = new Intent(BroadcastActions.ACTION_CALL_NET_STATE);
            intent.putExtra("netState", netstate);
            ApplicationBase.instance.sendBroadcast(intent);
            return false;
        }

        @Override
        public boolean onCallNetworkDataSendAndReceive(int receivedata, int senddata) {
            // Only the sent byte count is put in the intent, under bytes; receivedata is not
            // forwarded.
            Intent intent = new Intent(BroadcastActions.ACTION_CALL_NETWORK_DATA);
            intent.putExtra("bytes", senddata);
            ApplicationBase.instance.sendBroadcast(intent);
            return false;
        }
    };
    public StringBuffer sb = new StringBuffer();

    private SipManager() {
    }

    /**
     * Static and exception-proof. onCallNotifyState calls it for every call state except 61, and
     * the countdown task calls it when time runs out.
     */
    public static void CancelTimer() {
        try {
            if (timer != null) {
                timer.cancel();// 先把之前的定时器杀掉，不能与新的重复
                timer = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static SipManager getInstance() {

        if (SipManager.INSTANCE == null) {
            SipManager.INSTANCE = new SipManager();
        }
        return SipManager.INSTANCE;
    }

    /**
     * Runs only when the current user has a family whose message room id is non-empty. It sends a
     * join_room message addressed to roomchat_<roomid>_<userid>.
     */
    private void sendJoinFamilyRoom() {
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getFamily() != null
                && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getFamily().getMessageroomid())) {
            WeihuaInterface.sendMessageByType("join_room",
                    ChatMessageUtil.buildMessageBody(ChatMessageUtil.buildChatMessage(ApplicationBase.getUserInfo().getUserid(),
                            ApplicationBase.getUserInfo().getFamily().getMessageroomid(),
                            ApplicationBase.getUserInfo().getNickname(), "", "", 13, "", 0L, 0, "send"),
                            "", "", "", "", "", null),
                    "roomchat_" + ApplicationBase.getUserInfo().getFamily().getMessageroomid() + "_"
                            + ApplicationBase.getUserInfo().getUserid());
        }
    }

    /**
     * 在主线程分发广播
     */
    private void switchThread(final Intent intent) {
        // Off the main thread, the broadcast is posted to a Handler on the main looper and runs
        // later. On the main thread it is sent at once, and the case is logged and reported.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ActivityManager2.getInstance().sendBroadcast(ApplicationBase.instance, intent);
                }
            });
        } else {
            Logger.log(0, TAG, "SIP登录", "主线程，不需要线程切换");
            ActivityManager2.getInstance().sendBroadcast(ApplicationBase.instance, intent);
            CommonUtils.reportBuglyLog("IM", "主线程，不需要线程切换");
        }
    }

    /**
     * Appends one "send->" line ending in CRLF. It locks on sb, as getLog and clearLog do, so the
     * buffer is not read or cleared halfway through an append.
     */
    public void addLog(String log) {

        synchronized (sb) {
            this.sb.append("send->").append(log).append("\r\n");
        }
    }

    /**
     * Passes the number straight to the stack. onIncomingCallNotifyState also uses this method,
     * with 486, to turn down a call.
     */
    public int answerCall(int pid) {
        AppLogs.printLog("pjsua", "answerCall()结束通话:" + pid + "\r\n");
        return getPjSipHelper().answerCall(pid);
    }
    public int videoAnswerCall(int pid, int type) {
        AppLogs.printLog("pjsua", "answerCall()结束通话:" + pid + "\r\n");
        return getPjSipHelper().answerCall(pid, type
        );
    }

    /**
     * 进入后台 调用该回调通知系统
     */
    public void backstageSystem() {
        AppLogs.printLog("pjsua", "进入后台调用的backstageSystem()：\r\n");
        getPjSipHelper().appDidEnterBackgroudNotify();
    }

    /**
     * 检查当前用户是否在线
     */
    public boolean checkIsOnLine() {
        // Asks the stack directly, so the answer can differ from the isLogin field, which changes
        // only on callbacks and logout.
        return getPjSipHelper().isUserRegistered();
    }

    /**
     * 进入前台后发心跳
     */
    public void checkNetworkConnections(int nettype) {
        AppLogs.printLog("pjsua", "进入前台后 发心跳:\r\n");
        getPjSipHelper().checkNetworkConnections(nettype);
    }

    public void clearLog() {
        synchronized (sb) {
            this.sb.delete(0, sb.length());
        }
    }

    /**
     * Recreates the list if it is null, empties it, and resets the index to -1 so the next pick
     * starts at index 0.
     */
    public void clearServerList() {
        if (SipManager.sipServerInfos == null) {
            SipManager.sipServerInfos = new ArrayList<SipServerInfo>();
        }
        SipManager.sipServerInfos.clear();
        SipManager.SERVER_SelectIndex = -1;
    }

    /**
     * 删除用户信息
     */
    public void deleteUser() {
        // Quietly removes the registered user from the stack. loginSip calls this before every
        // userLogin, so the new login does not overlap an old registration.
        AppLogs.printLog("pjsua", "deleteUser()删除用户信息:\r\n");
        Logger.log(0, TAG, "SIP登录", "deleteUser()删除用户信息");
        if (getPjSipHelper() != null) {
            getPjSipHelper().userDelQuietly();
        }

        int result = -13;
        AppLogs.printLog("pjsua", "deleteUser()删除用户信息:" + result + "\r\n");
        Logger.log(0, TAG, "SIP登录", "deleteUser()删除用户信息 删除用户信息失败");

    }

    public int endCall() {

        // Result code from the stack, logged and returned unchanged.
        int result = getPjSipHelper().endCall();
        AppLogs.printLog("pjsua", "endCall()结束通话:" + result + "\r\n");

        return result;
    }

    public String getLog() {
        // Locks on sb so the snapshot does not interleave with addLog or clearLog.
        synchronized (sb) {
            return sb.toString();
        }
    }

    public Pjsua getPjSipHelper() {

        // Every stack operation in this class goes through this getter, so it always uses
        // whichever Pjsua Constants holds at that moment.
        return Constants.getM_pjSipHelper();
    }

    public void getServerIp(int type) {

        // Fetches the server list from the network on a new thread, replacing the static list.
        // Only a non-empty result moves on to selectServerIp; the index is not reset here.
        new Thread(new Runnable() {

            @Override
            public void run() {

                SipManager.sipServerInfos = new GetVoipBiz().getVoipList();
                Logger.debug(TAG,
                       "getServerIp()重新请求服务器:\r\n");
                if (SipManager.sipServerInfos != null
                        && SipManager.sipServerInfos.size() > 0) {

                    selectServerIp();
                }
            }
        }).start();

    }

    /**
     * Alternates selectServerIp between its two fallbacks once the list is used up: a delayed
     * network fetch, then the default list.
     */
    private boolean isGetIpFromNet = false;
    @SuppressLint("HandlerLeak")
    private Handler sendHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loginSip();
                    break;
                case 2:
                    getServerIp(1);
                    break;
                case 3:
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            getDefaultServerIp();
                            loginSip();
                        }
                    }).start();
                    break;
            }
        }
    };

    private void getDefaultServerIp() {

        // Replaces the list with the default servers and picks index SERVER_SelectIndex + 1. After
        // selectServerIp has cleared the list the index is -1, so the first default entry, index
        // 0, is taken.
        SipManager.sipServerInfos = new GetVoipBiz().getDefaultServerIp(1);
        int select_index = SERVER_SelectIndex + 1;
        if (SipManager.sipServerInfos != null
                && SipManager.sipServerInfos.size() > select_index) {

            // A null entry leaves serverInfo and the index unchanged.
            if (SipManager.sipServerInfos.get(select_index) != null) {

                SipManager.serverInfo =
                        SipManager.sipServerInfos.get(select_index);
                SERVER_SelectIndex = select_index;
            }
        }
    }

    public void getServerIpList(int type) {

        // Clearing first resets the index to -1, so the pick at the end of the method starts from
        // index 0.
        clearServerList();
        Logger.log(0, TAG, "SIP登录", "获取服务器列表getServerIpList");
        boolean setIp = com.rensavio.android.sdk.app.base.AppContext.isDebug;

        // Only debug builds may pin a server. That needs both setIp and setIpPort saved; if either
        // is empty, the regular parsed list is used.
        if (setIp) {
            AppLogs.log("登录固定IP：");
            SharePreferenceHelp help = SharePreferenceHelp
                    .getInstance(ApplicationBase.instance);
            String setIp_ = help.getStringValue("setIp");
            String setIpPort_ = help.getStringValue("setIpPort");
            if (StringUtil.stringEmpty(setIp_)
                    || StringUtil.stringEmpty(setIpPort_)) {
                SipManager.sipServerInfos = new GetVoipBiz().parseVoipList(type);
                AppLogs.log("登录正式IP：");
            } else {

                // The pinned server is a single tcp entry at index 0. The method logs out and logs
                // in again right away instead of waiting for the caller.
                SipServerInfo serverInfo = new SipServerInfo(setIp_, setIpPort_,
                        "tcp", false);
                SipManager.sipServerInfos.add(serverInfo);
                SipManager.serverInfo = serverInfo;
                SERVER_SelectIndex = 0;
                logoutSip();
                loginSip();
                AppLogs.log("登录固定IP成功：");

            }
        } else {
            AppLogs.log("登录正式IP：");
            SipManager.sipServerInfos = new GetVoipBiz().parseVoipList(type);
        }
        // The regular list gives index 0. With the pinned entry, index 1 is out of range on a
        // one-item list, so index 0 and serverInfo stay as they are.
        int select_index = SERVER_SelectIndex + 1;
        if (SipManager.sipServerInfos != null
                && SipManager.sipServerInfos.size() > select_index) {
            if (SipManager.sipServerInfos.get(select_index) != null) {

                SipManager.serverInfo =
                        SipManager.sipServerInfos.get(select_index);
                SERVER_SelectIndex = select_index;
            }
        }
    }

    public void initSip(Pjsua pjsua) {
        // Does nothing unless SIP is enabled in IMManager or AVChatManager is handling a call.
        if (!IMManager.getInstance().isSipEnabled() && !AVChatManager.getInstance().isHandling()) {
            return;
        }
        AppLogs.printLog("pjsua", "初始化Sip：");
        Logger.log(0, TAG, "SIP登录", "initSip 初始化Sip：");
        // The user agent string is built from the account, the version name and the device model,
        // joined as "<account>-Android/<version>/<model>".
        boolean initRet = pjsua.Init(ApplicationBase.instance, back, Constants.account
                        + "-Android/" + AppTool.getVersionName() + "/" + Build.MODEL,
                AppTool.getDevice(), Constants.PjlogLevel, Constants.openPjFileDebug);
        // Audio settings are applied even when Init fails; only network setup and the sipInited
        // flag depend on success.
        setNewVoiceAdaper();
        if (initRet) {
            AppLogs.printLog("pjsua", "Pjsua object init OK!");
            Logger.log(0, TAG, "SIP登录", "initSip 初始化Sip成功");
            setNetWork();
            IMManager.sipInited = true;
        } else {//初始化失败
            Logger.log(0, TAG, "SIP登录", "initSip 初始化Sip失败");
        }

        //重新连接服务器
        long lastTime = PreferenceHelper.getInstance().getLongOr("login_KEY_SIP_EXPIRATION_TIME", 0L);
        // If more than 72 hours (259,200,000 ms) have passed since the stored time, the time is
        // updated and the list is fetched from the network. The first run stores 0, so it always
        // takes this branch. Otherwise the local list is parsed and login happens on a background
        // thread.
        if ((System.currentTimeMillis() - lastTime) > 72 * 60 * 60 * 1000L) {
            PreferenceHelper.getInstance().putLong("login_KEY_SIP_EXPIRATION_TIME", System.currentTimeMillis());
            getServerIp(1);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getServerIpList(1);
                    loginSip();
                }
            }).start();
        }
    }

    public boolean isLogin() {
        // Only the value 1 counts; both -1 and any other value mean logged out.
        return isLogin == 1;
    }

    public void loginSip() {
        // Same gate as initSip. The login flag below is raised only after this check passes.
        if (!IMManager.getInstance().isSipEnabled() && !AVChatManager.getInstance().isHandling()) {
            return;
        }
        isLoginSipNow = true;

        if (serverInfo == null) {
            return;
        }

        if (help == null) {
            if (ApplicationBase.instance == null) {
                return;
            }
            help = SharePreferenceHelp
                    .getInstance(ApplicationBase.instance);
        }
        // All four values must be non-empty, or no login is attempted: the userid and token saved
        // by setUserInfo, and the chosen server's IP and port.
        if (StringUtil.stringEmpty(help.getStringValue("userid"))
                || StringUtil.stringEmpty(help.getStringValue("token"))
                || StringUtil.stringEmpty(serverInfo.getSipIp())
                || StringUtil.stringEmpty(serverInfo.getSipPort())) {
            return;
        }

        int result;
        StringBuilder builder = new StringBuilder();
        builder.append("userid::").append(help.getStringValue("userid"));
        builder.append("  token::").append(help.getStringValue("token"));
        builder.append("  SipIp::").append(serverInfo.getSipIp());
        builder.append("  SipPort::").append(serverInfo.getSipPort());
        builder.append("  phoneNum::").append(help.getStringValue("PhoneNum"));
        builder.toString();

        deleteUser();

        result = getPjSipHelper().userLogin(help.getStringValue("userid"),
                help.getStringValue("token"),
                serverInfo.getSipIp() + ":" + serverInfo.getSipPort(),
                help.getStringValue("PhoneNum"));
        // The return code is only logged. The actual registration result arrives later through
        // onRegisterStateNotify, which is the only place that sets isLogin to 1.
        switch (result) {
            case -20:
                break;
            case -10:
                AppLogs.printLog("pjsua", "重复调用userLogin：\r\n");
                Logger.log(0, TAG, "SIP登录", "重复调用userLogin");
                break;

            case -6:
                break;
            case -5:
                break;
            case -4:
                break;
            case -3:
                AppLogs.printLog("pjsua", "PJSUA对象尚未初始化:\r\n");
                Logger.log(0, TAG, "SIP登录", "PJSUA对象尚未初始化");
                break;
            case -2:
                AppLogs.printLog("pjsua", "参数错误：\r\n");
                Logger.log(0, TAG, "SIP登录", "参数非法");
                break;
            case 0:
                AppLogs.printLog("pjsua", "登陆成功:\r\n");
                Logger.log(0, TAG, "SIP登录", "登陆成功");
                break;
            default:
                break;
        }


    }

    public void logoutSip() {
        // isLogin is reset only when userLogout returns 0; other codes leave it unchanged.
        int result = getPjSipHelper().userLogout();
        switch (result) {
            case -20:
                break;
            case -13:
                break;
            case -11:
                break;
            case -5:
                break;
            case -4:
                break;
            case -3:
                AppLogs.printLog("pjsua", "注销成功：\r\n");
                break;
            case -2:

                break;
            case 0:
                isLogin = -1;
                AppLogs.printLog("pjsua", "注销成功：\r\n");
                break;
            default:
                break;
        }
    }

    public int makeCall(String calleeNum) {
        AppLogs.printLog("pjsua", "makeCall " + calleeNum);
        // If the stack rejects the call (result not 0), the no_connect notice plays. If it
        // accepts, call state 1 is broadcast and the 30 second countdown starts.
        int result = getPjSipHelper().makeCall(calleeNum, 0);
        AppLogs.printLog("pjsua", "makeCall()拨打电话:" + result + "\r\n");

        if (result != 0) {
            getPjSipHelper().playCallNoticeSound("no_connect", false);
        } else {
            CommonUtils.sendCallStateBroadcast(1);
            setImTimeOut();
        }
        return result;
    }

    public int makeCall2(String calleeNum, String callType) {
        AppLogs.printLog("pjsua", "makeCall " + calleeNum);
        // An empty call type defaults to "R". The type travels as a Call-Type header, built by
        // get_js_msg_data1.
        if (StringUtil.stringEmpty(callType)) {
            callType = "R";
        }
        String str_ = get_js_msg_data1(callType);
        int result = getPjSipHelper().makeCall2(calleeNum, str_, 0);
        AppLogs.printLog("pjsua", "makeCall2()拨打电话:" + result + "\r\n");
        if (result != 0) {
            getPjSipHelper().playCallNoticeSound("no_connect", false);
        } else {
            CommonUtils.sendCallStateBroadcast(1);
            setImTimeOut();
        }
        return result;
    }

    public int makeCallVideo(String toUserId, String isFree, int rotate) {
        AppLogs.printLog("pjsua", "makeCall " + toUserId);
        String type = isFree;
        if (StringUtil.stringEmpty(type)) {
            type = "R";
        }

        String str_ = get_js_msg_data1(type);
        // When AVChatManager feature 2 is on, the call goes through AVChatManager and 0 is
        // returned without SIP, the notice sound or the countdown. toUserId must then parse as a
        // long, or Long.parseLong throws.
        if (AVChatManager.getInstance().isFeatureEnabled(2)) {
            AVChatManager.getInstance().startCall(CallTypeEnum.getCallTypeEnum(isFree), Long.parseLong(toUserId));
            return 0;
        }
        int result = getPjSipHelper().makeCall2(toUserId, str_, rotate);

        AppLogs.printLog("pjsua", "makeCall()拨打视频电话:" + result + "\r\n");

        if (result != 0) {
            getPjSipHelper().playCallNoticeSound("no_connect", false);
        } else {
            CommonUtils.sendCallStateBroadcast(1);
            setImTimeOut();
        }
        return result;
    }

    /**
     * 网络改变后 对sip的影响
     */
    public void netChange(boolean isIpChange) {
        AppLogs.printLog("pjsua", "netChange()是否网络改变:" + isIpChange + "\r\n");
        Logger.log(0, TAG, "SIP登录", "netChange 网络改变，isIpChange：" + isIpChange);
        // On an IP change the stack is told the new network type. For type 2 it is also fully
        // uninitialised and initialised again, unless the needInitWeihua preference is true (the
        // default) or there is no application instance.
        if (isIpChange) {
            int netType = NetState.checkPhoneCallNetType();
            Logger.log(0, TAG, "SIP登录", "netChange NetState.checkPhoneCallNetType()：" + netType);
            if (getPjSipHelper() != null) {
                getPjSipHelper().onIPChanged(netType);
            }

            if(netType == 2) {
                if (PrefsStore.getBoolean("needInitWeihua", true)) {
                    return;
                }

                if (ApplicationBase.instance == null) {
                    return;
                }

                unInit();
                initSip(Constants.getM_pjSipHelper());
            }
        } else {
            // Without an IP change, the stack only checks its connections for the current network
            // type.
            if (getPjSipHelper() != null) {
                getPjSipHelper().checkNetworkConnections(NetState.checkPhoneCallNetType());
            }
        }
    }

    /**
     * sip监听通话状态回调
     *
     * @param pid  通话状态
     * @param arg1 附加信息
     */
    public boolean onCallNotifyState(int pid, String arg1) {
        // Any state other than 9 ends the incoming-call flag.
        if (pid != 9) {
            isCalling = false;
        }

        // State 61 adds 15 seconds to the countdown instead of stopping it; for example, 10
        // seconds left becomes 25. Every other state cancels the timer.
        if (pid == 61) {
            synchronized (SipManager.class) {
                M_OUTTIME = M_OUTTIME + 15;
            }
        } else {
            CancelTimer();
        }

        CommonUtils.sendCallStateBroadcast(pid);
        return false;
    }

    public boolean onIncomingCallNotifyState(boolean fromCallback, String callerId, String comeCallUserid, String id, String extra, String callType) {
        // Video and video-match calls give mode 2; every other type, including null, gives mode 1.
        int callMode = (CallTypeEnum.VIDEO.getValue().equals(callType)
                || CallTypeEnum.VIDEO_MATCH.getValue().equals(callType)) ? 2 : 1;
        boolean teenagesModel = PreferenceHelper.getInstance().getBoolean("login_KEY_IS_TEENAGES_MODEL", false);
        // Teenage mode or any busy flag turns the call down. A call from the stack callback while
        // AVChatManager is in a call is answered with 486. A call not from the callback, when
        // AVChatManager lacks the mode, is hung up there. Every other case goes through
        // WeihuaInterface with 486 and the mode.
        if (teenagesModel || ApplicationBase.isCallBusy ||
                ApplicationBase.isLiveBusy
                || CommonUtils2.isAudioBusy() || ApplicationBase.isRoomBusy || CommonUtils2.isVideoBusy() || ApplicationBase.isMatchBusy) { //青少年模式等状态下拒接来电
            if (fromCallback && AVChatManager.getInstance().isInCall()) {
                SipManager.getInstance().answerCall(486);
            } else if (!fromCallback && !AVChatManager.getInstance().isFeatureEnabled(callMode)) {
                AVChatManager.getInstance().hangUp(false, false);
            } else {
                WeihuaInterface.answerCall(486, callMode);
            }
        } else {
            AppLogs.printLog("pjsua", "PJ回调onIncomingCallNotify():" + callerId + "===" + comeCallUserid);
            isCalling = true;
            Logger.log(0, TAG, "缓存callid", "callerID:" + callerId);
            if (CommonUtils.isBlank(id)) {
                CommonUtils.reportBuglyLog("CallID为空跟踪记录", "incomingCallId为空,callerID:" + callerId);
            }
            // The id is stored for later use even if blank; the blank case is reported just above.
            currentCallId = id;

            // Only calls from the stack callback reset AVChatManager's audio or video cache model,
            // chosen by mode.
            if (fromCallback) {
                if (callMode  == 1) {
                    AVChatManager.getInstance().setAudioCacheModel(0);
                } else {
                    AVChatManager.getInstance().setVideoCacheModel(0);
                }
            }

            AppLogs.printLog("pjsua", "PJ回调inComingCall()");
            // Listeners get the caller id, user number, call id and type through
            // ACTION_INCOMING_CALL.
            Intent intent = new Intent(BroadcastActions.ACTION_INCOMING_CALL);
            intent.putExtra("callerID", callerId);
            intent.putExtra("userNumber", comeCallUserid);
            intent.putExtra("incomingCallId", id);
            intent.putExtra("callType", callType);
            ApplicationBase.instance.sendBroadcast(intent);
        }
        return false;
    }

    public void pjSendBoardcast(boolean log) {
        // Broadcasts the flag under the key enabled.
        Intent intent = new Intent(BroadcastActions.ACTION_PJ_ENABLED);
        intent.putExtra("enabled", log);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /*
     * 通话结束 弹出提示音
     */
    public void playCallSound() {
        AppLogs.printLog("pjsua", "playCallSound()30秒超时的时候调用:\r\n");
        getPjSipHelper().playCallNoticeSound("no_connect", false);
    }

    public void playRingBackVoice(int id) {
        // Plays the notice chosen by the resource id, passing true to the stack where the other
        // notice calls pass false.
        getPjSipHelper().playCallNoticeSound(id, true);
    }

    /**
     * 进入前台 调用该回调通知系统
     */
    public void receptionSystem(int type) {
        AppLogs.printLog("pjsua", "进入前台调用receptionSystem()：\r\n");
        getPjSipHelper().appDidEnterForegroudNotify(type);

    }

    public void selectServerIp() {
        // Does nothing when the list is empty. With index -1 and a non-empty list it moves to
        // index 0.
        if (SipManager.sipServerInfos != null
                && SipManager.sipServerInfos.size() > 0) {
            // Once the last server has been tried, the list is cleared and refilled. The first
            // time, a network fetch is queued 10 seconds later. The next time, the default list is
            // loaded and login runs at once, and the flag flips back for the following round.
            if (SERVER_SelectIndex == SipManager.sipServerInfos.size() - 1) {

                //请求正式Ip
                Logger.debug("pjsua",
                        "selectServerIp()重新获取服务器列表:\r\n");
                clearServerList();

                if (!isGetIpFromNet) {//只请求一次
                    isGetIpFromNet = true;
                    sendHandler.sendEmptyMessageDelayed(2, 10 * 1000);
                } else {
                    isGetIpFromNet = false;
                    sendHandler.sendEmptyMessage(3);
                }

            } else {

                // For example, with three servers and index 0, it picks server 1 and posts a login
                // if not logged in. With index 2, it takes the clear-and-refill branch above.
                int select_index = SERVER_SelectIndex + 1;
                if (SipManager.sipServerInfos.size() > select_index) {
                    if (SipManager.sipServerInfos.get(select_index) != null) {

                        SipManager.serverInfo =
                                SipManager.sipServerInfos.get(select_index);
                        SERVER_SelectIndex = select_index;

                        if (!isLogin()) {
                            AppLogs.printLog("pjsua",
                                    "selectServerIp()选择下一个服务器重新登录:\r\n");
                            sendHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        }
    }

    public int sendMessage(String message, String toNum) {
        // The body is Base64 encoded, and a header JSON carrying the stored userid as scode goes
        // with it.
        String msg = Base64.encodeToString(message.getBytes(), 2);
        return getPjSipHelper().sendMessageEx(msg, toNum,
                get_js_msg_data(help.getStringValue("userid")));
    }

    /**
     * 发送消息
     *
     * @param messageType 消息类型
     * @param message     消息主体
     * @param toNum       接收方号码
     * @return
     */
    public int sendMessageByType(String messageType, String message, String toNum) {
        // The cloud IM channel and the SIP channel are checked separately, so one message can go
        // out through both. The SIP result is returned when SIP sending is on, otherwise 1.
        if (IMManager.getInstance().isCloudImEnabled()) {
            Logger.log(0, TAG, "IM类型", "云信发送");
            RensaVioMessageExt ext = new RensaVioMessageExt();
            //设置默认推送标题
            if (ApplicationBase.getUserInfo() != null) {
                ext.pushTitle = ApplicationBase.getUserInfo().getNickname();
            }
            boolean enablePush = true;
            boolean enablePersist = true;
            int type = -1;
            String voipStr = "0";
            try {
                // A body that is not JSON throws here, so the defaults stay: type -1, push and
                // persist on, sipType "0". A failure later on keeps whatever flags were set before
                // it.
                JSONObject json = new JSONObject(message);
                String cmd = json.optString("cmd");
                String msgType = json.optString("MsgType", "");
                String messageBody = json.optString("Message");
                UserExt userExt = null;
                if (CommonUtils.isNotBlank(msgType)) {
                    type = ObdaRioMessageType.getCommonType(msgType);
                }

                // Call-state messages are neither pushed nor stored. sipType becomes 1 for audio
                // and 2 for video call types, and stays "0" for anything else.
                if ("callState".equals(cmd)) {
                    if (json.has("data")) {
                        JSONObject data = json.getJSONObject("data");
                        String callType = data.getString("callType");
                        if (CallTypeEnum.AUDIO.getValue().equals(callType) ||
                                CallTypeEnum.AUDIO_MATCH.getValue().equals(callType)) {
                            voipStr = "1";
                        } else if (CallTypeEnum.VIDEO.getValue().equals(callType) ||
                                CallTypeEnum.VIDEO_MATCH.getValue().equals(callType)) {
                            voipStr = "2";
                        }
                    }
                    enablePush = false;
                    enablePersist = false;
                } else if ("ReadMsg".equals(cmd)) {
                    enablePush = false;
                } else {
                    if ("entering".equals(msgType)) {
                        enablePush = false;
                        enablePersist = false;
                    }

                }
                // Types 0, 1 and 7 attach the parsed userExt when it is present, and it is used in
                // building the push text.
                if (type == 1 || type == 7 || type == 0) {
                    if (json.has("userExt")) {
                        userExt = new GsonParser().parse(json.getString("userExt"), UserExt.class);
                    }
                }
                if (type == 6) {
                    ext.interceptSendSelf = false;
                }
                if (enablePush) {
                    ext.pushContent = ChatModuleManager.getInstance().getPushContent(type, messageBody, userExt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ext.sipType = voipStr;
            ext.enablePush = enablePush;
            ext.enablePersist = enablePersist;
            // The cloud channel sends the Base64 body with its type and ext. The target is toNum,
            // and the third argument is an empty string.
            String msg = Base64.encodeToString(message.getBytes(), 2);
            IMManager.getInstance().sendMessage(msg, toNum, "", type, ext);
        }
        if (IMManager.getInstance().isSipSendEnabled()) {
            Logger.log(0, TAG, "IM类型", "sip发送");
            String msg = Base64.encodeToString(message.getBytes(), 2);
            return getPjSipHelper().sendMessageEx(msg, toNum,
                    get_js_msg_text_data(messageType));
        }
        return 1;
    }

    private String get_js_msg_text_data(String messageType) {
        try {
            JSONObject headerJson = new JSONObject();
            JSONArray Ary = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("Key", "Message-Type");
            // Produces {"hdr_list":[{"Key":"Message-Type","Value":<messageType>}]}. Returns null
            // only if building the JSON throws.
            item.put("Value", messageType);
            Ary.put(item);

            headerJson.put("hdr_list", Ary);
            String value = headerJson.toString();
            return value;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String get_js_msg_data(String callid) {
        JSONObject dataJson = new JSONObject();
        // Produces {"scode":<value>}, or {} when the value is empty.
        if (!StringUtil.stringEmpty(callid)) {
            try {
                dataJson.put("scode", callid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataJson.toString();
    }

    /**
     * 根据呼叫类型callType，返回kJson字符串
     *
     * @param callType
     * @return
     */
    private String get_js_msg_data1(String callType) {
        String kJson = null;

        try {
            JSONObject headerJson = new JSONObject();
            JSONArray Ary = new JSONArray();
            JSONObject item = new JSONObject();
            // For "R" this produces {"hdr_list":[{"Key":"Call-Type","Value":"R"}]}. Returns null
            // only if building the JSON throws.
            item.put("Key", "Call-Type");
            item.put("Value", callType);
            Ary.put(item);

            headerJson.put("hdr_list", Ary);
            kJson = headerJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return kJson;
    }

    public void setImTimeOut() {
        // Each outgoing call resets the countdown to 30 seconds.
        M_OUTTIME = 30;
        m_call_startTime = System.currentTimeMillis();

        // A running timer is cancelled before a new one is made, so two countdowns never run at
        // the same time.
        if (timer != null) {
            timer.cancel();// 先把之前的定时器杀掉，不能与新的重复
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                int left;
                synchronized (SipManager.class) {
                    left = --M_OUTTIME;
                }
                // The first tick comes after 1 s and the rest every 1 s. Ticks 1 to 30 take the
                // count from 29 down to 0, so the timeout fires on tick 31, about 31 s after the
                // call. Each state 61 adds 15 s.
                if (left < 0) {
                    Intent intent = new Intent(BroadcastActions.ACTION_CALL_TIMEOUT);
                    ApplicationBase.instance.sendBroadcast(intent);
                    CancelTimer();
                }
            }
        };
        timer.schedule(task, 1000, 1000);
    }

    /**
     * 消息回调
     *
     * @param messageInterface 消息状态回调接口
     */
    public void setMessageCallBack(RecevierMessageInterface messageInterface) {
        this.messageInterface = messageInterface;
    }

    public void setMicMute(boolean mute) {

        AppLogs.printLog("pjsua", "setMicMute()是否打开静音:\r\n");
        Pjsua pjsuaHelper = getPjSipHelper();
        pjsuaHelper.setMicMute(mute);
    }

    public void setNetWork() {
        AppLogs.printLog("pjsua", "setNetWork()设置网络:\r\n");
        Pjsua pjsuaHelper = getPjSipHelper();
        pjsuaHelper.setNetworkType(NetState.netWorkChange());
    }

    public void setNewVoiceAdaper() {

        String voice_adapter_new = help.getStringValue("voice_adapter_new");
        // With no saved config, or with "{}", settings come from the bundled voiceadaper asset.
        // Otherwise the saved JSON is read as fields p1 to p20.
        if (StringUtil.stringEmpty(voice_adapter_new)
                || voice_adapter_new.equals("{}")) {
            InputStream inputStream = null;
            try {
                String system = AppTool.GetSystemInfo();
                inputStream = ApplicationBase.instance.getAssets().open(
                        "voiceadaper", AssetManager.ACCESS_STREAMING);
                if (inputStream != null) {

                    String adapterConfig = AppTool.getFileDataString(inputStream);
                    JSONObject json = new JSONObject(adapterConfig);
                    Iterator<String> names = json.keys();
                    String key;
                    while (names.hasNext()) {
                        key = names.next();
                        // Each top-level key is inserted into a case-insensitive pattern and
                        // matched against the system info string. For example, key "sm-g" matches
                        // any string containing "SM-G". Every matching entry is applied in key
                        // order, so later matches overwrite earlier ones.
                        if (system.matches("(?i).*" + key + ".*")) {
                            SetAudioConfigByJsonObject(json.getJSONObject(key));
                        }
                    }
                    inputStream.close();
                }
            } catch (Exception e) {
                // Any failure while reading or parsing the asset closes the stream and skips the
                // asset settings silently.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e1) {
                    }
                }
            }
        } else {
            AppLogs.printLog("pjsua", "PJ获取适配方法:" + voice_adapter_new);

            try {
                // p1 to p20 map in order onto the sample rates, the speaker settings, the earpiece
                // ("inside") settings and then the two stream types. A parse failure leaves the
                // current settings as they were.
                AudioConfigInfo config = new Gson().fromJson(voice_adapter_new, AudioConfigInfo.class);
                MyAudioMng.audioConfig.setAudioRecordSampleRate(config.getP1());
                MyAudioMng.audioConfig.setAudioPlaySampleRate(config.getP2());
                MyAudioMng.audioConfig.setSpeakAudioModeConfType(config.getP3());
                MyAudioMng.audioConfig.setSpeakAudioRoute(config.getP4());
                MyAudioMng.audioConfig.setSpeakEnabledAEC(config.getP5());
                MyAudioMng.audioConfig.setSpeakAECTailLen(config.getP6());
                MyAudioMng.audioConfig.setSpeakEnablePlayAgc(config.getP7());
                MyAudioMng.audioConfig.setSpeakEnableRecordAgc(config.getP8());
                MyAudioMng.audioConfig.setSpeakPlayExtraAmp(config.getP9());
                MyAudioMng.audioConfig.setSpeakRecordExtraAmp(config.getP10());
                MyAudioMng.audioConfig.setInsideAudioModeConfType(config.getP11());
                MyAudioMng.audioConfig.setInsideAudioRoute(config.getP12());
                MyAudioMng.audioConfig.setInsideEnabledAEC(config.getP13());
                MyAudioMng.audioConfig.setInsideAECTailLen(config.getP14());
                MyAudioMng.audioConfig.setInsideEnablePlayAgc(config.getP15());
                MyAudioMng.audioConfig.setInsideEnableRecordAgc(config.getP16());
                MyAudioMng.audioConfig.setInsidePlayExtraAmp(config.getP17());
                MyAudioMng.audioConfig.setInsideRecordExtraAmp(config.getP18());
                MyAudioMng.audioConfig.setSpeakAudioPlayStreamType(config.getP19());
                MyAudioMng.audioConfig.setInsideAudioPlayStreamType(config.getP20());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after both branches, so the stack reloads whatever audio settings are now held.
        Constants.getM_pjSipHelper().ReSetSoundParam();
    }

    public void setSpeakerOn(boolean onOrOff) {

        AppLogs.printLog("pjsua", "setSpeakerOn()是否打开免提:\r\n");
        Pjsua pjsuaHelper = getPjSipHelper();
        pjsuaHelper.setSpeakerOn(onOrOff);
    }

    /**
     * 保存用户信息
     */
    public void setUserInfo(String loginToken, String sipToken, String userid) {
        com.obdario.control.tools.AppLogs.log(5, "Jordan", "---setUserInfo--" + userid);
        // Stores the login token under PhoneNum and the SIP token under token, the keys loginSip
        // reads; it does not log in.
        help.setStringValue("userid", userid);
        help.setStringValue("PhoneNum", loginToken);
        help.setStringValue("token", sipToken);
        DownloadManager2.setCallback(null);
        DownloadManager2.refresh();
    }

    public void stopRingVoice() {
        Pjsua pjsuaHelper = getPjSipHelper();
        pjsuaHelper.stopAllCallNoticeSound();
    }

    /**
     * 系统通话回调
     */
    public void systemCall() {
        // Pauses the SIP call while a system call is active; systemEndCall resumes it.
        getPjSipHelper().pauseCall();
    }

    /**
     * 系统结束通话回调
     */
    public void systemEndCall() {
        getPjSipHelper().resumeCall();
    }

    public void unInit() {
        AppLogs.printLog("pjsua", "PJ反初始化:");
        Logger.log(0, TAG, "SIP登录", "unInit 反初始化方法调用");
        // Same gate as initSip, checked after the log lines. When the gate passes, sipInited is
        // cleared so others know the stack is down.
        if (!IMManager.getInstance().isSipEnabled() && !AVChatManager.getInstance().isHandling()) {
            return;
        }
        getPjSipHelper().Uninit();
        IMManager.sipInited = false;
    }

    void SetAudioConfigByJsonObject(JSONObject json) {

        // A missing or non-numeric key throws and stops this block, so later fields in it keep
        // their previous values. The amplification values are read as doubles and narrowed to
        // float.
        try {
            MyAudioMng.audioConfig.setAudioRecordSampleRate(json.getInt("audioRecordSampleRate"));
            MyAudioMng.audioConfig.setAudioPlaySampleRate(json.getInt("audioPlaySampleRate"));
            MyAudioMng.audioConfig.setSpeakAudioModeConfType(json.getInt("speakAudioModeConfType"));
            MyAudioMng.audioConfig.setSpeakAudioRoute(json.getInt("speakAudioRoute"));
            MyAudioMng.audioConfig.setSpeakEnabledAEC(json.getInt("speakEnabledAEC"));
            MyAudioMng.audioConfig.setSpeakAECTailLen(json.getInt("speakAECTailLen"));
            MyAudioMng.audioConfig.setSpeakEnablePlayAgc(json.getInt("speakEnablePlayAgc"));
            MyAudioMng.audioConfig.setSpeakEnableRecordAgc(json.getInt("speakEnableRecordAgc"));
            MyAudioMng.audioConfig.setSpeakPlayExtraAmp((float) json.getDouble("speakPlayExtraAmp"));
            MyAudioMng.audioConfig.setSpeakRecordExtraAmp((float) json.getDouble("speakRecordExtraAmp"));

            MyAudioMng.audioConfig.setInsideAudioModeConfType(json.getInt("insideAudioModeConfType"));
            MyAudioMng.audioConfig.setInsideAudioRoute(json.getInt("insideAudioRoute"));
            MyAudioMng.audioConfig.setInsideEnabledAEC(json.getInt("insideEnabledAEC"));
            MyAudioMng.audioConfig.setInsideAECTailLen(json.getInt("insideAECTailLen"));
            MyAudioMng.audioConfig.setInsideEnablePlayAgc(json.getInt("insideEnablePlayAgc"));
            MyAudioMng.audioConfig.setInsideEnableRecordAgc(json.getInt("insideEnableRecordAgc"));
            MyAudioMng.audioConfig.setInsidePlayExtraAmp((float) json.getDouble("insidePlayExtraAmp"));
            MyAudioMng.audioConfig.setInsideRecordExtraAmp((float) json.getDouble("insideRecordExtraAmp"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The two stream types have their own block, so they are still applied when the block
        // above stopped early.
        try {
            MyAudioMng.audioConfig.setSpeakAudioPlayStreamType(json.getInt("speakAudioPlayStreamType"));
            MyAudioMng.audioConfig.setInsideAudioPlayStreamType(json.getInt("insideAudioPlayStreamType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
