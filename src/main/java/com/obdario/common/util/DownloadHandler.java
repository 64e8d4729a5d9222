/*
 * Receives download task messages and turns them into ImageDiskCache.DownloadListener callbacks. A
 * message with what 2023 and a file path plays that file through the cache, which then reports
 * playback events. A message with 2022 reports success, and one with 2024 reports an error. Any
 * other code is ignored.
 */
package com.obdario.common.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;

class DownloadHandler extends Handler {

    final ImageDiskCache cache;
    final ImageDiskCache.DownloadListener listener;

    DownloadHandler(ImageDiskCache cache, ImageDiskCache.DownloadListener listener) {
        this.cache = cache;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2023: {
                // obj carries the path of the downloaded file
                String path = (String) msg.obj;
                // An empty path, or a file that no longer exists, is reported as onError(0), the
                // same reason code used for 2024.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        cache.playFile(file, listener);
                        break;
                    }
                }
                if (listener != null) {
                    listener.onError(0);
                }
                break;
            }
            case 2022: {
                if (listener != null) {
                    listener.onSuccess();
                }
                break;
            }
            case 2024: {
                if (listener != null) {
                    listener.onError(0);
                }
                break;
            }
        }
    }

}
