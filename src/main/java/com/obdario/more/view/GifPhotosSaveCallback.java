/*
 * When onResult delivers a saved file's path, it shows a fixed toast and broadcasts a media-scan
 * request for that file through the application context. Progress and status reports change
 * nothing.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.net.Uri;

import com.obdario.common.util.callback.ResultCallback;
import com.obdario.control.init.ApplicationBase;

import java.io.File;

class GifPhotosSaveCallback extends ResultCallback {
    GifPhotosSaveCallback(GifPhotosActivity activity) {}

    @Override
    public void onResult(String path) {
        com.google.android.gms.internal.AppHelper.showToast("\u4fdd\u5b58\u6210\u529f");
        // let the media scanner pick up the saved file
        ApplicationBase.appContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                Uri.fromFile(new File(path))));
    }

    /**
     * Progress values are dropped; nothing on screen reflects them.
     */
    @Override
    public void onProgress(int i) {}

    @Override
    public void onStatus(int i) {}
}
