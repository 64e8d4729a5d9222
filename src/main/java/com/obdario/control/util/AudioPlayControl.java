/*
 * Plays one of a few bundled prompt sounds at a time from a shared instance, and reports whether a
 * headset is connected. play stops the current sound, builds a new MediaPlayer for the mapped raw
 * resource, and keeps a count in remaining so the sound can be replayed. onPlayCompleted and stop
 * share player and remaining under the instance lock.
 */
package com.obdario.control.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.SparseIntArray;

import com.obdario.control.init.ApplicationBase;
import com.seldalia.jinzuan.R;

/**
 * 提示音播放控制<br>
 * 按编号播放应用自带的提示音（同一时间只有一个），并给出耳机的状态供界面选择听筒或扬声器。
 */
public class AudioPlayControl {
	/** 匹配中的等待音 */
	private static final int SOUND_SEARCHING = 0;
	/** 领取金币成功 */
	private static final int SOUND_COIN = 35;
	/** 匹配成功 */
	private static final int SOUND_MATCHED = 49;
	/** 呼叫对方 */
	private static final int SOUND_CALL = 50;

	private static AudioPlayControl instance;

	/**
	 * Maps a sound number to a raw resource id; a number not in it reads as 0, and play then plays
	 * nothing.
	 */
	private final SparseIntArray sounds = new SparseIntArray();
	private MediaPlayer player;
	/** 本次还要播放的次数，小于等于 0 时一直循环 */
	private int remaining;

	private AudioPlayControl() {
		sounds.put(SOUND_SEARCHING, R.raw.ringback);
		sounds.put(SOUND_COIN, R.raw.msg_send_ok);
		sounds.put(SOUND_MATCHED, R.raw.ring);
		sounds.put(SOUND_CALL, R.raw.audio_call_1);
	}

	public static synchronized AudioPlayControl getInstance() {
		if (instance == null) {
			instance = new AudioPlayControl();
		}
		return instance;
	}

	/**
	 * 播放编号 soundId 的提示音 times 次（小于等于 0 为循环），先停下正在播放的
	 */
	public synchronized void play(int soundId, int times) {
		// Stopping first keeps at most one player alive; it also resets remaining.
		stop();
		int resId = sounds.get(soundId, 0);
		Context context = ApplicationBase.instance;
		if (resId == 0 || context == null) {
			return;
		}
		remaining = times;
		try {
			MediaPlayer mediaPlayer = new MediaPlayer();
			// Assigned before prepare, so the stop() in the catch releases a player that failed
			// partway through setup.
			player = mediaPlayer;
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + resId));
			// With looping on, the player repeats by itself and does not report completion, so the
			// count is only used when times is above 0.
			mediaPlayer.setLooping(times <= 0);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					onPlayCompleted(mp);
				}
			});
			mediaPlayer.prepare();
			mediaPlayer.start();
			player = mediaPlayer;
		} catch (Exception e) {
			e.printStackTrace();
			stop();
		}
	}

	private synchronized void onPlayCompleted(MediaPlayer mp) {
		// Ignores completions from a player that has since been replaced.
		if (mp != player) {
			return;
		}
		// With times = 3, the first two completions leave 2 and then 1, and each replays from the
		// start; the third leaves 0 and stops, giving three plays.
		remaining--;
		if (remaining > 0) {
			mp.seekTo(0);
			mp.start();
		} else {
			stop();
		}
	}

	/** 播放一次编号 soundId 的提示音 */
	public void notifyEvent(int soundId, int times) {
		play(soundId, times);
	}

	/** 停止播放 */
	public synchronized void stop() {
		if (player != null) {
			try {
				// stop() throws IllegalStateException on a player that never reached the prepared
				// state; release still runs after it.
				player.stop();
			} catch (IllegalStateException e) {
				// 尚未开始播放
			}
			player.release();
			player = null;
		}
		remaining = 0;
	}

	/** 放下播放器 */
	public void release() {
		stop();
	}

	public synchronized boolean isPlaying() {
		try {
			return player != null && player.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	public boolean isActive() {
		return isPlaying();
	}

	/** 是否接着耳机（有线或蓝牙），接着时声音走耳机而不开扬声器 */
	public boolean isHeadsetConnected() {
		Context context = ApplicationBase.instance;
		if (context == null) {
			return false;
		}
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager != null && (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn());
	}

	public boolean isHeadsetOn() {
		return isHeadsetConnected();
	}

	public boolean isHeadsetPlugged() {
		return isHeadsetConnected();
	}

	/** 声音是否走听筒/耳机（不开扬声器）：接着耳机时 */
	public boolean isEarpieceMode() {
		return isHeadsetConnected();
	}

	public boolean isSpeakerForcedOff() {
		return isHeadsetConnected();
	}
}
