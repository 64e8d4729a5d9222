/*
 * Base fragment that gives its subclasses audio routing and toast helpers. setSpeakOn picks
 * headset, speaker or earpiece output and sets the speaker flags in WeihuaInterface and MyAudioMng
 * to match. It uses an AudioManager fetched once from the application context. The toast helpers
 * return early when the fragment has no activity and send text through ToastHelper when
 * ApplicationBase.hasNotch is set. The lifecycle overrides only call super.
 */
package com.obdario.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.AudioPlayControl;
import com.obdario.control.util.ToastHelper;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;
import com.calmevik.weihua.sua.MyAudioMng;

/**
 * 主要功能 Fragment基类
 */
public class BaseFragment extends BaseCommonFragment {

	/** 音频管理 */
	private AudioManager audioManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 关闭声音
	 */
	@SuppressWarnings("deprecation")
	public void changeToHeadset() {
		// The AudioManager comes from the application context rather than getActivity, so these
		// audio methods need no attached activity; it is cached after first use.
		if (null == audioManager)
			audioManager = (AudioManager) ApplicationBase.appContext
					.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(false);
	}

	/**
	 * 把声音切换到免提
	 */
	@SuppressWarnings("deprecation")
	public void changeToSpeaker() {
		if (null == audioManager)
			audioManager = (AudioManager) ApplicationBase.appContext
					.getSystemService(Context.AUDIO_SERVICE);

		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);
	}

	/**
	 * 听筒模式
	 */
	@SuppressWarnings("deprecation")
	public void changeToReceiver() {
		if (null == audioManager)
			audioManager = (AudioManager) ApplicationBase.appContext
					.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(false);
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
	}

	/**
	 * 切换语音播放方式
	 *
	 * @param isSpeaker
	 */
	public void setSpeakOn(boolean isSpeaker) {
		// A connected headset takes precedence over isSpeaker; otherwise speaker or earpiece is
		// chosen, and both speaker flags are set to match.
		if(AudioPlayControl.getInstance().isHeadsetConnected()) {
			WeihuaInterface.setSpeakerOn(false);
			MyAudioMng.setSpeakerOn(false);
			changeToHeadset();
		} else {
			if(isSpeaker) {
				WeihuaInterface.setSpeakerOn(true); 
				MyAudioMng.setSpeakerOn(true); 
				changeToSpeaker();
			} else  {
				WeihuaInterface.setSpeakerOn(false);
				MyAudioMng.setSpeakerOn(false);
				changeToReceiver(); 
			}			
		}
	}

	/**
	 * 显示第一次播放Toast
	 */
	public boolean checkShowPlayToast() {
		// Uses the FirstPlay key that BaseActivity.checkSHowPlayToast also reads and writes.
		// ToastRunnable is given this fragment, a count of 5 and the toast, and the method returns
		// true only when the hint was shown.
		boolean isFirstPlay = SharePreferenceHelp.getInstance(
				getActivity().getApplicationContext()).getBooleanValue(
				"FirstPlay", false);
		if (!isFirstPlay) {
			Toast toast1 = Toast.makeText(getActivity().getApplicationContext(), "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.CENTER, 0, 0);
			new Thread(new ToastRunnable(this, 5, toast1)).start();
			SharePreferenceHelp.getInstance(getActivity().getApplicationContext())
					.setBooleanValue("FirstPlay", true);
			return true;
		}
		return false;
	}

	/** 显示短时Toast */
	public void showToastRes(int resId) {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		// On notch devices the text goes through ToastHelper instead of a plain short Toast.
		if (ApplicationBase.hasNotch) {
			ToastHelper.getInstance().showToast(activity, activity.getString(resId));
		} else {
			Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
		}
	}

	/** 显示短时Toast */
	public void showToastText(String text) {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		if (ApplicationBase.hasNotch) {
			// showText takes no activity, unlike the showToast call in showToastRes.
			ToastHelper.getInstance().showText(text);
		} else {
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
