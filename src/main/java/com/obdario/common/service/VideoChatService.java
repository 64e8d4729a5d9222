/*
 * Runs a video call in the background as a service: it shows an ongoing notification, may ring and
 * vibrate for an incoming call, and draws a draggable overlay window that shows the call state and
 * received gifts. Call state and the singleton CallVideoManager are shared with the rest of the
 * app. The first onStartCommand does all setup once, guarded by the static running flag: window
 * parameters, an event channel keyed by this class name, a call-state broadcast receiver, a gift
 * listener and an event-bus registration. Call-state broadcasts, balance events and overlay taps
 * all lead to finishCall. With false it leaves the RTC channel and calls stopSelf, so onDestroy
 * undoes the setup; with true the service keeps running while the call activity takes over.
 */
package com.obdario.common.service;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.data.VideoCallBean;
import com.obdario.chat.data.bean.TalkTimeResult;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.floating.FloatingCallManager;
import com.obdario.chat.floating.FloatingWindowManager;
import com.obdario.chat.listener.CountdownListener;
import com.obdario.chat.view.FloatingVideoChatView;
import com.obdario.chat.view.dialog.NoMoneyDialog;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.player.CallVideoManager;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.PopupUtil;
import com.obdario.common.util.ResourceSoundPlayer;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;
import com.obdario.user.model.UserInfo;
import com.weihua.interfaces.WeihuaInterface;

import app.log.AppUtils;

import java.util.UUID;

import com.obdario.common.rxbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onStartCommand and onDestroy check for this annotation before registering with or unregistering
 * from the event bus. Without it, onMessageEvent never receives balance events.
 */
@EventMarker
public class VideoChatService extends Service {

    // 正在显示的悬浮窗试图
    FloatingVideoChatView floatingView;
    /**
     * Assigned only in initWindowParams during the first onStartCommand, so it is null until then.
     */
    private WindowManager windowManager;
    /**
     * Holds the overlay's top-left position in pixels (gravity LEFT|TOP). The drag listener and
     * animateToX change x and y in place and push them back with updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;
    
    // service 是不是已经在运行了
    public static boolean running = false;

    /**
     * 来电广播跳转
     */
    private String callOperate;
    
    // 与页面通知的绑定
    public class LocalBinder extends Binder {
    }

    /**
     * LocalBinder declares no methods and a new one is returned on each bind, so binding gives the
     * client nothing to call.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * The channel, the foreground promotion and the notification exist only on API 26 and above;
     * on older platforms the service runs without a foreground notification. The title is read
     * from getDisplayName once, when the service is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            // This channel id must match the one given to Notification.Builder below. Sound and
            // vibration are turned off on the channel because ringing is handled separately in
            // onStartCommand.
            notificationChannel = new NotificationChannel("video_common_service", "消息服务", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Intent intent = new Intent();
            intent.setAction(BroadcastActions.ACTION_OPEN_CALL);
            // A random request code gives this PendingIntent its own slot instead of sharing one
            // with other broadcast PendingIntents. FLAG_IMMUTABLE is required for PendingIntents
            // on newer Android versions.
            int requestCode = Math.abs(UUID.randomUUID().hashCode());
            PendingIntent contentIntent = PendingIntent.getBroadcast(ApplicationBase.instance, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder = new Notification.Builder(this, "video_common_service")
                    .setContentTitle(getDisplayName())
                    .setContentText("视频通话中，轻击以继续")
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.ms_notice_logo);
            // Foreground status keeps the process running while the call is in the background. The
            // notification with this id goes away when the service stops.
            startForeground(100010, notificationBuilder.build());
        }
    }

    /**
     * Teardown undoes what onStartCommand set up, then releases the player, dismisses all floating
     * windows and clears auto-answer. It posts EventMsg code 1 with the calling user id to the
     * NewChatActivity channel, and clears running last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, for example when the setup block in onStartCommand was skipped. The
            // empty catch absorbs that case.
            unregisterReceiver(callStateReceiver);
        } catch (Exception e) {
        }
        if (eventSubscription != null) {
            // Uses the same channel key that onStartCommand registered, so the
            // VideoChatEventConsumer subscription is released.
            EventBus.getDefault().unregister(VideoChatService.class.getName(), eventSubscription);
        }
        try {
            if (getClass().isAnnotationPresent(EventMarker.class)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            AppUtils.logExceptionLocalized(e, AppUtils.newStringBuilder("视频服务销毁时EventBus注销异常 : "), "音视频通话");
        }

        if(noMoneyDialog != null){
            noMoneyDialog.dismiss();
            noMoneyDialog = null;
        }

        try {
            if (floatingView != null) {
                windowManager.removeView(floatingView);
            }
        } catch (Exception e) {
        }
        CallVideoManager.getInstance().release();
        FloatingWindowManager.getInstance().dismissAll();
        CallVideoManager.getInstance().setAutoAnswer(false);
        // callingUserId is still the empty string if the setup in onStartCommand never ran.
        EventBus.getDefault().post(NewChatActivity.class.getName(), new EventMsg(1, callingUserId));
        // Cleared only after all cleanup, so the next start of the service runs the full setup
        // again.
        running = false;
        AppLogs.logWithLevel(
                android.util.Log.WARN
                , "Casey"
                , "service_onDestroy"
        );
    }

    /**
     * 通知相关的对象
     */
    NotificationManager notificationManager;
    private NotificationChannel notificationChannel;
    Notification.Builder notificationBuilder;

