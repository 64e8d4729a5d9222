/*
 * Callback for the remote sync. onLoaded replaces the manager's remote list wholesale, and
 * onItemAdded appends one finished download. Both changes rebuild the playlist, and errors are
 * ignored.
 */
package com.obdario.bgmusic;

import com.rensavio.android.data.db.table.entity.BgMusicDownloadEntity;
import com.rensavio.android.sdk.utils.log.Logger;
import app.log.AppUtils;

import java.util.Iterator;
import java.util.List;

class RemoteMusicLoadListener
        implements BgMusicLoadCallback {
    final BgMusicManager manager;

    RemoteMusicLoadListener(BgMusicManager bgMusicManager) {
        this.manager = bgMusicManager;
    }

    @Override
    public void onItemAdded(BgMusicDownloadEntity bgMusicDownloadEntity) {
        // The entry is appended without checking whether it is already present. A later onLoaded
        // call replaces the whole remote list anyway.
        Object object = this.manager.listLock;
        synchronized (object) {
            this.manager.remoteMusicList.add(bgMusicDownloadEntity);
        }
        this.manager.refreshPlaylist();
    }

    @Override
    public void onLoaded(List<BgMusicDownloadEntity> list) {
        Iterator<BgMusicDownloadEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            BgMusicDownloadEntity bgMusicDownloadEntity = iterator.next();
            Logger.log("BgMusicManager", AppUtils.newStringBuilder("remote music path : ").append(bgMusicDownloadEntity.getMusic_path()).toString());
        }
        // Holding listLock means the clear-and-add step is never seen half done by refreshPlaylist
        // or getRandomMusic.
        Object object = this.manager.listLock;
        synchronized (object) {
            this.manager.remoteMusicList.clear();
            this.manager.remoteMusicList.addAll(list);
        }
        this.manager.refreshPlaylist();
    }

    @Override
    public void onError() {}
}
