/*
 * Drives the screen for a one-to-one video call, from ringing through the connected call to
 * hang-up or rejection. The host supplies the call direction, match flag, room id, peer info and
 * fragment manager through setters, and setmUserinfo reads the direction and match flag when it
 * runs. startCall switches the layout to in-call mode and starts a one-second timer, and a
 * separate six-second poll asks for the live user list, whose reply arrives in onResult. Room
 * messages are kept only when their sender id names the current room, and they update the peer
 * camera state, play gifts or show danmaku. The two static camera-state strings are shared by
 * every instance, and refreshMaskState turns them into mask visibility on the host activity.
 */
package com.obdario.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.obdario.commonlibrary.view.SexAgeView;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.callback.VideoCallViewCallback;
import com.obdario.chat.data.bean.TalkTimeResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.VideoChatMessageUtils;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.messaging.task.CallEndTask;
import com.obdario.messaging.task.LiveUserListTask;
import com.obdario.nearby.util.NearbyConstants;
import com.obdario.callback.ParamsCallback;
import com.obdario.user.model.UserInfo;
import com.weihua.interfaces.WeihuaInterface;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the callback for its own background tasks: onResult receives the live-user-list
 * reply, and the hang-up task is started with this view as its callback.
 */
public class VideoCallView extends BaseVideoCallView implements View.OnClickListener, ParamsCallback {

    /**
     * Kept for dimension conversion in startCall and for opening the wallet in the balance dialog
     * when no streaming activity hosts the view.
     */
    private Context context;
    RTCStreamingActivity activity;
    private FragmentManager fragmentManager;
    private RelativeLayout infoLayout;
    public CircleGiftMultiView giftMultiView;
    public VideoChatGiftAnimView giftAnimView;
    private TextViewTipsView tipsView;
    private View cameraMaskSwitchView;
    public TextView timeText;
    private TextView callingText;
    private ImageView cameraHandleIcon;
    private TextView cameraHandleText;
    private ImageView avatarView;
    private TextView nicknameText;
    private com.rensavio.obdario.commonlibrary.view.SexAgeView sexAgeView;
    private LinearLayout hangupLayout;
    private LinearLayout answerLayout;
    private LinearLayout cameraHandleLayout;
    private LinearLayout giftLayout;
    private LinearLayout cameraSwitchLayout;
    private View videoView;
    private View answerView;
    private View giftView;
    private View cameraSwitchView;
    public UserInfo userInfo;
    /**
     * Created in the constructor and never replaced, so every send and end-of-call helper below
     * goes through this one instance.
     */
    public VideoChatMessageUtils callManager;
    private String callId;
    /**
     * True for an outgoing call; setmUserinfo, startCall and hangUpCall all branch on it.
     */
    public boolean callOut;
    /**
     * Never assigned in this class; the hang-up retention dialog, hangUpCall and release read it
     * to tell a connected call from one still ringing.
     */
    public boolean callConnected;
    /**
     * Stays null until startCall creates it, so a non-null value means the in-call timer was
     * started; the hang-up retention dialog requires it.
     */
    NearbyConstants dateTimeUtil;
    public boolean active = false;
    /**
     * Set to true as soon as the gift panel is opened, and set again from the panel's action 1
     * when the panel reports its state.
     */
    public boolean giftShowing;
    /**
     * Created and scheduled in startCall and cancelled in release; pingTask is assigned together
     * with it, so release checks only the timer.
     */
    Timer pingTimer = null;
    TimerTask pingTask = null;
    private String roomId;
    private Timer liveUserTimer = null;
    private TimerTask liveUserTask = null;
    public OnVideoCallClickListener onVideoCallClickListener;
    VideoCallViewCallback callBack;
    /**
     * Static, so every instance shares the value and each constructor resets it to "0";
     * refreshMaskState reads it.
     */
    public static String ownCameraState;//0：摄像头打开状态 1：摄像头关闭状态
    public static String peerCameraState;//0：摄像头打开状态 1：摄像头关闭状态
    /**
     * Auto-answer in setmUserinfo requires this flag and the match config mode "auto" together.
     */
    private boolean fromMatch = false;
    TalkTimeResult.NoMoneyData noMoneyData;
    /**
     * Defaults to the moment the view is built; setStartTime can move it, and handleHangup
     * measures the 1500 ms guard from it.
     */
    private long callStartTime = System.currentTimeMillis();
    /** 充值提示区域 */
    private RelativeLayout rechargeTipsLayout;
    /** 充值提示文字（剩余时间） */
    private TextView rechargeTipsText;
    /** 充值提示已关闭，不再显示 */
    private boolean rechargeTipsForced;
    /**
     * Handed to giftAnimView in setmFragmentManager; only action 123 is handled, and its msg
     * argument must be a String URL for the ad dialog.
     */
    private ChatActionListener adCallback = new ChatActionListener() {
        @Override 
        public void onAction(int what, Object arg1) {
            
        }
        @Override
        public void onAction(int what, Object msg, Object extara, Object msg2) {
            if (what == 123) {
                String url = (String) msg;
                showAdDialog(url);
            }
        }
    };

