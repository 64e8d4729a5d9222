/*
 * Fragment base that runs onLazyLoadVisible or onLazyLoadInvisible only after the host activity
 * has finished creating, and again whenever the visibility hint changes. It also holds the
 * audio-route helpers used for voice playback. The speaker and earpiece helpers share one lazily
 * fetched AudioManager. switchAudioRoute drives those helpers together with WeihuaInterface and
 * MyAudioMng. An optional headset-plug receiver switches the speaker and the proximity wake lock
 * as headphones are plugged in and out.
 */
package com.obdario.nearby.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.AudioPlayControl;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;
import com.calmevik.weihua.sua.MyAudioMng;

/**
 * 支持懒加载的Fragment基类
 */
public abstract class BaseLazyFragment extends BaseCommonFragment {

	/**
	 * 可见时的懒加载是否已执行过
	 */
	protected boolean lazyLoaded;
	
	/**
	 * Set once onActivityCreated has run. Until then lazyLoad ignores visibility changes, because
	 * setUserVisibleHint can arrive before the view exists.
	 */
	private boolean viewCreated;
	/**
	 * 缓存的根布局
	 */
	public View rootView;
	/**
	 * Held so that unregisterHeadsetReceiver can remove the same instance it registered; it is
	 * null when no receiver is registered.
	 */
	private HeadsetPlugReceiver headsetReceiver;

	/**
	 * 当Activity中onCreate方法执行完后调用，子类可以在这里加载数据
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.viewCreated = true;
		// Covers a hint that was set before creation: the check in lazyLoad now passes, and the
		// current hint decides which callback runs.
		lazyLoad();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Fires on every hint change, so onLazyLoadVisible runs each time the page becomes
		// visible, not only the first time. lazyLoaded only records that it has run at least once.
		lazyLoad();
	}

	/**
	 * Activity创建完成后，根据用户是否可见回调对应的懒加载方法
	 */
	private void lazyLoad() {
		if (viewCreated) {
			if (getUserVisibleHint()) {
				onLazyLoadVisible();
				lazyLoaded = true;
			} else {
				onLazyLoadInvisible();
			}
		}
	}
	
	/**
	 * Fetched from the application context the first time any of the three route methods is
	 * called, then reused.
	 */
	private AudioManager audioManager = null;
	/**
     * 使能扬声器模式播放，这里通过AudioManager类来控制实现
     */
    public void enableSpeaker() {
		if (audioManager == null)
			audioManager = (AudioManager) ApplicationBase.instance.getSystemService(Context.AUDIO_SERVICE);
        // The mode is reset to normal before the speaker is turned on, which undoes the
        // communication mode that enableEarpiece sets.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }
    
    /**
     * 禁用扬声器模式
     */
    public void disableSpeaker() {
		if (audioManager == null)
			audioManager = (AudioManager) ApplicationBase.instance.getSystemService(Context.AUDIO_SERVICE);
        // Only the speakerphone flag changes; the audio mode stays as it was.
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * 听筒播放
     */
    public void enableEarpiece(){
    	if (audioManager == null){
			audioManager = (AudioManager) ApplicationBase.instance.getSystemService(Context.AUDIO_SERVICE);
		}
        audioManager.setSpeakerphoneOn(false);
        // The speaker is turned off first, then communication mode sends output to the earpiece.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }


	/**
	 * Returns true only while the FirstPlay preference is still false. It then shows the tip and
	 * stores true, so every later call returns false and shows nothing.
	 */
	protected boolean showHeadsetTipOnce() {
		if(!SharePreferenceHelp.getInstance(getActivity().getApplicationContext()).getBooleanValue("FirstPlay")){
			Toast toast = Toast.makeText(getActivity().getApplicationContext(), "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			// The toast is handed to ToastShower on a new thread instead of being shown directly
			// here.
			new Thread(new ToastShower(this, 5, toast)).start();
			SharePreferenceHelp.getInstance(getActivity().getApplicationContext()).setBooleanValue("FirstPlay", true);
			return true;
		}

		return false;
	}


	/**
	 * 注册耳机拔插广播
	 */
	public void registerHeadsetReceiver(){
		// Pair each call with unregisterHeadsetReceiver, which unregisters the instance held in
		// the field and clears it. Registration goes through the host activity, so getActivity()
		// must be non-null.
		headsetReceiver = new HeadsetPlugReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		getActivity().registerReceiver(headsetReceiver, filter);
	}

	/**
	 * 耳机拔插广播
	 */
	public class HeadsetPlugReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The state extra of ACTION_HEADSET_PLUG is 0 for unplugged and 1 for plugged. Any
			// other value, or a missing extra, leaves the route unchanged.
			if (intent.hasExtra("state")){
				// Unplugged: sound goes to the speaker and the proximity wake lock is acquired.
				// The plugged branch below reverses both.
				if (intent.getIntExtra("state", 0) == 0){
					WeihuaInterface.setSpeakerOn(true);
					ProximityWakeLockManager.getInstance().acquire();
				}else if (intent.getIntExtra("state", 0) == 1){
					WeihuaInterface.setSpeakerOn(false);
					ProximityWakeLockManager.getInstance().release();
				}
			}
		}
	}

	public void unregisterHeadsetReceiver(){
		if (headsetReceiver != null){
			// Because of the null check, a second call, or a call without an earlier registration,
			// does nothing.
			getActivity().unregisterReceiver(headsetReceiver);
			headsetReceiver = null;
		}
	}

	/**
	 * 切换声音插孔
	 */
	public void switchAudioRoute(boolean isSpeakerOn){
		// A forced-off speaker overrides isSpeakerOn. The earpiece branch turns the speaker off in
		// WeihuaInterface and MyAudioMng before switching the system AudioManager.
		if(AudioPlayControl.getInstance().isSpeakerForcedOff()){
			WeihuaInterface.setSpeakerOn(false);
			MyAudioMng.setSpeakerOn(false);
			disableSpeaker();
		}else if(isSpeakerOn){
			WeihuaInterface.setSpeakerOn(true);
			MyAudioMng.setSpeakerOn(true);
			enableSpeaker();
		}else{
			WeihuaInterface.setSpeakerOn(false);
			MyAudioMng.setSpeakerOn(false);
			enableEarpiece();
		}
	}

	/**
	 * 界面可见时调用
	 */
	@UiThread
	public abstract void onLazyLoadVisible();

	/**
	 * 界面不可见时调用
	 */
	@UiThread
    public abstract void onLazyLoadInvisible();
}
