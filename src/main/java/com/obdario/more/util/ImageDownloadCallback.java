/*
 * Hands an image download's outcome back to ShareHelper. A non-empty result starts a save with the
 * same mode. An empty result and any error code both show the same failure toast and close the
 * progress.
 */
package com.obdario.more.util;

import com.google.android.gms.internal.AppHelper;
import com.obdario.common.util.callback.ResultCallback;

import android.text.TextUtils;

/**
 * 保存图片（save_image）时的下载回调：下载完成后按 mode 存入相册，失败时提示并关闭进度
 */
class ImageDownloadCallback extends ResultCallback {

    final ShareHelper helper;
    private final int mode;

    ImageDownloadCallback(ShareHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            // ImageSaveTask is an inner class of ShareHelper, so it is created through helper.new.
            // The downloaded result is its single argument.
            helper.new ImageSaveTask(mode).execute(new String[]{result});
        } else {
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
