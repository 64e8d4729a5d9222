/*
 * LocalMusicTask brings the stored download records into line with the files under the assets
 * folder "music", on a background thread. It adds a record for each asset file that has none and
 * removes each record that no asset file matched. It then re-reads all records and delivers them
 * on the main thread to onLoaded, or calls onError when the asset listing failed.
 */
package com.obdario.bgmusic;

import android.content.Context;
import android.os.AsyncTask;

import com.rensavio.android.data.db.dao.BgMusicDownloadRepository;
import com.rensavio.android.data.db.table.entity.BgMusicDownloadEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import app.log.AppUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class LocalMusicTask extends AsyncTask<Void, Void, List<BgMusicDownloadEntity>> {
    private BgMusicDownloadRepository dao;
    private BgMusicLoadCallback callback;
    /**
     * This stays null if listing the assets throws. doInBackground then returns null and the
     * callback receives onError.
     */
    private String[] musicFiles;

    public LocalMusicTask(Context context, BgMusicDownloadRepository downloadDao, BgMusicLoadCallback callback) {
        this.dao = downloadDao;
        this.callback = callback;
        try {
            // 读取assets/music下的本地音乐
            musicFiles = context.getAssets().list("music");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected List<BgMusicDownloadEntity> doInBackground(Void... args) {
        if (musicFiles == null) {
            return null;
        }
        // dbItems acts as a worklist. Each record matched by an asset file is removed from it, so
        // only unmatched records remain for deletion.
        List<BgMusicDownloadEntity> dbItems = dao.findAllDownloadItems();
        boolean removed = false;
        if (musicFiles != null && musicFiles.length > 0) {
            for (String name : musicFiles) {
                // For example, the name "a.mp3" becomes "music/a.mp3". That is the path compared
                // with stored records and saved for new ones.
                String musicPath = AppUtils.concatTwo("music/", name);
                // If dbItems is null, every file is skipped, so nothing is added and nothing is
                // removed.
                if (CommonUtils.isBlank(name) || CommonUtils.isBlank(musicPath) || dbItems == null) {
                    continue;
                }
                removed = false;
                Iterator<BgMusicDownloadEntity> iter = dbItems.iterator();
                while (iter.hasNext()) {
                    BgMusicDownloadEntity entity = iter.next();
                    if (musicPath.equals(entity.getMusic_path())) {
                        iter.remove();
                        removed = true;
                        // Only the first matching record is taken. With two records for
                        // "music/a.mp3", one is kept and the other stays in dbItems and is deleted
                        // below.
                        break;
                    }
                }
                if (!removed) {
                    AppUtils.logLogPair("新增本地音乐：", musicPath, "LocalMusicTask");
                    dao.addDownload(name, musicPath);
                }
            }
        }
        // 旧的或多余的，进行移除
        if (dbItems != null) {
            // Whatever is left matched no asset file. With an empty asset folder, every record is
            // deleted.
            for (BgMusicDownloadEntity entity : dbItems) {
                Logger.log("LocalMusicTask", AppUtils.newStringBuilder("删除本地音乐：").append(entity.getMusic_path()).toString());
                dao.removeDownload(entity);
            }
        }
        // Reading again returns the records as they are after the additions and removals above.
        return dao.findAllDownloadItems();
    }

    @Override
    protected void onPostExecute(List<BgMusicDownloadEntity> result) {
        // A null result means the asset listing failed. An empty list still counts as loaded.
        if (callback != null) {
            if (result != null) {
                callback.onLoaded(result);
            } else {
                callback.onError();
            }
        }
    }
}
