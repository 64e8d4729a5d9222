/*
 * Reads the state of one DownloadManager download by its id through a cursor query. One method
 * returns bytes so far, total bytes and status together; the other returns only the status. Each
 * query's cursor is closed in a finally block, also when a column lookup throws.
 */
package com.obdario.common.util;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

public class DownloadStatusHelper{
    private DownloadManager downloadManager;

    // 地址格式
    private static final Uri downloadsUri = Uri
            .parse("content://downloads/my_downloads");

    public DownloadStatusHelper(DownloadManager dm) {
        downloadManager = dm;
    }

    /**
     * Returns {downloaded, total, status}; when no row matches the id, the defaults {-1, -1, 0}
     * come back unchanged. Byte counts are read with getInt, so sizes are held as int.
     */
    public int[] getDownloadProgress(long id) {
        // 0下载量 1总量 2下载状态
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(id);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            // moveToFirst reads only the first row; filtering by a single id gives at most one.
            if (c != null && c.moveToFirst()) {
                // 下载量
                int columnIndex = c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                bytesAndStatus[0] = c.getInt(columnIndex);
                // 总量
                columnIndex = c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                bytesAndStatus[1] = c.getInt(columnIndex);
                // 下载状态
                columnIndex = c
                        .getColumnIndex(DownloadManager.COLUMN_STATUS);
                bytesAndStatus[2] = c.getInt(columnIndex);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return bytesAndStatus;
    }

    /**
     * Returns the DownloadManager status column for the id, or -1 when the query gives no cursor
     * or no row.
     */
    public int getDownloadStatus(long id) {
        // 下载状态
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(id);
        int retValue = -1;
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                int columnIndex = c
                        .getColumnIndex(DownloadManager.COLUMN_STATUS);
                retValue = c.getInt(columnIndex);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return retValue;
    }
}
