/*
 * Manages the app's one-to-one audio, video and phone-number (VOIP) calls around a single current
 * call record, currentData, which is null when no call is active. Call states travel as
 * "callState" JSON messages through IMManager, and the media side uses one of two engines chosen
 * by stored mode numbers: NERtc directly for audio mode 2 and for VOIP, or the AgoraAVChatManager
 * session for mode 1. An outgoing call runs startCall, then the server answer in handleAvChatData,
 * then startOutgoingCall. An incoming call arrives as a state-1 message in handleAvChatData and is
 * answered by acceptCall. hangUp sends the closing message, releases the engine and clears
 * currentData. init3 must run first, because it creates eventObserver and registers the observers
 * that feed data into this class.
 */
package com.rensavio.im.avchat;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.log.AppUtils;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.data.avc.AVChatExtData;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.rensavio.im.receiver.AvChatEventHandler;
import com.rensavio.im.receiver.AvChatStateObserver;
import com.rensavio.im.receiver.MessageObserverRegistry;
import com.rensavio.im.receiver.PhoneCallStateObserver;
import com.rensavio.im.receiver.TimeCheckManager;
import com.rensavio.im.service.ObserverMessage;
import com.rensavio.im.service.ResultCallback;
import com.rensavio.im.service.VideoFrameCallback;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.service.callback.IMLoginListener;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.netease.lava.nertc.pstn.NERtcDirectCallParam;
import com.netease.lava.nertc.pstn.NERtcPstnImpl;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TAG     ： RensaVioAVChatManager
 * Describe： 音视频电话-AiLiao管理类
 */
public class AVChatManager {

    private static final String TAG = "RensaVioAVChatManager";

    /**
     * Each mode field only caches the last value read. Its getter re-reads the preference on every
     * call, so a value written by a setter or by a peer's state-0 message takes effect at once.
     * For audio, 2 selects NERtc and 1 selects the session.
     */
    private int audioCacheModel = 1;
    private int videoCacheModel = 1;

    /**
     * isVoipReady treats a VOIP call as ready only when this value is 2.
     */
    private int voipChatModel = 1;

    /**
     * Static flag that is true from startCall until the server answer is handled.
     * startOutgoingCall, resetCall, a failed joinRoom and hangUp clear it. While it is set,
     * startCall returns early and handleAvChatData answers any peer signal other than state 0 with
     * busy (5).
     */
    public static boolean calling = false;
    /**
     * Default beauty level, refreshed from preferences by getBeautyModel before each use.
     */
    private int beautyModel = 3;

    /**
     * Built lazily by getRtcSession or initEngine. Teardown sets it to null, so the next access
     * builds a fresh session with callEventListener and the repeat-join flag.
     */
    private AgoraAVChatManager rtcSession;
    IObdarioModuleSeivice moduleService;

    /**
     * The active call. Null means idle, which is why almost every method checks it first. hangUp
     * is where it returns to null.
     */
    ObdarioAVCData currentData;
    /**
     * Snapshot set by cancelAutoHangup so that scheduleAutoHangup does not re-arm the 3 s hang-up
     * for the same record. hangUp clears it.
     */
    private ObdarioAVCData lastData;

    /**
     * Holds the ChannelJoinCallback of the pending outgoing call. handleAvChatData casts it back
     * to that type when the server answer arrives.
     */
    private ResultCallback<AVChatExtData> callCallback;
    /**
     * Created in init3. Both engine listeners forward events only while this is non-null, so
     * engine events before init3 are dropped.
     */
    ObserverMessage<ObdarioAVCData> eventObserver;
    public boolean debugEnabled = false;
    public boolean keepAlive = false;

    /**
     * Set by initRtc even when NERtc init throws. acceptCall's failure path clears it so that the
     * next use initialises NERtc again.
     */
    boolean rtcInitialized = false;
    private boolean pstnInitialized = false;
    /**
     * Set by initEngine and cleared wherever rtcSession is discarded, so acceptCall and
     * initBeautyEffect know when to initialise again.
     */
    boolean engineStarted = false;

    /**
     * Created on the first call to scheduleAutoHangup, using that thread's Looper.
     * cancelAutoHangup clears everything posted to it.
     */
    private Handler handler;
    /**
     * Preference read only once per process. Later changes to the stored flag are not seen by
     * sessions created afterwards.
     */
    private String repeatJoinFlag;

    //主动呼叫状态标识
    private boolean mainCalling = false;

