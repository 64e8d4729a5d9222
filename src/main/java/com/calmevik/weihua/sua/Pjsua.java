package com.calmevik.weihua.sua;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The SIP stack of the call layer: registration, calls and SIP messages, and the notice sounds of
 * a call (ring-back, no-connect).
 *
 * <p>The SIP engine itself (pjsua) is a native library that this project does not hold, so
 * {@link #Init} fails and every engine request answers {@link #NOT_INITIALIZED} (-3, "stack not
 * initialized" in SipManager's codes); no SIP event is ever raised. The sounds, the loudspeaker
 * and the microphone are handled here with the platform's audio.
 */
public class Pjsua {

    private static final String TAG = "Pjsua";

    /** The answer of every engine request while no engine runs. */
    public static final int NOT_INITIALIZED = -3;

    private Context context;
    private boolean speakerOn;
    private final List<MediaPlayer> noticePlayers = new ArrayList<MediaPlayer>();

    /**
     * Starts the engine for this user agent and device, raising the events on callBack. Keeps the
     * context for the sounds and answers false: no SIP engine is present, so no event comes.
     */
    public boolean Init(Context context, pjsuaCallBack callBack, String userAgent, String device, int logLevel, boolean fileDebug) {
        this.context = context == null ? null : context.getApplicationContext();
        Log.w(TAG, "no SIP engine for " + userAgent + " on " + device);
        return false;
    }

    /** Stops the engine and every notice sound. */
    public void Uninit() {
        stopAllCallNoticeSound();
    }

    /** Applies {@link MyAudioMng#audioConfig}: the next notice sound plays on its stream type. */
    public void ReSetSoundParam() {
    }

    public int userLogin(String userId, String token, String server, String phoneNum) {
        return NOT_INITIALIZED;
    }

    public int userLogout() {
        return NOT_INITIALIZED;
    }

    /** Drops the account registration without telling the server. */
    public void userDelQuietly() {
    }

    public boolean isUserRegistered() {
        return false;
    }

    public int makeCall(String calleeNum, int rotate) {
        return NOT_INITIALIZED;
    }

    /** Dials with extra SIP headers (a JSON "hdr_list"). */
    public int makeCall2(String calleeNum, String headersJson, int rotate) {
        return NOT_INITIALIZED;
    }

    /** Answers the ringing call with a SIP code (200 take, 486 busy, 408 timeout). */
    public int answerCall(int code) {
        return NOT_INITIALIZED;
    }

    public int answerCall(int code, int type) {
        return NOT_INITIALIZED;
    }

    public int endCall() {
        return NOT_INITIALIZED;
    }

    public void pauseCall() {
    }

    public void resumeCall() {
    }

    /** Sends a Base64 message to a number with extra SIP headers (JSON). */
    public int sendMessageEx(String message, String toNum, String headersJson) {
        return NOT_INITIALIZED;
    }

    /** The voice changer of the running call (0 the own voice). */
    public void changeVoice(int type) {
    }

    /** The app went to the background. */
    public void appDidEnterBackgroudNotify() {
    }

    /** The app came to the foreground with this network type. */
    public void appDidEnterForegroudNotify(int netType) {
    }

    public void checkNetworkConnections(int netType) {
    }

    public void onIPChanged(int netType) {
    }

    /** Network kinds as NetState gives them: 0 no network, 1 Wi-Fi, 2 mobile. */
    public void setNetworkType(int netType) {
    }

    public void setMicMute(boolean mute) {
        AudioManager audioManager = audioManager();
        if (audioManager != null) {
            audioManager.setMicrophoneMute(mute);
        }
    }

    public void setSpeakerOn(boolean on) {
        speakerOn = on;
        AudioManager audioManager = audioManager();
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    /** Plays the raw sound of that name ("no_connect"); nothing when the app has no such sound. */
    public void playCallNoticeSound(String name, boolean loop) {
        if (context == null || name == null) {
            return;
        }
        int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (resId != 0) {
            playCallNoticeSound(resId, loop);
        }
    }

    /** Plays a raw sound (R.raw.ringback), looping while loop is true, until stopped. */
    public void playCallNoticeSound(int resId, boolean loop) {
        if (context == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            android.content.res.AssetFileDescriptor fd = context.getResources().openRawResourceFd(resId);
            if (fd == null) {
                player.release();
                return;
            }
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            int streamType = speakerOn ? MyAudioMng.audioConfig.getSpeakAudioPlayStreamType()
                    : MyAudioMng.audioConfig.getInsideAudioPlayStreamType();
            player.setAudioStreamType(streamType > 0 ? streamType : AudioManager.STREAM_VOICE_CALL);
            player.setLooping(loop);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    synchronized (noticePlayers) {
                        noticePlayers.remove(mp);
                    }
                    mp.release();
                }
            });
            player.prepare();
            player.start();
            synchronized (noticePlayers) {
                noticePlayers.add(player);
            }
        } catch (Exception e) {
            Log.w(TAG, "notice sound " + resId + " not played", e);
            player.release();
        }
    }

    public void stopAllCallNoticeSound() {
        synchronized (noticePlayers) {
            for (MediaPlayer player : noticePlayers) {
                try {
                    player.stop();
                } catch (IllegalStateException e) {
                    // already stopped
                }
                player.release();
            }
            noticePlayers.clear();
        }
    }

    private AudioManager audioManager() {
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
