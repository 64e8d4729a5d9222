/*
 * Finishes a ShareHelper video save after the download. Without an invite code, the file is handed
 * to the media scanner and the saved dialog opens. With a code, handler message 2 announces that
 * watermarking starts. The outcome arrives as message 1 if it succeeded or 3 if it did not, with
 * the source name as obj. An empty path, an error code and an IOException all end in the failure
 * toast and a closed progress.
 */
package com.obdario.more.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.internal.AppHelper;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.callback.ResultCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.common.util.StorageManager;

import java.io.File;
import java.io.IOException;

/**
 * 保存视频（save_video）时的下载回调：要加水印时下载到临时目录，加好水印后由 handler 报告；
 * 不加水印时已下载到相册目录，通知媒体库并显示已保存
 */
class VideoDownloadCallback extends ResultCallback {

    final ShareHelper helper;

    VideoDownloadCallback(ShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onStatus(int progress) {
        // 下载进度只推到 helper.progress（80），之后的进度留给加水印
        if (helper.activity != null && helper.progressDialog != null && helper.progressDialog.getProgressView() != null
                && helper.progressDialog.getInterval() <= 0L && progress < helper.progress) {
            helper.progressDialog.getProgressView().setValue((float) progress);
        }
    }

    @Override
    public void onResult(final String path) {
        if (TextUtils.isEmpty(path)) {
            // An empty path is treated like an error code and gets the same toast and dismissal.
            onResultCode(path, 0);
            return;
        }
        if (helper.watermarkBean == null || TextUtils.isEmpty(helper.watermarkBean.getInvite_code())) {
            helper.dismissProgress();
            // The scan broadcast asks the media scanner to index the file so it appears in the
            // gallery.
            ApplicationBase.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            helper.showSavedDialog("");
            return;
        }
        AppLogs.log(5, "ShareHelper", "视频文件已经下载完成 downloadComplete==" + path + "，准备添加水印");
        Message start = helper.handler.obtainMessage();
        start.what = 2;
        helper.handler.sendMessage(start);
        try {
            CommonUtils2.processVideoWatermark(path, helper.watermarkBean, new WatermarkCallback() {
                @Override
                public void onComplete(boolean processComplete) {
                    // 临时目录里未加水印的文件不再需要
                    StorageManager.getInstance().deleteFile(path);
                    Message message = helper.handler.obtainMessage();
                    message.what = processComplete ? 1 : 3;
                    // The message carries the source name rather than the deleted path, so the
                    // handler can report the result.
                    message.obj = helper.getSourceName();
                    helper.handler.sendMessage(message);
                }

                @Override
                public void onError(String msg) {
                }
            });
        } catch (IOException e) {
            AppHelper.showToast("保存失败！");
            helper.dismissProgress();
        }
    }

    @Override
    public void onResultCode(String msg, int errorCode) {
        AppHelper.showToast("保存失败！");
        helper.dismissProgress();
    }
}
