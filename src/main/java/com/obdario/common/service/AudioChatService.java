/*
 * Runs one voice call per start, from the call info in the start intent to teardown in onDestroy.
 * onStartCommand starts an outgoing or incoming call through the helper, can ring and vibrate, and
 * registers a broadcast receiver and the event bus. Call-state broadcasts become helper actions
 * and are reposted to the call screen and, if running, the floating window. A single PingRunnable
 * on mainHandler runs delayed checks that fall back to VoIP, hang up or report the end. After
 * connection, a one-second Timer task runs, and CallHandler messages with what 1 refresh the time
 * string and the low-balance dialog.
 */
package com.obdario.common.service;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.data.bean.TalkTimeResult;
import com.obdario.chat.floating.FloatingCallManager;
import com.obdario.chat.floating.FloatingWindowManager;
import com.obdario.chat.listener.CountdownListener;
import com.obdario.chat.utils.AudioChatCallHelper;
import com.obdario.chat.view.dialog.NoMoneyDialog;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.model.bean.AVTimeData;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.ResourceSoundPlayer;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.util.NearbyConstants;
import com.weihua.interfaces.WeihuaInterface;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 音视频通话service
 */
@EventMarker
public class AudioChatService extends Service {

    /**
     * Created in onCreate, before any start command, so the receiver and onStartCommand can always
     * use it.
     */
    private AudioChatCallHelper callHelper;
    /**
     * Read from the "intentBean" extra on the first start and then shared by the receiver, handler
     * and checks, which read and update its mute, calling, VoIP and time fields.
     */
    private AudioChatActivity.IntentBean callInfo;

    /**
     * Created each time state 9 arrives and stopped only through cancelTimers.
     */
    private Timer pingTimer;
    /**
     * Set by callVoip and cleared on states 1 and 4; while true, state 10 skips the end notice and
     * stopSelf.
     */
    private boolean voipCalling;
    /**
     * Created with the service, so it posts to the looper of the thread that builds the service;
     * it runs the pending check and the what-1 timer messages.
     */
    CallHandler mainHandler = new CallHandler();
    /**
     * A non-null value means a low-balance dialog is active and further notices are dropped.
     */
    private NoMoneyDialog noMoneyDialog;
    /**
     * The value "top" means this service also owns the ringtone and vibration and must stop them.
     */
    private String operateType;
    /**
     * Only one instance exists, so at most one check can be pending at a time.
     */
    private PingRunnable pingRunnable = new PingRunnable();

    // 计时器
    NearbyConstants timeCounter = new NearbyConstants();
    // ping计时器
    private TimerTask pingTimerTask = null;
    /**
     * Obtained only for "top" starts; stays null otherwise, which stopVibrate tolerates.
     */
    private Vibrator vibrator = null;
    /**
     * Static guard so that only the first start initializes the call; reset in onDestroy.
     */
    public static boolean isServiceRunning = false;
    /**
     * Stays empty if no start arrived, yet onDestroy still posts it.
     */
    private String userId = "";

    public static String callStatus = "0";
    /**
     * Set only by the mute broadcast here; unmute is honored only after such a mute.
     */
    private boolean muted = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder that hands back this service instance.
        AppLogs.logWithLevel(Log.WARN, "Dana","service_onBind");
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogs.logWithLevel(Log.WARN, "Dana","service_onCreate");

        callHelper = new AudioChatCallHelper();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, as when the service stops before a full start; that case is swallowed.
        try {
            unregisterReceiver(callStateReceiver);
        }catch (Exception e){

        }