    /**
     * Runs on the main thread. For the balance event, only an outgoing call gets past the first
     * check, and the event is then dropped when the call is suppressed, the payload is not
     * NoMoneyData, or a floating view is already registered. In the background with popups enabled
     * it posts 10007 to this service's channel. In the foreground it builds a NoMoneyDialog,
     * stores the data on the call bean and registers the dialog as CallVideoManager's floating
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        // 余额不足,弹出充值对话框
        if ("EVENT_CODE_0101".equals(message.getKey())) {
            if (getCurrentCallBean() != null && getCurrentCallBean().isCallOut()) {
                if (CallVideoManager.isCallSuppressed()) {
                    return;
                }
                if (!(message.getData() instanceof TalkTimeResult.NoMoneyData)) {
                    return;
                }
                TalkTimeResult.NoMoneyData data = (TalkTimeResult.NoMoneyData) message.getData();
                if (CallVideoManager.getInstance().getFloatingView() != null) {
                    return;
                }
                if (PopupUtil.isPopupEnabled() && running && ActivityTracker.getInstance().isBackground()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // endTime is an absolute wall-clock deadline: for example, countdown_time "30"
                    // at now = 1,000,000 ms gives 1,030,000. The same calculation is repeated in
                    // both dialog branches below.
                    data.setEndTime(StringUtils2.parseIntSafe(data.getCountdown_time()) * 1000L + currentTimeMillis);
                    EventBus.getDefault().post(VideoChatService.class.getName(), new EventMsg(10007, data));
                    return;
                }
                // Both the tracked current activity and AppUtils.currentValue must be non-null.
                // The dialog itself is built on the latter.
                if (ActivityTracker.getInstance().getCurrentActivity() != null && AppUtils.currentValue() != null) {
                    Activity activity = AppUtils.currentValue();
                    if (PopupUtil.isPopupEnabled()) {
                        // When the service is not running, a dialog is built and the data is
                        // stored, but no 10002 event is posted. When it is running and in the
                        // foreground, it also posts 10002 to this service's channel.
                        if (!running) {
                            noMoneyDialog = new NoMoneyDialog((Context) AppUtils.currentValue());
                            long currentTimeMillis = System.currentTimeMillis();
                            data.setEndTime(StringUtils2.parseIntSafe(data.getCountdown_time()) * 1000L + currentTimeMillis);
                            if (getCurrentCallBean() != null) {
                                getCurrentCallBean().setNoMoneyData(data);
                            }
                        } else if (!ActivityTracker.getInstance().isBackground()) {
                            noMoneyDialog = new NoMoneyDialog(activity);
                            long currentTimeMillis = System.currentTimeMillis();
                            data.setEndTime(StringUtils2.parseIntSafe(data.getCountdown_time()) * 1000L + currentTimeMillis);
                            if (getCurrentCallBean() != null) {
                                getCurrentCallBean().setNoMoneyData(data);
                            }
                            EventBus.getDefault().post(VideoChatService.class.getName(), new EventMsg(10002, data));
                        }
                        // The dialog gets the popup configuration, message, button text and
                        // recharge-popup flag from the same payload whose endTime was just set.
                        if (noMoneyDialog != null) {
                            RechargeBean popupConf = data.getPopup_conf();
                            String msg = data.getMsg();
                            String buttonText = data.getButton_text();
                            StringUtils2.parseIntSafe(data.getCountdown_time());
                            noMoneyDialog.bindContent(popupConf, msg, buttonText, data.getNew_charge_popup());
                            // Recharge forwards the payload as EVENT_CODE_0105. When the countdown
                            // finishes, EVENT_CODE_0103 is sent and the call is ended with
                            // argument 2.
                            noMoneyDialog.setListener(new CountdownListener() {
                                @Override
                                public void onRecharge() {
                                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0105", data));
                                }

                                @Override
                                public void onFinish() {
                                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0103"));
                                    WeihuaInterface.endCall(2);
                                }
                            });
                            noMoneyDialog.show();
                            long endTime = data.getEndTime();
                            // The countdown shows the time still left until endTime, so any
                            // delay since endTime was set is taken off.
                            noMoneyDialog.updateCountdown(endTime - System.currentTimeMillis());
                        }
                        if (noMoneyDialog != null) {
                            // Once the dialog is registered, the floating-view check at the top of
                            // this handler drops later balance events while it stays set.
                            CallVideoManager.getInstance().setFloatingView(noMoneyDialog);
                            return;
                        }
                    }
                    return;
                }
            }
            return;
        }
        // 余额不足,关闭对话框
        if ("EVENT_CODE_0102".equals(message.getKey())) {
            // The dialog is only dismissed here and the reference is kept. onDestroy dismisses it
            // again and clears it, and refreshNoMoneyCountdown checks isShowing first.
            if(noMoneyDialog != null){
                noMoneyDialog.dismiss();
            }
        } else if ("EVENT_CODE_0182".equals(message.getKey()) && "top".equals(callOperate)) {
            ResourceSoundPlayer.stop();
            cancelVibrate();
        }
    }

    /**
     * 通知栏显示名称
     *
     * @return
     */
    final String getDisplayName() {
        // Returns the remark if it is not blank, otherwise the nickname, otherwise a fixed
        // fallback title. With no user info, it returns the fallback.
        UserInfo userInfo = CallVideoManager.getInstance().userInfo;
        if (null != userInfo) {
            if (CommonUtils.isNotBlank(userInfo.getRemark())) {
                return userInfo.getRemark();
            }
            if (CommonUtils.isNotBlank(userInfo.getNickname())) {
                return userInfo.getNickname();
            }
        }
        return "车缘";
    }

