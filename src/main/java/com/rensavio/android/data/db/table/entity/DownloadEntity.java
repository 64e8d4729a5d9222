/*
 * Links a download id to the address it fetches and the local target path, as plain fields whose
 * accessors store and return values without checks.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A download of the system download manager: its id, address and target file. A row of table "tab_download".
 */
public class DownloadEntity extends DBEntity {

    private Long _id;
    /**
     * Primitive long, so it reads 0 until set; it is a separate value from the _id row key, and a
     * lookup by one will not match the other.
     */
    private long downloadId;
    private String fileUrl;
    private String filePath;

    public DownloadEntity() {
    }

    public DownloadEntity(Long _id, long downloadId, String fileUrl, String filePath) {
        this._id = _id;
        this.downloadId = downloadId;
        this.fileUrl = fileUrl;
        this.filePath = filePath;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
