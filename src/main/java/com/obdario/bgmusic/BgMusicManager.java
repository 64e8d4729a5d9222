/*
 * BgMusicManager is a process-wide singleton that keeps two source lists, local and remote, and
 * merges them into one playlist that callers draw random tracks from. loadMusic clears both source
 * lists and starts two asynchronous tasks. Each task's listener writes its own list under listLock
 * and then calls refreshPlaylist. refreshPlaylist rebuilds the playlist and notifies registered
 * change listeners under a separate lock. getRandomMusic tries to avoid returning the same
 * position twice in a row.
 */
package com.obdario.bgmusic;

import android.content.Context;

import com.rensavio.android.data.db.dao.BgMusicDownloadRepository;
import com.rensavio.android.data.db.table.entity.BgMusicDownloadEntity;
import com.rensavio.android.sdk.utils.log.Logger;
import app.log.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BgMusicManager {
    /**
     * The field is volatile so that double-checked locking in getInstance never hands another
     * thread a partly constructed manager.
     */
    private static volatile BgMusicManager instance;
    /**
     * These lists are package-private so that the load listener classes can replace their
     * contents. Every write must hold listLock.
     */
    List<BgMusicDownloadEntity> localMusicList = new ArrayList<>();
    List<BgMusicDownloadEntity> remoteMusicList = new ArrayList<>();
    private List<BgMusicDownloadEntity> playlist = new ArrayList<>();
    private List<BgMusicChangeListener> listeners = new ArrayList<>();
    /**
     * The value -1 means no pick has been made yet, so the first random index can never count as a
     * repeat.
     */
    private int lastIndex = -1;
    final Object listLock = new Object();
    private final Object listenerLock = new Object();
    private BgMusicDownloadRepository musicDao;

    private BgMusicManager() {
        musicDao = new BgMusicDownloadRepository("bg_music");
    }

    public static BgMusicManager getInstance() {
        if (instance == null) {
            synchronized (BgMusicManager.class) {
                if (instance == null) {
                    instance = new BgMusicManager();
                }
            }
        }
        return instance;
    }


    /**
     * The rebuilt playlist always puts every local entry first, then every remote entry. Listeners
     * are called only after listLock is released.
     */
    final void refreshPlaylist() {
        synchronized (listLock) {
            playlist.clear();
            playlist.addAll(localMusicList);
            playlist.addAll(remoteMusicList);
        }
        synchronized (listenerLock) {
            for (BgMusicChangeListener listener : listeners) {
                listener.onChanged();
            }
        }
    }

    public void addListener(BgMusicChangeListener listener) {
        synchronized (listenerLock) {
            // A listener that is already registered is not added again, so it is notified once per
            // refresh.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Only the source lists are cleared here. The playlist keeps its old entries, and
     * getRandomMusic can still return them until a task's listener calls refreshPlaylist.
     */
    public void loadMusic(Context context) {
        // 加载前清空所有缓存
        synchronized (listLock) {
            localMusicList.clear();
            remoteMusicList.clear();
        }
        // The two tasks finish independently. Whichever finishes first rebuilds the playlist using
        // only its own half, and the second refresh completes the playlist.
        new LocalMusicTask(context, musicDao, new LocalMusicLoadListener(this)).execute();
        new RemoteMusicSyncTask(musicDao, new RemoteMusicLoadListener(this)).execute();
    }


    public void removeListener(BgMusicChangeListener listener) {
        synchronized (listenerLock) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public BgMusicDownloadEntity getRandomMusic() {
        synchronized (listLock) {
            if (playlist == null || playlist.size() == 0) {
                return null;
            }
            // pickRandomIndex updates lastIndex. Calling it inside listLock keeps that update
            // consistent across concurrent callers.
            int randomIndex = pickRandomIndex(playlist.size());
            return playlist.get(randomIndex);
        }
    }

    private int pickRandomIndex(int range) {
        // nextInt(range) already falls in 0..range-1, so the modulo never changes the value. The
        // caller guarantees range is at least 1.
        int index = new Random().nextInt(range) % range;
        // At most two redraws are made, and the third draw is accepted even if it repeats. With a
        // one-item playlist every draw is 0, so 0 is returned anyway.
        if (index == lastIndex) {
            Logger.log("BgMusicManager", "随机与上次一样，重试（1）" + index);
            index = new Random().nextInt(range) % range;
            if (index == lastIndex) {
                Logger.log("BgMusicManager", "随机与上次一样，重试（2）" + index);
                index = new Random().nextInt(range) % range;
            }
        }
        lastIndex = index;
        AppUtils.logIntPair("随机音乐位置：", index, "BgMusicManager");
        return index;
    }
}
