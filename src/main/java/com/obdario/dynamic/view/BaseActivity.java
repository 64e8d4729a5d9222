/*
 * Adds app-wide behaviour on top of BaseFragmentActivity: gift animation overlays, a shared toast
 * and dialogs, key-code checks, headset and speaker routing, wake-lock release and page transition
 * animations. While the activity is resumed, a SHOW_GIFT_ANIMATION broadcast adds a full-screen
 * gift view to the content and stops the broadcast there. Each such view is tracked in giftViews2
 * and removed when its animation ends or when the activity pauses. onCreate registers the gift
 * receiver and onDestroy unregisters it, after Dispose has released the wake lock and dismissed
 * the toast and dialogs, which Dispose does once. Headset monitoring is opt-in:
 * registerHeadsetPlugReceiver pairs with unRegisterHearset.
 */
package com.obdario.dynamic.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.seldalia.jinzuan.R;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.dialog.CustomizeDialog;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.listener.ExpressionClickListener;
import com.obdario.control.widget.CustomToast;
import com.obdario.control.widget.LoadingDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.AudioPlayControl;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.view.BaseFragmentActivity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;
import com.calmevik.weihua.sua.MyAudioMng;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends BaseFragmentActivity {
    private HeadsetPlugReceiver headsetReceiver2;

    /**
     * Gift overlays currently attached to the content; onPause detaches them all and empties the
     * list.
     */
    private List<View>     giftViews2              = new ArrayList<View>();

    CustomToast            toast2                  = null;
    CustomizeDialog        dialog2                 = null;
    LoadingDialog          popupDialog             = null;
    WaitDialog             loadingDialog2          = null;

    /**
     * True from onResume until onPause or onStop; only a resumed activity consumes gift
     * broadcasts.
     */
    private boolean        resumed;

    // 需要监听的按键码
    private int[] keyCodes2 = null;

    /**
     * Static, so one handler is shared by every instance of this class. onDestroy clears every
     * callback and message pending on it.
     */
    private static final Handler mainHandler = new Handler();

    // 是否清理过了
    private boolean disposed = false;

    private PowerManager.WakeLock wakeLock2 = null;

    /**
     * setPowerManagerClose releases the lock only in state 1 and then moves it to state 2.
     */
    private int    wakeLockState2 = 0;

    private BroadcastReceiver giftReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = (intent == null) ? null : intent.getAction();
            // A paused activity ignores the broadcast, which lets it reach other receivers.
            if (BroadcastActions.SHOW_GIFT_ANIMATION.equals(action) && resumed) {
                Logger.debug(TAG, "ACTION_SHOW_GIFT_ANIMATION");
                // 在当前页面之上添加礼物动画
                addGiftAnimationView(intent);
                // abortBroadcast stops lower-priority receivers of an ordered broadcast from
                // getting it.
                abortBroadcast();
            }
        }
    };

    /**
     * 将收到的礼物动画添加到当前页面内
     */
    private void addGiftAnimationView(Intent intent) {
        // Shows nothing unless the gift image is already in the image loader's disk cache and
        // decodes to a bitmap.
        String url = intent.getStringExtra("gift_image_url");
        if (!TextUtils.isEmpty(url)) {
            final File imageFile = ImageLoaderManager.imageLoader.getDiskCache().get(url);
            if (null != imageFile && imageFile.exists()) {
                Bitmap giftBitmap = BitmapFactory.decodeFile(imageFile.getPath());
                if (null != giftBitmap) {
                    String giftNumber = intent.getStringExtra("gift_number");
                    if (TextUtils.isEmpty(giftNumber)) {
                        giftNumber = "1";
                    }
                    // A missing "type" extra defaults to 1, which means full screen.
                    boolean isFullScreen = intent.getIntExtra("type", 1) == 1;

                    // parseInt throws on non-numeric text. A count of 1 or less gets a single
                    // ChatGiftAnimation; "3", for example, gets a GiftAnimationView playing a
                    // count of 3.
                    if (Integer.parseInt(giftNumber) <= 1) {
                        final ChatGiftAnimation giftAnimation = new ChatGiftAnimation(this);
                        giftAnimation.setGiftResource(giftBitmap);
                        giftAnimation.animationCallback = new ExpressionClickListener() {

                            @Override
                            public void onItemClick(int type, Object entity) {
                                // The animation reports its own end with type 1 and itself as the
                                // entity, and that triggers removal.
                                if (type == 1) {
                                    if (entity != null && entity instanceof ChatGiftAnimation) {
                                        removeGiftAnimationView((ChatGiftAnimation) entity);
                                    }
                                }

                            }
                        };
                        giftAnimation.playAnimation(isFullScreen);
                        giftViews2.add(giftAnimation);
                        // Added full size above the existing content, so the gift covers the page.
                        addContentView(giftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                                FrameLayout.LayoutParams.FILL_PARENT));
                    } else {
                        final GiftAnimationView giftView = new GiftAnimationView(this, giftBitmap, Integer.parseInt(giftNumber), isFullScreen);
                        giftView.setAnimationListener(new GiftAnimationView.AnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                removeGiftAnimationView(giftView);
                            }
                        });
                        giftView.startAnimation();
                        giftViews2.add(giftView);
                        addContentView(giftView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
                    }
                }
            }
        }
    }

    /**
     * Any view that is not a ChatGiftAnimation is cast to GiftAnimationView, so only these two
     * types may be passed in. The listener is cleared first so the end callback cannot fire again.
     */
    private void removeGiftAnimationView(View view) {
        if (null != view) {
            if (view instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation)view).animationCallback = null;
            } else {
                ((GiftAnimationView)view).setAnimationListener(null);
            }
            final View _view = view;
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                // Removal is posted rather than done directly, so it happens on a later loop pass,
                // outside the animation callback that called this method.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        parent.removeView(_view);
                    }
                });
            }
        }
    }

    /*
     * 是否包含按键事件 
     */
    @Override
    public boolean CheckKeyCodeInEvent(int keyCode) {
        // Linear scan of the watched codes; a null or empty array matches nothing.
        if (null != keyCodes2 && keyCodes2.length > 0) {
            for (int i : keyCodes2) {
                if (i == keyCode) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 直接清理目前所有有可能内存占用大的东西 */
    @Override
    public void Dispose() {
        // Second and later calls return immediately, so onDestroy and any earlier caller do not
        // release twice.
        if (disposed) {
            return;
        }
        setPowerManagerClose();
        if (null != toast2) {
            toast2.cancel();
            toast2 = null;
        }
        if (null != dialog2) {
            dialog2.dismiss();
            dialog2 = null;
        }
        if (null != popupDialog) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        if (null != loadingDialog2) {
            loadingDialog2.dismiss();
            loadingDialog2 = null;
        }
        disposed = true;
    }

    /** 获取正在加载提示 */
    public void GetLoadingProgress(int type) {
        // Type 0 shows the wait dialog, creating it once and reusing it; type 1 dismisses it and
        // drops the reference. Any other value does nothing.
        if (type == 0) {
            if (this.loadingDialog2 == null) {
                this.loadingDialog2 = new WaitDialog(this);
            }
            this.loadingDialog2.hideMessage();
            this.loadingDialog2.restartAndShow();
        } else if (type == 1) {
            if (this.loadingDialog2 != null) {
                this.loadingDialog2.dismiss();
                this.loadingDialog2 = null;
            }
        }
    };

    /** 创建软件使用的全局变量 Toast */
    @Override
    public CustomToast GetToast(Boolean cancel_outside) {
        // The cached toast is reused unless its cancelable setting differs. For example, a cached
        // cancelable toast requested with false is cancelled and replaced.
        if (this.toast2 == null) {
            this.toast2 = new CustomToast(this, cancel_outside);
        } else if (toast2.isCancelable() != cancel_outside) {
            toast2.cancel();
            this.toast2 = new CustomToast(this, cancel_outside);
        }
        return this.toast2;
    }

    /** 设置当前activity的主背景样式 */
    @Override
    public void SetActivityBackBound(View view) {
        SetActivityBackBound(R.drawable.activity_list_bg, view);
    }

    /** 检查是否需要显示提示框 */
    @Override
    public boolean checkSHowPlayToast() {
        // Shows the earpiece hint only on the first playback. The toast and the value 5 go to
        // ToastRepeatRunnable on a new thread, and the stored flag makes later calls return false.
        if (!SharePreferenceHelp.getInstance(this).getBooleanValue("FirstPlay")) {
            Toast toast = Toast.makeText(this, "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            new Thread(new ToastRepeatRunnable(this, 5, toast)).start();
            SharePreferenceHelp.getInstance(this).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    /** 取消透明状态栏 */
    @Override
    @TargetApi(19)
    public void disableTranslucentStatusBarEffects() {
        final int version = Build.VERSION.SDK_INT;
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** 关闭页面 */
    @Override
    public void finish() {
        super.finish();
        // The transition is overridden after super.finish so it applies to this closing activity.
        overridePendingTransition(R.anim.activity_fade_out, R.anim.activity_left_to_right);
    }

    /** 获取状态栏的高度 */
    @Override
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework dimension by name and returns 0 when the platform has no such
        // resource.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
    }

    @Override
    protected void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {

        public HeadsetPlugReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without a "state" extra are ignored. State 0 (unplugged) turns the speaker
            // on and acquires the proximity wake lock; state 1 (plugged) reverses both. Other
            // values change nothing.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    WeihuaInterface.setSpeakerOn(true);
                    ProximityWakeLockManager.getInstance().acquire();

                } else if (intent.getIntExtra("state", 0) == 1) {
                    WeihuaInterface.setSpeakerOn(false);
                    ProximityWakeLockManager.getInstance().release();
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Goes through the two-argument onCreate with false, then registers the gift receiver that
        // onDestroy unregisters.
        this.onCreate(savedInstanceState, false);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.SHOW_GIFT_ANIMATION);
        // 动画接收广播
        registerReceiver(giftReceiver2, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogs.logWithLevel(5, getClass().getSimpleName(), "onDestroy");
        this.Dispose();

        mainHandler.removeCallbacksAndMessages(null);

        unregisterReceiver(giftReceiver2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd(BaseActivity.this);
        resumed = false;

        // Each attached overlay is removed by a posted RemoveViewRunnable, and the list is
        // emptied, so gifts never outlive a pause.
        for (int i = 0; i < giftViews2.size(); i++) {

            final View view = giftViews2.get(i);
            final ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView != null) {
                new Handler().post(new RemoveViewRunnable(this, parentView, view));
            }
        }
        giftViews2.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart(BaseActivity.this);
        CommonUtils2.sendInitBroadcast((Context) this);
        // Set last, after tracking and the init broadcast, so gift broadcasts are accepted only
        // once resume work is done.
        resumed = true;
    }

    @Override
    public void registerHeadsetPlugReceiver() {
        // Each call creates and registers a new receiver and overwrites the field, so calls should
        // alternate with unRegisterHearset.
        headsetReceiver2 = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver2, filter);
    }

    // 物理按键事件序号  
    public void setActivityKeyDownListener(ActivityEventListener listener) {
        // Watches only the back key by default.
        this.setActivityKeyDownListener(listener, new int[] { KeyEvent.KEYCODE_BACK });
    }

    @Override
    public void setPowerManagerClose() {
        if (this.wakeLockState2 == 1) {
            if (null != wakeLock2) {
                wakeLock2.release();
                wakeLockState2 = 2;
                wakeLock2 = null;
            }
        }
    }

    // 切换扬声器的状态  
    @Override
    public void setSpeakOn(boolean isSpeak) {
        // A plugged headset forces the speaker off whatever isSpeak says. Both audio layers are
        // always switched together.
        if (AudioPlayControl.getInstance().isHeadsetPlugged()) {
            WeihuaInterface.setSpeakerOn(false);
            MyAudioMng.setSpeakerOn(false);
        } else {
            if (isSpeak) {

                WeihuaInterface.setSpeakerOn(true);
                MyAudioMng.setSpeakerOn(true);

            } else {
                WeihuaInterface.setSpeakerOn(false);
                MyAudioMng.setSpeakerOn(false);
            }
        }
    }

    @Override
    protected void onStop() {
        // The wake lock is released before the activity stops.
        this.setPowerManagerClose();
        super.onStop();
        // Only when the whole app is in the background are the location flag reset and the
        // broadcast sent.
        if(DensityUtil.isAppInBackground()){
			ApplicationBase.locationReady=false;
        	CommonUtils.sendBroadcastN(this);
        }
        this.resumed = false;

    }

    @Override
    protected void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** 启动页面并使用切换动画 */
    @Override
    public void startMyActivity(Intent intent) {

        startActivity(intent);
        // The transition is applied right after the start so it belongs to the new activity.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    /** 需要关闭监听器 */
    @Override
    public void unRegisterHearset() {
        // The null check and reset make repeated calls no-ops.
        if (null != headsetReceiver2) {
            unregisterReceiver(headsetReceiver2);
            headsetReceiver2 = null;
        }
    }

    /**
     * 设置当前activity的主背景样式<br>
     * <br>
     * view 为空时更改窗口的背景
     */
    @Override
    public void SetActivityBackBound(int index, View view) {
        if (view == null) {
            getWindow().setBackgroundDrawableResource(index);
        } else {
            view.setBackgroundResource(index);
        }
    }

    /** 设置需要监听的按键 */
    public void setActivityKeyDownListener(ActivityEventListener listener, int[] keyCodes) {
        // Replaces the codes that CheckKeyCodeInEvent matches against.
        this.keyCodes2 = keyCodes;
    }

}