    /**
     * Receives clicks on the video area and the camera switch layout, which this view does not
     * handle itself.
     */
    public interface OnVideoCallClickListener {
        void OnVideoCallClick(View view);
    }
    
    /**
     * Holds the last value given to setComponentVisibility, including GONE, even though GONE is
     * shown as INVISIBLE.
     */
    int componentVisibility = View.VISIBLE;
    public int getComponentVisibility() {
        return componentVisibility;
    }
    
    /**
     * Returns null until startCall has run.
     */
    public NearbyConstants getDateTimeUtil() {
        return dateTimeUtil;
    }

    /**
     * Chains to the three-argument constructor with no attributes and style 0.
     */
    public VideoCallView(@NonNull Context context) {
        this(context, null);
    }

    public VideoCallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout and binds its views. Only the camera mask, the video area and the
     * recharge tips get click listeners here; the answer, hang-up, gift, camera switch and camera
     * handle layouts get theirs in setmUserinfo, so they ignore taps until non-null user info
     * arrives.
     */
    public VideoCallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // activity stays null when the view is not hosted by RTCStreamingActivity. Code that needs
        // it checks for null.
        if (this.context instanceof RTCStreamingActivity) {
            activity = (RTCStreamingActivity) this.context;
        }

        callManager = new VideoChatMessageUtils();

        // Both parties start with the camera marked on; because the fields are static, this also
        // resets any state left by an earlier call screen.
        ownCameraState = "0";
        peerCameraState = "0";
        // Passing this view as the root attaches the inflated children to it, so the later lookups
        // search this view's own tree.
        View view = View.inflate(context, R.layout.video_call_view, this);
        RelativeLayout rootLayout = view.findViewById(R.id.rel_video_call);
        tipsView = view.findViewById(R.id.textViewTipsView);
        cameraMaskSwitchView = view.findViewById(R.id.view_camera_mask_switch);
        cameraMaskSwitchView.setOnClickListener(this);
        TextView connectingView = view.findViewById(R.id.tv_connecting);
        timeText = view.findViewById(R.id.tv_time);
        cameraHandleIcon = view.findViewById(R.id.iv_camera_handle);
        cameraHandleText = view.findViewById(R.id.tv_camera_handle);
        videoView = view.findViewById(R.id.view_video);
        videoView.setOnClickListener(this);

        giftMultiView = view.findViewById(R.id.circleGiftMultiView);
        giftMultiView.setScene("chat_video");

        infoLayout = view.findViewById(R.id.rel_info);
        LinearLayout hangupAnswerLayout = view.findViewById(R.id.ll_answer_hangup);
        giftAnimView = view.findViewById(R.id.video_chat_gift_anim_view);
        avatarView = view.findViewById(R.id.iv_avatar);
        nicknameText = view.findViewById(R.id.tv_nickname);
        sexAgeView = view.findViewById(R.id.sexAgeView);

        hangupLayout = view.findViewById(R.id.ll_call_hangup);
        answerLayout = view.findViewById(R.id.ll_call_answer);
        cameraHandleLayout = view.findViewById(R.id.ll_camera_handle);
        callingText = view.findViewById(R.id.tv_calling);
        answerView = view.findViewById(R.id.view_call_answer);
        giftLayout = view.findViewById(R.id.ll_gift);
        giftView = view.findViewById(R.id.view_gift);
        cameraSwitchLayout = view.findViewById(R.id.ll_call_camera_switch);
        cameraSwitchView = view.findViewById(R.id.view_call_camera_switch);