        try {
            // Mirrors the conditional registration in onStartCommand.
            if (getClass().isAnnotationPresent(EventMarker.class)) {
                com.obdario.common.rxbus.EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            AppUtils.logExceptionLocalized(e, AppUtils.newStringBuilder("语音服务销毁时EventBus注销异常 : "), "音视频通话");
        }

        if(null!=callHelper){
            // callInfo may still be null here if no start command initialized it.
            callHelper.clearCallData(callInfo);
        }

        EventMsg eventMsg = new EventMsg(1, userId);
        // Posted on every teardown, with an empty userId when the call never started.
        EventBus.getDefault().post(NewChatActivity.class.getName(),eventMsg);
        if (noMoneyDialog != null) {
            noMoneyDialog.dismiss();
            noMoneyDialog = null;
        }

        // Ringing and vibration were only started for "top" starts.
        if("top".equals(operateType)){
            ResourceSoundPlayer.stop();
            stopVibrate();
        }

        cancelTimers();
        isServiceRunning = false;
        callStatus = "0";
        // Drops any pending check so it cannot run against a destroyed service.
        mainHandler.removeCallbacks(pingRunnable);
        FloatingWindowManager.getInstance().dismissAll();

        AppLogs.logWithLevel(Log.WARN, "Dana","service_onDestroy");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        // Low-balance notice: handled only during an outgoing call and only when it carries
        // NoMoneyData.
        if ("EVENT_CODE_0101".equals(eventMessage.getKey())) {
            if (callInfo == null || !callInfo.isCallOut()) {
                return;
            }
            if (!(eventMessage.getValue() instanceof TalkTimeResult.NoMoneyData)) {
                return;
            }
            TalkTimeResult.NoMoneyData noMoneyData = (TalkTimeResult.NoMoneyData) eventMessage.getValue();
            // Repeat notices are ignored while a dialog reference exists. EVENT_CODE_0102 and
            // onDestroy dismiss the dialog and clear the reference.
            if (noMoneyDialog != null) {
                return;
            }

            // Busy call, floating window up and app in background: no dialog is built; the
            // absolute end time is handed to the floating window instead. A countdown of "30" at
            // time t gives endTime t + 30000; the long literal keeps the product from overflowing
            // int.
            if (CommonUtils2.isVoiceCallBusy() && FloatingAudioChatService.running && ActivityTracker.getInstance().isInBackground()) {
                long currentTime = System.currentTimeMillis();
                long endTime = currentTime + StringUtils2.parseIntSafe(noMoneyData.getCountdown_time()) * 1000L;
                noMoneyData.setEndTime(endTime);
                EventBus.getDefault().post(FloatingAudioChatService.class.getName(), new EventMsg(10007 ,noMoneyData));
                return;

            }else {
                // A dialog needs a foreground activity as its context, so without one the notice
                // is dropped.
                if (ActivityTracker.getInstance().getCurrentActivity() == null) {
                    return;
                }
                if (AppUtils.currentValue() == null) {
                    return;
                }
                Activity currentActivity = AppUtils.currentValue();
                // Without a busy voice call no dialog is shown.
                if (CommonUtils2.isVoiceCallBusy()) {
                    // The data is stored on callInfo so CallHandler can refresh the countdown
                    // every tick from the same endTime.
                    if (!FloatingAudioChatService.running) {
                        noMoneyDialog = new NoMoneyDialog((Context) AppUtils.currentValue());
                        long currentTime = System.currentTimeMillis();
                        long endTime = currentTime + StringUtils2.parseIntSafe(noMoneyData.getCountdown_time()) * 1000L;
                        noMoneyData.setEndTime(endTime);
                        callInfo.setNoMoneyData(noMoneyData);

                    } else {
                        // With the floating window running, the dialog appears only in the
                        // foreground and the floating window also gets code 10002.
                        if (!ActivityTracker.getInstance().isInBackground()) {
                            noMoneyDialog = new NoMoneyDialog(currentActivity);
                            long currentTime = System.currentTimeMillis();
                            long endTime = currentTime + StringUtils2.parseIntSafe(noMoneyData.getCountdown_time()) * 1000L;
                            noMoneyData.setEndTime(endTime);
                            callInfo.setNoMoneyData(noMoneyData);
                            EventBus.getDefault().post(FloatingAudioChatService.class.getName(), new EventMsg(10002 ,noMoneyData));
                        }
                    }
                } else {
                    return;
                }
                // Reached only when one of the branches above created a dialog.
                if (noMoneyDialog != null) {
                    RechargeBean list = noMoneyData.getPopup_conf();
                    String msg = noMoneyData.getMsg();
                    String button_text = noMoneyData.getButton_text();
                    int time = StringUtils2.parseIntSafe(noMoneyData.getCountdown_time());
                    noMoneyDialog.bindContent(list, msg, button_text, noMoneyData.getNew_charge_popup());
                    noMoneyDialog.setListener(new CountdownListener() {
                        @Override
                        public void onRecharge() {
                            // Recharge hands the same NoMoneyData on as EVENT_CODE_0105.
                            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0105", noMoneyData));
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown runs out, EVENT_CODE_0103 is published and the
                            // call is ended.
                            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0103"));
                            WeihuaInterface.endCall(1);
                            // 结束通话
                        }
                    });
                    noMoneyDialog.show();
                    long endTime = noMoneyData.getEndTime();
                    long currentTime = System.currentTimeMillis();
                    // The first countdown is the time left until the stored end, for example
                    // endTime minus now = 29800 ms just after showing.
                    noMoneyDialog.updateCountdown(endTime - currentTime);
                }
            }

        } else if ("EVENT_CODE_0102".equals(eventMessage.getKey())) {
            // Clearing the reference lets the next EVENT_CODE_0101 show a fresh dialog.
            if (noMoneyDialog != null) {
                noMoneyDialog.dismiss();
                noMoneyDialog = null;
            }
        }else if("EVENT_CODE_0182".equals(eventMessage.getKey())){
            if("top".equals(operateType)){
                ResourceSoundPlayer.stop();
                stopVibrate();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogs.logWithLevel(Log.WARN, "Dana","service_onStartCommand");

        // Only the first start with an intent sets up the call; later starts fall through to the
        // super call unchanged.
        if (!isServiceRunning && intent != null) {
            isServiceRunning = true;

            AppLogs.logWithLevel(Log.WARN, "Dana","service_onStartCommand=="+isServiceRunning);

            // The extra must be present, since its user id is read right away.
            callInfo = (AudioChatActivity.IntentBean) intent.getSerializableExtra("intentBean");
            operateType = intent.getStringExtra("KEY_CALL_OPERATE");
            userId = callInfo.getUserid();
            callHelper.setIntentBean(callInfo);
            if (callInfo.isCallOut()) {
                // Direct VoIP marks callingVoip at once, so later VoIP fallbacks are skipped;
                // calls that came from a match start no new call here.
                if (callInfo.isDirectCallVoip()) {   // 直接播电话
                    WeihuaInterface.startMatch(callInfo.getUserid(), "V", true);
                    callInfo.setCallingVoip(true);
                } else if (!callInfo.isFromMatch()) {
                    WeihuaInterface.startCall(callInfo.getUserid());
                }
                callHelper.startCall();
            } else {
                callHelper.startIncomingCall();
            }

            // 铃声、震动
            if("top".equals(operateType)){
                vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                ResourceSoundPlayer.play(this,R.raw.ring,true,true);
                // With repeat index 0 the cycle wait 700 ms, vibrate 250 ms, wait 700 ms, vibrate
                // 250 ms repeats until stopVibrate.
                long [] pattern = {700,250,700,250};   // 停止 开启 停止 开启
                if (vibrator != null) {
                    vibrator.vibrate(pattern, 0);
                }

            }

            // Incoming calls with no message id, not from a match and with ping enabled get a
            // mode-2 check after the AV timeout.
            if (CommonUtils.isBlank(callInfo.getMsgID()) && !callInfo.isCallOut() && !callInfo.isFromMatch() && isCallPingEnabled()) {
                scheduleCheck(2, (int) AVChatManager.getInstance().getAvTimeout());
            }

            AVChatManager.getInstance().cancelAutoHangup();

            // register receiver
            IntentFilter filter = new IntentFilter();
            filter.addAction(BroadcastActions.ACTION_CALL_STATE);
            filter.addAction(BroadcastActions.ACTION_MUTE);
            filter.addAction(BroadcastActions.ACTION_HANGUP);
            filter.addAction(BroadcastActions.ACTION_UNMUTE);
            // From API 33 the receiver is registered as not exported, so other apps' broadcasts do
            // not reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(callStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(callStateReceiver, filter);
            }

            try {
                if (getClass().isAnnotationPresent(EventMarker.class)) {
                    com.obdario.common.rxbus.EventBus.getDefault().register(this);
                }
            } catch (Exception e) {
                AppUtils.logExceptionLocalized(e, AppUtils.newStringBuilder("语音服务初始化时EventBus注册异常 : "), "音视频通话");
            }

            // If the floating call manager already holds this call id, the service stops;
            // onDestroy then undoes the registrations made above.
            if (callInfo != null && CommonUtils.isNotBlank(callInfo.getCallId()) && TextUtils.equals(callInfo.getCallId(), FloatingCallManager.getInstance().getUserId())) {
                stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Handles call-state, mute, unmute and hangup broadcasts; all but unknown actions act on
     * callInfo.
     */
    private BroadcastReceiver callStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            String action = intent.getAction();
            if (action.equals(BroadcastActions.ACTION_CALL_STATE)) {
                int callingState = intent.getIntExtra("calling_state", 0);
                AppUtils.logIntWithTag("收到语音通话状态：", callingState, 5, "AudioChatService");
                // Any state change cancels the pending check; a state may then schedule a new one.
                mainHandler.removeCallbacks(pingRunnable);
                switch (callingState) {
                    case 0:
                        notifyCallEnded();
                        break;
                    // Sends the call signal; without VoIP yet and with a VoIP config, a mode-3
                    // check follows after wait_time seconds, e.g. 15 gives 15000 ms, which
                    // scheduleCheck may turn into mode 4.
                    case 1:
                        voipCalling = false;
                        callHelper.sendCallSignal();
                        if (!callInfo.isCallingVoip() && callInfo.getVoip_conf() != null) {
                            int wait_time = (callInfo.getVoip_conf().getWait_time()) * 1000;
                            scheduleCheck(3, wait_time);
                        }
                        break;
                    // Falls back to VoIP once when the switch is 1; otherwise reports the end.
                    case 3:
                        callHelper.cancelCall();
                        if ((callInfo.getVoip_switch() == 1) && !callInfo.isCallingVoip()) {
                            callVoip();
                        } else {
                            notifyCallEnded();
                        }
                        break;
                    case 4:
                        voipCalling = false;
                        callHelper.rejectCall();
                        notifyCallEnded();
                        break;
                    case 5:
                        callHelper.rejectCall();
                        notifyCallEnded();
                        break;
                    // Only "top" starts stop the ringtone, the vibration and the service here.
                    case 6:
                        callHelper.endCall(false);
                        notifyCallEnded();

                        if("top".equals(operateType)){
                            ResourceSoundPlayer.stop();
                            stopVibrate();
                            stopSelf();
                        }
                        break;
                    case 7:
                        // Schedules a mode-2 check after alert_time seconds; with ping enabled
                        // scheduleCheck replaces the delay with the AV timeout.
                        if (!callInfo.isCallingVoip() && callInfo.getVoip_conf() != null) {
                            int alert_time = (callInfo.getVoip_conf().getAlert_time()) * 1000;
                            scheduleCheck(2, alert_time);
                        }
                        break;
                    case 8:
                        callHelper.declineCall();
                        notifyCallEnded();
                        break;
                    // Connected: the helper's call id becomes the message id, and a new Timer runs
                    // the task every 1000 ms from now. A cancelled java.util.Timer cannot be
                    // rescheduled, so a new one is made each time.
                    case 9:
                        if (callInfo != null) {
                            callInfo.setMsgID(callHelper.getCallId());
                            callInfo.setCalling(true);
                        }
                        callHelper.finishConnectedCall();

                        // 开始通话计时
                        cancelTimers();
                        timeCounter = new NearbyConstants();
                        pingTimer = new Timer("call_ping_audio");
                        pingTimerTask = new AudioTimeTask(AudioChatService.this);
                        pingTimer.schedule(pingTimerTask, 0, 1000);
                        break;
                    // The ending depends on the phase: connected calls end with the duration text,
                    // defaulting to "00:00"; unanswered outgoing calls are declined; unanswered
                    // incoming ones save a recent message.
                    case 10:
                        cancelTimers();
                        if (callInfo.isCalling()) {
                            callHelper.endCallWithMessage(!TextUtils.isEmpty(callInfo.getTimeStr()) ? callInfo.getTimeStr() : "00:00");
                        } else if (callInfo.isCallOut()) {
                            callHelper.declineCall();
                        } else {
                            callHelper.saveRecentMessage();
                        }

                        // During a VoIP fallback the end notice and stopSelf are skipped.
                        if (!voipCalling) {
                            notifyCallEnded();

                            if("top".equals(operateType)){
                                ResourceSoundPlayer.stop();
                                stopVibrate();
                                stopSelf();
                            }
                        }

                        break;
                    case 11:
                        callHelper.finishCall(false);
                        notifyCallEnded();

                        if("top".equals(operateType)){
                            ResourceSoundPlayer.stop();
                            stopVibrate();
                            stopSelf();
                        }
                        break;
                    case 607:
                        callHelper.endCall(false);
                        notifyCallEnded();
                        break;
                    case 619:
                        callHelper.finishCall(false);
                        // Finishes the call and publishes EVENT_CODE_0103 instead of the usual end
                        // notice.
                        AppUtils.sendEventString("EVENT_CODE_0103", EventPublisher.getInstance());
                        break;
                    case 622:
                        callHelper.missCall();
                        notifyCallEnded();
                        break;
                }

                // Every state, including ones with no case above, is reposted as is.
                AppUtils.postEvent(callingState, null, EventBus.getDefault(), AudioChatActivity.class.getName());
                if (FloatingAudioChatService.running) {
                    AppUtils.postEvent(callingState, null, EventBus.getDefault(), FloatingAudioChatService.class.getName());
                }
            } else if (BroadcastActions.ACTION_MUTE.equals(action)) {    // 静音
                // Ignored when callInfo already reports mute, so repeated broadcasts change
                // nothing.
                if (callInfo == null || callInfo.isMute()) {
                    return;
                }
                muted = true;
                callInfo.setMute(true);

                // 直接设置
                WeihuaInterface.setMicMute(true);
            } else if (BroadcastActions.ACTION_UNMUTE.equals(action)) {  // 取消静音
                // Only a mute made by this receiver can be undone here, even if callInfo reports
                // mute.
                if (callInfo == null || !muted) {
                    return;
                }
                muted = false;
                callInfo.setMute(false);

                // 直接设置
                WeihuaInterface.setMicMute(false);
            } else if (BroadcastActions.ACTION_HANGUP.equals(action)) {  // 全局通知挂断
                // Ignored while the call screen is the current activity.
                if (AppUtils.currentValue() instanceof AudioChatActivity) {
                    return;
                }
                if (callInfo == null) {
                    return;
                }
                // The timers stop and the call ends first; then an unanswered outgoing call is
                // finished and its voice stopped, while a connected call is closed with its
                // duration and recorded in the recent conversation. An unanswered incoming call
                // gets nothing more.
                cancelTimers();

                WeihuaInterface.endCall(1);

                if (callInfo.isCallOut() && !callInfo.isCalling()) {  // 呼出电话未接通 通话结束
                    getCallHelper().finishCall(false);
                    WeihuaInterface.stopVoice(1);
                } else if (callInfo.isCalling()) {  // 已经接通
                    String timeStr = TextUtils.isEmpty(callInfo.getTimeStr()) ? "00:00" : callInfo.getTimeStr();
                    getCallHelper().endCallWithMessage(timeStr);
                    AppHelper.updateRecentConversation(callInfo.getUserid(), 16, timeStr);
                }

            }
        }
    };


    /**
     * Only what 1 is handled; its obj must be AVTimeData, and null is ignored.
     */
    class CallHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // 获取定时器更新信息
                AVTimeData avTimeData = (AVTimeData) msg.obj;
                if (avTimeData == null) {
                    return;
                }
                callInfo.setTimeStr(avTimeData.timeStr);

                // Listeners and the stored durations are updated only when the tick carries a
                // non-empty time string; callTime is truncated to int.
                if (!TextUtils.isEmpty(callInfo.getTimeStr())) {
                    EventBus.getDefault().post(AudioChatActivity.class.getName(), new EventMsg(10001, avTimeData));
                    if (FloatingAudioChatService.running) {
                        EventBus.getDefault().post(FloatingAudioChatService.class.getName(), new EventMsg(10001, avTimeData));
                    }
                    if (getTimeCounter() != null) {
                        callInfo.setTime(getTimeCounter().callDuration);
                    }

                    callInfo.setRealTime((int) avTimeData.callTime);
                }

                // Each tick refreshes the dialog countdown from the stored endTime; without stored
                // data the dialog is dismissed but the reference is kept.
                if (noMoneyDialog != null && noMoneyDialog.isShowing()) {
                    if (callInfo == null || callInfo.getNoMoneyData() == null) {
                        noMoneyDialog.dismiss();
                    } else {
                        long endTime = callInfo.getNoMoneyData().getEndTime();
                        long currentTime = System.currentTimeMillis();
                        noMoneyDialog.updateCountdown(endTime - currentTime);
                    }
                }
            }
        }
    }

    /**
     * Code 10005 goes to the floating window when it runs, otherwise to the call screen, never to
     * both.
     */
    private void hangup() {
        Logger.debug("AudioChatService", "hangup");

        if (FloatingAudioChatService.running) {
            AppUtils.postEvent(10005, null, EventBus.getDefault(), FloatingAudioChatService.class.getName());
        } else {
            AppUtils.postEvent(10005, null, EventBus.getDefault(), AudioChatActivity.class.getName());
        }
    }

    private void callVoip() {
        Logger.debug("AudioChatService", "callVoip");
        // Both flags are set so later checks and state 3 do not start VoIP again.
        voipCalling = true;
        callInfo.setCallingVoip(true);
        if (FloatingAudioChatService.running) {
            AppUtils.postEvent(10004, null, EventBus.getDefault(), FloatingAudioChatService.class.getName());
        } else {
            AppUtils.postEvent(10004, null, EventBus.getDefault(), AudioChatActivity.class.getName());
        }
    }

    /**
     * Code 10006 always goes to the call screen; outgoing calls also get a mode-1 check after 2000
     * ms, which scheduleCheck always accepts and which then posts 10003.
     */
    private void notifyCallEnded() {
        AppUtils.postEvent(10006, null, EventBus.getDefault(), AudioChatActivity.class.getName());
        if (callInfo.isCallOut()) {
            scheduleCheck(1, 2000);
        }
    }

    private boolean isCallPingEnabled() {
        return AVChatManager.getInstance().isFeatureEnabled(1);
    }

    /**
     * 停止震动
     */
    private void stopVibrate(){
        if(null!=vibrator){
            vibrator.cancel();
        }
    }

    /**
     * The mode is read when the runnable runs, so setMode also changes any pending run;
     * scheduleCheck therefore removes and reposts it.
     */
    private class PingRunnable implements Runnable {
        private int mode;

        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public void run() {
            // Mode 1 posts 10003, modes 2 and 3 fall back to VoIP when the switch is 1 or else
            // hang up, and mode 4 hangs up; other modes do nothing.
            switch (mode) {
                case 1:
                    AppUtils.postEvent(10003, null, EventBus.getDefault(), AudioChatActivity.class.getName());
                    break;
                case 2:
                case 3:
                    Logger.debug("AudioChatService", "check_voip :" + callInfo.getVoip_switch() + "");
                    if (callInfo.getVoip_switch() == 1) {
                        callVoip();
                    } else {
                        hangup();
                    }
                    break;
                case 4:
                    hangup();
                    break;
            }
        }
    }

    /**
     * Can be called repeatedly; a second cancel has no further effect, and the fields are not
     * cleared.
     */
    private void cancelTimers() {
        if (pingTimer != null)
            pingTimer.cancel();
        if (pingTimerTask != null)
            pingTimerTask.cancel();
    }

    /**
     * Used by the hangup branch and by clients bound through LocalBinder.
     */
    public AudioChatCallHelper getCallHelper() {
        return callHelper;
    }

    public NearbyConstants getTimeCounter() {
        return timeCounter;
    }

    public class LocalBinder extends Binder {
        public AudioChatService getService() {
            return AudioChatService.this;
        }
    }

    /**
     * Schedules the single pending check. With the ping feature on, mode 3 becomes mode 4 with the
     * AV timeout when the VoIP switch isn't 1 or AppHelper.hasEnoughGold rejects the gold limit, and mode 2 always
     * uses the AV timeout. A new schedule replaces any earlier pending check, because there is
     * only one shared pingRunnable.
     */
    private void scheduleCheck(int index, int msec) {
        // The "0" default is used when there is no VoIP config.
        boolean v = isCallPingEnabled();
        String v_gold = "0";
        if (v && index == 3) {
            if (callInfo.getVoip_conf() != null) {
                v_gold = callInfo.getVoip_conf().getLimit_gold() + "";
            }
            if ((!(callInfo.getVoip_switch() == 1) || (!AppHelper.hasEnoughGold(v_gold)))) {
                index = 4;
                msec = (int) AVChatManager.getInstance().getAvTimeout();
            }
        }
        if (isCallPingEnabled() && index == 2) {
            msec = (int) AVChatManager.getInstance().getAvTimeout();
        }

        Logger.debug("AudioChatService", "postDelay : " + index + " : " + msec);

        if (callInfo.getVoip_conf() != null) {
            v_gold = callInfo.getVoip_conf().getLimit_gold() + "";
        }
        // Final gate: the check is posted for mode 1, for modes 2 and 4 with ping on, or when VoIP
        // is not yet active, the switch is 1 and the gold limit passes. With ping off, mode 3 and
        // switch 0, nothing is scheduled.
        v = (isCallPingEnabled() && (index == 2 || index == 4)) ||
                index == 1 ||
                (!callInfo.isCallingVoip() && callInfo.getVoip_switch() == 1 && AppHelper.hasEnoughGold(v_gold));
        if (v) {
            pingRunnable.setMode(index);
            mainHandler.removeCallbacks(pingRunnable);
            mainHandler.postDelayed(pingRunnable, msec);
        }
    }
}
