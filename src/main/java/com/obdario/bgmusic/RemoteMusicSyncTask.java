/*
 * Brings locally stored background music records in line with the remote list on a background
 * thread. It then starts downloads for every record not in state 1 and hands the finished records
 * to the callback on the UI thread. Each remote item is matched by id against a working copy of
 * the local list. Matched records are updated if their file is gone or their URL changed, and are
 * removed from the copy. Items with no match are added, and records left in the copy are deleted.
 * If the request fails or returns a blank body, the local list is returned without any changes to
 * the database, and a null list leads to onError.
 */
package com.obdario.bgmusic;

import android.os.AsyncTask;

import com.rensavio.android.data.db.dao.BgMusicDownloadRepository;
import com.rensavio.android.data.db.table.entity.BgMusicDownloadEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.google.gson.Gson;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.StorageManager;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.nearby.entity.RemoteMusicBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 远程音乐同步到本地
 */
public class RemoteMusicSyncTask extends AsyncTask<Void, Integer, List<BgMusicDownloadEntity>> {
    BgMusicLoadCallback callback;
    BgMusicDownloadRepository downloadDao;

    public RemoteMusicSyncTask(BgMusicDownloadRepository dao, BgMusicLoadCallback callback) {
        this.downloadDao = dao;
        this.callback = callback;
    }

    @Override
    protected List<BgMusicDownloadEntity> doInBackground(Void... voids) {
        // Used as a working set: matched entries are removed from it, so after the loop it holds
        // only records the server no longer lists.
        List<BgMusicDownloadEntity> dataList = downloadDao.findAllDownloads();

        HttpNet.HttpResult result = ApiRequests.getMscs();
        // Anything other than a successful response with code 200 counts as a blank body.
        String jsonText = result.success && result.code == 200 ? result.body : "";
        if (!CommonUtils.isBlank(jsonText)) {
            RemoteMusicBean musicInfo = new Gson().fromJson(jsonText, RemoteMusicBean.class);
            if (musicInfo != null && musicInfo.getData() != null) {
                for (RemoteMusicBean.RemoteMusic remote : musicInfo.getData()) {
                    // If the local list is null, every remote item is skipped and nothing is
                    // added.
                    if (remote == null || dataList == null) {
                        continue;
                    }
                    String remoteId = CommonUtils.emptyIfNull(remote.getId());
                    // 与本地数据做对比
                    boolean found = false;
                    Iterator<BgMusicDownloadEntity> iterator = dataList.iterator();
                    while (iterator.hasNext()) {
                        BgMusicDownloadEntity music = iterator.next();
                        if (remoteId.equals(music.getMusic_id())) {
                            // 更新地址
                            String remoteUrl = CommonUtils.emptyIfNull(remote.getUrl());
                            // 判断本地文件是否存在
                            boolean exists = true;
                            // Only records in state 1 have their file checked; a missing file
                            // resets the record to state 0 with an empty path and the remote URL.
                            if (music.getState() == 1) {
                                String localPath = music.getMusic_path();
                                if (CommonUtils.isBlank(localPath) || !new File(localPath).exists()) {
                                    exists = false;
                                }
                            }
                            if (!exists) {
                                downloadDao.updateDownloadState(remoteId, "", remoteUrl, 0);
                            }

                            // If the file is missing and the URL has also changed, both updates
                            // run and the second writes the same values.
                            if (!remoteUrl.equals(music.getMusic_url())) {
                                Logger.log("RemoteMusicTask", "" + remoteId + "" + music.getMusic_url() + " -> " + remoteUrl);
                                downloadDao.updateDownloadState(remoteId, "", remoteUrl, 0);
                            }

                            // Only the first record with a matching id is handled for each remote
                            // item.
                            iterator.remove();
                            found = true;
                            break;
                        }
                    }
                    // 不存在则添加
                    if (!found) {
                        Logger.log("RemoteMusicTask", "" + remoteId);
                        String name = CommonUtils.emptyIfNull(remote.getName());
                        String url = CommonUtils.emptyIfNull(remote.getUrl());
                        String duration = CommonUtils.emptyIfNull(remote.getSwitch_duration());
                        downloadDao.addDownloadWithUrl(remoteId, name, url, duration);
                    }
                }

                // 远程列表中已不存在的本地数据
                if (dataList != null) {
                    for (BgMusicDownloadEntity music : dataList) {
                        Logger.log("RemoteMusicTask", "" + music.getMusic_id());
                        downloadDao.removeDownload(music);
                    }
                }

                // Reloaded so that records added or reset above are sorted along with the rest.
                dataList = downloadDao.findAllDownloads();

                // 分类数据
                List<BgMusicDownloadEntity> finishedList = new ArrayList<>();
                List<BgMusicDownloadEntity> unfinishedList = new ArrayList<>();
                for (BgMusicDownloadEntity item : dataList) {
                    // Records in any state other than 1, including the ones just added, go to the
                    // download list.
                    if (item.getState() == 1) {
                        finishedList.add(item);
                    } else {
                        unfinishedList.add(item);
                    }
                }
                // 未下载完成的音乐 执行下载
                for (BgMusicDownloadEntity music : unfinishedList) {
                    String mid = music.getMusic_id();
                    String url = music.getMusic_url();
                    // 判断地址合法性
                    if (CommonUtils.isBlank(mid) || CommonUtils.isBlank(url)) {
                        continue;
                    }
                    // 获取文件名
                    String fileName = mid + "";
                    // The file name is the last part of the URL, so "a/b.mp3" gives "b.mp3"; a URL
                    // with no slash, or one ending in a slash, falls back to the music id.
                    int index = url.lastIndexOf("/");
                    if (index != -1 && index < url.length() - 1) {
                        fileName = url.substring(index + 1);
                    }
                    String path = StorageManager.audioDir + "" + fileName;
                    // 开始下载本地文件
                    FileDownloader downloader = new FileDownloader(url, new RemoteMusicTask(this, mid, url), true);
                    downloader.setFilePath(path);
                    downloader.startDownloadAsync();
                    Logger.log("RemoteMusicTask", "正在下载音乐：" + mid + " -> " + url);
                }

                // After a successful sync, only records already in state 1 are returned.
                return finishedList;
            }
        }

        // When the sync was skipped, the records read at the start are returned, which may be
        // null.
        return dataList;
    }

    @Override
    protected void onPostExecute(List<BgMusicDownloadEntity> list) {
        // A null list leads to onError; with no callback, the result is discarded.
        if (callback != null) {
            if (list != null) {
                callback.onLoaded(list);
            } else {
                callback.onError();
            }
        }
    }
}
