/*
 * Receives the download callbacks for one beauty resource, identified by key, and reports back to
 * BeautyModelDownloader. On success it copies the temp file into the beauty folder, deletes the
 * temp, checks the copy's MD5 and then records the URL and local path that resolveLocalPath
 * trusts. Every other outcome clears the downloading flag and marks the key failed.
 */
package com.obdario.common.player;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.callback.ResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class BeautyDownloadTask extends ResultCallback {

    final BeautyModelDownloader downloader;
    final String key;
    final String tempPath;
    final String fileName;
    final String downloadUrl;

    BeautyDownloadTask(BeautyModelDownloader downloader, String key, String tempPath, String fileName, String downloadUrl) {
        this.downloader = downloader;
        this.key = key;
        this.tempPath = tempPath;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onResult(String filePath) throws IOException {
        // Cleared first so a later resolveLocalPath can start again; if the temp file is missing
        // the method returns without any failure callback.
        downloader.setDownloading(key, false);

        File tempFile = new File(tempPath);
        if (!tempFile.exists()) {
            return;
        }

        // The filePath argument is not used; the copy reads tempPath and writes beautyDir plus
        // fileName, replacing any existing content.
        File destFile = new File(StorageManager.beautyDir + fileName);
        boolean success = false;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            if (tempFile.exists()) {
                if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
                    destFile.getParentFile().mkdirs();
                }
                if (!destFile.exists()) {
                    destFile.createNewFile();
                }
                fis = new FileInputStream(tempFile);
                fos = new FileOutputStream(destFile);
                byte[] buffer = new byte[2048];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                success = true;
            }
        } catch (Exception e) {
            downloader.markFailed(key);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

        // If the copy fails, the temp file is kept and the key is marked failed.
        if (success) {
            // The expected MD5 is the one saved by scheduleDownload, else the built-in one for the
            // key. On mismatch the copy is deleted and the URL is not recorded, so the next
            // resolveLocalPath downloads again.
            tempFile.delete();

            String fileMd5 = DisplayUtils.getFileMd5(destFile);
            String expectedMd5 = PreferenceHelper.getInstance()
                    .getStringOr("KEY_BEAUTY_MD5_" + key, downloader.getExpectedMd5(key));
            if (fileMd5 == null || !fileMd5.equals(expectedMd5)) {
                if (destFile.exists()) {
                    destFile.delete();
                }
                downloader.markFailed(key);
                return;
            }

            // These two entries are what resolveLocalPath checks; progress 100 marks this key done
            // and may fire onComplete.
            PreferenceHelper.getInstance().putStringAsync("KEY_BEAUTY_DOWNLOADED_" + key, downloadUrl);
            PreferenceHelper.getInstance().putStringAsync("KEY_BEAUTY_LOCAL_" + key, destFile.getAbsolutePath());
            downloader.updateProgress(key, 100);
        }
    }

    @Override
    public void onStatus(int progress) {
        downloader.updateProgress(key, progress);
    }

    /**
     * Both this and onResultCode end the download as failed.
     */
    @Override
    public void onProgress(int progress) {
        downloader.setDownloading(key, false);
        downloader.markFailed(key);
    }

    @Override
    public void onResultCode(String filePath, int progress) {
        downloader.setDownloading(key, false);
        downloader.markFailed(key);
    }
}
