/*
 * Base activity that the app's screens extend to share loading dialogs, toasts, a wake lock, audio
 * routing, key and result callbacks, status bar tinting and a queue of gift animations. Lifecycle
 * callbacks drive most of the state. onResume marks the screen as on top and resumes the gift
 * queue, and onPause clears that mark and removes gift views. onStop releases the wake lock, and
 * onDestroy runs Dispose and drops this instance's delayed tasks. Gift intents pass through
 * animPlay, handleAnim, addGiftAnimationView and giftAnimPlay in turn, and animShowNext lets only
 * one gift start at a time.
 */
package com.obdario.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.seldalia.jinzuan.R;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.view.SystemBarTintManager;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.listener.ExpressionClickListener;
import com.obdario.control.init.AppContextHolder;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.AudioPlayControl;
import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialog;
import com.obdario.control.widget.ContextMenuManager;
import com.obdario.control.widget.CustomToast;
import com.obdario.control.widget.LoadingDialog;
import com.obdario.network.api.NetworkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;
import com.calmevik.weihua.sua.MyAudioMng;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主要功能 Activity基类
 */
public class BaseActivity extends BaseShareActivity {

	ContextMenuManager ContextMenuM;
	public final String TAG = this.getClass().getSimpleName();

	/** 延迟0.2秒执行 */
	public static final long DEFAULT_DELAY = 200L;
	/** 动画类型 */
	public static final String KEY_ANIMATION_TYPE = "type";
	/** 礼物图片url */
	public static final String KEY_GIFT_IMAGE_URL = "gift_image_url";
	/** 礼物数量 */
	public static final String KEY_GIFT_NUMBER = "gift_number";

	public static final String ViewCreateKey = "EventChildTag";
	/** 是否在最顶部 */
	public boolean mOnTop;

	/**
	 * Created lazily by initSystemBarTintManager or getSystemBarTintManager; after that, both use
	 * this same instance.
	 */
	private SystemBarTintManager mTintManager;

	/** 音频管理 */
	private AudioManager audioManager = null;
	/**
	 * Set by registerHeadsetPlugReceiver and cleared by unRegisterHearset; null means no receiver
	 * is held.
	 */
	private HeadsetPlugReceiver headsetPlugReceiver;

	/** 已添加的礼物动画view */
	private List<View> views = new ArrayList<>();
	public Boolean firstActivity = false;

	/** 一个公用的toast */
	CustomToast toast = null;

	CommonDialog customizeDialogs = null;
	/** 一个公用的大块圈 */
	LoadingDialog progreeDialogs = null;

	/** 执行延迟任务的Handler */
	private static final Handler HANDLER = new Handler();

