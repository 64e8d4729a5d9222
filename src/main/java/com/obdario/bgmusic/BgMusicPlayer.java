/*
 * BgMusicPlayer drives a single MediaPlayer on its own HandlerThread. Each public method posts a
 * numeric message code to PlayerHandler, so every MediaPlayer call runs on that one thread in the
 * order the messages were posted. The codes are 1 for create, 2 for resume, 3 for pause, 4 for
 * play, 5 for release and 6 for stop. reset must be called before play, because the play message
 * is ignored while no MediaPlayer exists. The track to play is a random entry from BgMusicManager,
 * not the one at the given index.
 */
package com.obdario.bgmusic;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.rensavio.android.data.db.table.entity.BgMusicDownloadEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;

import java.io.IOException;

public class BgMusicPlayer implements MusicPlayer {
    private PlayerHandler playerHandler;
    /**
     * The value -1 means nothing has been requested. It is read and written only on the caller's
     * thread, never by the handler.
     */
    private int currentIndex = -1;
    private HandlerThread playerThread = new HandlerThread("bg_music_play");

    /**
     * The thread is started before its Looper is requested, because getLooper needs a started
     * thread to return it.
     */
    public BgMusicPlayer(Context context) {
        playerThread.start();
        playerHandler = new PlayerHandler(playerThread.getLooper(), context.getAssets());
    }

    /**
     * 随机播放背景音乐
     *
     * @param index 音乐位置
     */
    public void play(int index) {
        // The index only suppresses repeated requests. For example, play(3) followed by play(3)
        // sends one message, while play(4) picks another random track.
        if (currentIndex == index) {
            return;
        }
        BgMusicDownloadEntity bgMusicDownloadEntity = BgMusicManager.getInstance().getRandomMusic();
        // With an empty playlist, currentIndex is left unchanged, so a later call with the same
        // index can still retry.
        if (bgMusicDownloadEntity == null) {
            return;
        }
        Logger.log("调用play");
        currentIndex = index;
        // The entity travels as the message's obj field, which the handler checks before casting.
        playerHandler.obtainMessage(4, bgMusicDownloadEntity).sendToTarget();
    }

    /**
     * 初始化播放器
     */
    public void reset() {
        playerHandler.obtainMessage(1).sendToTarget();
    }

    /**
     * 是否在播放
     *
     * @return 是否在播放
     */
    public boolean isPlaying() {
        // This reads a volatile flag that is set on the handler thread. Right after pause() it can
        // still return true until message 3 has been handled.
        return playerHandler.isPlaying();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        playerHandler.obtainMessage(3).sendToTarget();
    }

    /**
     * 释放资源
     */
    public void release() {
        playerHandler.obtainMessage(5).sendToTarget();
        // quitSafely lets the release message that is already queued run before the looper stops.
        // Messages posted afterwards are not handled.
        playerThread.quitSafely();
    }

    /**
     * 恢复播放
     */
    public void resume() {
        playerHandler.obtainMessage(2).sendToTarget();
    }

    public void stop() {
        // Clearing currentIndex lets the next play call go through with any index, including the
        // previous one.
        currentIndex = -1;
        playerHandler.obtainMessage(6).sendToTarget();
    }

    /**
     * 获取当前播放位置
     *
     * @return 当前播放位置角标
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public static class PlayerHandler extends Handler
            implements MediaPlayer.OnErrorListener {
        /**
         * playing is volatile because isPlaying reads it from other threads. prepared is only
         * touched on the handler thread.
         */
        private volatile boolean playing;
        private boolean prepared;
        private MediaPlayer mediaPlayer;
        private AssetManager assets;

        public PlayerHandler(@NonNull Looper looper, AssetManager assets) {
            super(looper);
            this.assets = assets;
        }

        /**
         * 重置播放器
         */
        private void releasePlayer() {
            // reset returns the player to its idle state but keeps the instance for reuse. Code 5,
            // by contrast, releases the instance.
            if (this.mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            playing = false;
            prepared = false;
        }

        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // 初始化
                case 1:
                    // The previous player is released before a new one is created, so only one
                    // native player is ever held.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    mediaPlayer = new MediaPlayer();
                    break;
                // 播放指定音乐
                case 4:
                    if (msg.obj != null && msg.obj instanceof BgMusicDownloadEntity) {
                        BgMusicDownloadEntity playEntity = (BgMusicDownloadEntity) msg.obj;
                        // No player exists until code 1 has been handled, so the play request is
                        // dropped.
                        if (mediaPlayer == null) {
                            return;
                        }
                        // 初始化
                        releasePlayer();

                        // This flag becomes true only once a data source has been set, and only
                        // then are prepare and start attempted.
                        boolean play = false;

                        // Type "1" means a path inside the app's assets, such as "music/a.mp3" as
                        // written by LocalMusicTask. Type "2" is passed directly as a path string.
                        // Any other type plays nothing.
                        if ("1".equals(playEntity.getMusic_type())) {
                            if (CommonUtils.isNotBlank(playEntity.getMusic_path())) {
                                try {
                                    AssetFileDescriptor fd = assets.openFd(playEntity.getMusic_path());
                                    try {
                                        // The start offset and length limit playback to this
                                        // asset's bytes within the shared descriptor. The
                                        // descriptor can be closed once setDataSource returns.
                                        mediaPlayer.setDataSource(fd.getFileDescriptor(),
                                                fd.getStartOffset(),
                                                fd.getLength());
                                        play = true;
                                    } finally {
                                        fd.close();
                                    }
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else if ("2".equals(playEntity.getMusic_type())) {
                            if (CommonUtils.isNotBlank(playEntity.getMusic_path())) {
                                try {
                                    mediaPlayer.setDataSource(playEntity.getMusic_path());
                                    play = true;
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        if (play) {
                            mediaPlayer.setOnErrorListener(this);
                            // Looping repeats the one track until another play, pause, stop or
                            // release message arrives.
                            mediaPlayer.setLooping(true);
                            try {
                                // prepare blocks the handler thread, not the caller. If it throws,
                                // playing and prepared both stay false.
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                                playing = true;
                                prepared = true;
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    break;
                // 暂停播放
                case 3:
                    if (this.mediaPlayer == null) {
                        return;
                    }
                    // pause is attempted only after a successful prepare. Before that, the message
                    // does nothing.
                    if (prepared) {
                        mediaPlayer.pause();
                        playing = false;
                    }
                    break;
                // 恢复播放
                case 2:
                    if (this.mediaPlayer == null) {
                        return;
                    }
                    // After a stop (code 6) prepared is false, so resume does nothing and a new
                    // play is needed.
                    if (prepared) {
                        mediaPlayer.start();
                        playing = true;
                    }
                    break;
                // 停止播放
                case 6:
                    releasePlayer();
                    break;
                // 释放资源
                case 5:
                    // Unlike releasePlayer, this frees the native player and drops the
                    // AssetManager. Later play messages then find mediaPlayer null and are
                    // ignored.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    mediaPlayer = null;
                    assets = null;
                    prepared = false;
                    playing = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Clearing both flags makes later pause and resume messages skip this player.
            // Returning false reports the error as unhandled.
            prepared = false;
            playing = false;
            return false;
        }
    }
}