    /**
     * 1.判断当前处于视频通话状态
     * 2.判断视频通话开关模式
     */
    final boolean isVideoBlocked() {
        // Returns false only for a VIDEO or VIDEO_MATCH call with video mode 0; every other case
        // returns true. The state-9 handler starts the talk timer only when this is true. For
        // example, an audio call gives true and starts the timer, while a video call in mode 0
        // gives false and starts none.
        if (currentData == null) {
            return true;
        }
        if (currentData.getCallTypeEnum() != CallTypeEnum.VIDEO && currentData.getCallTypeEnum() != CallTypeEnum.VIDEO_MATCH) {
            return true;
        }
        if (getVideoCacheModel() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Holder idiom: the class initialises on the first getInstance call, and class initialisation
     * runs only once, so exactly one manager is ever built.
     */
    private static class InstanceHolder {
        public static final AVChatManager instance = new AVChatManager();
    }

    public static AVChatManager getInstance() {
        return InstanceHolder.instance;
    }

    private AVChatManager() {
        // Looks up the app module service by route path. All UI notifications, sound playback,
        // Base64 decoding and balance checks go through it, so the code assumes it is not null.
        moduleService = (IObdarioModuleSeivice) AppUtils.navigateToObject("/app/ObdarioModuleServiceImple");
    }


    /**
     * Passing null to removeCallbacksAndMessages drops everything queued on the handler, including
     * a pending 3 s auto hang-up. Copying currentData into lastData keeps scheduleAutoHangup from
     * re-arming it for this same call.
     */
    public void cancelAutoHangup() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        lastData = currentData;
    }

    /**
     * 检查通话是否有效
     */
    public boolean checkCallActive(boolean tag) {
        // Reports whether a call record exists. When none does, it files a log through
        // reportBuglyLog whose text depends on tag. It changes no state either way.
        if (currentData == null) {
            if (tag) {
                CommonUtils.reportBuglyLog("漏接场景", "通话状态未释放");
            } else {
                CommonUtils.reportBuglyLog("漏接场景", "静态变量为true，但实际没有通话数据");
            }
            return false;
        }
        return true;
    }

    final void onCallEnd() {
    }

    /**
     * A missing preference defaults to "1". The result is passed to every new AgoraAVChatManager.
     */
    private boolean isRepeatJoinFixed() {
        if (repeatJoinFlag == null) {
            repeatJoinFlag = PreferenceHelper.getInstance().getStringOr("im_KEY_FIX_CHAT_REPEAT_JOIN", "1");
        }
        return "1".equals(repeatJoinFlag);
    }

    public boolean isAvailable() {
        return true;
    }

    final boolean isVoipReady() {
        // Requires a VOIP call record and VOIP mode 2. Because the preference is re-read, changing
        // the mode mid-call changes which teardown branch hangUp takes.
        return currentData != null && currentData.getCallTypeEnum() == CallTypeEnum.VOIP && 2 == getVoipChatModel();
    }

    final void releaseVoipChannel() {
        // Ends the phone leg through the PSTN helper, then leaves the NERtc channel, the same two
        // steps as the VOIP branch of hangUp.
        NERtcPstnImpl.getInstance().directCallHangup();
        NERtc.getInstance().leaveChannel();
    }

    final void registerTalkTimer() {
        // Each tick of TimeCheckManager then runs talkTimeObserver, which asks the server for the
        // remaining talk time. The same call with false, in unregisterTalkTimer, removes it.
        TimeCheckManager.getInstance().observeTimeCheck(talkTimeObserver, true);
    }

    private void unregisterTalkTimer() {
        TimeCheckManager.getInstance().observeTimeCheck(talkTimeObserver, false);
    }

    public void startVoipCall(String peerId, String roomId, String roomToken, String voipNumber, String userId) {
        // A blank room id aborts before anything is initialised. The phone call itself is not
        // placed here: joinChannel only enters the room, and nertcListener.onJoinChannel dials the
        // number once the join succeeds and isVoipReady holds.
        if (CommonUtils.isBlank(roomId)) {
            return;
        }
        if (!rtcInitialized) {
            initRtc(AppContext.context);
        }
        Context context = AppContext.context;
        if (!pstnInitialized) {
            // The PSTN helper is initialised once per process with a listener bound to this
            // manager.
            NERtcPstnImpl.getInstance().init(context, new DirectCallListener(this));
            pstnInitialized = true;
        }
        // Builds a fresh outgoing record with code 1 (inviting) and type VOIP. The phone number
        // and target user are kept for onJoinChannel and for the talk-time check.
        currentData = new ObdarioAVCData();
        currentData.setFromId(UserManager.getInstance().getUserId());
        currentData.setToId(peerId);
        currentData.setRoomId(roomId);
        currentData.setToRoomToken(roomToken);
        currentData.setCode(1);
        currentData.setCallTypeEnum(CallTypeEnum.VOIP);
        currentData.setVoipTo(userId);
        currentData.setVoipNumber(voipNumber);
        // Leaves any channel still joined before joining the new room. The user id must be a
        // numeric string, because it is parsed as a long uid.
        NERtcEx.getInstance().leaveChannel();
        logDebug("callYXVoip", "准备呼叫voip");
        int result = NERtcEx.getInstance().joinChannel(roomToken, roomId, Long.parseLong(UserManager.getInstance().getUserId()));
        // A non-zero join result ends the attempt through hangUp. Since the code is 1 and this
        // user is the caller, hangUp notifies 10 and sends no message when VOIP mode is 2.
        if (result != 0) {
            logDebug("callYXVoip", AppUtils.prefixWithInt("进入房间状态异常 ：", result));
            hangUp(false, false);
        }
    }

    /**
     * Returns "" rather than null when idle, so callers can compare it without a null check.
     */
    public String getCurrentRoomId() {
        if (currentData == null) {
            return "";
        }
        return currentData.getRoomId();
    }

    /**
     * Ring timeout in milliseconds, 60000 by default. It is sent as expiredTime in each state-1
     * invite.
     */
    public long getAvTimeout() {
        return PreferenceHelper.getInstance().getLongOr("im_KEY_IM_AV_TIME_OUT", 60000L);
    }

    /**
     * Requires a non-blank room id as well as a record. After a failed joinRoom the room id is "",
     * so this returns false even though currentData still exists.
     */
    public boolean isInCall() {
        if (currentData == null) {
            return false;
        }
        return !CommonUtils.isBlank(currentData.getRoomId());
    }

    /**
     * Reports only the flag set through setMainCalling. Nothing else in this class reads or
     * changes it.
     */
    public boolean isHandling() {
        return mainCalling;
    }

    /**
     * Tests the field rather than calling getRtcSession, so no session is created just to be
     * released.
     */
    public void releaseEngine() {
        if (rtcSession == null) return;
        getRtcSession().releaseRenderer();
        getRtcSession().stopCapture();
        getRtcSession().removeVideoViews();
    }

    public void stopModule() {
        moduleService.stopSound();
    }

    /**
     * Only switches cameras on the session, building one first if none exists.
     */
    public void stopRender() {
        //转换摄像头
        getRtcSession().toggleCamera();
    }

    /**
     * Parameters are applied before init. Local audio is enabled and local video disabled,
     * matching the audio and VOIP calls this engine serves here. Any init exception is swallowed.
     */
    private void initRtc(Context context) {
        NERtcParameters parameters = new NERtcParameters();
        NERtc.getInstance().setParameters(parameters);
        try {
            NERtc.getInstance().init(context, "YOUR_NERTC_APP_KEY", nertcListener, null);
            NERtc.getInstance().enableLocalAudio(true);
            NERtc.getInstance().enableLocalVideo(false);
        } catch (Exception e) {
        }
        rtcInitialized = true;
    }

    /**
     * 返回引擎，为空时创建
     *
     * @return
     */
    public AgoraAVChatManager getRtcSession() {
        // Lazily creates the session wired to callEventListener, so that session events reach
        // eventObserver.
        if (rtcSession == null) {
            rtcSession = new AgoraAVChatManager(callEventListener, isRepeatJoinFixed());
        }
        return rtcSession;
    }

    public int getServiceState() {
        // acceptCall passes this value as the last int argument of joinChannel2.
        return moduleService.getCallType();
    }

    public int getAudioCacheModel() {
        audioCacheModel = PreferenceHelper.getInstance().getIntOr("im_KEY_AUDIO_CAHA_MODEL", 1);
        return audioCacheModel;
    }

    public int getVideoCacheModel() {
        videoCacheModel = PreferenceHelper.getInstance().getIntOr("im_KEY_VIDEO_CAHA_MODEL", 1);
        return videoCacheModel;
    }

    public int getVoipChatModel() {
        voipChatModel = PreferenceHelper.getInstance().getIntOr("im_KEY_VOIP_CHAT_MODEL", 1);
        return voipChatModel;
    }

    private void initEngine(Context context) {
        // Reuses an existing session and otherwise creates one, then initialises it. Calling this
        // twice initialises the same session twice.
        if (null == rtcSession) {
            rtcSession = new AgoraAVChatManager(callEventListener, isRepeatJoinFixed());
        }
        rtcSession.initEngine(context);
        engineStarted = true;
    }

    public ObdarioAVCData getCurrentData() {
        return currentData;
    }

    public int getBeautyModel() {
        beautyModel = PreferenceHelper.getInstance().getIntOr("im_KEY_BEAUTY_MODEL", 3);
        return beautyModel;
    }

    public ObdarioAVCData getAvData() {
        return currentData;
    }

    /**
     * Persists the VOIP mode despite the parameter's name. Only the value 2 makes isVoipReady
     * true.
     */
    public void setVoipChatModel(int videoCacheModel) {
        this.voipChatModel = videoCacheModel;
        PreferenceHelper.getInstance().putInt("im_KEY_VOIP_CHAT_MODEL", videoCacheModel);
    }

    /**
     * Acts only in video mode 1, where it forwards tag to the session's speakerphone switch. In
     * any other mode it does nothing.
     */
    public void setVideoEnabled(boolean tag) {
        if (getVideoCacheModel() == 1) {
            getRtcSession().setSpeakerphone(tag);
        }
    }

    /**
     * Persists the video mode under the parameter named time. handleAvChatData also calls this
     * with the caller's videoModel.
     */
    public void setVideoCacheModel(int time) {
        this.videoCacheModel = time;
        PreferenceHelper.getInstance().putInt("im_KEY_VIDEO_CAHA_MODEL", time);
    }

    public void setAudioCacheModel(int model) {
        this.audioCacheModel = model;
        PreferenceHelper.getInstance().putInt("im_KEY_AUDIO_CAHA_MODEL", model);
    }

    public void setBeautyModel(int beauty) {
        this.beautyModel = beauty;
        PreferenceHelper.getInstance().putInt("im_KEY_BEAUTY_MODEL", beauty);
    }

    public void setAvTimeout(long avTimeout) {
        PreferenceHelper.getInstance().putLong("im_KEY_IM_AV_TIME_OUT", avTimeout);
    }

    /**
     * Audio mode 2 starts NERtc and mode 1 the session; any other stored value starts neither.
     * Then the system-phone observer is registered, eventObserver is created for engine events,
     * and an AVCDataObserver is added to IMManager.
     */
    public void init3(Context context) {
        if (getAudioCacheModel() == 2) {
            initRtc(context);
        } else if (getAudioCacheModel() == 1) {
            initEngine(context);
        }
        PhoneCallStateObserver.getInstance().observe(localPhoneObserver, true);
        eventObserver = new CallMessageObserver(AVChatManager.this);  // 消息通道监听
        IMManager.getInstance().addAvcObserver(new AVCDataObserver(this));
    }

    /**
     * Returns true when the service is open under the current modes. Service 1 is open in audio
     * mode 1 or 2. Service 2 is open in video mode 1, and in mode 0 only when the IM type is "1"
     * or "3". Any other service number returns false. handleAvChatData rejects calls when this
     * returns false.
     */
    public boolean isFeatureEnabled(int serviceType) {
        boolean close = false;

        if (serviceType == 1) {
            if (getAudioCacheModel() == 1 || getAudioCacheModel() == 2) {
                close = true;
            }
        } else if (serviceType == 2) {
            if (getVideoCacheModel() == 1) {
                close = true;
            } else if (getVideoCacheModel() == 0) {
                String imType = IMManager.getInstance().getImType();
                close = "1".equals(imType) || "3".equals(imType);
            }
        }
        return close;
    }

    /**
     * 设置本地
     *
     * @param containerLayout
     */
    public void attachVideoView(FrameLayout containerLayout) {
        // Overloads are picked by the layout's static type: a FrameLayout becomes the local view
        // and a RelativeLayout the remote view.
        getRtcSession().setLocalContainer(containerLayout);
    }

    /**
     * 设置远程
     *
     * @param containerLayout
     */
    public void attachVideoView(RelativeLayout containerLayout) {
        getRtcSession().setRemoteContainer(containerLayout);
    }

    /**
     * 房间进入结果
     *
     * @param tag
     * @param tokenId
     * @param code
     * @param roomId
     */
    private boolean joinRoom(boolean tag, String tokenId, String code, int roomId) {
        // On failure it blanks the room id so that isInCall turns false, resets the record, clears
        // calling and notifies state 11. currentData must be non-null here.
        int joinResult = getRtcSession().joinChannel2(tag, tokenId, code, roomId);
        if (joinResult == 0) {
            logDebug("声网", "进入房间正常");
            return true;
        }
        logDebug("声网", AppUtils.prefixWithInt("进入房间失败,result:", joinResult));
        currentData.setRoomId("");
        currentData.reset();
        calling = false;
        moduleService.notifyCallState(11);
        return false;
    }

    /**
     * 开始呼叫
     */
    public void startCall(CallTypeEnum callTypeEnum, long toUid) {
        // A second startCall while the first waits for the server is ignored, and one during an
        // active call shows a toast instead of dialing.
        if (calling) {
            logDebug("呼叫", "正在准备呼叫中...");
            return;
        }
        if (isInCall()) {
            ToastUtils.showToast("正在通话中");
            return;
        }
        calling = true;
        String cid = String.valueOf(toUid);
        ChannelJoinCallback callback = new ChannelJoinCallback(this, toUid, callTypeEnum);
        // Sends state 0 to the callee with an empty room id. buildCallMessage reads currentData
        // only for state 1, so this works while currentData is still null. The message also
        // carries this side's audio and video modes, which the callee adopts.
        sendCallState(buildCallMessage(callTypeEnum.getValue(), "", 0, "0"), cid);
        // Kept so that handleAvChatData can hand the server's answer to this callback.
        callCallback = callback;
    }

    /**
     * The server has a room for this user's call (the answer to startCall): the call data is set up
     * with the room, this side's token and the callee's, the callee is invited (state 1), the call
     * module is told, and the ring time limit starts.
     */
    final void startOutgoingCall(String toId, CallTypeEnum callTypeEnum, AVChatExtData extData) {
        calling = false;
        currentData = new ObdarioAVCData();
        currentData.setFromId(UserManager.getInstance().getUserId());
        currentData.setToId(toId);
        currentData.setRoomId(extData.getRoomId());
        currentData.setRoomToken(extData.getToken());
        currentData.setToRoomToken(extData.getToToken());
        currentData.setMsgRoomId(extData.getMsgRoomId());
        currentData.setAvChatExtData(extData);
        currentData.setCallTypeEnum(callTypeEnum);
        currentData.setCode(1);
        sendCallState(buildCallMessage(callTypeEnum.getValue(), currentData.getRoomId(), 1, toId), toId);
        moduleService.notifyCallState(1);
        // Starts the ring timeout. If it fires, timeoutObserver notifies 8 and hangs up. It is
        // removed on state 9 and in hangUp.
        MessageObserverRegistry.getInstance().observe(timeoutObserver, true, false);
    }

    /**
     * Only a video call in video mode 1 tears down the session here. In every case the record is
     * reset but kept non-null.
     */
    public void resetCall(CallTypeEnum callTypeEnum) {
        calling = false;
        if ((callTypeEnum == CallTypeEnum.VIDEO || callTypeEnum == CallTypeEnum.VIDEO_MATCH) && getVideoCacheModel() == 1) {
            releaseEngine();
            getRtcSession().leaveChannel2();
            getRtcSession().release();
            engineStarted = false;
            rtcSession = null;
        }
        if (currentData != null) {
            currentData.reset();
            calling = false;
        }
    }

    /**
     * 发送通话请求结果
     *
     * @param callerId
     * @param flag
     */
    public void sendCallResult(int callerId, int flag) {
        // For example, flag 2 turns the speaker on and plays the sound for callerId on the
        // speaker. Any other flag routes both to the earpiece.
        boolean isSpeaker;
        if (flag == 2) {
            setSpeakerphone(true);
            isSpeaker = true;
        } else {
            setSpeakerphone(false);
            isSpeaker = false;
        }
        moduleService.playSoundWithFlag(callerId, true, isSpeaker);
    }

    public void setSpeakerphone(boolean speaker) {
        // Uses NERtc in audio mode 2 or for a ready VOIP call, and skips the call only when the
        // speaker is already on and on is requested. Audio mode 1 goes to the session, and other
        // modes do nothing.
        if (getAudioCacheModel() == 2 || isVoipReady()) {
            if (NERtcEx.getInstance().isSpeakerphoneOn() && speaker) {
                return;
            }
            NERtcEx.getInstance().setSpeakerphoneOn(speaker);
        } else if (getAudioCacheModel() == 1) {
            getRtcSession().setSpeakerphone(speaker);
        }
    }

    /**
     * 接听
     */
    public void acceptCall(CallTypeEnum cte) {
        if (currentData == null) {
            return;
        }
        // Answers with the record's own room id and toRoomToken, the token the invite carried.
        String account = UserManager.getInstance().getUserId();
        String roomChannelName = currentData.getRoomId();
        String roomTokenId = currentData.getToRoomToken();
        int index = getServiceState();
        Logger.info(TAG, AppUtils.joinFiveStrings("接听,roomId:", roomChannelName, ",account:", account, ","));
        CallTypeEnum callTypeEnum = currentData.getCallTypeEnum();
        // For video, mode 1 joins through joinRoom as a video join. Other modes join no engine
        // here: they only set code 9, notify 9 and send 9 to the caller.
        if (callTypeEnum == CallTypeEnum.VIDEO || callTypeEnum == CallTypeEnum.VIDEO_MATCH) {
            if (getVideoCacheModel() == 1) {
                joinRoom(true, roomTokenId, roomChannelName, index);
            } else {
                currentData.setCode(9);
                moduleService.notifyCallState(9);
                sendCallState(buildCallMessage(callTypeEnum.getValue(), currentData.getRoomId(), 9, "1"), currentData.getFromId());
            }
        } else {
            // NERtc path: on a failed join, release, initialise again and retry once. A second
            // failure releases again and clears rtcInitialized, then notifies 11 and sends 11 to
            // the caller. Success notifies 101 locally and sends no message.
            if (getAudioCacheModel() == 2) {
                if (!rtcInitialized) {
                    initRtc(AppContext.context);
                }
                int joinResult = NERtc.getInstance().joinChannel(roomTokenId, roomChannelName, Long.parseLong(account));
                if (0 != joinResult) {
                    NERtc.getInstance().release();
                    initRtc(AppContext.context);
                    joinResult = NERtc.getInstance().joinChannel(roomTokenId, roomChannelName, Long.parseLong(account));
                }
                if (0 != joinResult) {
                    NERtc.getInstance().release();
                    rtcInitialized = false;
                    moduleService.notifyCallState(11);
                    sendCallState(buildCallMessage(callTypeEnum.getValue(), currentData.getRoomId(), 11, "1"), currentData.getFromId());
                } else {
                    Logger.info(TAG, "语音通话正在建立连接");
                    moduleService.notifyCallState(101);
                }
            } else if (getAudioCacheModel() == 1) {
                if (!engineStarted) {
                    initEngine(AppContext.context);
                }
                int joinResult = getRtcSession().joinChannel2(false, roomTokenId, roomChannelName, index);

                if (0 != joinResult) {
                    joinResult = getRtcSession().joinChannel2(false, roomTokenId, roomChannelName, index);
                }
                if (0 != joinResult) {
                    moduleService.notifyCallState(11);
                    sendCallState(buildCallMessage(callTypeEnum.getValue(), currentData.getRoomId(), 11, "1"), currentData.getFromId());
                } else {
                    Logger.info(TAG, "语音通话正在建立连接");
                    moduleService.notifyCallState(101);
                }
            }
        }
    }

    /**
     * Delivers the JSON through IMManager.updateObdarioUser under the key "callState" to the given
     * user id.
     */
    final void sendCallState(String content, String toUid) {
        IMManager.getInstance().updateObdarioUser("callState", content, toUid);
    }

    /**
     * 生成通话状态信令消息体
     *
     * @param callTypeEnum
     * @param roomId
     * @param state
     * @param to
     */
    private String buildCallMessage(String callTypeEnum, String roomId, int state, String to) {
        return buildCallMessage(callTypeEnum, roomId, state, to, false);
    }

    /**
     * Builds {cmd, MsgID, data}. Only state 1 reads currentData and adds the token, expiredTime,
     * cId and msgRoomId. Only state 10 adds timeOut as "1" or "0". Every message carries the
     * current audio and video modes. A JSONException returns null.
     */
    private String buildCallMessage(String callTypeEnum, String roomId, int state, String to, boolean timeOut) {
        String msgBody = null;
        String roomTokenId = "";
        String channelId = "";
        String msgRoomId = "";
        if (state == 1) {
            roomTokenId = currentData.getToRoomToken();
            channelId = currentData.getChannelId();
            msgRoomId = currentData.getMsgRoomId();
        }
        // MsgID joins the user id and the current milliseconds as text; for example, id "42" at
        // 1000 ms gives "421000".
        String msgID = UserManager.getInstance().getUserId() + System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", "callState");
            json.put("MsgID", msgID);
            JSONObject dataJson = new JSONObject();
            dataJson.put("callType", callTypeEnum);
            dataJson.put("state", state);
            dataJson.put("roomId", roomId);
            dataJson.put("callee", to);

            if (state == 1) {
                dataJson.put("roomToken", roomTokenId);
                dataJson.put("expiredTime", String.valueOf(getAvTimeout()));
                dataJson.put("cId", channelId);
                dataJson.put("msgRoomId", msgRoomId);
            }
            if (state == 10) {
                dataJson.put("timeOut", timeOut ? "1" : "0");
            }
            dataJson.put("audioModel", String.valueOf(getAudioCacheModel()));
            dataJson.put("videoModel", String.valueOf(getVideoCacheModel()));
            json.put("data", dataJson);
            msgBody = json.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        logDebug("生成消息体: ", msgBody);
        return msgBody;
    }

    /**
     * 监听回调
     */
    AvChatEventHandler callEventListener = new AvChatEventHandler() {
        // Session events go to eventObserver as a new record holding the event code, channel id,
        // uid and the current call's type. The type is left unset when no call exists.
        @Override
        public void onChatStateChanged(int event, String channelId, long uid) {
            if (eventObserver != null) {
                ObdarioAVCData attachment = new ObdarioAVCData();
                attachment.setCode(event);
                attachment.setChannelId(String.valueOf(channelId));
                if (currentData != null) {
                    attachment.setCallTypeEnum(currentData.getCallTypeEnum());
                }
                attachment.setUid((int) uid);
                eventObserver.onEvent(attachment);
            }
        }
    };
    /**
     * NERtc events are forwarded the same way, but always tagged AUDIO and without a uid.
     */
    AvChatStateObserver nertcListener = new AvChatStateObserver() {
        @Override
        public void onChatStateChanged(int event, String channelId, long uid) {
            if (eventObserver != null) {
                ObdarioAVCData attachment = new ObdarioAVCData();
                attachment.setCode(event);
                attachment.setChannelId(String.valueOf(channelId));
                attachment.setCallTypeEnum(CallTypeEnum.AUDIO);
                eventObserver.onEvent(attachment);
            }
        }

        @Override
        public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
            // Second half of startVoipCall. When the join succeeds and isVoipReady holds, it dials
            // the stored number as the only callee, using the caller's token and this user's id as
            // the uid. With VOIP mode other than 2, the join succeeds but no number is dialed.
            logDebug("onJoinChannel", AppUtils.prefixWithInt("result", result));
            super.onJoinChannel(result, channelId, elapsed, uid);
            if (result == 0 && isVoipReady()) {
                List<String> uids = new ArrayList<>();
                uids.add(currentData.getVoipNumber());
                NERtcDirectCallParam param = new NERtcDirectCallParam(uids, currentData.getToRoomToken(), UserManager.getInstance().getUserId(), "YOUR_NERTC_APP_KEY", "", 0, Long.parseLong(UserManager.getInstance().getUserId()), "");
                NERtcPstnImpl.getInstance().directCallStartCall(param);
                logDebug("onJoinChannel", "开始呼叫voip");
            }
        }

        @Override
        public void onReconnectingStart() {
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onClientRoleChange(int oldRole, int newRole) {
        }

        @Override
        public void onUserSubStreamVideoStart(long uid, int maxProfile) {
        }

        @Override
        public void onUserSubStreamVideoStop(long uid) {
        }

        @Override
        public void onUserSubStreamAudioStart(long uid) {
        }

        @Override
        public void onUserSubStreamAudioStop(long uid) {
        }

        @Override
        public void onUserSubStreamAudioMute(long uid, boolean mute) {
        }

        @Override
        public void onRecvSEIMsg(long uid, String seiMsg) {
        }

        @Override
        public void onAudioRecording(int code, String filePath) {
        }

        @Override
        public void onMediaRelayStatesChange(int state, String channelName) {
        }

        @Override
        public void onMediaRelayReceiveEvent(int event, int fromChannelId, String o) {
        }

        @Override
        public void onAudioDeviceChanged(int selectedDevice) {
            // Only labels the selected output device for the debug log. Codes outside 0 to 3 are
            // logged as EARPIECE.
            String device;
            switch (selectedDevice) {
                case 0:
                    device = "扬声器";
                    break;
                case 1:
                    device = "有线耳机";
                    break;
                case 2:
                    device = "听筒";
                    break;
                case 3:
                    device = "蓝牙耳机";
                    break;
                default:
                    device = "EARPIECE";
            }
            logDebug("audioDevice", device);
        }

        @Override
        public void onAudioDeviceStateChange(int deviceType, int deviceState) {
            // deviceType 1 is reported as the microphone and anything else as playback. States 3
            // to 5 show a toast only for types 1 and 2. Unlisted states are ignored.
            switch (deviceState) {
                case 1:
                    logDebug("onAudioDeviceStateChange", deviceType == 1 ? "麦克风打开成功" : "音频播放设备打开成功");
                    break;
                case 2:
                    logDebug("onAudioDeviceStateChange", deviceType == 1 ? "麦克风已关闭" : "音频播放设备已关闭");
                    break;
                case 3:
                case 4:
                case 5:
                    if (deviceType == 1) {
                        ToastUtils.showToast("麦克风发生异常错误");
                    } else if (deviceType == 2) {
                        ToastUtils.showToast("音频播放设备发生异常错误");
                    }
                    break;
            }
        }

        @Override
        public void onCameraFocusChanged(Rect rect) {
        }

        @Override
        public void onCameraExposureChanged(Rect rect) {
        }

        @Override
        public void onError(int code) {
            // Only these two codes reach the user, as permission toasts. All other error codes are
            // ignored.
            if (code == 40000) {
                ToastUtils.showToast("麦克风打开失败，请检查权限");
            } else if (code == 50001) {
                ToastUtils.showToast("相机打开失败，请检查权限");
            }
        }
    };

    /**
     * 处理对方发送的信令命令
     */
    public void handleAvChatData(boolean remoteData, ObdarioAVCData avData) {
        // A message carrying ext data is the server's answer to startCall. With no pending
        // callback it only clears calling. State 0 goes to ChannelJoinCallback.handleExtData. Any
        // other state is passed to notifyCallState before the pending call is reset.
        if (avData.getAvChatExtData() != null) {
            if (callCallback == null) {
                calling = false;
                return;
            }
            if (avData.getAvChatExtData().getState() == 0) {
                ((ChannelJoinCallback) callCallback).handleExtData(avData.getAvChatExtData());
            } else {
                int extState = avData.getAvChatExtData().getState();
                ChannelJoinCallback callback = (ChannelJoinCallback) callCallback;
                callback.manager.logDebug("准备呼叫", AppUtils.prefixWithInt("返回code:", extState));
                callback.manager.moduleService.notifyCallState(extState);
                callback.manager.resetCall(callback.callTypeEnum);
            }
            return;
        }
        // Everything below handles peer signalling. The body is decoded from Base64 by the module
        // service and parsed as JSON, and commands other than "callState" are dropped.
        if (avData.getObdaRioSipMessage() == null) {
            return;
        }
        Logger.debug(TAG, "收到对方的信令来更新通话状态");
        ObdaRioSipMessage sipMessage = avData.getObdaRioSipMessage();
        String body = sipMessage.getBody();
        // 远端主叫id
        String from = sipMessage.getFrom();
        // 远端被叫id
        String callee = sipMessage.getTo();
        try {
            String sipJson = moduleService.decodeBase64(body);

            JSONObject jobj = new JSONObject(sipJson);
            String cmd = jobj.getString("cmd");
            if (!"callState".equals(cmd)) {
                return;
            }
            JSONObject data = jobj.getJSONObject("data");
            // A missing state makes getInt throw, and the catch at the end drops the message.
            // Missing text fields read as "".
            int state = data.getInt("state");
            String avType = data.optString("callType");
            String ccRoomId = data.optString("roomId");
            CallTypeEnum callTypeEnum = CallTypeEnum.getCallTypeEnum(avType);

            //主要用于被叫拦截呼叫
            if (remoteData && !isInCall()) {
                // With no active call, a message is refused with busy (5) when
                // moduleService.isInCall is true and isFeatureEnabled is false for call type 1 or
                // 2. For example, type 2 with video mode 0 and IM type "2" is refused. This
                // applies to every state, not only invites.
                boolean nightMode = moduleService.isInCall();
                int notifyCount = moduleService.getCallType();
                boolean doNotDis = (1 == notifyCount && !isFeatureEnabled(notifyCount)) ||
                        (2 == notifyCount && !isFeatureEnabled(notifyCount));
                if (nightMode && doNotDis) {
                    sendCallState(buildCallMessage(avType, ccRoomId, 5, "1"), from);
                    return;
                }
            }
            // State 0 is the caller's advance notice. The callee stores the caller's audioModel or
            // videoModel, and a parse failure such as an empty field keeps the stored mode.
            // Nothing else is done.
            if (state == 0) {
                // 同步对方的音视频通道模式
                if (CallTypeEnum.AUDIO.getValue().equals(avType) || CallTypeEnum.AUDIO_MATCH.getValue().equals(avType)) {
                    try {
                        String dataStr = data.optString("audioModel");
                        audioCacheModel = Integer.parseInt(dataStr);
                        setAudioCacheModel(audioCacheModel);
                    } catch (Exception e) {
                    }
                } else if (CallTypeEnum.VIDEO.getValue().equals(avType) || CallTypeEnum.VIDEO_MATCH.getValue().equals(avType)) {
                    try {
                        String dataStr = data.optString("videoModel");
                        videoCacheModel = Integer.parseInt(dataStr);
                        setVideoCacheModel(videoCacheModel);
                    } catch (Exception e) {
                    }
                }
                return;
            }

            // While this side waits for its own outgoing call, every other signal is answered with
            // busy.
            if (calling) {
                Logger.debug(TAG, "被叫收到主叫的呼叫，但是被叫正在准备语音通话中，返回正忙");
                sendCallState(buildCallMessage(callTypeEnum.getValue(), ccRoomId, 5, "1"), from);
                return;
            }
            // Signals for a room other than the active call are dropped. Only invites (state 1)
            // get a busy reply.
            if (currentData != null && CommonUtils.isNotBlank(currentData.getRoomId()) && !currentData.getRoomId().equals(ccRoomId)) {
                Logger.debug(TAG, "拦截第三方呼入的各种信令");
                if (1 == state) {
                    Logger.debug(TAG, "被叫收到主叫的呼叫，但是被叫正在语音通话中，返回正忙");
                    sendCallState(buildCallMessage(callTypeEnum.getValue(), ccRoomId, 5, "1"), from);
                }
                return;
            }

            // If the phone observer reports a system call but TelephonyManager says idle, the
            // mismatch is reported and the invite goes on. Otherwise both branches reply busy and
            // differ only in the report text.
            if (1 == state) {
                if (PhoneCallStateObserver.getInstance().getPhoneCallState() != PhoneCallStateObserver.PhoneCallStateEnum.IDLE) {
                    Logger.debug(TAG, "被叫收到主叫的呼叫，但是被叫正在系统通话中，返回正忙");
                    TelephonyManager tm = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
                    boolean callEnabled;
                    if (tm != null && tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                        CommonUtils.reportBuglyLog("漏接场景", "系统通话广播判断错误");
                        callEnabled = false;
                    } else {
                        callEnabled = true;
                    }
                    if (callEnabled) {
                        Logger.debug(TAG, "被叫收到主叫的呼叫，但是被叫正在系统通话中，返回正忙");
                        if (currentData != null) {
                            CommonUtils.reportBuglyLog("漏接场景", "系统通话中，返回正忙 2");
                            sendCallState(buildCallMessage(callTypeEnum.getValue(), ccRoomId, 5, "1"), from);
                            return;
                        }
                        CommonUtils.reportBuglyLog("漏接场景", "系统通话中，返回正忙");
                        sendCallState(buildCallMessage(callTypeEnum.getValue(), ccRoomId, 5, "1"), from);
                        return;
                    }
                }
                // An active call with a room id makes any new invite busy.
                if (currentData != null && CommonUtils.isNotBlank(currentData.getRoomId())) {
                    Logger.debug(TAG, "被叫收到主叫的呼叫，但是被叫正在语音通话中，返回正忙");
                    sendCallState(buildCallMessage(callTypeEnum.getValue(), ccRoomId, 5, "1"), from);
                    return;
                }
                Long.parseLong(data.optString("expiredTime", "60000"));
                String roomToken = data.optString("roomToken");
                String msgRoomId = data.optString("msgRoomId");
                Logger.debug(TAG, "被叫收到主叫的呼叫，跳转到呼叫页面");

                // The incoming record stores the caller as fromId and this side as toId, with the
                // invite's token as toRoomToken and code 1. The message room id is kept both in
                // the ext data and on the record.
                currentData = new ObdarioAVCData();
                currentData.setFromId(from);
                currentData.setToId(callee);
                currentData.setRoomId(ccRoomId);
                currentData.setToRoomToken(roomToken);
                currentData.setCode(1);
                currentData.setCallTypeEnum(callTypeEnum);
                AVChatExtData chatExtData = new AVChatExtData();
                chatExtData.setMsgRoomId(msgRoomId);
                currentData.setAvChatExtData(chatExtData);
                currentData.setMsgRoomId(msgRoomId);
                moduleService.notifyIncomingCall(from, ccRoomId, callTypeEnum.getValue());
                Logger.debug(TAG, "被叫收到主叫的呼叫，跳转到呼叫页面之后，发信令通知对方响铃状态");
                // Checked again because hangUp, if reached during notifyIncomingCall, sets
                // currentData to null. In that case no ringing state is sent.
                if (currentData == null) {
                    Logger.debug(TAG, "说明:iObdarioModuleSeivice.receiverCalled()回调已经挂断电话，avChatData已经置空");
                    return;
                }
                // Tells the caller this side is ringing (7) and shows state 7 locally.
                sendCallState(buildCallMessage(callTypeEnum.getValue(), currentData.getRoomId(), 7, "1"), currentData.getFromId());
                moduleService.notifyCallState(7);
            } else if (9 == state) {
                // State 9 means the callee has entered the call. The ring timeout is cancelled,
                // and the talk timer starts when isVideoBlocked is true: an audio call starts it,
                // while a video call in mode 0 does not.
                Logger.debug(TAG, "主叫收到被叫进入聊天页面，开始计时");
                if (currentData != null) {
                    currentData.setCode(9);
                }
                moduleService.notifyCallState(9);
                //取消 呼叫、接通 拦截计时
                Observer<Integer> observer = timeoutObserver;
                MessageObserverRegistry.getInstance().observe(observer, false, false);
                if (currentData != null && isVideoBlocked()) {
                    registerTalkTimer();
                }
            } else if (6 == state) {
                // Code 6 is set first, so hangUp takes its code-6 branch: it notifies 6 and sends
                // nothing back.
                Logger.debug(TAG, "被叫方拒绝接听电话");
                if (currentData != null) {
                    currentData.setCode(6);
                }
                hangUp(true, false);
            } else if (10 == state) {
                // With code 10 and isPeerHangUp true, hangUp only notifies 10 and releases media,
                // without replying.
                Logger.debug(TAG, "主叫方主动挂断电话");
                if (currentData != null) {
                    currentData.setCode(10);
                }
                hangUp(true, false);
            } else if (5 == state) {
                // Busy is shown as 5, then code 6 makes hangUp notify 6 as well.
                Logger.debug(TAG, "对方正忙");
                moduleService.notifyCallState(state);
                if (currentData != null) {
                    currentData.setCode(6);
                }
                hangUp(false, false);
            } else if (7 == state) {
                // Video calls register the ring timeout again on ringing. startOutgoingCall has
                // already registered it for every call type.
                Logger.debug(TAG, "开始响铃状态");
                if (currentData != null) {
                    currentData.setCode(7);
                    moduleService.notifyCallState(state);
                }
                if (currentData != null && (CallTypeEnum.VIDEO_MATCH == currentData.getCallTypeEnum() ||
                        CallTypeEnum.VIDEO == currentData.getCallTypeEnum())) {
                    Observer<Integer> observerVideo = timeoutObserver;
                    MessageObserverRegistry.getInstance().observe(observerVideo, true, false);
                }
            } else if (11 == state) { //音视频服务器异常
                // A server error is shown as 11, then the call is torn down without telling the
                // peer, because the code is neither 1 nor 6 and hangUp receives false for
                // isPeerHangUp.
                Logger.debug(TAG, "AUDIO_ERROR");
                if (currentData != null) {
                    currentData.setCode(11);
                }
                moduleService.notifyCallState(state);
                hangUp(false, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通话计时检查回调
     */
    Observer<Integer> talkTimeObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            // On each tick it asks moduleService.checkTalkTime with the room id, adding the VOIP
            // target only for a ready VOIP call. Status "1" plays the one-minute warning sound,
            // "2" hangs up, and "4" publishes an audio or video event and then hangs up. Other
            // statuses and failures are ignored.
            logDebug("talkTimeCheckObserver", "回调一次");
            if (currentData == null) {
                return;
            }
            String voipTo = isVoipReady() ? currentData.getVoipTo() : "";
            logDebug("talkTimeCheckObserver", "api 准备调用");
            moduleService.checkTalkTime(currentData.getRoomId(), voipTo, new IMLoginListener() {
                @Override
                public void onSuccess(Object o) {
                    if (o instanceof ObdarioAVCData) {
                        ObdarioAVCData talkData = (ObdarioAVCData) o;
                        if ("1".equals(talkData.getTalkStatus())) {
                            logDebug("im_api_getTalkTime接口回调", "tip 提醒余额剩余1分钟");
                            moduleService.playSound(moduleService.getRawResource(1), false);
                        } else if ("2".equals(talkData.getTalkStatus())) {
                            logDebug("im_api_getTalkTime接口回调", "余额不足，直接挂断");
                            hangUp(false, false);
                        } else if ("4".equals(talkData.getTalkStatus())) {
                            logDebug("im_api_getTalkTime接口回调", "真 余额不足，直接挂断");
                            // The answer arrives later, so currentData is checked again. Only
                            // AUDIO and VIDEO calls publish an event; the match types hang up
                            // silently.
                            if (currentData != null) {
                                if (currentData.getCallTypeEnum() == CallTypeEnum.AUDIO) {
                                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0103"));
                                } else if (currentData.getCallTypeEnum() == CallTypeEnum.VIDEO) {
                                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0104"));
                                }
                            }
                            hangUp(false, false);
                        }
                    }
                }

                @Override
                public void onFailure(NetError error) {
                }
            });
        }
    };

    /**
     * 本地来电回调
     */
    Observer<Integer> localPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            // Only writes a debug line; it does not end the call.
            logDebug("本地来电", "autoHangUpForLocalPhoneObserver，本地来电，自动挂断");
        }
    };

    /**
     * 接通电话计时器响铃计时器，
     */
    Observer<Integer> timeoutObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer aBoolean) {
            // On a ring timeout it notifies 8 and calls hangUp with isTimeout true. An unanswered
            // callee then sends 10 rather than 6. An unanswered caller sends 10 with timeOut "0",
            // because only the connected-call branch passes the flag on.
            logDebug("超时", String.valueOf(aBoolean));
            if (currentData == null) {
                return;
            }
            moduleService.notifyCallState(8);
            hangUp(false, true);
        }
    };

    /**
     * 被叫未接听时，3s 后仍是同一通话则挂断并清理资源
     */
    public void scheduleAutoHangup() {
        // Runs only for an incoming call still at code 1 from another user, and not one already
        // recorded by cancelAutoHangup. The runnable captures the record and hangs up after 3000
        // ms only if the same record is still current, so a newer call is never ended by it.
        if (currentData == null) {
            return;
        }
        if (currentData.getCode() != 1) {
            return;
        }
        if (isSelf(currentData.getFromId())) {
            return;
        }
        if (currentData == lastData) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        ObdarioAVCData data = currentData;
        final Runnable r = () -> {
            if (currentData != null && currentData == data) {
                hangUp(false, false);
                CommonUtils.reportBuglyLog("漏接场景", "后台切前台3s后，清理当前资源");
            }
        };
        handler.postDelayed(r, 3000);
    }

    /**
     * @param isPeerHangUp 是否是对方挂断
     * @param isTimeout    是否是超时挂断
     */
    public void hangUp(boolean isPeerHangUp, boolean isTimeout) {
        // Stops any ringing first, even when idle. With no record it only clears calling.
        moduleService.stopSound();
        if (currentData == null) {
            calling = false;
            return;
        }
        try {
            // Four cases by code and side. An unanswered callee sends 6, or 10 on timeout, to the
            // caller and notifies 6. An unanswered caller notifies 10 and, unless VOIP is ready,
            // sends 10 to the callee. Code 6 only notifies. Any other code sends 10 to the other
            // side when this user hangs up.
            if (currentData.getCode() == 1 && !isSelf(currentData.getFromId())) {
                Logger.debug(TAG, "被叫收到主叫呼叫 ，但是未接通，被叫直接挂断，并发信令给主叫");
                int state = isTimeout ? 10 : 6;
                sendCallState(buildCallMessage(currentData.getCallTypeEnum().getValue(), currentData.getRoomId(), state, "1"), currentData.getFromId());
                moduleService.notifyCallState(6);
                currentData.setCode(6);
            } else if (currentData.getCode() == 1 && isSelf(currentData.getFromId())) {
                Logger.debug(TAG, "被叫收到主叫呼叫 ，但是未接通，主叫直接挂断");
                moduleService.notifyCallState(10);

                if (!isVoipReady()) {
                    //发送信令 给被叫放弃接听电话
                    sendCallState(buildCallMessage(currentData.getCallTypeEnum().getValue(), currentData.getRoomId(), 10, "0"), currentData.getToId());
                }
                currentData.setCode(10);
            } else if (currentData.getCode() == 6) {
                Logger.debug(TAG, "主叫收到 被叫直接拒绝接听的信令");
                moduleService.notifyCallState(6);
            } else {
                Logger.debug(TAG, "挂断正在进行的通话");

                if (!isPeerHangUp) {
                    Logger.debug(TAG, "挂断正在进行的通话,自己主动挂");
                    String tg = currentData.getFromId();
                    currentData.setCode(10);
                    if (isSelf(currentData.getFromId())) {
                        tg = currentData.getToId();
                    }
                    if (!isVoipReady()) {
                        String text = "1";
                        // The callee field is "0" when this user started the call and "1"
                        // otherwise, and timeOut carries isTimeout.
                        if (isSelf(currentData.getFromId())) {
                            text = "0";
                        }
                        sendCallState(buildCallMessage(currentData.getCallTypeEnum().getValue(), currentData.getRoomId(), 10, text, isTimeout), tg);
                    }
                } else {
                    Logger.debug(TAG, "挂断正在进行的通话,对方主动挂");
                }
                moduleService.notifyCallState(10);
            }
            // Cancels the ring timeout for every outcome.
            MessageObserverRegistry.getInstance().observe(timeoutObserver, false, false);//取消通话状态计时拦截
            Logger.debug(TAG, "真正挂断通话");
            // Media release runs only while isInCall holds and depends on type and mode. Audio
            // mode 2 leaves the NERtc channel but keeps NERtc initialised, while mode 1 destroys
            // the session. Video mode 1 destroys the session, and video mode 0 releases nothing
            // here.
            if (isInCall() && (currentData.getCallTypeEnum() == CallTypeEnum.AUDIO || currentData.getCallTypeEnum() == CallTypeEnum.AUDIO_MATCH)) {
                if (getAudioCacheModel() == 2) {
                    NERtc.getInstance().leaveChannel();
                } else if (getAudioCacheModel() == 1) {
                    getRtcSession().leaveChannel2();
                    getRtcSession().release();
                    rtcSession = null;
                    engineStarted = false;
                }
                unregisterTalkTimer();
            } else if (isInCall() && (currentData.getCallTypeEnum() == CallTypeEnum.VIDEO || currentData.getCallTypeEnum() == CallTypeEnum.VIDEO_MATCH)) {
                if (getVideoCacheModel() != 0) {
                    if (getVideoCacheModel() == 1) {
                        Logger.debug(TAG, "主线程:" + ClickUtils.isMainThread());
                        releaseEngine();
                        getRtcSession().leaveChannel2();
                        getRtcSession().release();
                        rtcSession = null;
                        engineStarted = false;
                    }
                }
            } else if (isInCall() && isVoipReady()) {
                logDebug("释放", "释放voip");
                NERtcPstnImpl.getInstance().directCallHangup();
                NERtc.getInstance().leaveChannel();
            }
        } catch (Exception e) {
            logDebug("挂断", "挂断异常:" + e.getMessage());
        } finally {
            // Runs even when teardown throws, so the balance timer cannot outlive the call.
            unregisterTalkTimer();
        }

        logDebug("挂断", "重置所有数据");
        // Idle state is restored only after the try block: calling is cleared, the record is
        // emptied and dropped, and lastData is cleared so the next call can arm the auto hang-up.
        calling = false;
        currentData.setFromId("");
        currentData.setToId("");
        currentData.reset();
        currentData = null;
        lastData = null;
    }

    public void setMainCalling(boolean flag) {
        this.mainCalling = flag;
    }

    final void logDebug(String tag, String message) {
        // Nothing is logged unless AppContext.isDebug is set.
        if (!AppContext.isDebug) {
            return;
        }
        Logger.info(TAG, "RensaVio-" + tag + "\n" + message);
    }

    //检查是否和本地登录用户一致
    private boolean isSelf(String uid) {
        // A null or different id returns false. The logged-in user id itself must not be null.
        return UserManager.getInstance().getUserId().equals(uid);
    }

    /**
     * Makes sure the session is initialised, applies the stored beauty level to video mode, then
     * starts local capture that feeds frames to the callback.
     */
    public void initBeautyEffect(VideoFrameCallback videoFrameDataCallback, BeautyLevelData data) {
        if (!engineStarted) {
            initEngine(AppContext.context);
        }
        getRtcSession().initVideoMode(AppContext.context, data, getBeautyModel());
        getRtcSession().startLocalCapture(videoFrameDataCallback);
    }

    /**
     * Stored in static fields of AgoraAVChatManager, so the values apply to every session and
     * survive the session reset in hangUp.
     */
    public void setVideoParams(String videoSize, String videoFrameRate) {
        Logger.debug(TAG, "视频-after接口下发参数=dimensions：" + videoSize + ",frameRate:" + videoFrameRate);
        AgoraAVChatManager.videoSize = videoSize;
        AgoraAVChatManager.videoFrameRate = videoFrameRate;
    }
}
