/*
 * Plays a raw resource sound through one static MediaPlayer, so at most one sound plays at a time.
 * play stops any current sound and picks the audio stream and routing. It then loads the resource
 * by its android.resource URI, prepares it synchronously and starts it. stop releases the player.
 */
package com.obdario.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.AudioPlayControl;

import java.util.HashMap;

public class ResourceSoundPlayer {
	private static MediaPlayer player = null;

	static {
		new HashMap<>();
	}

	public static void play(Context context, int resid, boolean loop, boolean speaker) {
		if(player != null){
			stop();
		}
		player = new MediaPlayer();
			try {
				AudioManager mAudioMgr = (AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE);
				// One device model plays on the music stream in ringtone mode. All others use the
				// ring stream: earpiece mode forces in-communication mode with the speaker off,
				// and otherwise normal mode is used with the speaker as requested.
				if(android.os.Build.MODEL.equals("GT-N7108D")){
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mAudioMgr.setMode(AudioManager.MODE_RINGTONE);
				}else{
					player.setAudioStreamType(AudioManager.STREAM_RING);
					if (AudioPlayControl.getInstance().isEarpieceMode()) {
						mAudioMgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
						mAudioMgr.setSpeakerphoneOn(false);
					}else {
						mAudioMgr.setMode(AudioManager.MODE_NORMAL);
						mAudioMgr.setSpeakerphoneOn(speaker);
					}
				}
				player.setDataSource(context, Uri.parse("android.resource://" + ApplicationBase.instance.getPackageName() + "/" + resid));
			} catch (Exception e) {
				// On any setup or prepare failure the player is released and set to null, so a
				// later stop finds nothing to do.
				e.printStackTrace();
				player.release();
				player = null;
				return;
			}
		player.setLooping(loop);
		try {
			// prepare blocks the calling thread until the resource is ready to play.
			player.prepare();
		}catch (Exception e) {
			e.printStackTrace();
			player.release();
			player = null;
			return;
		}
		player.start();
	}

	public static void stop() {
		if(player != null){
			player.stop();
			player.reset();
			player.release();
			player = null;
		}
	}

}
