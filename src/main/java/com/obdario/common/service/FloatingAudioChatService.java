/*
 * Shows a small draggable overlay window for an audio call while the full call screen is closed.
 * onCreate binds to AudioChatService and prepares window layout params near the top-right corner.
 * The first start reads the call's IntentBean, adds the overlay when drawing over other apps is
 * allowed, and subscribes a FloatingEventConsumer to the event bus under this class's name. A
 * quick tap reopens AudioChatActivity, and a longer press snaps the window to the nearer screen
 * edge. finishCall unbinds, removes the overlay and stops the service, after which onDestroy
 * releases the view and unsubscribes.
 */
package com.obdario.common.service;

import android.animation.ValueAnimator;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import androidx.annotation.Nullable;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.data.bean.TalkTimeResult;
import com.obdario.chat.view.FloatingAudioChatView;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import app.log.AppUtils;

public class FloatingAudioChatService extends Service {

    FloatingAudioChatView floatingView;
    private WindowManager windowManager;
    private LayoutParams layoutParams;
    /**
     * Static, so it is shared by the class; it is set after the first handled start and cleared in
     * onDestroy, and keeps later starts from adding a second overlay or subscription.
     */
    public static boolean running;
    /**
     * Null until onServiceConnected delivers the bound instance.
     */
    AudioChatService audioChatService;
    AudioChatActivity.IntentBean intentBean;
    /**
     * Low-balance data from the event bus; openCallScreen passes it on only while its end time is
     * still ahead.
     */
    TalkTimeResult.NoMoneyData noMoneyData;
    private io.reactivex.Observable<EventMsg> eventSubscription;
    /**
     * Result of bindService, checked before unbinding in finishCall.
     */
    private boolean bound;

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is the LocalBinder returned by AudioChatService, so the cast gives direct
            // access to the service object.
            AudioChatService.LocalBinder binder = (AudioChatService.LocalBinder) iBinder;
            audioChatService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };


    @Override
    public void onCreate() {

        super.onCreate();
        // BIND_AUTO_CREATE creates AudioChatService if needed; the instance arrives later through
        // the connection callback, not from this call.
        bound = bindService(new Intent(this, AudioChatService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = LayoutParams.TYPE_PHONE;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable, so the overlay takes no key input; not touch-modal, so touches outside it
        // reach the windows behind.
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // With top-left gravity, this places the window 60 dp in from the right edge and 80 dp
        // below the top.
        layoutParams.x = ApplicationBase.screenWidth - DensityUtil.dp2px(ApplicationBase.appContext, 60.0f);
        layoutParams.y = DensityUtil.dp2px(ApplicationBase.appContext, 80.0f);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters under the same key used in onStartCommand.
        if (eventSubscription != null) {
            EventBus.getDefault().unregister(FloatingAudioChatService.class.getName(), eventSubscription);
        }
        if (floatingView != null) {
            floatingView.release();
        }
        // Cleared so that a later start of the service sets up the overlay again.
        running = false;
        noMoneyData = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only the first start that carries an intent does any setup. On M and later, the overlay
        // is added only when overlay permission is granted, but the subscription and the running
        // flag are set either way.
        if (!running && intent != null) {
            intentBean = (AudioChatActivity.IntentBean) intent.getSerializableExtra("intentBean");
            if (intentBean != null) {
                intentBean.setFloating(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    addFloatingView();
                }
            } else {
                addFloatingView();
            }
            eventSubscription = EventBus.getDefault().register(FloatingAudioChatService.class.getName());
            eventSubscription.subscribe(new FloatingEventConsumer(this));
            running = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 打开通话界面
     */
    final void openCallScreen() {
        // Reopens the call activity in a new task with the same IntentBean, then finishes this
        // overlay with keepService true so AudioChatService keeps running for the activity.
        final Intent intent = new Intent(this, AudioChatActivity.class);

        if (noMoneyData != null) {
            long endTime = noMoneyData.getEndTime();
            // The data is attached only if at least one whole second remains, e.g. 1500 ms left
            // gives 1 and passes, while 800 ms gives 0 and is dropped.
            if (endTime > System.currentTimeMillis() && (int) ((endTime - System.currentTimeMillis()) / 1000) > 0) {
                intentBean.setNoMoneyData(noMoneyData);
            }
        }

        intent.putExtra("intentBean", intentBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishCall(true);
        AppUtils.sendEventString("EVENT_CODE_0102", EventPublisher.getInstance());
    }

    /**
     * 悬浮框触摸监听
     */
    private class FloatingTouchListener implements OnTouchListener {
        /**
         * Last raw pointer position; each move is turned into a delta from it.
         */
        private int lastX;
        private int lastY;
        /**
         * A release within 150 ms of the press counts as a tap.
         */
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
                    int eventX = (int) event.getRawX();
                    int eventY = (int) event.getRawY();
                    // Raw screen coordinates keep the deltas correct while the window itself moves
                    // under the finger.
                    int deltaX = eventX - lastX;
                    int deltaY = eventY - lastY;
                    lastX = (int) (1.0f * eventX);
                    lastY = (int) (1.0f * eventY);
                    layoutParams.x += deltaX;
                    layoutParams.y += deltaY;
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    upTime = System.currentTimeMillis();
                    // A tap reopens the call screen; any longer press, including the end of a
                    // drag, snaps the overlay to an edge.
                    if (upTime - downTime <= 150) {//短按
                        openCallScreen();
                    } else {//长按
                        if (windowManager == null || floatingView == null) {
                            return false;
                        }
                        int mStartX = layoutParams.x;
                        int mScreenWidth = ApplicationBase.screenWidth;
                        float xHalf = (float) mScreenWidth / 2;
                        int endX;
                        // Snaps to the side holding the window's left edge, e.g. on a 1080 px
                        // screen x = 700 is past 540, so endX = 1080 minus the view width, while x
                        // = 300 gives endX = 0.
                        if (xHalf < (float) mStartX) {
                            endX = mScreenWidth - floatingView.getWidth();
                        } else {
                            endX = 0;
                        }
                        //做动画到左侧或者右侧

                        animateViewTo(floatingView, layoutParams.x, endX);
                    }
                    return false;
                default:
                    return false;
            }
            return false;
        }
    }

    private void addFloatingView() {
        floatingView = new FloatingAudioChatView(getApplicationContext());

        floatingView.setIntentBean(intentBean);
        // Uses the layout params prepared in onCreate, which the touch listener and animator later
        // mutate in place.
        windowManager.addView(floatingView, layoutParams);
        floatingView.setOnTouchListener(new FloatingTouchListener());
    }

    // 让Window移动到一个方向
    public void animateViewTo(final View view, int mStartX, int endX) {
        try {
            // Animates only the x position over 100 ms; each frame writes layoutParams.x and
            // reapplies the layout.
            ValueAnimator animator = ValueAnimator.ofInt(mStartX, endX);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    // Frames are skipped if the view or window manager is missing.
                    if (floatingView == null || windowManager == null) {
                        return;
                    }
                    layoutParams.x = value;
                    windowManager.updateViewLayout(view, layoutParams);
                }
            });
            animator.setDuration(100);

            animator.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down in order: unbind, stop AudioChatService unless keepService is true, remove the
     * overlay, then stop this service. keepService is true when the call continues in the activity
     * and false when the call ends.
     */
    public void finishCall(boolean keepService) {
        Logger.debug("FloatingAudioChatService", "handleFinish");
        if (bound) {
            try {
                // A failed unbind is logged, and the rest of the teardown still runs.
                unbindService(serviceConnection);
            } catch (Exception e) {
                AppUtils.logExceptionLocalized(e, AppUtils.newStringBuilder("悬浮语音通话unbindService异常"), "音视频通话");
            }
        }
        if (audioChatService != null && !keepService) {
            audioChatService.stopSelf();
        }
        if (floatingView != null) {
            windowManager.removeView(floatingView);
        }
        stopSelf();
    }
}
