/*
 * Base activity that adds several shared behaviours on top of BaseCommonActivity: status and
 * navigation bar colouring, a reusable wait dialog and toast, a wake lock, key-down forwarding to
 * one listener, earpiece or speaker switching, and headset plug handling. Subclasses set the
 * protected flags before onCreate runs, because createBase and setContentView read them. onResume
 * and onPause keep onTop current and report to EventTracker unless isOldBaseActivity is set.
 * onDestroy calls Dispose, which releases the wake lock, toast, dialog and key listener once;
 * onStop releases the wake lock earlier.
 */
package com.obdario.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.common.view.SystemBarTintManager;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.AudioPlayControl;
import com.obdario.control.widget.CustomToast;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;
import com.calmevik.weihua.sua.MyAudioMng;

/**
 * 主要功能 FragmentActivity基类：状态栏着色、加载框、公用toast、耳机与扬声器切换、按键监听
 */
public class BaseFragmentActivity extends BaseCommonActivity {

	/** 旧的 BaseActivity 自己做页面统计，置为 true 时基类不再统计 */
	protected boolean isOldBaseActivity = false;
	/** setContentView 时是否由基类给根布局设置 fitsSystemWindows 并给状态栏着色 */
	protected boolean fitsSystemWindows = true;
	/** 是否给状态栏着色（沉浸式页面在 super.onCreate 之前置为 false） */
	protected boolean initStatus = true;
	/** 是否由基类设置导航栏颜色 */
	protected boolean navigationSetting = true;

	/** 是否在最顶部 */
	private boolean onTop;

	/**
	 * Created on first use by initSystemBarTintManager or getSystemBarTintManager, then reused.
	 */
	private SystemBarTintManager mTintManager;

	/** 加载中 */
	protected WaitDialog toast1 = null;
	/** 一个公用的toast */
	private CustomToast toast = null;

	private AudioManager audioManager = null;
	private HeadsetPlugReceiver headsetPlugReceiver;

	private ActivityEventListener keyDownListener = null;
	private int[] listenerKeyDownCode = null;

