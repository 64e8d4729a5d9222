/*
 * Runs every playback command on the main looper by posting it as a message to a nested Handler,
 * so calls from any thread are carried out in order on the main thread. The handler owns the
 * SoundManager, an integer state reported to the listener through updateState, and the bookkeeping
 * for downloads. A play request turns its URL into a file path under the audio directory. If that
 * file was already downloaded and still exists, it is played; otherwise a DownloadTask is started
 * and the request is parked until a DOWNLOAD_SUCCESS or DOWNLOAD_ERROR message for that path
 * arrives. Player callbacks are reposted as THREAD_EVENT and THREAD_TIMER messages so the listener
 * hears them on the handler's thread. start must be processed before play, because requests are
 * ignored while the state is 0 or 7.
 */
package com.obdario.bgmusic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.util.StorageManager;
import com.obdario.control.tools.MediaManager;
import com.obdario.network.api.DownloadTask;
import app.audio.SoundManager;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 音乐播放管理器
 */
public class MusicPlayerController {

    /**
     * Built on the main looper, so handleMessage always runs on the main thread, whichever thread
     * called the public methods.
     */
    private MusicPlayerController.PlayerHandler handler;
    /**
     * Set straight away by the caller, before the queued command runs, so it reports the most
     * recently requested key even if that request has not been handled yet.
     */
    private String currentKey;

    public MusicPlayerController() {
        this.handler = new PlayerHandler(Looper.getMainLooper());
    }

    public String getCurrentKey() {
        return this.currentKey;
    }

    /**
     * Reads the handler's state directly rather than through the queue, so it can lag behind
     * commands that were just posted.
     */
    public int getState() {
        return this.handler.getState();
    }

    public void start() {
        handler.obtainMessage(PlayerHandler.CMD_START).sendToTarget();
    }

    public boolean isPlaying() {
        return handler.isPlaying();
    }

    public void resume() {
        handler.obtainMessage(PlayerHandler.CMD_RESUME).sendToTarget();
    }

    public void stop() {
        handler.obtainMessage(PlayerHandler.CMD_STOP).sendToTarget();
    }

    public void pause() {
        handler.obtainMessage(PlayerHandler.CMD_PAUSE).sendToTarget();
    }

    public void clear() {
        // The key is emptied at once, but the queued CMD_CLEAR only acts in states 2 to 4.
        this.currentKey = "";
        handler.obtainMessage(PlayerHandler.CMD_CLEAR).sendToTarget();
    }

    public void play(String key, String url) {
        this.currentKey = key;
        PlayRequest request = new PlayRequest(url, key);
        handler.obtainMessage(PlayerHandler.CMD_PLAY, request).sendToTarget();
    }

    /**
     * Set directly rather than queued; CMD_STOP sets the listener to null, so it has to be set
     * again after a stop.
     */
    public void setPlayerListener(MusicPlayerController.PlayerListener listener) {
        handler.setPlayerListener(listener);
    }

    /**
     * 播放事件类
     */
    public static class PlayerHandler extends Handler {
        public static final int CMD_START = 1;
        public static final int CMD_PAUSE = 2;
        public static final int CMD_RESUME = 3;
        public static final int CMD_PLAY = 4;
        public static final int CMD_STOP = 5;
        public static final int CMD_CLEAR = 6;
        public static final int THREAD_EVENT = 1000;
        public static final int THREAD_TIMER = 1001;
        public static final int DOWNLOAD_SUCCESS = 2023;
        public static final int DOWNLOAD_ERROR = 2024;
        /**
         * Stays null until CMD_START creates it; each command that needs it reports state 6 when
         * it is missing.
         */
        private SoundManager player;
        /**
         * Values set here: 0 at first, 1 after start, 2 while a download is pending, 3, 4 and 5
         * from thread events, 6 on any error, and 7 after stop.
         */
        private int state = 0;
        private PlayRequest currentRequest;
        /**
         * Holds local paths whose download has started and not yet finished; a second request for
         * such a path waits instead of downloading again.
         */
        private Set<String> downloadingPaths = new HashSet();
        private Set<String> downloadedPaths = new HashSet();
        /**
         * Keyed by local path; a later request for the same path replaces the earlier entry.
         */
        private Map<String, PlayRequest> pendingRequests = new HashMap();
        private PlayerListener listener;
        /**
         * Player callbacks are turned into messages, so state changes and listener calls happen on
         * the handler's looper and not on the thread that called back.
         */
        private SoundManager.SoundListener soundListener = new SoundManager.SoundListener() {

            @Override
            public void TrackEventActivated(SoundManager.PlayThread playThread,
                                            int state) {
                // arg1 carries the player's raw state, which is mapped to a controller state under
                // THREAD_EVENT.
                Message msg = PlayerHandler.this.obtainMessage(PlayerHandler.THREAD_EVENT);
                msg.arg1 = state;
                PlayerHandler.this.sendMessage(msg);
            }

            @Override
            public void TrackTimerChange(SoundManager.PlayThread playThread, long timer, float percent) {
                Message msg = PlayerHandler.this.obtainMessage(PlayerHandler.THREAD_TIMER);
                // Time and percent are wrapped in one object because Message offers only int
                // arguments alongside obj.
                msg.obj = new ProgressInfo(timer, percent);
                PlayerHandler.this.sendMessage(msg);
            }

            @Override
            public void RecordEventActivated(SoundManager.RecordThread recordThread,
                                             boolean state) {

            }

            @Override
            public void RecordTimerChange(SoundManager.RecordThread recordThread, long timer, float percent) {

            }
        };

