/*
 * Callback handed to LocalMusicTask. On success it replaces the manager's local list with the
 * loaded entries, logs each path and rebuilds the playlist. Added-item and error events are
 * ignored, so after a failure the local list stays as loadMusic cleared it.
 */
package com.obdario.bgmusic;

import com.rensavio.android.data.db.table.entity.BgMusicDownloadEntity;
import com.rensavio.android.sdk.utils.log.Logger;
import app.log.AppUtils;

import java.util.Iterator;
import java.util.List;

class LocalMusicLoadListener
        implements BgMusicLoadCallback {
    final BgMusicManager manager;

    LocalMusicLoadListener(BgMusicManager bgMusicManager) {
        this.manager = bgMusicManager;
    }

    @Override
    public void onItemAdded(BgMusicDownloadEntity bgMusicDownloadEntity) {
    }

    @Override
    public void onLoaded(List<BgMusicDownloadEntity> list) {
        Iterator<BgMusicDownloadEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            BgMusicDownloadEntity bgMusicDownloadEntity = iterator.next();
            Logger.log("BgMusicManager", AppUtils.newStringBuilder("local music path : ").append(bgMusicDownloadEntity.getMusic_path()).toString());
        }
        // Holding listLock means the clear-and-add step is never seen half done by refreshPlaylist
        // or getRandomMusic.
        Object object = this.manager.listLock;
        synchronized (object) {
            this.manager.localMusicList.clear();
            this.manager.localMusicList.addAll(list);
        }
        // This call comes after the lock is released, so refreshPlaylist takes listLock again and
        // then notifies the listeners.
        this.manager.refreshPlaylist();
    }

    @Override
    public void onError() {}
}
