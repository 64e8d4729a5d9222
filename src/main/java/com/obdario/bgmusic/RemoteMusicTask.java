/*
 * Per-item download callback created by RemoteMusicSyncTask for one music entry. onProgress logs
 * the received code together with the entry's name and local path. onResult marks the stored
 * record with state 1 and the returned path, reloads it, and passes it to the sync task's callback
 * as a newly added item.
 */
package com.obdario.bgmusic;

import com.rensavio.android.data.db.table.entity.BgMusicDownloadEntity;
import com.rensavio.android.sdk.utils.log.Logger;
import app.log.AppUtils;
import com.obdario.common.util.callback.ResultCallback;

import java.io.IOException;

class RemoteMusicTask
        extends ResultCallback {
    final RemoteMusicSyncTask syncTask;
    final String musicName;
    final String localPath;

    RemoteMusicTask(RemoteMusicSyncTask remoteMusicSyncTask, String musicName, String localPath) {
        this.syncTask = remoteMusicSyncTask;
        this.musicName = musicName;
        this.localPath = localPath;
    }

    @Override
    public void onProgress(int code) {
        // Only a log line is produced here. No stored state changes.
        StringBuilder stringBuilder = AppUtils.buildStringBuilderWithParts("下载音乐失败：", code, " - ");
        stringBuilder.append(this.musicName);
        stringBuilder.append(" -> ");
        AppUtils.logAppendTwo(stringBuilder, this.localPath, "RemoteMusicTask");
    }

    @Override
    public void onResult(String path) throws IOException {
        Logger.log("RemoteMusicTask", AppUtils.newStringBuilder("下载音乐完成：").append(this.musicName).append(" -> ").append(this.localPath).append(" -> ").append(path).toString());
        // This update must run before findByMusicId, so that the entity handed to the callback
        // carries the new path and state.
        this.syncTask.downloadDao.updateDownloadState(this.musicName, path, this.localPath, 1);
        // Without a callback, the record is still updated, but the manager's remote list does not
        // grow until the next full load.
        if (this.syncTask.callback != null) {
            BgMusicDownloadEntity bgMusicDownloadEntity = this.syncTask.downloadDao.findByMusicId(this.musicName);
            if (bgMusicDownloadEntity != null) {
                this.syncTask.callback.onItemAdded(bgMusicDownloadEntity);
            }
        }
    }
}