	/**
	 * Wake lock state: 0 never opened, 1 held, 2 released.
	 */
	private int powerManagerCode = 0;
	private PowerManager.WakeLock wakeLock = null;
	private boolean isDispose = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		createBase(savedInstanceState);
	}

	/**
	 * The flags (initStatus, initFullStatusBar, navigationSetting) have to be set before this
	 * runs.
	 */
	public void onCreate(Bundle savedInstanceState, boolean isStartActivity) {
		createBase(savedInstanceState);
	}

	/**
	 * Shared by both onCreate forms. It is not virtual, so a subclass that overrides
	 * onCreate(Bundle, boolean) and calls super.onCreate(Bundle) from it does not loop.
	 */
	private void createBase(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the navigation bar colour needs API 21 (Lollipop); older devices skip it.
		if (navigationSetting && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setNavigationBarColor(Color.WHITE);
		}
	}

	/** 布局由子类自己 setContentView，返回 0 时基类不加载布局 */
	@Override
	protected int initContentView() {
		return 0;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initRootView();
		// This runs after super.setContentView so that the root view exists when fitsSystemWindows
		// is set on it. Clearing either flag skips both steps.
		if (fitsSystemWindows && initStatus) {
			setRootViewFitsSystemWindows(true);
			initSystemBarTintManager();
		}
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

	/** 获取状态栏的高度 */
	public int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		// Looks up the platform's status_bar_height dimen by name. An identifier of 0 means the
		// resource was not found, and 0 is returned.
		int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
		return identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		onTop = true;
		if (!isOldBaseActivity) {
			EventTracker.onResume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		onTop = false;
		if (!isOldBaseActivity) {
			EventTracker.onPause(this);
		}
	}

	@Override
	protected void onStop() {
		// The wake lock is released on stop, not only on destroy, so a screen left in the
		// background does not keep holding it.
		setPowerManagerClose();
		super.onStop();
		onTop = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy. Its isDispose flag makes a second call, for example from a
		// subclass, return at once.
		Dispose();
	}

	public boolean isOnTop() {
		return onTop;
	}

	/** 页面不在前台（已 onPause） */
	public boolean isInBackground() {
		return !onTop;
	}

	/** 加载框，点返回可取消 */
	public void showCustomizeDialog() {
		// No dialog is shown for an activity that is finishing.
		if (isFinishing()) {
			return;
		}
		if (toast1 == null) {
			// One WaitDialog is reused. Each call resets it to cancelable with no message before
			// showing it.
			toast1 = new WaitDialog(this);
		}
		toast1.setCancelable(true);
		toast1.hideMessage();
		toast1.restartAndShow();
	}

	/** 加载框，不可取消 */
	public void showCustomizeDialogUnCancel() {
		// Shows through the cancelable path, then turns cancel off. toast1 stays null when the
		// activity is finishing, hence the null check.
		showCustomizeDialog();
		if (toast1 != null) {
			toast1.setCancelable(false);
		}
	}

	public void dismissCustomizeDialog() {
		if (toast1 != null && toast1.isShowing()) {
			toast1.dismiss();
		}
	}

	/** 释放 */
	public void Dispose() {
		if (isDispose) {
			return;
		}
		setPowerManagerClose();
		if (toast != null) {
			toast.close();
			toast = null;
		}
		if (toast1 != null) {
			toast1.dismiss();
			toast1 = null;
		}
		keyDownListener = null;
		isDispose = true;
	}

	/**
	 * 获取公用的toast，cancelable 不同时换一个新的
	 */
	public CustomToast GetToast(Boolean IsCanCancel) {
		if (toast != null) {
			// A toast whose cancel mode differs is closed and replaced. For example, holding a
			// cancelable toast and asking for false gives a new non-cancelable one, while asking
			// for true returns the same object.
			if (toast.isCancelable() != IsCanCancel) {
				toast.close();
				toast = new CustomToast(this, IsCanCancel);
			}
		} else {
			toast = new CustomToast(this, IsCanCancel);
		}
		return toast;
	}

	/** 给Activity设置背景 */
	public void SetActivityBackBound(View parentLayout) {
		SetActivityBackBound(R.drawable.activity_list_bg, parentLayout);
	}

	/** 给Activity设置背景，view 为空时设置窗口背景 */
	public void SetActivityBackBound(int resid, View parentLayout) {
		if (parentLayout == null) {
			getWindow().setBackgroundDrawableResource(resid);
		} else {
			parentLayout.setBackgroundResource(resid);
		}
	}

	/** 打开PowerManager */
	public void setPowerManagerOpen(int wakeLockType) {
		// Closing first releases any held lock and moves powerManagerCode off 1, so a new lock of
		// the given type is acquired here. The package name serves as the lock tag.
		setPowerManagerClose();
		if (powerManagerCode != 1) {
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(wakeLockType, getPackageName());
			wakeLock.acquire();
			powerManagerCode = 1;
		}
	}

	/** 关闭PowerManager */
	public void setPowerManagerClose() {
		// Releases only a lock this class acquired, so calling it with none held, as onStop and
		// Dispose may, does nothing.
		if (powerManagerCode == 1 && wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
			powerManagerCode = 2;
		}
	}

	/** 设置需要监听的按键 */
	public void setActivityKeyDownListener(ActivityEventListener listener, int[] keyCodes) {
		// Replaces any earlier listener and key list. Dispose clears the listener.
		this.keyDownListener = listener;
		this.listenerKeyDownCode = keyCodes;
	}

	/** 是否包含按键事件 */
	public boolean CheckKeyCodeInEvent(int keyCode) {
		if (listenerKeyDownCode != null) {
			for (int code : listenerKeyDownCode) {
				if (code == keyCode) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A listed key goes only to the listener, and returning true stops the default handling.
		// For example, a listed Back key then does not finish the activity.
		if (keyDownListener != null && CheckKeyCodeInEvent(keyCode)) {
			keyDownListener.onEvent(new ActivityEvent(Integer.valueOf(keyCode), event));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示第一次播放Toast
	 */
	public boolean checkSHowPlayToast() {
		// The FirstPlay preference is stored as true right after the hint thread starts, so the
		// hint is shown and true returned only while the flag is unset.
		boolean isFirstPlay = SharePreferenceHelp.getInstance(this).getBooleanValue("FirstPlay", false);
		if (!isFirstPlay) {
			Toast playToast = Toast.makeText(this, "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
			playToast.setGravity(Gravity.CENTER, 0, 0);
			new Thread(new ToastRepeater(this, 5, playToast)).start();
			SharePreferenceHelp.getInstance(this).setBooleanValue("FirstPlay", true);
			return true;
		}
		return false;
	}

	/**
	 * 切换语音播放方式，插着耳机时总是走耳机
	 */
	@SuppressWarnings("deprecation")
	public void setSpeakOn(boolean isSpeaker) {
		if (null == audioManager) {
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		}
		// A connected headset overrides isSpeaker: the speaker is turned off in both audio
		// libraries and in AudioManager, and the audio mode is left unchanged.
		if (AudioPlayControl.getInstance().isHeadsetConnected()) {
			WeihuaInterface.setSpeakerOn(false);
			MyAudioMng.setSpeakerOn(false);
			audioManager.setSpeakerphoneOn(false);
		} else if (isSpeaker) {
			WeihuaInterface.setSpeakerOn(true);
			MyAudioMng.setSpeakerOn(true);
			// Speaker output uses MODE_NORMAL; earpiece output uses MODE_IN_COMMUNICATION, set
			// after the speakerphone change.
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
		} else {
			// 听筒模式
			WeihuaInterface.setSpeakerOn(false);
			MyAudioMng.setSpeakerOn(false);
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		}
	}

	/**
	 * 注册耳机插拔广播
	 */
	public void registerHeadsetPlugReceiver() {
		headsetPlugReceiver = new HeadsetPlugReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		// Pair this with unRegisterHearset, which unregisters the receiver stored in
		// headsetPlugReceiver.
		registerReceiver(headsetPlugReceiver, filter);
	}

	/**
	 * 注销耳机插拔广播
	 */
	public void unRegisterHearset() {
		if (null != headsetPlugReceiver) {
			try {
				// Unregistering a receiver that is not registered throws IllegalArgumentException.
				// It is swallowed so this method can be called more than once.
				unregisterReceiver(headsetPlugReceiver);
			} catch (Exception e) {
			}
			headsetPlugReceiver = null;
		}
	}

	public class HeadsetPlugReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("state")) {
				// State 0 means unplugged: voice goes to the speaker and the proximity wake lock
				// is taken. State 1 means plugged: the speaker is off and the lock is released.
				// Intents without a state extra are ignored.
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

	/** 把view置为显示 */
	protected void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/** 把view置为隐藏 */
	protected void hideView(View view) {
		if (view != null) {
			// INVISIBLE keeps the view's space in the layout, unlike GONE.
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 启动下一个Activity
	 */
	public void startMyActivity(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish plays this exit animation pair. finishSilently skips it by calling
		// super.finish directly.
		overridePendingTransition(R.anim.activity_fade_out, R.anim.activity_left_to_right);
	}

	/** 关闭页面，不带退出动画（由调用者自己设置） */
	public void finishSilently() {
		super.finish();
	}
}
