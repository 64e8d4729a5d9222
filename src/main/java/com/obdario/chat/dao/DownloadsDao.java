/*
 * Maps between a Serializable DownloadInfo holder (download id, file path and file URL) and the
 * DownloadEntity kept by a DownloadDao opened on the current user's database name. Saving copies
 * the three fields into a new entity, and lookup by file URL copies them back, so callers never
 * handle the entity type. Null passes through both ways: a null info is handed to saveDownload as
 * null, and a missing row yields a null result.
 */
package com.obdario.chat.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.dao.DownloadDao;
import com.rensavio.android.data.db.table.entity.DownloadEntity;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.common.dao.BaseDao;

import java.io.Serializable;

public class DownloadsDao extends BaseDao {

    /**
     * Implements Serializable, so its three fields can be written with standard Java
     * serialization.
     */
    public static class DownloadInfo implements Serializable{
        private long downloadId;
        private String filePath;
        private String fileUrl;

        public long getDownloadId() {
            return downloadId;
        }

        public void setDownloadId(long downloadId) {
            this.downloadId = downloadId;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }

    private DownloadDao downloadDao;

    public DownloadsDao(SQLiteDatabase database, Context context) {
        super(database, context);
        // Bound to the database name current at construction; a later change of user is not picked
        // up by this instance.
        downloadDao = new DownloadDao(UserManager.getInstance().getDbName());
    }

    public void saveDownloadInfo(DownloadInfo info) {
        DownloadEntity e;
        if (info == null) {
            e = null;
        } else {
            e = new DownloadEntity();
            e.setDownloadId(info.getDownloadId());
            e.setFilePath(info.getFilePath());
            e.setFileUrl(info.getFileUrl());
        }
        downloadDao.saveDownload(e);
    }

    public DownloadInfo getDownloadInfo(String fileUrl) {
        DownloadEntity entity = downloadDao.findByUrl(fileUrl);
        DownloadInfo info;
        if (entity == null) {
            info = null;
        } else {
            info = new DownloadInfo();
            info.setDownloadId(entity.getDownloadId());
            info.setFilePath(entity.getFilePath());
            info.setFileUrl(entity.getFileUrl());
        }
        return info;
    }
}
