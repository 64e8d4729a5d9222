/*
 * Bridges the app's IM module interface to the NetEase NIM SDK: SDK start-up, login and logout,
 * sending custom ObdaRioSipMessage attachments to P2P, team or chat-room targets, and entering or
 * leaving chat rooms. Incoming messages, custom notifications and send-status events arrive on the
 * SDK observer fields and are turned into ObdaRioSipMessage, ObdaRioSipStatus or ObdarioAVCData
 * callbacks on the listener fields that callers set. A msgType of "0" goes to the SIP message and
 * status listeners; other types go to the audio/video listener. Sending and receiving are each
 * gated by a preference switch that is off unless stored as on. Events are forwarded only after
 * initSdk, after registerMsgObservers has run (on login or when setting the message listener), and
 * once the matching listener is set.
 */
package com.rensavio.im.service;

import android.content.Context;
import android.util.Base64;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.data.avc.AVChatExtData;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.data.msg.RensaVioAttachParser;
import com.rensavio.im.data.msg.RensaVioMessageExt;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.rensavio.im.data.msg.ObdaRioSipStatus;
import com.rensavio.im.data.msg.ObdaRioUserStatus;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.service.IIMModuleServiceImpl;
import com.rensavio.obdario.commonlibrary.service.callback.IMLoginListener;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网易云信
 */
@Route(path = "/im/IMModuleServiceImpl")
public class NimModuleService implements IIMModuleServiceImpl {
    /**
     * IM 消息
     */
    private ObserverMessage<ObdaRioSipMessage> sipMessageObserver;
    /**
     * 视频消息
     */
    private ObserverMessage<ObdarioAVCData> avcDataObserver;
    /**
     * SIP状态监听
     */
    private ObserverMessage<ObdaRioSipStatus> sipStatusObserver;
    /**
     * 用户状态回调
     */
    ObserverMessage<ObdaRioUserStatus> userStatusObserver;
    /**
     * 日志开关
     */
    private boolean logEnabled = true;

    /**
     * 默认关闭
     */
    private boolean defaultEnabled = false;

    /**
     * 日志输出
     */
    void logMessage(String tag, String detail) {
        // logEnabled starts true and is replaced by UserManager.imLogEnabled in initModelConfig,
        // so logging stays on until that call.
        if (!logEnabled) {
            return;
        }
        // Every entry goes under one fixed logger tag; the caller's tag becomes a "RensaVio-"
        // prefix on the text, followed by a newline and the detail.
        Logger.debug("IMModuleServiceImpl", "RensaVio-" + tag + "\n" + detail);
    }

    /**
     * 转码日志打印
     *
     * @param codes Base64 内容
     */
    private void logMessageBody(String tag, String msg, String codes) {
        // Returning here skips the Base64 decode entirely when logging is off, so the decoding
        // cost is paid only for logged messages.
        if (!logEnabled) {
            return;
        }
        logMessage(tag, msg);
        // The body is expected to be Base64; a null or malformed value makes decode throw, and the
        // empty catch keeps a logging call from ever interrupting message handling.
        try {
            Logger.verbose("IMModuleServiceImpl",tag+ "RensaVio-body:\n" + new String(Base64.decode(codes, 2)));
        } catch (Exception e) {
        }
    }

