/*
 * Keeps two beauty resources on disk: the key "model", and any other key treated as the graphics
 * one. scheduleDownload saves the URL and expected MD5 in preferences. resolveLocalPath either
 * returns the saved local path or starts a FileDownloader whose BeautyDownloadTask reports back
 * through setDownloading, updateProgress and markFailed. Per-key flags and progress feed one
 * DownloadCallback, which gets onComplete once both progresses are 100 and both files resolve.
 */
package com.obdario.common.player;

import android.os.Handler;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.StorageManager;

import java.io.File;

/**
 * 美颜资源下载器
 */
public class BeautyModelDownloader {

    private static volatile BeautyModelDownloader instance;
    private DownloadCallback callback;

    private boolean modelDownloading = false;
    private boolean graphicsDownloading = false;
    /**
     * Progress starts at 100 so a key that never downloads counts as done; setDownloading(true)
     * and markFailed reset it to 0.
     */
    private int modelProgress = 100;
    private int graphicsProgress = 100;

    private BeautyModelDownloader() {
    }

    public interface DownloadCallback {
        void onProgress(int modelProgress, int graphicsProgress);
        void onComplete();
        void onFailed();
    }

    public static BeautyModelDownloader getInstance() {
        if (instance == null) {
            synchronized (BeautyModelDownloader.class) {
                if (instance == null) {
                    instance = new BeautyModelDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so a delayed call must come from a
     * thread that has one; 3 seconds becomes 3000 ms.
     */
    public void scheduleDownload(String key, String url, String md5, int delaySeconds) {
        PreferenceHelper.getInstance().putStringAsync("KEY_BEAUTY_DOWNLOAD_" + key, url);
        PreferenceHelper.getInstance().putStringAsync("KEY_BEAUTY_MD5_" + key, md5);

        if (delaySeconds > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resolveLocalPath(key);
                }
            }, delaySeconds * 1000);
        } else {
            resolveLocalPath(key);
        }
    }

    /**
     * Returns the local path only when the last finished download came from the currently
     * configured URL and the file still exists. Otherwise it starts a download, unless one is
     * running for this key or the URL is blank, and returns empty at once, so an empty result
     * means not ready yet.
     */
    public String resolveLocalPath(final String key) {
        String lastDownloadedUrl = PreferenceHelper.getInstance().getStringOr("KEY_BEAUTY_DOWNLOADED_" + key, "");
        String downloadUrl = PreferenceHelper.getInstance().getStringOr("KEY_BEAUTY_DOWNLOAD_" + key,
                "model".equals(key) ? "https://img1.cdn.example/bundle_new/ai_face_processor_lite_1.bundle"
                        : "https://img1.cdn.example/bundle_new/face_beautification_1.bundle");

        if (lastDownloadedUrl.equals(downloadUrl)) {
            String localPath = PreferenceHelper.getInstance().getStringOr("KEY_BEAUTY_LOCAL_" + key, "");
            if (CommonUtils.isNotBlank(localPath) && new File(localPath).exists()) {
                return localPath;
            }
        }

        boolean alreadyDownloading = "model".equals(key) ? modelDownloading : graphicsDownloading;
        if (alreadyDownloading || CommonUtils.isBlank(downloadUrl)) {
            return "";
        }

        setDownloading(key, true);

        String fileName = DisplayUtils.getFileName(downloadUrl);
        // For a file name of face.bundle the temp path is tempDir/face.bundle.temp.
        String tempPath = StorageManager.tempDir + "/" + fileName + ".temp";
        FileDownloader downloader = new FileDownloader(downloadUrl,
                new BeautyDownloadTask(this, key, tempPath, fileName, downloadUrl), ClickUtils.isMainThread());
        downloader.setFilePath(tempPath);
        downloader.startDownloadAsync();

        return "";
    }

    void setDownloading(String key, boolean downloading) {
        if ("model".equals(key)) {
            modelDownloading = downloading;
            if (downloading) {
                modelProgress = 0;
            }
        } else {
            graphicsDownloading = downloading;
            if (downloading) {
                graphicsProgress = 0;
            }
        }
    }

    void updateProgress(String key, int progress) {
        if ("model".equals(key)) {
            modelProgress = progress;
        } else {
            graphicsProgress = progress;
        }

        if (callback != null) {
            callback.onProgress(modelProgress, graphicsProgress);
        }

        // The completion check calls isModelMissing, which may itself start a download for a key
        // whose file is not current.
        if (modelProgress == 100 && graphicsProgress == 100 && !isModelMissing()) {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * Fallback hashes, used only when scheduleDownload saved no MD5 for the key.
     */
    final String getExpectedMd5(String key) {
        return "model".equals(key) ? "90b25d9a05501d63f7f5335fb66248e0" : "09247a2fbca6998a6ecda65ff94f7636";
    }

    /**
     * Both keys are resolved without short-circuiting, so one call can start both downloads.
     */
    public boolean isModelMissing() {
        boolean modelMissing = CommonUtils.isBlank(resolveLocalPath("model"));
        boolean graphicsMissing = CommonUtils.isBlank(resolveLocalPath("graphics"));
        return modelMissing || graphicsMissing;
    }

    /** Both beauty files are saved and current (asking may start their download, see isModelMissing). */
    public boolean hasLocalModel() {
        return !isModelMissing();
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Does not clear the downloading flag; BeautyDownloadTask clears it before reporting.
     */
    final void markFailed(String key) {
        if ("model".equals(key)) {
            modelProgress = 0;
        } else {
            graphicsProgress = 0;
        }
        if (callback != null) {
            callback.onFailed();
        }
    }
}