        public PlayerHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case PlayerHandler.CMD_START: {
                    // A new player is made only from state 0 or 7, so a second start leaves an
                    // active player in place.
                    if (state == 0 || state == 7) {
                        player = new SoundManager();
                        player.listener = soundListener;
                        updateState(1, "");
                    }
                    return;
                }
                case PlayerHandler.CMD_PAUSE: {
                    // Pausing is accepted only in state 4, which THREAD_EVENT sets when the player
                    // reports 3.
                    if (state != 4) {
                        return;
                    }
                    if (player == null) {
                        updateState(6, "");
                        return;
                    }
                    player.pausePlayback();
                    return;
                }
                case PlayerHandler.CMD_RESUME: {
                    // Resuming is accepted only in state 3, which THREAD_EVENT sets when the
                    // player reports 1.
                    if (state != 3) {
                        return;
                    }
                    if (player == null) {
                        updateState(6, "");
                        return;
                    }
                    player.resumePlayback();
                    return;
                }
                case PlayerHandler.CMD_PLAY: {
                    if (msg.obj instanceof PlayRequest) {
                        handlePlayRequest((PlayRequest) msg.obj);
                    }
                    return;
                }
                case PlayerHandler.CMD_STOP: {
                    // Stop is ignored in states 0, 5, 6 and 7.
                    if (state != 1 &&
                            state != 2 &&
                            state != 3 &&
                            state != 4) {
                        return;
                    }
                    currentRequest = null;
                    if (player == null) {
                        return;
                    }
                    player.stopPlayback();
                    // State 7 lets a later CMD_START create a new player; the listener is dropped
                    // only after it has been told about state 7.
                    updateState(7, "");
                    this.listener = null;
                    return;
                }
                case PlayerHandler.CMD_CLEAR: {
                    // Unlike stop, clear keeps the player and the listener and does not set a
                    // state of its own; a later state change comes only through THREAD_EVENT or
                    // state 6.
                    if (state != 2 &&
                            state != 3 &&
                            state != 4) {
                        return;
                    }
                    // 停止播放
                    currentRequest = null;
                    if (player == null) {
                        updateState(6, "");
                        return;
                    }
                    player.stopPlayback();
                    return;
                }
                case PlayerHandler.THREAD_EVENT: {
                    // Mapping: player state -1 becomes 6, 1 becomes 3, 2 or 4 becomes 5, and 3
                    // becomes 4; any other value leaves the state as it is.
                    if (msg.arg1 == -1) {
                        updateState(6, "");
                    } else if (msg.arg1 == 1) {
                        updateState(3, "");
                    } else if (msg.arg1 == 2 || msg.arg1 == 4) {
                        updateState(5, "");
                    } else if (msg.arg1 == 3) {
                        updateState(4, "");
                    }
                    return;
                }
                case PlayerHandler.THREAD_TIMER: {
                    if (msg.obj instanceof ProgressInfo) {
                        ProgressInfo bar = (ProgressInfo) msg.obj;
                        if (listener != null) {
                            // 通知监听器
                            listener.onProgress(bar.getTime(), bar.getPercent());
                        }
                    }
                    return;
                }
                case PlayerHandler.DOWNLOAD_SUCCESS: {
                    String path = (String) msg.obj;
                    // Paths that never went through handlePlayRequest are ignored; obj is cast to
                    // String, so this message must carry the path as a String.
                    if (CommonUtils.isNotBlank(path) && pendingRequests.containsKey(path)) {
                        downloadingPaths.remove(path);
                        downloadedPaths.add(path);
                        PlayRequest request = pendingRequests.get(path);
                        // Keys are compared with null read as "", so a finished download plays
                        // only if it belongs to the latest request. For example, key "a" starts a
                        // download, then key "b" is requested: when a's file arrives it is marked
                        // downloaded but not played.
                        if (currentRequest != null) {
                            // 比较key
                            if (!CommonUtils.emptyIfNull(currentRequest.getKey()).equals(CommonUtils.emptyIfNull(request.getKey()))) {
                                return;
                            }
                        }
                        if (request != null) {
                            playFromFile(request, path);
                        }
                    }
                    return;
                }
                case PlayerHandler.DOWNLOAD_ERROR: {
                    // Clearing the in-flight mark lets the next request for that path try again;
                    // state 6 is reported whichever path failed.
                    downloadingPaths.remove(msg.obj);
                    updateState(6, "");
                    return;
                }
            }
        }

        /**
         * Plays only a path recorded as downloaded that still exists on disk; otherwise it calls
         * handlePlayRequest again, which rebuilds the path and downloads again if needed.
         */
        private void playFromFile(PlayRequest request, String filePath) {
            if (request == null) {
                updateState(6, "");
                return;
            }
            if (player == null) {
                updateState(6, "");
                return;
            }

            // 判断本地文件是否存在
            if (downloadedPaths.contains(filePath) && !CommonUtils.isBlank(filePath) && new File(filePath).exists()) {
                player.playFile(filePath);
            } else {
                handlePlayRequest(request);
            }
        }

        /**
         * Does nothing in states 0 and 7, so a play sent before start, or after stop, is dropped
         * without any state change.
         */
        private void handlePlayRequest(PlayRequest request) {
            if (state != 0 && state != 7) {
                if (player == null) {
                    updateState(6, "");
                    return;
                }

                if (player.isPlaying()) {
                    player.stopPlayback();
                }

                // Set before the URL is checked, so even a request with a blank URL replaces the
                // previous one as the current request.
                this.currentRequest = request;
                // 获取音乐地址
                String url = request.getUrl();
                if (CommonUtils.isBlank(url)) {
                    updateState(6, "");
                    return;
                }

                // 获取音乐的文件名称
                String musicName = MediaManager.getFileName(url);
                // 获取本地路径
                String local = StorageManager.audioDir + "" + musicName;
                /**
                 * 1、检查文件是否已经在下载队列
                 * 2、本地文件是否存在
                 */
                if (downloadingPaths.contains(local)) {
                    updateState(2, "");
                    return;
                }
                if (downloadedPaths.contains(local) && !CommonUtils.isBlank(local) && new File(local).exists()) {
                    playFromFile(request, local);
                    return;
                }

                // 提示网络中
                updateState(2, "");

                // The handler itself is passed to the task.
                DownloadTask task = new DownloadTask(url, this);
                task.setDownloadUrl(url);
                task.setSavePath(local);
                task.start();

                // 添加队列
                downloadingPaths.add(local);
                // The path is recorded only after the task has been started.
                pendingRequests.put(local, request);
            }
        }

        /**
         * 音乐播放状态回调
         *
         * @param status 状态码
         * @param desc   状态描述
         */
        private void updateState(int status, String desc) {
            // The state is stored even when no listener is set, so getState stays correct.
            state = status;
            if (listener != null) {
                listener.onStateChanged(status, desc);
            }
        }

        public void setPlayerListener(MusicPlayerController.PlayerListener listener) {
            this.listener = listener;
        }

        public int getState() {
            return this.state;
        }

        public boolean isPlaying() {
            return player != null && player.isPlaying();
        }
    }

    /**
     * 播放请求
     */
    private static class PlayRequest implements Serializable {
        private String key;
        private String url;

        /**
         * The URL comes first in the arguments, matching the call in play.
         */
        public PlayRequest(String media, String key) {
            this.key = key;
            this.url = media;
        }

        public String getUrl() {
            return this.url;
        }

        public String getKey() {
            return this.key;
        }
    }

    private static class ProgressInfo {
        private long time;
        private float percent;

        public ProgressInfo(long current, float percent) {
            this.time = current;
            this.percent = percent;
        }

        public long getTime() {
            return this.time;
        }

        public float getPercent() {
            return this.percent;
        }
    }

    /**
     * Both callbacks are invoked from handleMessage, so they run on the main thread.
     */
    public interface PlayerListener {

        void onStateChanged(int state, String desc);

        void onProgress(long time, float percent);
    }
}