    /**
     * 当前正在通话的用户ID
     */
    private String callingUserId = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Setup runs only when running is false and an intent is given. A restart with a null
        // intent, or any later start while running is true, only reaches the return at the end.
        AppUtils.logSdkBool(AppUtils.newStringBuilder("onStartCommand ： "), running, "ChatCallVideoService");
        if (!running && intent != null) {
            running = true;
            // 处理从头部弹出
            callOperate = intent.getStringExtra("KEY_CALL_OPERATE");
            // Captured once here so that onDestroy reports this user id even if the call bean
            // changes later.
            callingUserId = CallVideoManager.getInstance().getVideoCallBean().getCallingUserid();
            if ("top".equals(callOperate)) {
                // 铃声和震动
				vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
				// 开始播放来电铃声
				ResourceSoundPlayer.play(this, R.raw.ring, true, true);
				if (vibrator != null) {
					// The pattern waits 700 ms, vibrates 250 ms, waits 700 ms, vibrates 250 ms. A
					// repeat index of 0 loops it from the start until cancel is called.
					vibrator.vibrate(new long[]{700, 250, 700, 250}, 0);
				}
            }
            AVChatManager.getInstance().cancelAutoHangup();
            // 初始化参数
            initWindowParams();
            // 订阅音视频相关消息
            eventSubscription = EventBus.getDefault().register(VideoChatService.class.getName());
            eventSubscription.subscribe(new VideoChatEventConsumer(this));
            // 注册通话状态广播接收器
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BroadcastActions.ACTION_CALL_STATE);
            // From API 33 the flag keeps this runtime receiver from being exported to other apps;
            // older platforms lack this overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(callStateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(callStateReceiver, intentFilter);
            }

            // The listener holds this service so that received gifts can reach showGift on the
            // overlay.
            CallVideoManager.getInstance().setCallListener(new VideoChatGiftListener(this));

            try {
                if (getClass().isAnnotationPresent(EventMarker.class)) {
                    EventBus.getDefault().register(this);
                }
            } catch (Exception e) {
                AppUtils.logExceptionLocalized(e, AppUtils.newStringBuilder("视频服务初始化时EventBus注册异常 : "), "音视频通话");
            }

            // 通话ID与当前房间一致时停止服务
            if (null != getCurrentCallBean() && CommonUtils.isNotBlank(getCurrentCallBean().getCallId())
                    && TextUtils.equals(getCurrentCallBean().getCallId(), FloatingCallManager.getInstance().getRoomId())) {
                // Runs after all registration, so onDestroy finds every registration it undoes.
                // The service stops when the bean's call id equals the room id FloatingCallManager
                // holds.
                stopSelf();
            }
        }
        // Returns the superclass result whether or not setup ran.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 悬浮窗的边距
     */
    private int edgeMargin = DensityUtil.dpToPx(ApplicationBase.instance, 15);
    /**
     * 悬浮窗圆角半径
     */
    private int cornerRadius = DensityUtil.dpToPx(ApplicationBase.instance, 7);
    /**
     * Only the "top" path assigns it. Otherwise it stays null and the cancel calls do nothing.
     */
    private Vibrator vibrator = null;

    /**
     * 创建并添加悬浮窗
     */
    void showFloatingIfPermitted() {
        // 如果到这一步，说明允许显示悬浮窗了
        if (floatingShown) {
            // When an overlay is already shown, the old window is removed before the field points
            // to a new view, so the old one is not left on screen.
            try {
                if (floatingView != null) {
                    windowManager.removeView(floatingView);
                }
            } catch (Exception e) {
            }
        }
        floatingView =  new FloatingVideoChatView(getApplicationContext());
        // Sets connected or waiting mode before the view is added.
        updateFloatingMode();
        // Resets the start position each time. For example, on a 1080 px wide screen at density 3:
        // x = 1080 − 258 − 45 = 777 px and y = 300 px.
        layoutParams.x = ApplicationBase.screenWidth - DensityUtil.dpToPx(ApplicationBase.instance, 86) - DensityUtil.dpToPx(ApplicationBase.instance, 15);
        layoutParams.y = DensityUtil.dpToPx(ApplicationBase.instance, 100);
        try {
            // A failure to add the window is ignored. The method still attaches the touch
            // listener, applies corners and sets floatingShown.
            windowManager.addView(floatingView, layoutParams);
        } catch (Exception e) {
        }

        floatingView.setOnTouchListener(new FloatingTouchListener());
        // 圆角设置
        AfterBean afterBean = ApplicationBase.getAfterBean();
        // The overlay gets the 7 dp corner radius only when the call config's use_remote_view is
        // "1". A missing config, or any other value, gives square corners.
        if (afterBean == null) {
            setRoundCorners(0, floatingView);
        } else if (afterBean.getCall_config() == null) {
            setRoundCorners(0, floatingView);
        } else {
            if ("1".equals(afterBean.getCall_config().getUse_remote_view())) {
                setRoundCorners(cornerRadius, floatingView);
            } else {
                setRoundCorners(0, floatingView);
            }
        }
        floatingShown = true;
    }

    /**
     * 显示悬浮窗
     */
    final void showFloatingView() {
        // On API 23 and above, nothing is shown unless the draw-over-other-apps permission is
        // granted; below that, the overlay is always attempted.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (Settings.canDrawOverlays(this)){
                showFloatingIfPermitted();
            }
        } else {
            showFloatingIfPermitted();
        }
    }

    /**
     * 打开通话页面并收起悬浮窗
     */
    final void openChatActivity() {
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        Intent intent = new Intent(ApplicationBase.instance, CallVideoManager.getCallActivityClass());
        // A pending low-balance deadline goes back onto the call bean only if at least one whole
        // second remains. For example, 1,500 ms left gives 1 and restores it, 800 ms gives 0 and
        // clears it, and a deadline already passed leaves the bean unchanged.
        if (noMoneyData != null) {
            long endTime = noMoneyData.getEndTime();
            if (endTime > System.currentTimeMillis()) {
                if ((int) ((endTime - System.currentTimeMillis()) / 1000L) > 0) {
                    getCurrentCallBean().setNoMoneyData(noMoneyData);
                } else {
                    getCurrentCallBean().setNoMoneyData(null);
                }
            }
        }
        intent.putExtra("small_icon", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationBase.instance.startActivity(intent);
        // finishCall(true) removes the overlay and stops the preview but keeps the channel and the
        // service running. The EVENT_CODE_0102 event that follows then dismisses any low-balance
        // dialog.
        finishCall(true);
        AppUtils.sendEventString("EVENT_CODE_0102", EventPublisher.getInstance());
        if (floatingView != null) {
            // The open-call broadcast is queued through the overlay view's message queue with a
            // 200 ms delay.
            floatingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(new Intent(BroadcastActions.ACTION_OPEN_CALL));
                }
            }, 200);
        }
    }


    /**
     * 悬浮窗显示状态
     */
    private boolean floatingShown = false;

    /**
     * Moves the overlay by raw screen coordinates and tells a tap from a drag only by how long the
     * press lasted. It returns false, so the view's own touch handling still sees every event.
     */
    private class FloatingTouchListener implements View.OnTouchListener {

        private int lastX;
        private int lastY;
        private long downTime;
        private long upTime;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Deltas are measured from the last raw position. For example, a down event at
                    // 500 and a move to 530 give dx = 30: the window moves 30 px right and lastX
                    // becomes 530.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    lastX += dx;
                    lastY += dy;
                    layoutParams.x += dx;
                    layoutParams.y += dy;
                    try {
                        windowManager.updateViewLayout(view, layoutParams);
                    } catch (Exception e) {
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    upTime = System.currentTimeMillis();
                    // Only the press duration is checked, so a quick drag under 150 ms also counts
                    // as a tap and opens the call activity.
                    if (upTime - downTime <= 150) {// 单击弹窗
                        // 跳转至对应activity
                        openChatActivity();
                    } else if (windowManager != null && floatingView != null){
                        // 松手后悬浮窗移动到边界
                        if (ApplicationBase.screenWidth/2 < layoutParams.x) {
                            // The window snaps to the nearer side, judged by its left x against
                            // half the screen width. For example, with a 1080 px screen, x = 600 >
                            // 540, view width 258 and margin 45, it animates to 777.
                            animateToX(floatingView, layoutParams.x, ApplicationBase.screenWidth - floatingView.getWidth() - edgeMargin);
                        } else {
                            animateToX(floatingView, layoutParams.x, edgeMargin);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    // 通话状态广播接收器, 用于停止此服务
    private BroadcastReceiver callStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            String action = intent.getAction();
            if (BroadcastActions.ACTION_CALL_STATE.equals(action)) {//通话状态变化
                if (CallVideoManager.isCallSuppressed()) {
                    return;
                }
                // A missing extra reads as 0, which goes down the finishCall(false) path.
                int state = intent.getIntExtra("calling_state", 0);
                AppUtils.logIntWithTag("收到视频通话状态：", state, 5, "ChatCallVideoService");

                switch (state) {
                    case 0:
                        finishCall(false);
                        break;
                    case 1:
                        CallVideoManager.getInstance().setCallInProgress(true);
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().onCallStarted();
                        }
                        break;
                    case 3:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().onCallFinished();
                        }
                        if (null != getCurrentCallBean() && getCurrentCallBean().getVoip_switch() != 1) {
                            finishCall(false);
                        }
                        break;
                    case 4:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().onCallCancelled();
                        }
                        finishCall(false);
                        break;
                    case 5:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().onCallCancelled();
                        }
                        finishCall(false);
                        break;
                    case 6:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().onCallFailed(false);
                        }
                        finishCall(false);
                        break;
                    case 7:
                        CallVideoManager.getInstance().setCallInProgress(true);
                        break;
                    case 8:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().onNoAnswer();
                        }
                        if (!CallVideoManager.getInstance().isVoipEnabled()) {
                            finishCall(false);
                        }
                        break;
                    case 9:
                        CallVideoManager.getInstance().setCallInProgress(true);
                        // Code 9 marks the bean as calling. finishCall later uses that flag to
                        // decide whether to send the unanswered broadcast, and case 10 uses it to
                        // choose how to report the end.
                        if (null != getCallBean()) {
                            getCallBean().setCalling(true);
                        }
                        getApplicationContext();
                        ResourceSoundPlayer.stop();
                        WeihuaInterface.stopVoice(2);
                        EventPublisher.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_001", 0));
                        if (CallVideoManager.getInstance().getVoipManager() != null && CallVideoManager.getInstance().getVoipManager() != null) {
                            RecentMessage recentMessage = CallVideoManager.getInstance().getVoipManager().getRecentMessage();
                            if (null != recentMessage) {
                                AppHelper.updateRecentConversation(recentMessage);
                            }
                        }
                        // Refreshes the overlay's mode, which updateFloatingMode decides from the
                        // RTC data code.
                        updateFloatingMode();
                        break;
                    case 10:
                        // A connected call reports its duration text, or "00:00" when that is
                        // empty, and only if a session id exists. An outgoing call that never
                        // connected is reported as no answer; any other call is reported as
                        // rejected.
                        if (getCallBean().isCalling()) {
                            if (CallVideoManager.getInstance().getVoipManager() != null
                                    && CommonUtils.isNotBlank(CallVideoManager.getInstance().getVoipManager().getSessionId())) {
                                CallVideoManager.getInstance().getVoipManager().onCallEnded(TextUtils.isEmpty(getCallBean().getTimeStr()) ? "00:00" : getCallBean().getTimeStr());
                            }
                        } else if (getCallBean().isCallOut()) {
                            if (CallVideoManager.getInstance().getVoipManager() != null) {
                                CallVideoManager.getInstance().getVoipManager().onNoAnswer();
                            }
                        } else if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().onCallRejected();
                        }
                        if (!CallVideoManager.getInstance().isVoipEnabled()) {
                            finishCall(false);
                        }
                        break;
                    case 11:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().onCallClosed(false);
                        }
                        finishCall(false);
                        break;
                    case 607:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().onCallFailed(false);
                        }
                        finishCall(false);
                        break;
                    case 619:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().onCallClosed(false);
                        }
                        AppUtils.sendEventString("EVENT_CODE_0103",EventPublisher.getInstance());
                        finishCall(false);
                        break;
                    case 622:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().onCallInterrupted();
                        }
                        finishCall(false);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Connected mode is used only when the current RTC data exists and its code equals 9. Missing
     * data, or any other code, shows waiting mode.
     */
    private void updateFloatingMode() {
        if (floatingView == null)
            return;
        ObdarioAVCData avcData = AVChatManager.getInstance().getCurrentData();
        if (avcData != null && avcData.getCode() == 9) {
            floatingView.showConnected();
        } else {
            floatingView.showWaiting();
        }
    }
    /**
     * 返回当前数据模型
     *
     * @return
     */
    final VideoCallBean getCurrentCallBean() {
        // Reads the singleton on every call, the same as getCallBean, so two calls can return
        // different beans if the manager replaces it.
        return CallVideoManager.getInstance().getVideoCallBean();
    }

    private void cancelVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    // 初始化WindowManager参数
    public void initWindowParams() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, apps must use TYPE_APPLICATION_OVERLAY for overlay windows; TYPE_PHONE
            // is the older type.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // NOT_TOUCH_MODAL passes touches outside the overlay to the windows behind it, and
        // NOT_FOCUSABLE leaves key input with the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Same start position that showFloatingIfPermitted sets, with edgeMargin as the 15 dp gap.
        layoutParams.x = ApplicationBase.screenWidth - DensityUtil.dpToPx(ApplicationBase.instance, 86) - edgeMargin;
        layoutParams.y = DensityUtil.dpToPx(ApplicationBase.instance, 100);
    }

    /**
     * 在悬浮窗上显示收到的礼物
     */
    void showGift(LiveGift gift, int count) {
        // With an overlay and floating gifts enabled, the gift is shown and auto-answer stays on
        // until hideGiftTask runs. Each gift re-posts that task to 4 s after itself, so gifts at 0
        // s and 3 s hide the view at 7 s. In every other case auto-answer is turned off.
        if (floatingView != null) {
            if (CallVideoManager.getInstance().isFloatingGiftEnabled()) {
                floatingView.getVideoSmallGiftView().setVisibility(View.VISIBLE);
                CallVideoManager.getInstance().setAutoAnswer(true);
                floatingView.getVideoSmallGiftView().showGift(gift, "" + count);
                handler.removeCallbacks(hideGiftTask);
                handler.postDelayed(hideGiftTask, 4000L);
            } else {
                CallVideoManager.getInstance().setAutoAnswer(false);
                floatingView.getVideoSmallGiftView().setVisibility(View.GONE);
            }
        } else {
            CallVideoManager.getInstance().setAutoAnswer(false);
        }
    }

    /**
     * 刷新余额不足对话框的倒计时
     */
    void refreshNoMoneyCountdown() {
        // The remaining time is endTime minus now and goes negative once the deadline has passed.
        // If the bean or its NoMoneyData is gone, a showing dialog is dismissed instead.
        if (noMoneyDialog != null && noMoneyDialog.isShowing()) {
            if (getCurrentCallBean() != null && getCurrentCallBean().getNoMoneyData() != null) {
                long endTime = getCurrentCallBean().getNoMoneyData().getEndTime();
                noMoneyDialog.updateCountdown(endTime - System.currentTimeMillis());
            } else {
                noMoneyDialog.dismiss();
            }
        }
    }

    /**
     * 设置view的四个角圆角处理
     */
    private void setRoundCorners(final float radius, View view) {
        // The outline reads the view's current size each time it is computed, so the corners
        // follow resizes. A radius of 0 clips to a plain rectangle, and below API 21 nothing is
        // applied.
        if (view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), radius);
                }
            });
            view.setClipToOutline(true);
        }
    }

    /**
     * A 100 ms integer animation writes each frame's value into layoutParams.x and pushes it to
     * the window. Frames are skipped while floatingView or windowManager is null, and
     * updateViewLayout errors, such as a view already removed, are ignored.
     */
    public void animateToX(final View view, int fromX, int toX) {
        try {
            ValueAnimator animator = ValueAnimator.ofInt(fromX, toX);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    try {
                        if (floatingView == null || windowManager == null) {
                            return;
                        }
                        layoutParams.x = value;
                        windowManager.updateViewLayout(view, layoutParams);
                    } catch (Exception e) {
                    }
                }
            });
            animator.setDuration(100);
            animator.start();
        } catch (Exception e) {
        }
    }

    /**
     * handle finish call facility
     */
    public void finishCall(boolean isOpenActivity) {
        // With false, the recent conversation is updated first, and the unanswered broadcast is
        // sent when the call never connected. Both cases then silence the "top" ringing, hide and
        // remove the overlay, and clear floatingShown and noMoneyData. Only with false is the RTC
        // channel left, match time possibly reported and the service stopped.
        Logger.logDebug("ChatCallVideoService", "handleFinish : " + isOpenActivity);
        if (!isOpenActivity && CallVideoManager.getInstance().getVoipManager() != null) {
            RecentMessage recentMessage = CallVideoManager.getInstance().getVoipManager().getRecentMessage();
            if (null != recentMessage) {
                AppHelper.updateRecentConversation(recentMessage);
                if (null != getCurrentCallBean() && !getCurrentCallBean().isCalling()) {
                    ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_CALL_UNANSWERED));
                }
            }
        }
        if ("top".equals(callOperate)) {
            // 关闭铃声
            ResourceSoundPlayer.stop();
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
        if(floatingView != null){
            floatingView.hideChatRoot();
        }
        AVChatManager.getInstance().getRtcSession().stopPreview();
        try {
            if (floatingView != null) {
                windowManager.removeView(floatingView);
            }
        } catch (Exception e) {
        }
        floatingShown = false;
        noMoneyData = null;
        if (!isOpenActivity) {
            AVChatManager.getInstance().getRtcSession().leaveChannel();

            MsUserInfoBean userInfo = CallVideoManager.getInstance().userInfo;
            // Match time is reported only for a call from a match whose VoIP manager has not
            // reported yet and only when the user id is not blank. The duration comes from the
            // nearby helper and is 0 if that helper is absent.
            if (null != userInfo && !CommonUtils.isBlank(userInfo.getUserid())
                    && CallVideoManager.getInstance().getVoipManager() != null && getCurrentCallBean().isFromMatch()
                    && !CallVideoManager.getInstance().getVoipManager().isMatchReported()) {
                int time = 0;
                if (null != CallVideoManager.getInstance().getNearbyHelper()) {
                    time = CallVideoManager.getInstance().getNearbyHelper().callDuration;
                }
                CallVideoManager.getInstance().getVoipManager().reportMatchTime(time);
                RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(UserManager.getInstance().getUserId());
                // EVENT_CODE_0059 is sent with the user id only when no recent message with this
                // user is stored for the logged-in account.
                if (recentMessageDao.findFirstRecentMessage(userInfo.getUserid()) == null) {
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0059", userInfo.getUserid()));
                }
            }
            // The onDestroy that follows performs the unregistering and the release of the player
            // and floating windows.
            stopSelf();
        }
    }

    /**
     * 隐藏礼物视图
     */
    class HideGiftTask implements Runnable {
        @Override
        public void run() {
            // Undoes what showGift set up: auto-answer goes off and the gift view is hidden.
            CallVideoManager.getInstance().setAutoAnswer(false);
            if (floatingView != null) {
                floatingView.getVideoSmallGiftView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * openChatActivity reads it and finishCall clears it.
     */
    TalkTimeResult.NoMoneyData noMoneyData;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created while the service is constructed, which happens on the main thread, so hideGiftTask
     * runs on the main looper.
     */
    Handler handler = new Handler();
    HideGiftTask hideGiftTask = new HideGiftTask();


    /**
     * Stays null until the first setup, which is why onDestroy checks it before unregistering.
     */
    private io.reactivex.Observable<EventMsg> eventSubscription;

    /**
     * Also registered as CallVideoManager's floating view while a low-balance prompt is active.
     */
    NoMoneyDialog noMoneyDialog;

    /**
     * Returns the same singleton bean as getCurrentCallBean. The callers in the receiver use it
     * for the calling flag and the timer text.
     */
    public VideoCallBean getCallBean() {
        return CallVideoManager.getInstance().getVideoCallBean();
    }
}