        rechargeTipsLayout = view.findViewById(R.id.rl_recharge_tips);
        rechargeTipsText = view.findViewById(R.id.tv_recharge_tips);
        // Taps on the recharge tip go to a listener that holds a reference to this view.
        rechargeTipsLayout.setOnClickListener(new VideoCallPopupClickListener(this));
    }

    public void setOnVideoCallClickListener(OnVideoCallClickListener listener) {
        this.onVideoCallClickListener = listener;
    }

    public void setVideoCallViewCallBack(VideoCallViewCallback callBack) {
        this.callBack = callBack;
    }


    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * Pushes the room id to the message helper and the gift view. The gift button, the live-user
     * poll and the room-message filter all do nothing while it is empty.
     */
    public void setmRoomid(String roomid) {
        roomId = roomid;
        callManager.setRoomId(roomid);
        giftMultiView.setmReceiverId(roomId);
    }

    /**
     * Binds the peer's avatar, name, gender and age, and enables the action buttons. A null
     * argument leaves all of this undone, including the listeners. callOut and fromMatch are read
     * here, so setCall_out and setMatch must run first. For example, with callOut false the answer
     * button stays visible and the incoming-call text is shown; with callOut true it is hidden.
     */
    public void setmUserinfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            callManager.setPeerInfo(userInfo);

            giftAnimView.setmUserInfo(this.userInfo);
            giftMultiView.setmUserInfo(this.userInfo);
            giftLayout.setOnClickListener(this);
            cameraSwitchLayout.setOnClickListener(this);
            answerLayout.setOnClickListener(this);
            hangupLayout.setOnClickListener(this);
            cameraHandleLayout.setOnClickListener(this);

            sexAgeView.setSexAndAge(this.userInfo.getGender(), this.userInfo.getAge());
            RensaVioImageLoader.getInstance()
                    .displayCircleCrop(getContext(), CommonUtils.emptyIfNull(this.userInfo.getAvatar()), avatarView, RensaVioImageLoader.placeholderRes);
            nicknameText.setText(CommonUtils.emptyIfNull(this.userInfo.getNickname()));

            if (callOut) {
                answerView.setVisibility(GONE);
                answerLayout.setVisibility(GONE);
                callingText.setText("视频连接中，请稍候...");
            } else {
                callingText.setText("邀请你视频通话...");
            }
            // Auto-answer applies only to a call that came from matching while the match config
            // mode is "auto"; it answers right away without waiting for a tap.
            boolean autoAnswer = "auto".equals(UserConstants.getVideoMatchCfgBean().getMode()) && fromMatch;
            if (autoAnswer) {
                answerCall();
            }
        }
    }

    /** 挂断按钮点击：isFeatureEnabled(2) 时距开始不足 1500ms 则忽略，否则立即挂断 */
    final void handleHangup() {
        // Example: callStartTime 10000 ms and a tap at 11200 ms gives 1200, which is below 1500,
        // so the tap is ignored; a tap at 11600 ms hangs up.
        if (AVChatManager.getInstance().isFeatureEnabled(2)) {
            if (System.currentTimeMillis() - callStartTime >= 1500) {
                hangUpCall();
            }
        } else {
            hangUpCall();
        }
    }

    /**
     * Dispatches by view id, so two views that share an id in the layout share a branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_video:
            case R.id.ll_call_camera_switch:
                if (onVideoCallClickListener != null)
                    onVideoCallClickListener.OnVideoCallClick(v);
                break;
            // A retention dialog replaces the hang-up only when the call timer exists, the call is
            // connected, the duration is non-zero, the config switch is "1" with popup info, the
            // host activity is alive, and the duration is below the configured talk time. Example:
            // talk_time "30" with a duration of 12 shows the dialog, and 45 hangs up directly.
            case R.id.ll_call_hangup:
                boolean consumed = false;
                if (dateTimeUtil != null && callConnected && NearbyConstants.callDuration != 0) {
                    AfterBean.TalkHangupRetainConf conf = ApplicationBase.getAfterBean().getTalk_hangup_retain_conf();
                    if (conf != null && conf.getPopup_info() != null
                            && "1".equals(conf.getSwitchX())) {
                        // Showing a dialog on an activity that is finishing or destroyed throws a
                        // window-token error, so the dialog is skipped and the click falls through
                        // to a plain hang-up.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            if (NearbyConstants.callDuration < StringUtils2.parseIntSafe(conf.getTalk_time())) {
                                CustomDialog hangupDialog = new CustomDialog(activity);
                                hangupDialog.setCanceledOnTouchOutside(false);
                                hangupDialog.setCancelable(false);
                                hangupDialog.setTitle(CommonUtils.emptyIfNull(conf.getPopup_info().getText()));
                                hangupDialog.setMessage(CommonUtils.emptyIfNull(conf.getPopup_info().getContent()));
                                // Button texts are set only when exactly two buttons are
                                // configured, and their order is reversed: index 1 goes in the
                                // first slot and index 0 in the second. With any other count, the
                                // dialog shows with default buttons and the same CancelDialogListener.
                                if (conf.getPopup_info().getButton() != null && conf.getPopup_info().getButton().size() == 2) {
                                    hangupDialog.setButtonTexts(
                                            conf.getPopup_info().getButton().get(1).getText(),
                                            conf.getPopup_info().getButton().get(0).getText(),
                                            ""
                                    );
                                }
                                // Once the dialog is shown, the click does nothing more here, and
                                // what happens next is left to CancelDialogListener.
                                hangupDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CancelDialogListener(this));
                                hangupDialog.show();
                                consumed = true;
                            }
                        }
                    }
                }
                if (consumed) {
                    break;
                }
                handleHangup();
                break;
            case R.id.ll_call_answer:
                answerCall();
                break;
            case R.id.ll_gift:
                // The gift panel needs a receiving room, so without a room id the click is
                // dropped.
                if (TextUtils.isEmpty(roomId)) {
                    return;
                }
                // Opens the gift panel in fl_container through the stored fragment manager. The
                // listener treats action 1 as a Boolean saying whether the panel is showing and
                // restores the navigation bar when it closes; action 117 opens the low-balance
                // flow.
                AppHelper.openVideoCallGiftPanel(true, fragmentManager, R.id.fl_container, roomId, "", ApplicationBase.getUserInfo().getUserid(),ApplicationBase.getUserInfo(),userInfo,"",new ChatActionListener(){

                    @Override 
                    public void onAction(int what, Object arg1) {
                        if (what == 1) {
                            giftShowing = (boolean)arg1;
                            if(!giftShowing && activity != null 
                                    && activity.getNavigationBar() != null){
                                activity.getNavigationBar().setBackgroundResource(R.color.translucent_background);
                            }
                        }
                       
                    }
                    @Override
                    public void onAction(int what, Object msg, Object extara, Object msg2) {
                        if (what == 117) {
                            showInsufficientBalanceDialog();
                        }
                    }});
                // Marked as showing and the navigation bar darkened right away, without waiting
                // for the panel's first callback.
                giftShowing = true;
                if (activity != null && activity.getNavigationBar() != null) {
                    activity.getNavigationBar().setBackgroundResource(R.color.common_c_353535);
                }
                break;
            case R.id.view_camera_mask_switch:
            case R.id.ll_camera_handle:
                // A null, empty or "1" state counts as camera off, so the tap turns the camera on
                // and the state becomes "0"; any other value turns it off and the state becomes
                // "1".
                if (StringUtils2.isNullOrEmpty(ownCameraState) || "1".equals(ownCameraState)) {
                    cameraHandleIcon.setImageResource(R.drawable.selector_video_camera_close);
                    cameraHandleText.setText("关闭摄像头");
                    ownCameraState = "0";
                    // The local video track is switched only when the cache model is 1; otherwise
                    // only the icon, the text and the shared state change.
                    if (AVChatManager.getInstance().getVideoCacheModel() == 1) {
                        AVChatManager.getInstance().getRtcSession().setLocalVideoEnabled(true);
                    }
                } else {
                    cameraHandleIcon.setImageResource(R.drawable.selector_video_camera_open);
                    cameraHandleText.setText("打开摄像头");
                    ownCameraState = "1";
                    if (AVChatManager.getInstance().getVideoCacheModel() == 1) {
                        AVChatManager.getInstance().getRtcSession().setLocalVideoEnabled(false);
                    }
                }
                // Sent after the state flips, then the masks are redrawn from the new own-camera
                // value.
                callManager.sendRoomMessage("", 0, "", 0L);
                refreshMaskState();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no streaming activity hosts the view.
     */
    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Meant to run once when the screen closes: without it both timers keep firing and the view
     * stays registered in ActivityManager2.listeners. The not-connected broadcast goes out only
     * when a recent message exists and the call never connected.
     */
    public void release() {
        ActivityManager2.listeners.remove(this);
        giftAnimView.clearAll();
        tipsView.cancelHide();
        if (pingTimer != null) {
            pingTimer.cancel();
            pingTask.cancel();
        }

        if (liveUserTimer != null) {
            liveUserTimer.cancel();
            liveUserTask.cancel();
        }

        if (callManager != null && callManager.getRecentMessage() != null) {
            AppHelper.updateRecentConversation(callManager.getRecentMessage());
            if (!callConnected) {
                ApplicationBase.appContext.sendBroadcast(new Intent(BroadcastActions.VIDEO_CALL_NOT_CONNECTED));
            }
        }
    }

    /**
     * Three outcomes: an outgoing call not yet connected sends its hang-up state; a connected call
     * sends the final duration and records it in the recent conversation with type 16; a call that
     * is neither outgoing nor connected is rejected and marked unanswered. Every branch finishes
     * the activity.
     */
    public void hangUpCall() {
        if (callOut || callConnected) {
            // 挂断电话
            WeihuaInterface.endCall(2);

            if (callOut && !callConnected) {
                callManager.sendHangUpState(false);
            } else if (callConnected) {
                // An empty timer text is sent as "00:00", so the end-of-call message always
                // carries a duration.
                String allTime = TextUtils.isEmpty(timeText.getText().toString()) ? "00:00" : timeText.getText().toString();
                callManager.endCall(allTime);
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
                    AppHelper.updateRecentConversation(userInfo.getUserid(), 16, allTime);
                }
            }
            // Within this branch, a call that is not outgoing must be connected, so only answered
            // incoming calls start CallEndTask with the call id and room id.
            if (!callOut) {
                new CallEndTask(this, -1000, callId).executeTask(new String[]{roomId});
            }
        } else {
            // 拒接来电
            WeihuaInterface.answerCall(486, 2);
            callManager.sendUnansweredCall(false);
        }
        finishActivity();
    }
    
    /**
     * An empty room id is sent as an empty key; the task reports back with code 101, which
     * onResult handles.
     */
    private void getLiveUserList() {
        String keyid = "";
        if (!TextUtils.isEmpty(roomId)) {
            keyid = roomId;
        }
        new LiveUserListTask(this, 101).executeTask(new String[]{keyid, "0", "20", "0"});
    }

    public void setNoMoneyData(TalkTimeResult.NoMoneyData noMoneyData) {
        this.noMoneyData = noMoneyData;
    }

    /**
     * Inside the streaming activity, this sets its call stage to 1 and opens the payment list.
     * Otherwise it shows a tip dialog through the stored fragment manager, whose confirm opens the
     * wallet only when the context is an Activity.
     */
    public void showInsufficientBalanceDialog() {
        if (activity != null) {
            activity.callStage = 1;
            CommonUtils2.showPaymentList(activity);
        } else {
            LiveTipsFragmentDialog dialog = LiveTipsFragmentDialog.newInstance("温馨提示", "亲，你余额不足！","取消","去充值");
            dialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
                @Override
                public void onConfirm(String msg) {
                    if (context instanceof Activity){
                        CommonUtils2.openWalletOrCoins((Activity) context);
                    }
                }

                @Override
                public void cancel() {

                }
            });
            dialog.show(fragmentManager.beginTransaction(), "LiveTipsFragmentDialog");
        }
    }

    /**
     * Switches from the ringing layout to the in-call layout and starts timing. The camera handle
     * is moved to the right edge below the video, with a 42 dp right margin and a 9 dp top margin,
     * even though it is hidden here.
     */
    public void startCall() {
        infoLayout.setVisibility(GONE);
        giftLayout.setVisibility(VISIBLE);
        giftView.setVisibility(VISIBLE);
        hangupLayout.setVisibility(VISIBLE);
        cameraSwitchLayout.setVisibility(VISIBLE);
        cameraSwitchView.setVisibility(VISIBLE);
        cameraHandleLayout.setVisibility(GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cameraHandleLayout.getLayoutParams();
        // Passing 0 as the anchor removes that rule, so the old centring and above placement no
        // longer conflict with the new right-aligned, below-video placement.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ABOVE, 0);
        lp.addRule(RelativeLayout.BELOW, R.id.view_video);
        lp.rightMargin = DensityUtil.dip2px(context, 42);
        lp.topMargin = DensityUtil.dp2px(context, 9.0F);
        cameraHandleLayout.setLayoutParams(lp);
        if (!callOut) {
            answerLayout.setVisibility(GONE);
            answerView.setVisibility(GONE);
        }

        // 初始化通话时间
        dateTimeUtil = new NearbyConstants();
        // 启动通话计时，每秒执行一次
        pingTimer = new Timer("call_ping_video");
        pingTask = new VideoCallTimerTask(this);
        // A delay of 0 runs the first tick at once and then every 1000 ms on the timer's own
        // thread, not the main thread.
        pingTimer.schedule(pingTask, 0, 1000);
        callManager.sendCallTime();
    }

    /**
     * Only signals the answer; the layout changes when startCall is called.
     */
    public void answerCall() {
        WeihuaInterface.videoAnswerCall(200, 1);
    }


    /**
     * Cancels any earlier poll so repeated calls never leave two timers running, then asks for the
     * live user list at once and every 6000 ms after that, skipping each tick while the room id is
     * empty.
     */
    public void startLiveUserPolling() {
        if (liveUserTimer != null) {
            liveUserTimer.cancel();
            liveUserTask.cancel();
        }
        liveUserTimer = new Timer();
        liveUserTask = new TimerTask() {
            @Override
            public void run() {
                if (StringUtils2.isNotNullOrEmpty(roomId)) {
                    getLiveUserList();
                }
            }
        };
        liveUserTimer.schedule(liveUserTask, 0, 6000);
    }

    /**
     * Must be called before setmUserinfo, which reads callOut to choose the button layout and
     * text.
     */
    public void setCall_out(boolean call_out) {
        callOut = call_out;
    }

    /**
     * GONE is applied as INVISIBLE so the five views keep their space in the layout; other values
     * pass through. Example: GONE hides all five but still stores GONE for getComponentVisibility.
     */
    public void setComponentVisibility(int visibility) {
        this.componentVisibility = visibility;
        Logger.log(0,"VideoCallView","送礼物","setComponentVisibility visibility:"+visibility);
        if (View.GONE == visibility) {
            hangupLayout.setVisibility(View.INVISIBLE);
            cameraSwitchLayout.setVisibility(View.INVISIBLE);
            giftLayout.setVisibility(View.INVISIBLE);
            giftMultiView.setVisibility(View.INVISIBLE);
            timeText.setVisibility(View.INVISIBLE);
        } else {
            hangupLayout.setVisibility(visibility);
            cameraSwitchLayout.setVisibility(visibility);
            giftLayout.setVisibility(visibility);
            giftMultiView.setVisibility(visibility);
            timeText.setVisibility(visibility);
        }

    }

    public void setmIsActivityPaused(boolean pause) {
        giftAnimView.setmIsActivityPaused(pause);
    }

    /**
     * Moves the baseline that handleHangup's 1500 ms guard is measured from.
     */
    public void setStartTime(long startTime) {
        callStartTime = startTime;
    }

    /**
     * Must be set before the gift panel, the ad dialog or the low-balance tip dialog is shown,
     * because each uses it to begin a transaction; it also wires adCallback into the gift
     * animation view.
     */
    public void setmFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        giftAnimView.setmFragmentManager(fragmentManager);
        giftAnimView.setCallback(adCallback);
        giftMultiView.setmFragmentManager(fragmentManager);
    }

    /**
     * Only senders whose id contains "roomchat" are handled, split on "_": part 1 must equal the
     * room id and part 2 is the gift sender. Example: "roomchat_88_1234" in room "88" is accepted
     * with sender 1234. Type 0 carries the peer camera state, type 6 a gift and type 7 danmaku.
     */
    @Override
    public void onReceiveMessage(ChatMessage chatMessage) {
        super.onReceiveMessage(chatMessage);
        String senderId = chatMessage.getFromUserid();
        if (StringUtils2.isNullOrEmpty(senderId) || !senderId.contains("roomchat")) {
            return;
        }
        String[] temp = senderId.split("_");
        if (StringUtils2.isNotNullOrEmpty(roomId)) {
            if (roomId.equals(temp[1])) {
                if (chatMessage.getCommType() == 0) {
                    if (chatMessage.getUserExt() != null) {
                        // Only "0" and "1" are taken, so other values leave the peer state and
                        // masks as they were.
                        if ("0".equals(chatMessage.getUserExt().maskshow) || "1".equals(chatMessage.getUserExt().maskshow)) {
                            peerCameraState = chatMessage.getUserExt().maskshow;
                            refreshMaskState();
                        }
                    }
                } else if (chatMessage.getCommType() == 6) {
                    try {
                        // The body must hold a "gift" object and a "Forward" array; a missing one
                        // throws JSONException, and the whole gift is dropped by the empty catch
                        // below.
                        JSONObject jsonObject = new JSONObject(chatMessage.getBody());
                        String jsonstr = jsonObject.getJSONObject("gift").toString();
                        Gift gift = AppHelper.parseGift(jsonstr);
                        String giftNum;
                        String forward = jsonObject.getJSONArray("Forward").toString();
                        JSONArray jsonArray = new JSONArray(forward);
                        String receiverId = "";
                        // The first forward entry is the receiver; an empty array leaves the
                        // receiver id empty.
                        if (jsonArray.length() > 0) {
                            receiverId = jsonArray.getString(0);
                        }
                        String avatar = "";
                        if (jsonObject.has("avatar")) {
                            avatar = jsonObject.getString("avatar");

                        }
                        LiveGift liveGift = new LiveGift();
                        liveGift.setId(gift.getId());
                        liveGift.setPrice(gift.getPrice());
                        liveGift.setGiftSenderAvatar(avatar);
                        liveGift.setImage(gift.getImage());
                        liveGift.setGiftSender(!StringUtils2.isNullOrEmpty(chatMessage.getShowName()) ? chatMessage.getShowName() :  "");
                        // The gift count comes from the message's file length field, while the
                        // JSON giftNum is kept separately below and defaults to "1".
                        liveGift.setGiftCount(String.valueOf(chatMessage.getFileLength()));
                        // A sender id without a third part drops the gift before it is shown.
                        if (temp.length <= 2) {
                            return;
                        }
                        liveGift.setGiftSenderId(temp[2]);
                        liveGift.setName(gift.getName());
                        liveGift.setMulti(gift.getMulti());
                        liveGift.setAnim_type(gift.getAnim_type());
                        liveGift.setGiftReceiverId(receiverId);
                        liveGift.setGiftReceiverAvatar(ApplicationBase.getUserInfo().getAvatar());
                        liveGift.setGiftReceiver(CommonUtils.emptyIfNull(ApplicationBase.getUserInfo().getNickname()));

                        if (jsonObject.has("giftNum")) {
                            giftNum = jsonObject.getString("giftNum");
                        } else {
                            giftNum = "1";
                        }
                        String version = "";
                        if (jsonObject.has("version")) {
                            version = jsonObject.getString("version");
                            liveGift.setVersion(version);
                        }
                        // The two paths never both apply. Example: multi "1" with anim type "0" or
                        // empty joins the combo display through addGift; anim type "2" goes into
                        // the animation queue whatever multi is; multi "0" with anim "0" shows
                        // nothing.
                        if (!StringUtils2.isNullOrEmpty(gift.getMulti())) {
                            if ((StringUtils2.isNullOrEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && "1".equals(gift.getMulti())) {
                                liveGift.setGiftNum(giftNum);
                                giftAnimView.addGift(liveGift);
                            }
                        }
                        if (!StringUtils2.isNullOrEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
                            liveGift.setGiftNum(giftNum);
                            giftAnimView.giftQueue.add(liveGift);
                            giftAnimView.playNextGift();
                        }

                    } catch (JSONException ignored) {
                    }
                } else if (chatMessage.getCommType() == 7) {
                    giftAnimView.addDanmaku(chatMessage);
                }
            }
        }
    }

    /**
     * Handles only code 101, the live-user poll. errno 502 hangs up the call, 619 shows data.msg
     * in the tips view, and 0 changes nothing; any parse error is logged and ignored.
     */
    @Override
    public void onResult(int what, Map<String, Object> map) {
        if (101 == what) {
            String result = (String) map.get("resultStr");
            try {
                if (!StringUtils2.isNullOrEmpty(result)) {
                    JSONObject jsonObject = CommonUtils.parseJsonObject(result, false);
                    if (jsonObject != null && jsonObject.has("errno")) {
                        int errno = jsonObject.optInt("errno");
                        if (errno == 0 && jsonObject.has("data")) {
                        } else if (errno == 502) {
                            hangUpCall();
                        } else if (errno == 619) {
                            if (jsonObject.has("data")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                if (jsonObject1.has("msg")) {
                                    String msg = jsonObject1.getString("msg");
                                    tipsView.setText(msg);
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                AppLogs.logWithLevel(5, "Ryan", "jsonError--" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Does nothing unless the view is hosted by RTCStreamingActivity. Both masks are hidden first,
     * so a state other than "0" or "1" leaves its mask hidden.
     */
    public void refreshMaskState() {
        AppLogs.logWithLevel(5, "Ryan", "handleMask--ownMaskShow==" + ownCameraState);
        if (activity == null) {
            return;
        }
        activity.setBigMaskVisibility(View.GONE);
        activity.smallMaskLayout.setVisibility(View.GONE);
        if (activity.toggleState) {
            if ("0".equals(peerCameraState)) {
                activity.setBigMaskVisibility(View.GONE);
            } else if ("1".equals(peerCameraState)) {
                activity.setBigMaskVisibility(View.VISIBLE);
            }
            if ("0".equals(ownCameraState)) {
                activity.smallMaskLayout.setVisibility(View.GONE);
            } else if ("1".equals(ownCameraState)) {
                activity.smallMaskLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if ("0".equals(ownCameraState)) {
                activity.setBigMaskVisibility(View.GONE);
            } else if ("1".equals(ownCameraState)) {
                activity.setBigMaskVisibility(View.VISIBLE);
            }
            if ("0".equals(peerCameraState)) {
                activity.smallMaskLayout.setVisibility(View.GONE);
            } else if ("1".equals(peerCameraState)) {
                activity.smallMaskLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must be called before setmUserinfo for auto-answer to take effect.
     */
    public void setMatch(boolean fromMatch) {
        AppLogs.logWithLevel(5, "Ryan", "fromMatch=setMatch=" + this.fromMatch);
        this.fromMatch = fromMatch;
    }

    public void setCallingUserid(String callingUserid) {

    }

    /**
     * Reached from the gift animation view's action 123; requires setmFragmentManager to have run.
     */
    private void showAdDialog(String url) {
        LiveAdFragmentDialog adFragmentDialog = new LiveAdFragmentDialog();
        adFragmentDialog.setAdUrl(url);
        adFragmentDialog.show(fragmentManager.beginTransaction(), "LiveAdFragmentDialog");
    }

    /** 关闭充值提示 */
    public void showRechargeTips() {
        rechargeTipsForced = true;
        refreshRechargeTips();
    }

    /** 根据 endTime 和当前时间判断是否显示充值提示及剩余时间 */
    public void refreshRechargeTips() {
        // The forced hide applies only when the layout exists; otherwise the method goes on to the
        // time check.
        if (rechargeTipsForced && rechargeTipsLayout != null) {
            rechargeTipsLayout.setVisibility(GONE);
            return;
        }
        // Without no-money data the tip is left exactly as it was.
        if (noMoneyData == null) return;
        long endTime = noMoneyData.getEndTime();
        long nowMs = System.currentTimeMillis();
        // Integer division drops the fraction. Example: 12500 ms left shows "12s", while 800 ms
        // left gives 0 and hides the tip, as does any past end time.
        long remainSeconds = (endTime - nowMs) / 1000;
        if (rechargeTipsLayout != null) {
            if (remainSeconds > 0) {
                rechargeTipsLayout.setVisibility(VISIBLE);
                rechargeTipsText.setText(remainSeconds + "s");
            } else {
                rechargeTipsLayout.setVisibility(GONE);
            }
        }
    }
}
