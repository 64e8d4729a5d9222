/*
 * Coordinates a single video call for the whole process through one lazily created singleton.
 * register() stores a Context, creates the room messaging helper, sets
 * RTCStreamingActivity.isInCall and subscribes an inner receiver to four broadcast actions;
 * release() undoes this and resets per-call state. Call-state broadcasts feed postCallAction,
 * which reposts one shared CallTimeoutTask on the main handler; the task later re-broadcasts the
 * VoIP action or ends or rejects the call. handleCallIntent fills the shared VideoCallBean from
 * the launch intent but reaches the messaging helper only after register() has created it. Once
 * state 9 arrives, startCallPing ticks elapsed time to listeners every second, while
 * onReceiveMessage handles peer camera and gift room messages.
 */
package com.obdario.common.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.chat.data.VideoCallBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.utils.VideoChatMessageUtils;
import com.obdario.chat.view.VideoCallView;
import com.obdario.chat.view.dialog.NoMoneyDialog;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.PropertysBean;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.interfaces.LiveRoomListener;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.common.model.bean.AVTimeData;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.service.VideoChatService;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.nearby.util.NearbyConstants;
import com.obdario.user.model.UserInfo;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallVideoManager implements ActivityManager2.ActivityListener {

    /**
     * Marked volatile so the double-checked locking in getInstance never publishes a half-built
     * object; the lint suppression is needed because the instance holds a Context between register
     * and release.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile CallVideoManager instance;
    private CallVideoManager() {

    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two racing threads from each creating one.
     */
    public static CallVideoManager getInstance() {
        if (instance == null) {
            synchronized(CallVideoManager.class) {
                if (instance == null) {
                    instance = new CallVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set true by handleCallIntent for incoming calls and by call states 1, 7 and 9; only
     * release() and the setter clear it.
     */
    private boolean callInProgress = false;

    public boolean isCallInProgress() {
        return callInProgress;
    }

    /**
     * callStartTime is only read and written through these accessors; release() does not reset it,
     * so it carries over between calls.
     */
    public long getCallStartTime() {
        return callStartTime;
    }

    public void setCallStartTime(long callStartTime) {
        this.callStartTime = callStartTime;
    }

    /**
     * The peer of the current call, replaced by handleCallIntent (possibly with null) and cleared
     * by release(); gift sending is ignored while it is null, and postCallAction reads its VoIP
     * switch.
     */
    public UserInfo userInfo;
    private LiveGift liveGift;


    /**
     * Set true when call state 9 arrives. It is separate from videoCallBean.isCallOut(), which
     * comes from the launch intent, and shouldShowSmallWindow passes both.
     */
    private boolean callOut = false;
    private CallActionReceiver callReceiver;
    private Context context;

    private LiveRoomEntity liveRoomEntity;
    private VoipConfig voipConfig;
    private VideoChatMessageUtils voipManager;
    private VideoCallBean videoCallBean;
    private NearbyConstants nearbyHelper;
    private String calledUserId;
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
     * timeout tasks run on that thread.
     */
    private Handler handler = new Handler();
    private LiveRoomListener callListener;
    private LiveRoomListener secondaryListener;
    private boolean isCallActive;
    /**
     * Written only by postCallAction: true when a timeout of action 2 or 3 was kept, false when it
     * was turned into action 4.
     */
    private boolean voipEnabled = false;
    private long callStartTime = 0L;

    private boolean autoAnswer = false;
    /**
     * One task object is reused for every timeout; setAction changes what its next run does, so
     * every post removes pending copies first, leaving at most one timeout queued.
     */
    private CallTimeoutTask callTimeoutTask = new CallTimeoutTask();
    private NoMoneyDialog floatingView;
    /**
     * The ping timer and task live and die together; startCallPing checks both and release()
     * cancels both.
     */
    private Timer pingTimer = null;
    private TimerTask pingTask = null;


    public LiveGift getLiveGift() {
        return liveGift;
    }

    public boolean isCallOut() {
        return callOut;
    }

    public void setLiveGift(LiveGift liveGift) {
        this.liveGift = liveGift;
    }


    public boolean isAutoAnswer() {
        return autoAnswer;
    }

    public void setAutoAnswer(boolean autoAnswer) {
        this.autoAnswer = autoAnswer;
    }

    public boolean isVoipEnabled() {
        return voipEnabled;
    }

    public void setCallInProgress(boolean callInProgress) {
        this.callInProgress = callInProgress;
    }

    public void setCallOut(boolean callOut) {
        this.callOut = callOut;
    }

    /**
     * Combines this manager's callOut flag with the bean's match origin and launch direction;
     * getVideoCallBean never returns null, so b is always usable.
     */
    public static boolean shouldShowSmallWindow() {
        VideoCallBean b = getInstance().getVideoCallBean();
        return getInstance().shouldShowFloatingWindow(getInstance().callOut, b.isFromMatch(), b.isCallOut());
    }

    /**
     * Only the exact value "-1" or a missing call config disables the small window; any other
     * value, including a null setting, enables it.
     */
    public static boolean isSmallVideoWindowEnabled() {
        AfterBean.CallConfig callConfig = ApplicationBase.getAfterBean().getCall_config();
        if (callConfig == null) {
            return false;
        }
        return !"-1".equals(callConfig.getSmall_video_window());
    }

    /**
     * If the tracked activity is a VideoChatActivity, only STARTED or RESUMED count, and the
     * static videoChatShowing flag is not consulted. Otherwise the flag decides.
     */
    public static boolean isVideoChatActivityVisible() {
        // The tracker's current activity only gates the check; the activity actually tested comes
        // from AppUtils.currentValue().
        if (ActivityTracker.getInstance().getCurrentActivity() != null && AppUtils.currentValue() != null) {
            Activity activity = AppUtils.currentValue();
            if (activity instanceof VideoChatActivity) {
                Lifecycle.State state = ((VideoChatActivity) activity).getLifecycle().getCurrentState();
                return state == Lifecycle.State.RESUMED || state == Lifecycle.State.STARTED;
            }
        }
        if (VideoChatActivity.videoChatShowing) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前的通话页面 是否处于显示状态
     */
    public static boolean isRtcStreaming() {
        // With the small window on, this follows the isInCall flag that register() sets and
        // release() clears. Otherwise any live RTCStreamingActivity counts.
        if (isSmallVideoWindowEnabled()) {
            return RTCStreamingActivity.isInCall;
        }
        else {
            return RTCStreamingActivity.currentInstance != null;
        }
    }

    /**
     * A voice call holds the line: the call-state broadcasts and low-balance notices then belong
     * to it, and the video call service leaves them alone.
     */
    public static boolean isCallSuppressed() {
        return CommonUtils2.isVoiceCallBusy();
    }

    /**
     * Gifts show on the floating window only while the call screen itself is not visible (that
     * screen plays them).
     */
    public boolean isFloatingGiftEnabled() {
        return !isVideoChatActivityVisible();
    }

    /**
     * Picks the call screen the same way isRtcStreaming does: VideoChatActivity when the small
     * window is enabled, RTCStreamingActivity otherwise.
     */
    public static Class getCallActivityClass() {
        if (isSmallVideoWindowEnabled()) {
            return VideoChatActivity.class;
        } else {
            return RTCStreamingActivity.class;
        }
    }

    /**
     * Inner class so it can read and change the manager's fields directly; register() subscribes
     * it as not exported, so only broadcasts from this app reach it.
     */
    class CallActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // Launching is skipped when the call screen is already visible; NEW_TASK is required
            // because the activity is started from the application context, not from an activity.
            if (action.equals(BroadcastActions.SHOW_VIDEO_CHAT_ACTION)) {
                if (isVideoChatActivityVisible()) {
                    return;
                }

                Intent mainIntent = new Intent(ApplicationBase.instance, VideoChatActivity.class);
                mainIntent.putExtra("small_icon", true);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationBase.instance.startActivity(mainIntent);
            } else if (action.equals(BroadcastActions.VIDEO_CHAT_VOIP_ACTION)) {

                // Unlike isVideoChatActivityVisible, only RESUMED counts here; a call screen that
                // is only STARTED gets a fresh launch with the voip extra instead of the offline
                // dialog.
                if (ActivityTracker.getInstance().getCurrentActivity() != null && AppUtils.currentValue() != null) {
                    Activity activity = AppUtils.currentValue();
                    if (activity instanceof VideoChatActivity && ((VideoChatActivity) activity).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                        ((VideoChatActivity)AppUtils.currentValue()).showOfflineDialog();
                        return;
                    }
                }

                Intent mainIntent = new Intent(ApplicationBase.instance, VideoChatActivity.class);
                mainIntent.putExtra("small_icon", true);
                mainIntent.putExtra("voip", true);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationBase.instance.startActivity(mainIntent);
            } else if (BroadcastActions.SEND_GIFT_ACTION.equals(intent.getAction())){

                // Gifts are not handled here while the static videoChatShowing flag is set.
                if (VideoChatActivity.videoChatShowing) {
                    return;
                }
                // The scene check runs before userInfo is read, so gifts from other scenes never
                // touch the balance.
                String giftScene = intent.getStringExtra("giftScene");
                if (!"chat_video".equals(giftScene)) {
                    return; // 只接收 chat_video 的礼物
                }

                // With no peer recorded the broadcast is dropped without any message to the user.
                if (userInfo != null) {
                    Gift gift = (Gift)intent.getSerializableExtra("gift");
                    if (gift == null) {
                        AppHelper.showToast("礼物赠送失败(10)");
                        return;
                    }

                    String multiClickNum = intent.getStringExtra("multiClickNum");
                    // The cached balance must be positive and cover price times count: balance
                    // 100, price 30 and multiClickNum "3" gives 90, which passes and leaves 10.
                    int goldInfo = StringUtils2.parseIntSafe(PrefsStore.getString("goldcoin", "0"));
                    if (goldInfo <= 0 || goldInfo < (StringUtils2.parseIntSafe(gift.getPrice()) * StringUtils2.parseIntSafe(multiClickNum))) {
                        AppHelper.showToast("余额不足");
                        return;
                    }

                    // The deduction is written to preferences before any room message is built, so
                    // the stored balance drops as soon as the check passes.
                    int gold = StringUtils2.parseIntSafe(gift.getPrice());
                    int surplusGold = goldInfo - gold * StringUtils2.parseIntSafe(multiClickNum);
                    PrefsStore.saveString("goldcoin", surplusGold + "");

                    // This LiveGift only drives the local animation; giftCount stays "1" while
                    // giftNum carries the multiplier from the broadcast.
                    LiveGift liveGift = new LiveGift();
                    liveGift.setId(gift.getId());
                    liveGift.setImage(gift.getImage());
                    liveGift.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
                    liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                    liveGift.setGiftCount("1");
                    liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                    liveGift.setName(gift.getName());
                    liveGift.setMulti(gift.getMulti());
                    liveGift.setAnim_type(gift.getAnim_type());
                    liveGift.setGiftNum(multiClickNum);
                    liveGift.setGiftReceiverId(userInfo.getUserid());
                    liveGift.setGiftReceiver(userInfo.getNickname());

                    // The receiver's nickname goes into the gift's desc before it is serialized
                    // below, and it is later copied to the chat message as its receiver.
                    gift.setDesc(userInfo.getNickname());

                    if (userInfo != null && getLiveRoomEntity() != null) {
                        try {
                            ChatMessage giftMessage = new ChatMessage();
                            String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance)
                                    .getStringValue("userid");
                            // The room message is built only for a non-empty peer id other than
                            // "8000"; the animation at the end of this branch still plays in
                            // either case.
                            if (StringUtils2.isNotNullOrEmpty(userInfo.getUserid()) && !userInfo.getUserid().equals("8000")) {
                                Gson gson = ImageLoaderManager.gson;
                                String data = gson.toJson(gift);
                                JSONObject json = new JSONObject();
                                json.put("gift", new JSONObject(data));
                                // The Forward array is written as JSON text around the raw id, so
                                // peer id 123 becomes [123].
                                json.put("Forward", new JSONArray("[" + userInfo.getUserid() + "]"));
                                json.put("giftNum", multiClickNum);
                                json.put("Type", "");

                                giftMessage.setBody(json.toString());
                                giftMessage.setCreateTime(new Date().getTime());
                                // The message id is the sender's id followed by the current
                                // milliseconds, so two sends in the same millisecond get the same
                                // id.
                                giftMessage.setMsgID(userid + System.currentTimeMillis());
                                giftMessage.setState(2);
                                giftMessage.setCommType(6);
                                giftMessage.setFromUserid(userid);
                                giftMessage.setToUserid(getLiveRoomEntity().roomid);
                                giftMessage.setMsgSendType("send");
                                giftMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
                                giftMessage.setLocalFileName("played");
                                giftMessage.setFileLength(StringUtils2.parseIntSafe(multiClickNum));

                                if (getLiveRoomEntity() != null && !StringUtils2.isNullOrEmpty(getLiveRoomEntity().roomid)) {

                                    // The channel name has the form roomchat_<roomid>_<own id>,
                                    // the same layout onReceiveMessage splits on "_" to find the
                                    // room and sender.
                                    WeihuaInterface.sendMessageByType("gift",
                                            ChatMessageUtil.toGiftMsgJson(giftMessage, "", (PropertysBean)null), "roomchat_" + getLiveRoomEntity().roomid + "_" + ApplicationBase.getUserLoginInfo().getUserid());

                                    giftMessage.setGiftReceiver(gift.getDesc());
                                    // After the network send, the same message is also broadcast
                                    // locally so chat views can show it.
                                    CommonUtils.sendChatMessageBroadcast(giftMessage);

                                } else {
                                    AppHelper.showToast("送礼失败");
                                }
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                    // Runs whether or not the room message was sent, including when the JSON step
                    // threw and the exception was swallowed.
                    sendGiftAnimation(liveGift); // 礼物的动画效果
                }
            } else if (action.equals(BroadcastActions.CALLING_STATE_ACTION)) {
                // A missing extra reads as state 0. Every state first cancels any pending timeout,
                // so a new state always replaces the previous schedule.
                int callState = intent.getIntExtra("calling_state", 0);
                handler.removeCallbacks(callTimeoutTask);
                Logger.log("ChatCallVideoManager", "CALLING_STATE_ACTION : " + callState);
                switch (callState) {
                    case 0:
                        ensureCallVisible();
                        break;
                    // Schedules action 3 after video_wait_time seconds, converted to milliseconds
                    // (a wait time of 10 gives 10000 ms), or 3000 ms when no VoIP config is held.
                    case 1:
                        CallVideoManager.getInstance().setCallInProgress(true);
                        if (callListener != null) {
                            callListener.onClose();
                        }
                        postCallAction(3, voipConfig != null ? (voipConfig.getVideo_wait_time() * 1000) : 3000);
                        break;
                    case 3:
                        ensureCallVisible();
                        break;
                    case 4:
                        ensureCallVisible();
                        break;
                    case 5:
                        ensureCallVisible();
                        break;
                    case 6:
                        ensureCallVisible();
                        break;
                    // Same pattern as state 1, but with action 2 and the alert time instead of the
                    // wait time.
                    case 7:
                        CallVideoManager.getInstance().setCallInProgress(true);
                        if (callListener != null) {
                            callListener.onPause();
                        }
                        postCallAction(2, voipConfig != null ? (voipConfig.getVideo_alert_time() * 1000) : 3000);
                        break;
                    case 8:
                        ensureCallVisible();
                        break;
                    // The connected path: marks the bean as calling, cancels timeouts again, sets
                    // callOut and then decides on the small-window flow.
                    case 9:
                        CallVideoManager.getInstance().setCallInProgress(true);
                        if (CallVideoManager.getInstance().getVideoCallBean() != null) {
                            CallVideoManager.getInstance().getVideoCallBean().setCalling(true);
                        }
                        handler.removeCallbacks(callTimeoutTask);
                        setCallOut(true);
                        // shouldShowSmallWindow reads callOut, so it must be set just before this
                        // check.
                        if (shouldShowSmallWindow()) {
                            if (isImConnected()) {
                                AVChatManager.getInstance().setVideoEnabled(true);
                                if (AVChatManager.getInstance().getAvData() != null) {
                                    if (liveRoomEntity == null) {
                                        liveRoomEntity = new LiveRoomEntity();
                                    }
                                    // The room id comes from the AV session data; it is stored,
                                    // handed to the messaging helper, and then used for a status
                                    // message and an IM text only when it is non-blank.
                                    liveRoomEntity.roomid = DensityUtil
                                            .toRoomId(AVChatManager.getInstance().getAvData().getMsgRoomId());
                                    CallVideoManager.getInstance().setLiveRoomEntity(liveRoomEntity);
                                    if (CommonUtils.isNotBlank(liveRoomEntity.roomid)) {
                                        if (getVoipManager() != null) {
                                            getVoipManager().setRoomId(liveRoomEntity.roomid);
                                        }
                                        sendCallStatus();
                                        IMManager.getInstance().sendIMText(liveRoomEntity.roomid);
                                    }
                                }
                            }
                            if (callListener != null) {
                                callListener.onStart();
                            }
                        }

                        // The secondary listener starts whether or not the small window path ran.
                        if (secondaryListener != null) {
                            secondaryListener.onStart();
                        }

                        // startCallPing guards against a second timer, so repeated state 9
                        // broadcasts do not double the ticking.
                        startCallPing();
                        AVChatManager.getInstance().setSpeakerphone(true);
                        // Own camera state "1" schedules one room message after 500 ms; the check
                        // is repeated inside because release() in the meantime sets isInCall false
                        // and the camera state to "0", which cancels the send.
                        if ("1".equals(VideoCallView.ownCameraState)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (RTCStreamingActivity.isInCall && "1".equals(VideoCallView.ownCameraState)) {
                                        if (getVoipManager() != null) {
                                            getVoipManager().sendRoomMessage("", 0, "",
                                                    0L);
                                        }
                                    }
                                }
                            }, 500);
                        }

                        break;
                    case 10:
                        ensureCallVisible();
                        break;
                    case 11:
                        ensureCallVisible();
                        break;


                    case 607:
                        ensureCallVisible();
                        break;
                    // The dialog uses the Context stored by register(); the timeout is cancelled a
                    // second time here, after the dialog call.
                    case 619:
                        if (!isVideoChatActivityVisible()) {
                            CommonUtils2.showCommonDialogActivity(context);
                        }
                        handler.removeCallbacks(callTimeoutTask);
                        ensureCallVisible();
                        break;
                    case 622:
                        ensureCallVisible();
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Match calls need callOut and then follow small_video_match: "1" shows for calls that were
     * not outgoing, "2" for outgoing ones and "3" for both. Other calls follow small_video_window:
     * "1" always shows, "2" only without callOut, "3" only with it. Example: a non-match call with
     * window "2" and callOut false returns true.
     */
    public boolean shouldShowFloatingWindow(boolean callOut, boolean fromMatch, boolean isCallOut) {

        AfterBean.CallConfig callConfig = ApplicationBase.getAfterBean().getCall_config();
        if (callConfig == null) {
            return false;
        }

        // 匹配来源使用 small_video_match 配置
        if (fromMatch) {
            if (!callOut) {
                return false;
            }
            if ("1".equals(callConfig.getSmall_video_match())) {
                return !isCallOut;
            } else if ("2".equals(callConfig.getSmall_video_match())) {
                return isCallOut;
            } else {
                return "3".equals(callConfig.getSmall_video_match());
            }
        }

        if ("1".equals(callConfig.getSmall_video_window())) {
            return true;
        } else if ("2".equals(callConfig.getSmall_video_window()) && !callOut) {
            return true;
        } else {
            return "3".equals(callConfig.getSmall_video_window()) && callOut;
        }
    }

    public void ensureCallVisible() {
        if (isVideoChatActivityVisible()) {
        }
    }
    public NoMoneyDialog getFloatingView() {
        return floatingView;
    }

    public void setFloatingView(NoMoneyDialog floatingView) {
        this.floatingView = floatingView;
    }

    public boolean isCallActive() {
        return isCallActive;
    }

    public void setCallActive(boolean callActive) {
        isCallActive = callActive;
    }

    /**
     * Loaded lazily here, but handleCallIntent reloads the field on every call and release()
     * leaves it in place.
     */
    public VoipConfig getVoipConfig() {
        if (voipConfig == null) {
            voipConfig = AppHelper.getVoipConfig();
        }
        return voipConfig;
    }

    /**
     * Creates a fresh bean on demand; release() nulls it, so each call after a release starts with
     * default values.
     */
    public VideoCallBean getVideoCallBean() {
        if (videoCallBean == null) {
            videoCallBean = new VideoCallBean();
        }
        return videoCallBean;
    }

    public void setLiveRoomEntity(LiveRoomEntity liveRoomEntity) {
        this.liveRoomEntity = liveRoomEntity;
    }

    /**
     * Never returns null, because an empty entity is created on demand; code that reads the field
     * directly, such as release() and state 9, can still see null.
     */
    public LiveRoomEntity getLiveRoomEntity() {
        if (liveRoomEntity == null) {
            liveRoomEntity = new LiveRoomEntity();
        }
        return liveRoomEntity;
    }

    public VideoChatMessageUtils getVoipManager() {
        return voipManager;
    }

    public void setSecondaryListener(LiveRoomListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public NearbyConstants getNearbyHelper() {
        return nearbyHelper;
    }

    /**
     * Calls onResume on both listeners; onReceiveMessage uses it after the peer's camera state
     * changes.
     */
    public void notifyListenersEnd() {
        if (secondaryListener != null) {
            secondaryListener.onResume();
        }
        if (callListener != null) {
            callListener.onResume();
        }
    }

    /**
     * Posts event 10004 addressed to the VideoChatService class name; release() posts 10005 the
     * same way.
     */
    public void notifyServiceStop() {
        AppUtils.postEvent(10004, null, EventBus.getDefault(), VideoChatService.class.getName());
    }

    public void removeCallTimeout() {
        handler.removeCallbacks(callTimeoutTask);
    }

    public void setCallListener(LiveRoomListener callListener) {
        this.callListener = callListener;
    }

    /**
     * Action 2 or 3 re-broadcasts the VoIP action through the stored Context, which does nothing
     * once release() has cleared it. Action 4 ends an outgoing call and reports a hang-up, or
     * answers an incoming one with code 408 and reports it unanswered.
     */
    public class CallTimeoutTask implements Runnable {

        private int action;

        public void setAction(int action) {
            this.action = action;
        }

        @Override
        public void run() {
            AppUtils.logSdkInt(AppUtils.newStringBuilder("MyRunnable run : "), action, "ChatCallVideoManager");
            switch (action) {
                case 2:
                case 3:
                    if (context != null) {
                        context.sendBroadcast(new Intent(BroadcastActions.VIDEO_CHAT_VOIP_ACTION));
                    }
                    break;
                case 4:
                    // After release() both fields are null, so a run that was already queued ends
                    // without touching the call.
                    if (videoCallBean == null || voipManager == null) {
                        return;
                    }
                    if (videoCallBean.isCallOut()) {
                        WeihuaInterface.endCall(2);
                        voipManager.sendHangUpState(true);
                    } else {
                        WeihuaInterface.answerCall(408, 1);
                        voipManager.sendUnansweredCall(true);
                    }
                    break;
            }

        }
    }

    /**
     * Must follow register(), because only register creates the messaging helper that receives the
     * peer id and the call direction. An incoming call is marked in progress at once, while an
     * outgoing one waits for the state broadcasts.
     */
    public void handleCallIntent(Intent intent) {
        boolean fromMatch = intent.getBooleanExtra("fromMatch", false);
        int role = intent.getIntExtra("role", -1);
        userInfo = (UserInfo) intent.getSerializableExtra("userinfo");
        boolean isCallOut = intent.getBooleanExtra("call_out", false);
        String calledUserId = intent.getStringExtra("called_userid");
        String callId = intent.getStringExtra("KEY_CALL_ID");

        // Called only to make sure the field is non-null before the setters below use it directly.
        getVideoCallBean();
        videoCallBean.setFromMatch(fromMatch);
        videoCallBean.setmRole(role);
        videoCallBean.setCallOut(isCallOut);
        videoCallBean.setCallingUserid(calledUserId);
        videoCallBean.setCallId(callId);

        if (!isCallOut) {
            this.callInProgress = true;
        }
        voipConfig = AppHelper.getVoipConfig();
        if (voipManager != null) {
            voipManager.setPeerId(calledUserId);

            if (!isCallOut) {
                voipManager.startIncomingCall();
            } else {
                voipManager.startOutgoingCall();
            }
        }
        // Each call starts with the own camera state "0"; the state 9 handler sends its delayed
        // room message only if this later becomes "1".
        VideoCallView.ownCameraState = "0";
        // An incoming call that is not from a match is ended by action 4 after the alert time, for
        // example an alert time of 20 gives 20000 ms, unless a call-state broadcast cancels it
        // first.
        if (!isCallOut && !fromMatch) {
            if (isImConnected()) {
                postCallAction(4, voipConfig == null ? 3000 : voipConfig.getVideo_alert_time() * 1000);
            }
        }
    }

    /**
     * Actions 2 and 3 are kept only when the peer's voip_switch is 1 and the balance covers
     * limit_gold; otherwise, and for every other action, the task becomes action 4 and the delay
     * argument is ignored in favour of the alert time. Example: action 3 with delay 10000 runs
     * after 10000 ms, but with voip_switch 0 it becomes action 4 after the alert time, or 3000 ms
     * without a config.
     */
    public void  postCallAction(int action, int delay) {
        int minGold = getVoipConfig() != null ? getVoipConfig().getLimit_gold() : 0;
        Logger.log("ChatCallVideoManager", "postDelay : " + action + " : " + delay);
        if (2 == action || 3 == action) {
            if (userInfo == null || userInfo.getVoip_switch() != 1 || !AppHelper.hasEnoughGold(String.valueOf(minGold))) {
                voipEnabled = false;
                callTimeoutTask.setAction(4);
                handler.removeCallbacks(callTimeoutTask);
                handler.postDelayed(callTimeoutTask, voipConfig == null ? 3000 : voipConfig.getVideo_alert_time() * 1000);
            } else {
                voipEnabled = true;
                callTimeoutTask.setAction(action);
                handler.removeCallbacks(callTimeoutTask);
                handler.postDelayed(callTimeoutTask, delay);
            }
        } else {
            voipEnabled = false;
            callTimeoutTask.setAction(4);
            handler.removeCallbacks(callTimeoutTask);
            handler.postDelayed(callTimeoutTask, voipConfig == null ? 3000 : voipConfig.getVideo_alert_time() * 1000);
        }
    }

    /**
     * The stored Context makes this a no-op until release() clears it, so a second call can never
     * register a second receiver. The room id and peer info are passed on only if they are already
     * known.
     */
    public void register(Context context) {
        if (this.context != null) {
            return;
        }

        voipManager = new VideoChatMessageUtils();

        if (CommonUtils.isNotBlank(calledUserId)) {
            voipManager.setRoomId(calledUserId);
        }
        if (userInfo != null) {
            voipManager.setPeerInfo(userInfo);
        }
        // isRtcStreaming reads this flag when the small window is enabled.
        RTCStreamingActivity.isInCall = true;
        // Joining ActivityManager2's listeners is what routes incoming room messages to
        // onReceiveMessage.
        ActivityManager2.listeners.add(this);

        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.CALLING_STATE_ACTION);
        filter.addAction(BroadcastActions.SHOW_VIDEO_CHAT_ACTION);
        filter.addAction(BroadcastActions.VIDEO_CHAT_VOIP_ACTION);
        filter.addAction(BroadcastActions.SEND_GIFT_ACTION);

        callReceiver = new CallActionReceiver();
        ContextCompat.registerReceiver(context, callReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Unregistering is wrapped because Android throws when the receiver is not registered with
     * that Context.
     */
    public void release() {
        if (context != null) {
            try {
                if (callReceiver != null) {
                    context.unregisterReceiver(callReceiver);
                }
            } catch (Exception e) {
                // ignored
            }
        }
        // Reads the field rather than getLiveRoomEntity, so release never creates an empty entity
        // just to send the IM command.
        if (liveRoomEntity != null && IMManager.getInstance().refreshImEnabled()) {
            IMManager.getInstance().sendIMCommand(liveRoomEntity.roomid);
        }

        callReceiver = null;
        context = null;
        callListener = null;
        videoCallBean = null;
        liveRoomEntity = null;
        voipManager = null;
        isCallActive = false;
        userInfo = null;
        nearbyHelper = null;
        calledUserId = null;
        floatingView = null;
        callOut = false;
        callInProgress = false;
        voipEnabled = false;
        liveGift = null;
        // removeCallbacksAndMessages(null) drops every pending callback, including the delayed
        // camera message queued on this handler.
        if (handler != null) {
            handler.removeCallbacks(callTimeoutTask);
            handler.removeCallbacksAndMessages(null);
        }

        // Both camera states return to "0", so the next call starts with neither camera marked as
        // on.
        VideoCallView.ownCameraState = "0";
        VideoCallView.peerCameraState = "0";
        RTCStreamingActivity.isInCall = false;

        if (pingTimer != null) {
            pingTimer.cancel();
            pingTimer = null;
        }
        if (pingTask != null) {
            pingTask.cancel();
            pingTask = null;
        }
        // Leaving the listener list stops room messages from reaching this manager until the next
        // register().
        ActivityManager2.listeners.remove(this);
        AppUtils.postEvent(10005, null, EventBus.getDefault(), VideoChatService.class.getName());
    }

    /**
     * Compares the AV manager's video cache model with 1; state 9 and handleCallIntent act only on
     * a match.
     */
    public boolean isImConnected() {
        return AVChatManager.getInstance().getVideoCacheModel() == 1;
    }

    /**
     * The first call after each release (nearbyHelper is null) sends one status message,
     * onThePhone for small-window calls that are not from a match and sendCallTime otherwise, and
     * then creates the helper that formats elapsed time.
     */
    public void startCallPing() {
        if (getNearbyHelper() == null) {
            if (getVoipManager() != null) {
                if (isSmallVideoWindowEnabled() && !getVideoCallBean().isFromMatch()) {
                    getVoipManager().onThePhone();
                } else {
                    getVoipManager().sendCallTime();
                }
            }
            nearbyHelper = new NearbyConstants();
        }

        // Both existing means a timer is already running, so the method returns early; a leftover
        // half pair is cancelled before a new pair is made.
        if (pingTimer != null && pingTask != null) {
            return;
        }
        if (pingTimer != null) {
            pingTimer.cancel();
            pingTimer = null;
        }
        if (pingTask != null) {
            pingTask.cancel();
            pingTask = null;
        }
        // Each java.util.Timer owns one background thread; the millisecond suffix gives every
        // call's thread its own name.
        pingTimer = new Timer(AppUtils.newStringBuilder("call_ping_video").append(System.currentTimeMillis()).toString());
        // Runs on the timer thread, so callListener.onMessage is invoked off the main thread.
        // Total seconds combine the helper's fields: 1 h 2 min 3 s gives 3723.
        pingTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (callListener != null) { // 设置计时
                        String timeStr = nearbyHelper.formatTime(false);
                        AVTimeData data = new AVTimeData();
                        data.timeStr = timeStr;
                        data.callTime = nearbyHelper.hours * 60 * 60 + nearbyHelper.minutes * 60 + nearbyHelper.seconds;
                        EventBus.getDefault().post(VideoChatService.class.getName(), new EventMsg(10001, data));
                        callListener.onMessage(timeStr);
                    }

                } catch (Exception e) {
                    // Any failure inside a tick cancels the timer and task, which stops all
                    // further ticks for this call.
                    try {
                        if (pingTimer != null) {
                            pingTimer.cancel();
                            pingTimer = null;
                        }
                        if (pingTask != null) {
                            pingTask.cancel();
                            pingTask = null;
                        }
                    } catch (Exception ex) {
                        // ignored
                    }
                }

            }
        };
        // Starts immediately and repeats every 1000 ms.
        if (pingTimer != null && pingTask != null) {
            pingTimer.schedule(pingTask, 0, 1000);
        }
    }

    /**收到消息*/
    @Override
    public void onReceiveMessage(ChatMessage message) {
        // Only senders containing "roomchat" are parsed, in the form roomchat_<room>_<sender>;
        // ids[1] must equal the current room id, and an empty current room drops everything.
        String fromUserid = message.getFromUserid();
        if (StringUtils2.isNullOrEmpty(fromUserid) || !fromUserid.contains("roomchat")) {
            // 只解析连麦的相关消息
            return;
        }
        String[] ids = fromUserid.split("_");
        String roomId = getLiveRoomEntity().roomid;
        if (StringUtils2.isNotNullOrEmpty(roomId) && roomId.equals(ids[1])) {
            // Type 0 carries the peer's camera state; only "0" or "1" is accepted and then stored
            // for the views.
            if (message.getCommType() == 0) {
                // 对方的摄像头状态
                if (message.getUserExt() != null && ("0".equals(message.getUserExt().maskshow)
                        || "1".equals(message.getUserExt().maskshow))) {
                    VideoCallView.peerCameraState = message.getUserExt().maskshow;
                    notifyListenersEnd();
                }
            } else if (message.getCommType() == 6) {
                // Type 6 mirrors the gift message built in the receiver: the first Forward entry
                // is the receiver id, and fileLength carries the multiplier that was stored there.
                try {
                    JSONObject json = new JSONObject(message.getBody());
                    JSONObject giftObject = json.getJSONObject("gift");
                    Gift gift = AppHelper.parseGift(giftObject.toString());
                    String forwardStr = json.getJSONArray("Forward").toString();
                    JSONArray jsonArray = new JSONArray(forwardStr);
                    String desc = "";
                    if (jsonArray.length() > 0) {
                        desc = jsonArray.getString(0);
                    }
                    String giftSenderAvatar = "";
                    if (json.has("avatar")) {
                        giftSenderAvatar = json.getString("avatar");
                    }
                    LiveGift liveGiftScroll = new LiveGift();
                    liveGiftScroll.setId(gift.getId());
                    liveGiftScroll.setPrice(gift.getPrice());
                    liveGiftScroll.setGiftSenderAvatar(giftSenderAvatar);
                    liveGiftScroll.setImage(gift.getImage());
                    liveGiftScroll.setGiftSender(StringUtils2.isNullOrEmpty(message.getShowName()) ? "" : message.getShowName());
                    liveGiftScroll.setGiftCount(message.getFileLength() + "");

                    // A sender name without a third "_" part has no sender id, so the gift is
                    // dropped before it reaches the listener.
                    if (ids.length <= 2) {
                        return;
                    }
                    liveGiftScroll.setGiftSenderId(ids[2]);
                    liveGiftScroll.setName(gift.getName());
                    liveGiftScroll.setMulti(gift.getMulti());
                    liveGiftScroll.setAnim_type(gift.getAnim_type());
                    liveGiftScroll.setGiftReceiverId(desc);
                    liveGiftScroll.setGiftReceiverAvatar(ApplicationBase.getUserInfo().getAvatar());
                    liveGiftScroll.setGiftReceiver(CommonUtils.emptyIfNull(ApplicationBase.getUserInfo().getNickname()));
                    // Missing giftNum falls back to "1", and version is copied only when present.
                    liveGiftScroll.setGiftNum(json.has("giftNum") ? json.getString("giftNum") : "1");
                    if (json.has("version")) {
                        liveGiftScroll.setVersion(json.getString("version"));
                    }
                    if (secondaryListener != null) {
                        secondaryListener.onGiftSend(liveGiftScroll); // 处理礼物
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Read receipts are ignored by this manager.
     */
    @Override
    public void onReadMessage(String roomId) {
    }

    /**
     * Sends a room message of type 13 with empty fields; nothing is sent until register() has
     * created the messaging helper.
     */
    public void sendCallStatus() {
        if (getVoipManager() != null) {
            getVoipManager().sendRoomMessage("", 13, "", 0L);
        }
    }

    /**
     * Broadcasts app-wide through the application context, so any registered gift animation
     * receiver gets the LiveGift under the extra "live_gift_for_animation".
     */
    public void sendGiftAnimation(LiveGift liveGift) {
        Intent localIntent = new Intent(BroadcastActions.LIVE_GIFT_ANIMATION_ACTION);
        localIntent.putExtra("live_gift_for_animation", liveGift);
        ApplicationBase.instance.sendBroadcast(localIntent);
    }
}