	/** 加载中 */
	WaitDialog toast1 = null;
	/**
	 * Both callbacks are single slots: setting one replaces the previous listener, and Dispose
	 * sets them to null so no events reach a disposed screen.
	 */
	private ActivityEventListener ActivityResultCallBack = null;
	private ActivityEventListener ActivityKeyDownCallBack = null;
	/**
	 * Key codes forwarded to ActivityKeyDownCallBack; null or empty means CheckKeyCodeInEvent
	 * matches no key.
	 */
	private int[] ListenerKeyDownCode = null;
	public String name = "";
	/**
	 * Pending gift intents, played oldest first; entries are added only inside the UI-thread
	 * runnable of animPlay.
	 */
	private List<Intent> animIntents = new ArrayList<>();
	/**
	 * True when no gift is starting or playing. handleAnim clears it when it starts one, and
	 * skipGift or the 3-second timer in giftAnimPlay sets it again.
	 */
	private boolean animShowNext = true;
	/**
	 * Becomes true in Dispose and is never reset, so later Dispose calls do nothing.
	 */
	private boolean IsDispose = false;
	/**
	 * Flags the screens set (SetHelpActivity turns both off): whether the Weibo share set-up may run
	 * before the user agreement is accepted, and whether the base paints the navigation bar. The
	 * base itself has neither step, so nothing reads them here.
	 */
	protected boolean initWeibo = true;
	protected boolean navigationSetting = true;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes false as the status-bar flag; the two-argument overload then passes false for
		// isStartActivity.
		onCreate(savedInstanceState, false);
	}

	public void onCreate(Bundle savedInstanceState, boolean isNeedStatusStatusBar) {
		onCreate(savedInstanceState, false, isNeedStatusStatusBar);
	}

	/**
	 * firstActivity is assigned before super.onCreate runs, so it already holds the caller's value
	 * during base-class creation.
	 */
	public void onCreate(Bundle savedInstanceState, boolean isStartActivity,
			boolean isNeedStatusStatusBar) {
		DisplayUtil.initScreenMetrics();
		this.firstActivity = isStartActivity;
		super.onCreate(savedInstanceState);
	}

	/**
	 * 添加拨号过程中等待Dialog
	 * 
	 * @param state
	 */
	public void GetLoadingProgress(int state) {
		// State 0 creates the wait dialog on first use and restarts it with its message hidden.
		// State 1 dismisses and drops it, so the next 0 builds a new one; any other value is
		// ignored.
		if (state == 0) {
			if (toast1 == null) {
				toast1 = new WaitDialog(BaseActivity.this);
			}
			toast1.hideMessage();
			toast1.restartAndShow();

		} else if (state == 1) {
			if (toast1 != null) {
				toast1.dismiss();
				toast1 = null;
			}
		}
	}

	/** 释放 */
	public void Dispose() {
		// Guard so the body runs once, since both onDestroy and finish(false) call Dispose.
		if (IsDispose)
			return;
		// Release the wake lock first, then close the toast and every dialog, nulling each field
		// so getters such as GetToast build fresh objects.
		this.setPowerManagerClose();
		if (toast != null) {
			toast.close();
			toast = null;
		}
		if (customizeDialogs != null) {
			customizeDialogs.dismiss();
			customizeDialogs = null;
		}

		if (progreeDialogs != null) {
			progreeDialogs.dismiss();
			progreeDialogs = null;
		}
		if (toast1 != null) {
			toast1.dismiss();
			toast1 = null;
		}
		ActivityResultCallBack = null;
		ActivityKeyDownCallBack = null;
		IsDispose = true;
	}

	/** 移除列表中的view */
	private void clearViews() {
		// Each gift view that is still attached is removed through a posted message rather than
		// immediately; views already detached, for example by removeGiftAnimationView, are
		// skipped.
		for (int i = 0; i < views.size(); i++) {
			final View view = views.get(i);
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				final ViewGroup finalParent = parent;
				Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						finalParent.removeView(view);
					}
				});
			}
		}
		// The list is emptied at once, before the posted removals run, so later gifts start a
		// fresh list.
		views.clear();
	}

	/**
	 * 给Activity设置背景
	 *
	 * @param parentLayout
	 */
	public void SetActivityBackBound(View parentLayout) {
		SetActivityBackBound(R.drawable.activity_list_bg, parentLayout);
	}

	/**
	 * 给Activity设置背景
	 *
	 * @param resid
	 *            int
	 * @param parentLayout
	 *            控件
	 */
	public void SetActivityBackBound(int resid, View parentLayout) {
		// A null layout puts the drawable on the whole window instead of on a view.
		if (parentLayout == null) {
			this.getWindow().setBackgroundDrawableResource(resid);
		} else {
			parentLayout.setBackgroundResource(resid);
		}
	}

	public Boolean IsPowerWakeLock = false;
	/**
	 * Wake lock state: 0 never acquired, 1 held, 2 released.
	 */
	private int PowerMangerCode = 0;
	private PowerManager.WakeLock MyWakeLock = null;

	/**
	 * 打开PowerManager
	 *
	 * @param wakeLockType
	 */
	public void setPowerManagerOpen(int wakeLockType) {
		// Releasing any held lock first means PowerMangerCode is never 1 at the check below, so
		// each call swaps in a new lock. For example, opening twice with different types leaves
		// only the second lock held.
		this.setPowerManagerClose();
		if (PowerMangerCode != 1) {
			PowerManager powerMg = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			MyWakeLock = powerMg.newWakeLock(wakeLockType, AppContextHolder.appInstance
					.getPackageName());
			MyWakeLock.acquire();
			PowerMangerCode = 1;
			IsPowerWakeLock = true;
		}
	}

	/**
	 * 关闭PowerManager
	 */
	public void setPowerManagerClose() {
		// Acts only while a lock is held, so after the first release, further calls from onStop or
		// Dispose have no effect.
		if (PowerMangerCode == 1) {
			if (MyWakeLock != null) {
				MyWakeLock.release();
				PowerMangerCode = 2;
				MyWakeLock = null;
			}
			IsPowerWakeLock = false;
		}
	}

	/**
	 * 获取公用的toast
	 *
	 * @param IsCanCancel
	 *            Boolean
	 */
	public CustomToast GetToast(Boolean IsCanCancel) {
		// The shared toast is reused when its cancelable flag matches. A different flag closes it
		// and builds a replacement, so only one shared toast exists at a time.
		if (toast != null) {
			if (toast.isCancelable() != IsCanCancel) {
				toast.close();
				toast = new CustomToast(BaseActivity.this, IsCanCancel);
			}
		} else {
			toast = new CustomToast(this, IsCanCancel);
		}
		return toast;

	}

	/** 加载中：屏幕中间的转圈，盖住页面直到 dismissCustomizeDialog */
	public void showCustomizeDialog() {
		// Skipped while the activity is finishing, so no dialog is shown on a closing window.
		if (isFinishing()) {
			return;
		}
		if (customizeDialogs == null) {
			customizeDialogs = new CommonDialog(this);
		}
		// A new ProgressBar is passed on every call; dismissCustomizeDialog uses the same 2.
		customizeDialogs.showView(2, new android.widget.ProgressBar(this));
	}

	public void dismissCustomizeDialog() {
		if (customizeDialogs != null) {
			customizeDialogs.dismissView(2, null);
		}
	}

	/** 大块圈 */
	public LoadingDialog GetProgreeDialogs() {
		// Created on first use and kept until Dispose dismisses it.
		if (progreeDialogs == null) {
			progreeDialogs = new LoadingDialog(this);
		}
		return progreeDialogs;
	}

	@Override
	public void finish() {
		// The exit transition is set right after super.finish so it replaces the default close
		// animation.
		super.finish();
		overridePendingTransition(R.anim.activity_fade_out,
				R.anim.activity_left_to_right);
	}

	public void finish(boolean IsDispose) {
		// Dispose runs only when the argument is false; super.finish is called directly, so the
		// transition set in finish() is not applied.
		if (!IsDispose)
			Dispose();
		super.finish();
	}

	/**
	 * 关闭声音
	 */
	@SuppressWarnings("deprecation")
	public void changeToHeadset() {
		// The AudioManager is fetched once and cached; this path only turns the speakerphone off
		// and leaves the audio mode unchanged.
		if (null == audioManager)
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(false);
	}

	/**
	 * 把声音切换到免提
	 */
	@SuppressWarnings("deprecation")
	public void changeToSpeaker() {
		if (null == audioManager)
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		// The mode is set back to normal before the speakerphone is turned on.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);
	}

	/**
	 * 听筒模式
	 */
	@SuppressWarnings("deprecation")
	public void changeToReceiver() {
		if (null == audioManager)
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The speakerphone is turned off first, then communication mode is set, which sends output
		// to the earpiece.
		audioManager.setSpeakerphoneOn(false);
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
	}

	/**
	 * 切换语音播放方式
	 *
	 * @param isSpeaker
	 */
	public void setSpeakOn(boolean isSpeaker) {
		// A connected headset overrides isSpeaker. In the receiver branch WeihuaInterface and
		// MyAudioMng are switched off the speaker along with the system audio route.
		if (AudioPlayControl.getInstance().isHeadsetConnected()) {
			WeihuaInterface.setSpeakerOn(false);
			MyAudioMng.setSpeakerOn(false);
			changeToHeadset();
		} else {
			if (isSpeaker) {
				WeihuaInterface.setSpeakerOn(true);
				MyAudioMng.setSpeakerOn(true);
				changeToSpeaker();
			} else {
				WeihuaInterface.setSpeakerOn(false);
				MyAudioMng.setSpeakerOn(false);
				changeToReceiver();
			}
		}
	}

	/**
	 * 显示第一次播放Toast
	 */
	public boolean checkSHowPlayToast() {
		// The FirstPlay preference defaults to false, so the hint is shown the first time and the
		// flag is then saved as true. The return value tells whether the hint was shown.
		boolean isFirstPlay = SharePreferenceHelp.getInstance(this)
				.getBooleanValue("FirstPlay", false);
		if (!isFirstPlay) {
			Toast toast1 = Toast.makeText(this, "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.CENTER, 0, 0);
			// Repeated five times, about once a second, by showToast.
			showToast(toast1, 5);
			SharePreferenceHelp.getInstance(this).setBooleanValue(
					"FirstPlay", true);
			return true;
		}
		return false;
	}

	public void setActivityKeyDownListener(ActivityEventListener clickListener) {
		// By default only the back key is routed to the listener.
		setActivityKeyDownListener(clickListener, new int[] { KeyEvent.KEYCODE_BACK });
	}

	/**
	 * Replaces any earlier listener and key list; the array is stored as passed, not copied.
	 */
	public void setActivityKeyDownListener(ActivityEventListener clickListener,
			int[] cdke) {
		this.ActivityKeyDownCallBack = clickListener;
		this.ListenerKeyDownCode = cdke;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On ACTION_DOWN any registered key is consumed. For other actions only the volume keys
		// are forwarded. Returning true skips the default
		// handling, so a consumed back key does not finish the activity.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (ActivityKeyDownCallBack != null && CheckKeyCodeInEvent(keyCode)) {
				ActivityEvent ae = new ActivityEvent(Integer.valueOf(keyCode), event);
				ActivityKeyDownCallBack.onEvent(ae);
				return true;
			}
		} else {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				if (ActivityKeyDownCallBack != null
						&& CheckKeyCodeInEvent(keyCode)) {
					ActivityEvent ae = new ActivityEvent(Integer.valueOf(keyCode), event);
					ActivityKeyDownCallBack.onEvent(ae);
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Linear scan of ListenerKeyDownCode; a null or empty list returns false. For example, with
	 * the default list {KEYCODE_BACK}, KEYCODE_VOLUME_UP returns false and the key falls through
	 * to super.onKeyDown.
	 */
	public boolean CheckKeyCodeInEvent(int keycode) {
		boolean isExist = false;
		if (ListenerKeyDownCode != null && ListenerKeyDownCode.length > 0) {
			for (int kd : ListenerKeyDownCode) {
				if (kd == keycode) {
					isExist = true;
					break;
				}
			}
		}
		return isExist;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The callback sees every result before super handles it, and it stays registered after
		// firing until it is replaced or cleared by Dispose.
		if (ActivityResultCallBack != null) {
			ActivityEvent ae = new ActivityEvent(0, data, requestCode,
					resultCode);
			ActivityResultCallBack.onEvent(ae);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void setActivityResultCallBack(
			ActivityEventListener clickListener) {
		this.ActivityResultCallBack = clickListener;
	}

	@Override
	protected void onResume() {
		isOldBaseActivity = true;
		super.onResume();
		// The agreement dialog is offered on every resume until the agreement_dialog_show
		// preference is true.
		if(!PrefsStore.getBoolean("agreement_dialog_show", false)){
			CommonUtils.showAgreementDialog(this);
		}
		EventTracker.onResume(this);
		CommonUtils2.sendInitBroadcast((Context) this);

		// mOnTop is set before handleAnim so that gifts still queued from before a pause start
		// playing on return.
		mOnTop = true;

		handleAnim();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// HANDLER is static and shared by every instance. Only the pending delayed tasks posted by
		// this instance (tagged with it as token) are removed.
		Dispose();
		HANDLER.removeCallbacksAndMessages(this);
	}

	/**
	 * 开启硬件加速
	 */
	public void enableHardwareAcceleration() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The flag is OR-ed into the current window attributes so other flags are kept.
		params.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
		window.setAttributes(params);
	}

	/** 执行定时任务 */
	public void executeDelayTask(Runnable runnable, long delayMillis) {
		// The activity is the token, which lets onDestroy cancel only these tasks. Timing uses the
		// uptime clock, so the default delay runs the task at uptimeMillis() + 200.
		HANDLER.postAtTime(runnable, this, SystemClock.uptimeMillis() + delayMillis);
	}

	/** 延迟0.2秒执行 */
	public void executeDelayTask(Runnable runnable) {
		executeDelayTask(runnable, DEFAULT_DELAY);
	}

	public void showShortToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showShortToast(String toastText) {
		// Null or empty text shows nothing.
		if (!TextUtils.isEmpty(toastText)) {
			Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		isOldBaseActivity = true;
		super.onPause();
		EventTracker.onPause(this);
		// Once mOnTop is false, animPlay drops new gift intents and handleAnim starts nothing;
		// clearViews then removes the gift views on screen.
		mOnTop = false;
		clearViews();
	}

	@Override
	protected void onStop() {
		// The wake lock is released on every stop, so a screen must open it again after coming
		// back.
		setPowerManagerClose();
		isOldBaseActivity = true;
		super.onStop();
		if (DensityUtil.needRelocate()) {
			ApplicationBase.locationReady = false;
			com.rensavio.android.sdk.helper.CommonUtils.onActivityStop(this);
		}
		mOnTop = false;
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout-id variant clears fitsSystemWindows and applies the root fit and tint only
		// when initStatus is set; the two View variants below always apply them.
		fitsSystemWindows = false;
		super.setContentView(layoutResID);
		initRootView();
		if (initStatus) {
			setRootViewFitsSystemWindows(true);
			initSystemBarTintManager();
		}
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initRootView();
		setRootViewFitsSystemWindows(true);
		initSystemBarTintManager();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initRootView();
		setRootViewFitsSystemWindows(true);
		initSystemBarTintManager();
	}

	/**
	 * 状态栏着色，只在透明状态栏的窗口上可见
	 */
	public void initSystemBarTintManager() {
		if (mTintManager == null) {
			mTintManager = new SystemBarTintManager(this);
		}
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setStatusBarTintResource(R.color.statusbar_bg);
	}

	public SystemBarTintManager getSystemBarTintManager() {
		if (mTintManager == null) {
			mTintManager = new SystemBarTintManager(this);
		}
		return mTintManager;
	}

	/**
	 * 注册耳机插拔广播
	 */
	public void registerHeadsetPlugReceiver() {
		// Each call builds and registers a new receiver in the field.
		headsetPlugReceiver = new HeadsetPlugReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(headsetPlugReceiver, filter);
	}

	/**
	 * 注销耳机插拔广播
	 */
	public void unRegisterHearset() {
		if (null != headsetPlugReceiver) {
			try {
				// Errors from unregistering, such as a receiver that is not registered, are
				// ignored, and the field is cleared either way.
				unregisterReceiver(headsetPlugReceiver);
			} catch (Exception e) {
			}
			headsetPlugReceiver = null;
		}
	}

	/**
	 * Reacts to ACTION_HEADSET_PLUG. Unplugging turns the call speaker on and takes the proximity
	 * wake lock, and plugging in turns it off and releases the lock. Intents without state, or
	 * with any other value, are ignored.
	 */
	public class HeadsetPlugReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("state")) {
				if (intent.getIntExtra("state", 0) == 0) {
					// 耳机未连接
					WeihuaInterface.setSpeakerOn(true);
					ProximityWakeLockManager.getInstance().acquire();
				} else if (intent.getIntExtra("state", 0) == 1) {
					// 耳机已连接
					WeihuaInterface.setSpeakerOn(false);
					ProximityWakeLockManager.getInstance().release();
				}
			}
		}
	}


	/** 显示ToastView */
	private void showToast(final Toast toast, final int cnt) {
		// A background thread calls show once a second, cnt times, and then cancels, keeping a
		// long toast up for about cnt seconds. An interrupted sleep just moves on to the next
		// round.
		Thread t = new Thread(new Runnable() {
			int count = 0;

			@Override
			public void run() {
				while (count < cnt) {
					toast.show();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					count++;
				}
				toast.cancel();
			}
		});
		t.start();
	}

	/** 把view置为显示 */
	protected void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/** 把view置为隐藏 */
	protected void hideView(View view) {
		// INVISIBLE keeps the view's space in the layout; null views are ignored.
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	Animation serviceAnimation;

	public void hideServiceInAnimation(Context context, View view) {
		// A new animation is loaded on each call and kept in serviceAnimation, replacing the
		// previous one.
		serviceAnimation = AnimationUtils.loadAnimation(context,
				R.anim.view_up_to_down);
		view.startAnimation(serviceAnimation);
	}

	/**
	 * 获得网络状态
	 *
	 * @return
	 */
	public String netState() {
		// Any result other than wifi reports "3G".
		boolean isWifi = NetworkUtil.isWifi();
		String state = null;
		if (isWifi) {
			state = "wifi";
		} else {
			state = "3G";
		}
		return state;
	}

	/**
	 * 启动下一个Activity activity
	 *
	 */
	public void startMyActivity(Intent intent) {
		startActivity(intent);
		// Same transition pair as startMyActivityForResult.
		overridePendingTransition(R.anim.activity_right_to_left,
				R.anim.fade_out);
	}

	/**
	 * 启动分享Activity
	 *
	 */
	public void startShareActivity(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.activity_up_to_down,
				R.anim.activity_down_to_up);
	}

	/**
	 * 启动下一个带返回值Activity activity
	 *
	 */
	public void startMyActivityForResult(Intent intent, int request) {
		startActivityForResult(intent, request);
		overridePendingTransition(R.anim.activity_right_to_left,
				R.anim.fade_out);
	}

	/**
	 * The queue change is posted to the UI thread. Intents that arrive while the screen is not on
	 * top are dropped, not queued.
	 */
	public void animPlay(final Intent intent) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mOnTop) {
					animIntents.add(intent);
					handleAnim();
				}
			}
		});
	}

	private void handleAnim() {
		// Starts the head of the queue only when the screen is on top, the queue is non-empty and
		// no gift is in progress. For example, with three intents queued at once, the first starts
		// now and the other two wait for animShowNext to be set again.
		if (mOnTop && animIntents.size() > 0 && animShowNext) {
			animShowNext = false;
			addGiftAnimationView(animIntents.get(0));
			animIntents.remove(0);
		}
	}

	/**
	 * 添加礼物动画view
	 *
	 * @param intent
	 */
	public void addGiftAnimationView(final Intent intent) {
		// A missing URL skips this gift at once so the queue keeps moving.
		final String giftUrl = intent.getStringExtra(KEY_GIFT_IMAGE_URL);
		if (TextUtils.isEmpty(giftUrl)) {
			skipGift();
			return;
		}
		if (!TextUtils.isEmpty(giftUrl)) {
			// A disk-cache hit is decoded synchronously. If the file is missing or fails to
			// decode, the image is loaded through ImageLoader instead.
			File cacheFile = ImageLoaderManager.imageLoader
					.getDiskCache().get(giftUrl);
			if (cacheFile != null && cacheFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getPath());
				if (bitmap != null) {
					giftAnimPlay(intent, bitmap);
					return;
				}
			}
		}

		if (!TextUtils.isEmpty(giftUrl)) {
			// The ImageView serves only as the load target and is never added to the layout.
			// Failure, cancellation or a null bitmap all skip the gift.
			ImageView imageView = new ImageView(this);
			ImageLoader.getInstance().displayImage(giftUrl, imageView,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {

						}

						@Override
						public void onLoadingFailed(String s, View view,
								FailReason failReason) {
							skipGift();
						}

						@Override
						public void onLoadingComplete(String s, View view,
								Bitmap bitmap) {
							if (bitmap != null) {
								giftAnimPlay(intent, bitmap);
							} else {
								skipGift();
							}
						}

						@Override
						public void onLoadingCancelled(String s, View view) {
							skipGift();
						}
					});
		}
	}

	/** 跳过无法播放的礼物，继续下一个 */
	private void skipGift() {
		// Frees the slot and starts the next queued gift, if any.
		animShowNext = true;
		handleAnim();
	}

	/**
	 * 礼物动画播放
	 *
	 * @param intent
	 * @param bitmap
	 */
	private void giftAnimPlay(Intent intent, Bitmap bitmap) {
		// The count defaults to "1" when empty; a value that is not a whole number makes
		// Integer.parseInt throw NumberFormatException.
		String giftNumber = intent.getStringExtra(KEY_GIFT_NUMBER);
		if (TextUtils.isEmpty(giftNumber)) {
			giftNumber = "1";
		}
		// The animation type defaults to 1; any other value passes false to the animation view.
		boolean isAnimation = intent.getIntExtra(KEY_ANIMATION_TYPE, 1) == 1;
		// A count of 1 or less uses ChatGiftAnimation, and larger counts use GiftAnimationView
		// with the count. For example, "5" builds a GiftAnimationView for 5.
		if (Integer.parseInt(giftNumber) <= 1) {
			final ChatGiftAnimation giftAnimation = new ChatGiftAnimation(this);
			giftAnimation.setGiftResource(bitmap);
			// A callback with what == 1 carrying the animation itself removes that view.
			giftAnimation.animationCallback = new ExpressionClickListener() {
				@Override
				public void onItemClick(int what, Object object) {
					if (what == 1 && object != null
							&& object instanceof ChatGiftAnimation) {
						removeGiftAnimationView((ChatGiftAnimation) object);
					}
				}
			};
			final boolean finalIsAnimation = isAnimation;
			// Started through post, so playback runs after addContentView below has attached the
			// view.
			giftAnimation.post(new Runnable() {
				@Override
				public void run() {
					giftAnimation.playAnimation(finalIsAnimation);
				}
			});
			// Tracked in views so clearViews can remove it when the screen pauses; the view is
			// laid over the whole content area.
			views.add(giftAnimation);
			addContentView(giftAnimation,
					new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			final GiftAnimationView animationView = new GiftAnimationView(this,
					bitmap, Integer.parseInt(giftNumber), isAnimation);
			animationView.setAnimationListener(new GiftAnimationView.AnimationEndListener() {
				@Override
				public void onAnimationEnd() {
					removeGiftAnimationView(animationView);
				}
			});
			animationView.post(new Runnable() {
				@Override
				public void run() {
					animationView.startAnimation();
				}
			});
			views.add(animationView);
			addContentView(animationView,
					new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// The next gift is allowed 3 seconds after this one starts, whether or not its animation
		// has ended. The flag is set on this thread and handleAnim runs back on the UI thread, so
		// gifts queued together start about 3 seconds apart.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
				}
				animShowNext = true;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handleAnim();
					}
				});
			}
		}).start();
	}

	/**
	 * 移除礼物view
	 *
	 * @param view
	 */
	private void removeGiftAnimationView(View view) {
		// Listeners are cleared first so the view cannot report its end again; any view that is
		// not a ChatGiftAnimation is cast to GiftAnimationView.
		if (view != null) {
			if (view instanceof ChatGiftAnimation) {
				((ChatGiftAnimation) view).animationCallback = null;
			} else {
				((GiftAnimationView) view).setAnimationListener(null);
			}
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				final ViewGroup finalParent = parent;
				final View finalView = view;
				// Removal is posted rather than done inline. The entry stays in views until
				// clearViews, which skips it once it has no parent.
				Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						finalParent.removeView(finalView);
					}
				});
			}
		}
	}
}