    /**
     * Send-status observer for P2P and team messages, registered through registerMsgObservers; it
     * shares handleMessageStatus with chatRoomStatusObserver, so both kinds of session produce the
     * same status callbacks.
     */
    private Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            logMessage("messageStatusObserver->", "消息状态回调");
            if (sipStatusObserver == null) {
                return;
            }
            // Status is processed only when both preference switches are on; each falls back to
            // defaultEnabled (false), so with nothing stored no status is reported.
            if (isSendEnabled() && isReceiveEnabled()) {
                handleMessageStatus(imMessage);
            }
        }
    };
    /**
     * 监听当前登录用户的消息
     */
    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            Logger.debug("IMModuleServiceImpl", "收到消息");
            // Incoming messages are dropped, not queued, until setSipMessageObserver has supplied
            // a listener and the receive switch is on.
            if (sipMessageObserver == null) {
                return;
            }
            if (!isReceiveEnabled()) {
                return;
            }
            if (DisplayUtils.isNotEmpty(imMessages)) {
                for (int i = 0; i < imMessages.size(); i++) {
                    IMMessage tempMsg = imMessages.get(i);
                    if (tempMsg.getAttachment() != null) {
                        // Only attachments that come out as ObdaRioSipMessage are forwarded; other
                        // attachment types are only logged, and messages with no attachment are
                        // skipped without any log.
                        if (tempMsg.getAttachment() instanceof ObdaRioSipMessage) {
                            ObdaRioSipMessage obdaRioSipMessage = (ObdaRioSipMessage) tempMsg.getAttachment();
                            if (logEnabled) {
                                logMessageBody("收到消息\"", obdaRioSipMessage.toJson(false), obdaRioSipMessage.getBody());
                            }
                            // msgType "0" marks an ordinary SIP message; any other value is
                            // treated as a call signal and wrapped in ObdarioAVCData for
                            // avcDataObserver.
                            if ("0".equals(obdaRioSipMessage.getMsgType())) {
                                sipMessageObserver.onEvent(obdaRioSipMessage);
                            } else {
                                ObdarioAVCData obdarioAVCData = new ObdarioAVCData();
                                obdarioAVCData.setObdaRioSipMessage(obdaRioSipMessage);
                                // Only "2" maps to VIDEO; "1" and every other non-"0" value map to
                                // AUDIO. Example: a msgType of "3" would be delivered as an AUDIO
                                // call.
                                obdarioAVCData.setCallTypeEnum("2".equals(obdaRioSipMessage.getMsgType()) ? CallTypeEnum.VIDEO : CallTypeEnum.AUDIO);
                                avcDataObserver.onEvent(obdarioAVCData);
                            }
                        } else {
                            if (logEnabled) {
                                logMessage("incomingMessageObserver->onEvent()", "什么类型," + tempMsg.getAttachment().toJson(false));
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * 监听当前用聊天室聊天消息
     */
    Observer<List<ChatRoomMessage>> chatRoomObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> imMessages) {
            Logger.debug("IMModuleServiceImpl", "收到聊天室消息");
            if (sipMessageObserver == null) {
                return;
            }
            if (!isReceiveEnabled()) {
                return;
            }
            if (DisplayUtils.isNotEmpty(imMessages)) {
                for (int i = 0; i < imMessages.size(); i++) {
                    IMMessage tempMsg = imMessages.get(i);
                    if (tempMsg.getAttachment() != null) {
                        if (tempMsg.getAttachment() instanceof ObdaRioSipMessage) {
                            ObdaRioSipMessage obdaRioSipMessage = (ObdaRioSipMessage) tempMsg.getAttachment();
                            if (logEnabled) {
                                logMessageBody("聊天室消息",obdaRioSipMessage.toJson(false) , obdaRioSipMessage.getBody());
                            }
                            // Unlike the single-chat observer, chat-room attachments go to
                            // sipMessageObserver whatever their msgType, so call signals sent in a
                            // chat room never reach avcDataObserver.
                            sipMessageObserver.onEvent(obdaRioSipMessage);
                        } else {
                            if (logEnabled) {
                                logMessage("incomingChatRoomMsg->onEvent()", "收到聊天室其他类型消息体:\n" + tempMsg.getContent() + "," + tempMsg.getAttachment().toJson(false));
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * 系统通知监听器
     */
    Observer<SystemMessage> systemMessageObserver = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage systemMessage) {
            Logger.debug("IMModuleServiceImpl", "接收到系统通知");
            if (sipMessageObserver == null) {
                return;
            }
        }
    };
    /**
     * 自定义通知监听器
     */
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            Logger.debug("IMModuleServiceImpl", "接收到自定义通知");
            if (sipMessageObserver == null) {
                return;
            }
            if (!isReceiveEnabled()) {
                return;
            }
            try {
                // The notification content must be a JSON object; fields are copied by name and
                // missing ones become "", so content {"body":"x"} yields a message with empty
                // from, to and timestr. msgType is left unset.
                JSONObject jsonObject = new JSONObject(
                        customNotification.getContent());
                ObdaRioSipMessage message = new ObdaRioSipMessage();
                message.setBody(jsonObject.optString("body",""));
                message.setFrom(jsonObject.optString("from",""));
                message.setTo(jsonObject.optString("to",""));
                message.setTimestr(jsonObject.optString("timestr",""));
                if (logEnabled) {
                    logMessageBody("自定义通知\"", message.toJson(false), message.getBody());
                }
                sipMessageObserver.onEvent(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 监听聊天室消息的发送状态
     */
    private Observer<ChatRoomMessage> chatRoomStatusObserver = new Observer<ChatRoomMessage>() {
        @Override
        public void onEvent(ChatRoomMessage imMessage) {
            // Same gates as messageStatusObserver: a status listener must be set and both the send
            // and receive switches must be on.
            if (sipStatusObserver == null) {
                return;
            }
            if (isSendEnabled() && isReceiveEnabled()) {
                handleMessageStatus(imMessage);
            }
        }
    };

    /**
     * 处理消息返回
     *
     * @param imMessage
     */
    private void handleMessageStatus(IMMessage imMessage) {
        // Only ObdaRioSipMessage attachments produce a status; other messages are ignored.
        if(imMessage.getAttachment() instanceof ObdaRioSipMessage) {
            // The outgoing attachment is read back from the message so the status can echo its
            // recipient and body to the listener.
            ObdaRioSipMessage obdaRioSipMessage = (ObdaRioSipMessage) imMessage.getAttachment();
            ObdaRioSipStatus obdaRioSipStatus = new ObdaRioSipStatus();
            // Stays null unless a call branch below fills it; for call messages (msgType not "0")
            // a null value at the end means no callback is made.
            AVChatExtData avChatExtData=null;
            if (logEnabled) {
                logMessage("消息状态:", imMessage.getStatus() == MsgStatusEnum.success ? "发送成功" : "发送失败");
            }
            obdaRioSipStatus.setTo(obdaRioSipMessage.getTo());
            obdaRioSipStatus.setBody(obdaRioSipMessage.getBody());
            logMessage("返回内容:",imMessage.getCallbackExtension());
            // The callback extension carries the server's response JSON; without it only the SDK
            // send status is known.
            if (CommonUtils.isNotBlank(imMessage.getCallbackExtension())) {
                try {
                    JSONObject respJson = new JSONObject(imMessage.getCallbackExtension());
                    // getInt throws when "code" is missing or not numeric; the catch then leaves
                    // status, resbody and call data unset, so a "0" message still reports only to
                    // and body, while a call message reports nothing.
                    int code = respJson.getInt("code");
                    String resp = respJson.optString("body");
                    // intimacy is optional and copied only when non-blank.
                    String jp = respJson.optString("intimacy", "");
                    if (CommonUtils.isNotBlank(jp)) {
                        obdaRioSipStatus.setIntimacy(jp);
                    }
                    // Call data is looked for only on call messages and only when the response
                    // holds a "data" object.
                    if(!"0".equals(obdaRioSipMessage.getMsgType())){
                        if(respJson.has("data")){
                            JSONObject data=respJson.getJSONObject("data");
                            int ext_code=data.optInt("ext_code");
                            // A nonzero ext_code short-circuits: only that code is passed on as
                            // the state, with no token or room id.
                            if(ext_code!=0) {
                                avChatExtData=new AVChatExtData();
                                avChatExtData.setState(ext_code);
                            }else {
                                String token = data.optString("token");
                                String toToken = data.optString("to_token");
                                String callid = data.optString("call_id");
                                String room_id = data.optString("room_id");
                                // A missing time_expired_ms falls back to 1000.
                                long expired = data.optLong("time_expired_ms", 1000);
                                // Audio ("1") needs a non-blank token, and its room id is the
                                // call_id. Example: data {"ext_code":0,"token":"t","call_id":"c"}
                                // gives token "t", roomId "c", timeout 1000, state 0.
                                if ("1".equals(obdaRioSipMessage.getMsgType())){
                                    if(CommonUtils.isNotBlank(token)) {
                                        avChatExtData=new AVChatExtData();
                                        avChatExtData.setToken(token);
                                        avChatExtData.setTimeOut(expired);
                                        avChatExtData.setRoomId(callid);
                                        avChatExtData.setState(ext_code);
                                        avChatExtData.setToToken(toToken);
                                    }
                                }else if("2".equals(obdaRioSipMessage.getMsgType())) {
                                    //视频
                                    if (CommonUtils.isNotBlank(callid)) {
                                        avChatExtData=new AVChatExtData();
                                        avChatExtData.setToken(token);
                                        avChatExtData.setToToken(toToken);
                                        avChatExtData.setTimeOut(expired);
                                        avChatExtData.setRoomId(callid);
                                        avChatExtData.setMsgRoomId(room_id);
                                        avChatExtData.setState(ext_code);
                                    }
                                }

                            }
                        }
                    }
                    obdaRioSipStatus.setResbody(resp);
                    obdaRioSipStatus.setStatus(code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // With no callback extension, a failed send yields AVChatExtData with state 11 so
                // the call listener still hears of it; a successful send without an extension
                // leaves the data null.
                if(imMessage.getStatus()==MsgStatusEnum.fail){
                    avChatExtData=new AVChatExtData();
                    avChatExtData.setState(11);
                }
            }
            // Type "0" always reports a status, even when nothing was parsed; other types report
            // only when AVChatExtData was built above.
            if("0".equals(obdaRioSipMessage.getMsgType())) {
                sipStatusObserver.onEvent(obdaRioSipStatus);
            }else{
                if(avChatExtData!=null) {
                    ObdarioAVCData obdarioAVCData = new ObdarioAVCData();
                    obdarioAVCData.setObdaRioSipMessage(obdaRioSipMessage);
                    // The code here is fixed at 0; the outcome travels in the AVChatExtData state
                    // instead.
                    obdarioAVCData.setCode(0);
                    obdarioAVCData.setAvChatExtData(avChatExtData);
                    avcDataObserver.onEvent(obdarioAVCData);
                }
            }
        }
    }

    /**
     * 进入一个聊天室
     */
    public void enterChatRoom2(final String roomId) {
        // Blank ids return at once, with no SDK call.
        if (CommonUtils.isBlank(roomId) ) {
            return;
        }
        String tempRoomId=roomId;
        // Ids carry a prefix naming the room kind, and replace removes every occurrence of that
        // text: "yxr123" becomes "123". For "lcyxr" everything from the first "-" is dropped too:
        // "lcyxr456-2" becomes "456". sendMessage2 maps "roomchat_" targets the same way, so the
        // room entered and the room sent to match.
        if (tempRoomId.startsWith("yxr")) {
            tempRoomId = tempRoomId.replace("yxr", "");
        }else if (tempRoomId.startsWith("lcyxr")) {
            tempRoomId = tempRoomId.replace("lcyxr", "");
            if(tempRoomId.contains("-")){
                tempRoomId=tempRoomId.substring(0,tempRoomId.indexOf("-"));
            }
        }
        EnterChatRoomData data = new EnterChatRoomData(tempRoomId);
        logMessage("云信聊天室", "进入聊天到id:" + tempRoomId);
        try {
            // Entry is asynchronous and its callback only logs, so callers are not told whether
            // entry worked; the two chat-room observers below are registered right away without
            // waiting for the result.
            NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 10).setCallback(new RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    EnterChatRoomResultData result = (EnterChatRoomResultData) o;
                    Logger.debug("IMModuleServiceImpl", "room success");
                }

                @Override
                public void onFailed(int i) {
                    Logger.debug("IMModuleServiceImpl", "room failed code:" + i);
                }

                @Override
                public void onException(Throwable throwable) {
                    Logger.debug("IMModuleServiceImpl", "room failed exception:" + throwable.getMessage());
                }
            });
            /**
             * 接收该聊天室消息。
             */
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomObserver, true);
            /**
             * 接收该聊天室消息状态变化。
             */
            NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(chatRoomStatusObserver, true);
        } catch (Exception e) {
            // SDK exceptions are logged and reported, never thrown to the caller.
            Logger.error("IMModuleServiceImpl", "云信IM" + e.getMessage());
            CommonUtils.reportBuglyLog("云信IM", "enterChatRoom()->" + e.getMessage());
        }
    }

    /**
     * 退出聊天室
     */
    public void exitChatRoom2(final String roomId) {
        // Uses the same prefix stripping as enterChatRoom2, so the id left here matches the id
        // entered.
        if (CommonUtils.isBlank(roomId) ) {
            return;
        }
        String tempRoomId=roomId;
        if (tempRoomId.startsWith("yxr")) {
            tempRoomId = tempRoomId.replace("yxr", "");
        }else if (tempRoomId.startsWith("lcyxr")) {
            tempRoomId = tempRoomId.replace("lcyxr", "");
            if(tempRoomId.contains("-")){
                tempRoomId=tempRoomId.substring(0,tempRoomId.indexOf("-"));
            }
        }
        logMessage("云信聊天室", "退出聊天到id:" + tempRoomId);
        try {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(tempRoomId);
        } catch (Exception e) {
            Logger.error("IMModuleServiceImpl", "云信IM" + e.getMessage());
            CommonUtils.reportBuglyLog("云信IM", "exitChatRoom()->" + e.getMessage());
        }
    }

    public boolean isPushLogEnabled() {
        // Stored preference; false when nothing is stored.
        return PreferenceHelper.getInstance().getBoolean("im_KEY_PUSH_LOG", false);
    }

    public boolean isOnlineReconnectEnabled() {
        // Stored preference; false when nothing is stored.
        return PreferenceHelper.getInstance().getBoolean("im_KEY_ONLINE_RECONNECTION", false);
    }

    @Override
    public void init(Context context) {
        // Only logs; SDK set-up happens in initSdk and logging config in initModelConfig.
        Logger.logMethod("IMModuleServiceImpl", "初始化", "init");
    }

    /**
     * 登出
     */
    public void logout2() {
        try {
            // Exceptions are logged and reported, not thrown.
            NIMClient.getService(AuthService.class).logout();
        } catch (Exception e1) {
            Logger.error("IMModuleServiceImpl", "云信IM" + e1.getMessage());
            CommonUtils.reportBuglyLog("云信IM", "imLogOut()->," + e1.getMessage());
        }
    }

    /**
     * 注册用户状态监听
     */
    public void registerUserStatusObserver(ObserverMessage<ObdaRioUserStatus> obdaRioUserStatusObserverMessage) {
        try {
            // The SDK listener is a new UserStatusObserver given this service; the caller's
            // callback is stored in userStatusObserver afterwards, and that assignment happens
            // even when registration threw.
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new UserStatusObserver(this), true);
        } catch (Exception e) {
            Logger.error("IMModuleServiceImpl", "云信IM" + e.getMessage());
            CommonUtils.reportBuglyLog("云信IM", "registerUserStatusObservers()->true," + e.getMessage());
        }
        userStatusObserver = obdaRioUserStatusObserverMessage;
    }

    /**
     * 查询是否处于登录状态
     *
     * @return
     */
    public boolean isLoggedIn() {
        // Only the LOGINED state counts; any other status returns false.
        return NIMClient.getStatus() == StatusCode.LOGINED;
    }

    /**
     * 设置SIP状态回调
     *
     * @param sipMessageObserverMessageObserver
     */
    public void setSipStatusObserver(ObserverMessage<ObdaRioSipStatus> sipMessageObserverMessageObserver) {
        // While this is null, both status observers return before doing any work.
        this.sipStatusObserver = sipMessageObserverMessageObserver;
    }

    /**
     * 初始化im
     */
    public void initSdk() {
        //主进程初始化
        if (NIMUtil.isMainProcess(AppContext.context)) {
            // Initialisation runs only in the main process; other processes return without
            // touching the SDK. The attachment parser must be registered for attachments to reach
            // the observers as ObdaRioSipMessage.
            NIMClient.initSDK();
            //UI层不再显示通知栏消息
            NIMClient.toggleNotification(false);
            //注册自定义消息附件解析器
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new RensaVioAttachParser());
        }
    }

    /**
     * 注册消息观察器
     *
     * @param register
     */
    public void registerMsgObservers(boolean register) {
        // All four observers share the register flag: true adds them and false removes them. They
        // sit in one try, so an exception on one call skips the ones after it. Both
        // setSipMessageObserver and a successful imLogin2 call this.
        try {
            //打开或注销单聊监听
            NIMClient.getService(MsgServiceObserve.class).
                    observeReceiveMessage(messageObserver, register);
            //注册或注销消息状态观察
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, register);
            //注册或注销系统通知
            NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, register);
            //注册或注销自定义消息
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);

        } catch (Exception e) {
            Logger.error("IMModuleServiceImpl", "云信IM" + e.getMessage());
            CommonUtils.reportBuglyLog("云信IM", "registerMsgReceiverObservers()->" + register + "," + e.getMessage());
        }
    }

    /**
     * 设置消息回调
     *
     * @param obdaRioSipMessageObserverMessage
     */
    public void setSipMessageObserver(ObserverMessage<ObdaRioSipMessage> obdaRioSipMessageObserverMessage) {
        // Observers are registered before the listener is stored; events arriving in between find
        // sipMessageObserver null and are dropped.
        registerMsgObservers(true);
        this.sipMessageObserver = obdaRioSipMessageObserverMessage;
    }

    @Override
    public void initModelConfig(Context context) {
        Logger.logMethodAtLevel(0, "IMModuleServiceImpl", "初始化", "initModelConfig");
        // Overrides the initial true value, so log output depends on the user setting from here
        // on.
        logEnabled = UserManager.imLogEnabled;
    }

    public boolean isSendEnabled() {
        // Send switch, false when nothing is stored because defaultEnabled is false; sendMessage2
        // and both status observers check it.
        return PreferenceHelper.getInstance().getBoolean("im_KEY_IM_YX_SEND_ENABLE", this.defaultEnabled);
    }


    /**
     * 登录
     *
     * @param account  用户账号
     * @param token    登录token
     * @param listener
     */
    public void imLogin2(final String account, final String token, final IMLoginListener listener) {
        // The token is masked in the log; the account is written in clear.
        logMessage("imLogin()->", "准备登录，" + "account:" + account + ",toekn:***");
        final LoginInfo info = new LoginInfo(account, token);
        final RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        logMessage("imLogin->onSuccess()", "account:" + param.getAccount() + ",token:***" + ",key:" + param.getAppKey());
                        // Observers are registered on each successful login, so incoming messages
                        // start flowing from here even if no listener was set before.
                        registerMsgObservers(true);
                        if (listener != null) {
                            listener.onSuccess(param);
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        // The SDK failure code becomes the NetError code, with the current online
                        // status appended to the detail.
                        NetError netError = new NetError(i, "登录失败");
                        netError.setDetail("登录失败,当前用户在线状态:" + NIMClient.getStatus().getValue());
                        logMessage("imLogin->onFailed()", "CODE:" + i);
                        if (listener != null) {
                            listener.onError(netError);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        logMessage("imLogin->onException()", "exception:" + throwable.getMessage());
                        // Exceptions map to code -1, with the online status appended to the
                        // message.
                        NetError netError = new NetError(-1, throwable.getMessage() + ",当前用户在线状态:" + NIMClient.getStatus().getValue());
                        if (listener != null) {
                            listener.onError(netError);
                        }
                    }
                };
        try {
            NIMClient.getService(AuthService.class).login(info).setCallback(callback);
        } catch (Exception e) {
            Logger.error("IMModuleServiceImpl", "云信IM" + e.getMessage());
            String eMsg = e.getMessage();
            // Only an exception whose message contains "SDK not initialized" reaches the listener,
            // as code 666; other exceptions from login are logged and reported while the listener
            // gets no callback.
            if (null != listener && null != eMsg && eMsg.contains("SDK not initialized")) {
                listener.onError(new NetError(666, e.getMessage()));
            }
            CommonUtils.reportBuglyLog("云信IM", "imLogin()->" + e.getMessage());
        }
    }

    /**
     * 设置视频消息监听
     *
     * @param obdarioAVCDataObserverMessage
     */
    public void setAvcDataObserver(ObserverMessage<ObdarioAVCData> obdarioAVCDataObserverMessage) {
        // One listener receives both incoming call signals and the call results built in
        // handleMessageStatus.
        this.avcDataObserver = obdarioAVCDataObserverMessage;
    }

    /**
     * 设置群消息提醒
     *
     * @param tid                 群id
     * @param notifyType          提醒类型
     */
    public void muteTeam2(String tid, TeamMessageNotifyTypeEnum notifyType) {
        // Asynchronous; success and failure are only logged and exceptions are ignored.
        NIMClient.getService(TeamService.class).muteTeam(tid, notifyType)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        logMessage("免打扰", "设置成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        logMessage("免打扰", "设置失败，code：" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * 发送消息
     *
     * @param content              内容
     * @param account              接收方id
     * @param teamPushTitle        群通知标题
     * @param timerStr             毫秒时间戳(可为null或空字符串)
     * @param mMagType             消息推送类型
     * @param imMessageCustomExtra 扩展参数
     */
    public void sendMessage2(String content, String account, String teamPushTitle, String timerStr, int mMagType, Object imMessageCustomExtra) {
        // Returns silently when the send switch is off, which is the default, or when the account
        // is blank.
        if(!isSendEnabled()){
            return;
        }
        if (CommonUtils.isBlank(account) ) {
            return;
        }
        String to = account;
        String from;
        SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;
        // "roomchat_" ids name a group target: the segment after the first "_" picks the session.
        // "roomchat_yxt789" goes to team "789", "roomchat_yxr55" to chat room "55",
        // "roomchat_lcyxr55-1" to chat room "55". An unknown inner prefix keeps the full account
        // as a P2P target.
        if (account.startsWith("roomchat_")) {
            try {
                // Only the second "_" segment is used, so "roomchat_yxt7_8" targets team "7". With
                // nothing after the "_" index 1 is out of range; the empty catch then leaves the
                // account whole and the session P2P.
                String tmaccount = account.split("_")[1];
                if (tmaccount.startsWith("yxt")) {
                    sessionTypeEnum = SessionTypeEnum.Team;
                    account = tmaccount.replace("yxt", "");
                } else if (tmaccount.startsWith("yxr")) {
                    sessionTypeEnum = SessionTypeEnum.ChatRoom;
                    tmaccount = tmaccount.replace("yxr", "");
                    account = tmaccount;
                } else if (tmaccount.startsWith("lcyxr")) {
                    sessionTypeEnum = SessionTypeEnum.ChatRoom;
                    tmaccount = tmaccount.replace("lcyxr", "");
                    account = tmaccount;
                    if (account.contains("-")) {
                        account = account.substring(0, account.indexOf("-"));
                    }
                }
            } catch (Exception e) {

            }
            // For group targets the sender is the original prefixed account, e.g.
            // "roomchat_yxt789", not the user's id.
            from = to;
        } else {
            // Direct messages carry the logged-in user's id as sender.
            from = UserManager.getInstance().getUserId();
        }
        // A blank timestamp is replaced by the current time in milliseconds.
        if (CommonUtils.isBlank(timerStr)) {
            timerStr = String.valueOf(System.currentTimeMillis());
        }
        if (logEnabled) {
            Logger.error("IMModuleServiceImpl", "发送消息,account:" + account + "，from:" + from);
        }
        String pushT = "";
        // mMagType picks the default push text; types 4, 7 to 9, 12 to 16, 19 and 20 share one
        // text and unknown values get a generic one. Example: 5 gives "送来[鲜花]". A non-blank
        // pushContent on the extra replaces this below.
        switch (mMagType) {
            case 0:
                pushT = "";
                break;
            case 1:
                pushT = "发来一张[图片]";
                break;
            case 2:
                pushT = "发来一条[语音]";
                break;
            case 3:
                pushT = "[通话]：";
                break;
            case 5:
                pushT = "送来[鲜花]";
                break;
            case 10:
                pushT = "发来一段[小视频]";
                break;
            case 4:
            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 19:
            case 20:
                pushT = "发来一条车缘消息";
                break;
            case 6:
                pushT = "发来一个[礼物]";
                break;
            case 11:
                pushT = "发来一条[真心话]";
                break;
            case 17:
                pushT = "发来一个[红包]";
                break;
            case 18:
                pushT = "请求一个礼物";
                break;
            default:
                pushT = "一条消息";
                break;
        }
        // The extra must be an RensaVioMessageExt or null; any other type fails the cast below. For
        // team sessions the caller's object is modified: its pushContent is overwritten.
        if (imMessageCustomExtra == null) {
            imMessageCustomExtra = new RensaVioMessageExt();
        }
        if (sessionTypeEnum == SessionTypeEnum.Team) {
            ((RensaVioMessageExt) imMessageCustomExtra).pushContent = "你收到一条家族消息";
        }
        // Both start true and are overridden by the extra below.
        boolean enablePush = true;
        boolean enablePersist = true;
        RensaVioMessageExt rensaVioMessageExt = (RensaVioMessageExt) imMessageCustomExtra;
        ObdaRioSipMessage attachment = new ObdaRioSipMessage(content);
        attachment.setTo(account);
        attachment.setTimestr(timerStr);
        attachment.setFrom(from);
        // Because a default extra is created when none is passed, msgType and both flags come from
        // the extra; for team sessions the pushContent forced above therefore always replaces
        // pushT.
        if (rensaVioMessageExt != null) {
            attachment.setMsgType(rensaVioMessageExt.sipType);
            enablePush = rensaVioMessageExt.enablePush;
            if (CommonUtils.isNotBlank(rensaVioMessageExt.pushContent)) {
                pushT = rensaVioMessageExt.pushContent;
            }
            enablePersist = rensaVioMessageExt.enablePersist;
        }
        boolean isSendSelf = true;
        if (rensaVioMessageExt != null) {
            isSendSelf = rensaVioMessageExt.interceptSendSelf;
        }
        // A message to one's own id is stopped when the preference (default true) and the extra's
        // interceptSendSelf are both true; only a report is written and nothing is sent.
        if (UserManager.getInstance().getUserId().equals(account) && PreferenceHelper.getInstance().getBoolean("im_KEY_INTERCEPT_SEND_SELF", true) && isSendSelf) {
            //表示自己给自己发送信息
            Logger.error("IMModuleServiceImpl", "account=登录id,自己给自己发送" + account);
            if (content != null) {
                try {
                    // The content is decoded only to pull cmd, MsgType and Message into the
                    // report; decode or JSON errors give a generic report instead, and the method
                    // returns either way.
                    String temp = new String(Base64.decode(content.getBytes(), Base64.NO_WRAP));
                    JSONObject json = new JSONObject(temp);
                    String cmdType = json.optString("cmd", "");
                    String msgType = json.optString("MsgType", "");
                    CommonUtils.reportBuglyLog("云信IM", "拦截到自己与自己发消息，cmd ：" + cmdType + " MsgType : " + msgType + " msgBody ：" + json.optString("Message", ""));
                } catch (Exception e) {
                    CommonUtils.reportBuglyLog("云信IM", "异常拦截到自己与自己发消息");
                }
            }
            return;
        }
        if (logEnabled) {
            logMessageBody("发送消息", attachment.toJson(true), attachment.getBody());
        }
        // Chat-room messages go out without CustomMessageConfig, push text or push payload; only
        // P2P and team messages get those settings.
        if (SessionTypeEnum.ChatRoom == sessionTypeEnum) {
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(account, attachment);
            try {
                NIMClient.getService(ChatRoomService.class)
                        .sendMessage(message, false)
                        .setCallback(new RoomMessageCallback(this));
            } catch (Exception e) {
                Logger.error("IMModuleServiceImpl", "云信IM" + e.getMessage());
                CommonUtils.reportBuglyLog("云信IM", "sendMessage()->SessionTypeEnum.ChatRoom->" + e.getMessage());
            }
            return;
        } else {
            // A fixed text is passed to the builder together with the attachment, which carries
            // the real content.
            IMMessage message = MessageBuilder.createCustomMessage(account, sessionTypeEnum, "车缘消息", attachment);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enablePush = enablePush;
            config.enablePersist = enablePersist;
            message.setConfig(config);
            logMessage("推送", "是否开启:" + config.enablePush);
            message.setPushContent(pushT);//设置自定义推送文案
            // The payload is built only with push on; pushTitle comes from the extra when present,
            // otherwise from teamPushTitle.
            if (config.enablePush) {
                Map<String, Object> map = new HashMap<>();
                if (rensaVioMessageExt != null) {
                    map.put("pushTitle", rensaVioMessageExt.pushTitle);//设置推送标题
                } else {
                    map.put("pushTitle", teamPushTitle);//设置推送标题
                }
                JSONObject vivoObject = new JSONObject();
                try {
                    // The vivoField entry always holds classification 1, whatever the message
                    // type.
                    vivoObject.put("classification", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                map.put("vivoField", vivoObject);//vivo的推送场景属性字段
                message.setPushPayload(map);//设置推送数据
            }
            try {
                // The send result goes to MessageSendCallback with the resolved target id;
                // chat-room sends use RoomMessageCallback instead, and status changes also reach
                // messageStatusObserver.
                NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new MessageSendCallback(this, account));
            } catch (Exception e) {
                Logger.error("IMModuleServiceImpl", "云信IM" + e.getMessage());
                CommonUtils.reportBuglyLog("云信IM", "sendMessage()->非SessionTypeEnum.ChatRoom->" + e.getMessage());
            }
        }
    }

    /**
     * 接受IM开关
     *
     * @return true接受 false不接受
     */
    public boolean isReceiveEnabled() {
        // Receive switch, false when nothing is stored; every incoming-message observer and both
        // status observers check it.
        return PreferenceHelper.getInstance().getBoolean("im_KEY_IM_YX_RECEIVE_ENABLE", this.defaultEnabled);
    }

    public void syncTeamMessageMute(final boolean isMute) {
        // Applies one setting to every team the query returns, one muteTeam2 request per team:
        // Mute when isMute is true, All otherwise. An empty list or failed query changes nothing
        // and reports nothing.
        NIMClient.getService(TeamService.class).queryTeamList()
                .setCallback(new RequestCallback<List<Team>>() {
                    @Override
                    public void onSuccess(List<Team> param) {

                        if (DisplayUtils.isNotEmpty(param)) {
                            for (Team team : param) {
                                TeamMessageNotifyTypeEnum noti = TeamMessageNotifyTypeEnum.All;
                                if (isMute) {
                                    noti = TeamMessageNotifyTypeEnum.Mute;
                                }
                                muteTeam2(team.getId(), noti);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }
}
