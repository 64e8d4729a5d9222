/*
 * Runnable that starts audio capture for the signature screen and reports back through the
 * activity's handler. The listener is set before capture starts, so early callbacks reach it.
 * Progress stores the elapsed milliseconds, posts message 4 with whole seconds and posts message 6
 * once the maximum length is reached. Success posts message 3 with the save path and total time;
 * failure shows a permission dialog.
 */
package com.obdario.me.view.activity;

import app.log.AppUtils;
import app.audio.AudioCapture;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;

class StartRecordingTask implements Runnable {
    final UserSignatureAudioActivity activity;

    StartRecordingTask(UserSignatureAudioActivity userSignatureAudioActivity) {
        this.activity = userSignatureAudioActivity;
    }

    @Override
    public void run() {
        AudioCapture.getInstance().setListener(new AudioCapture.CaptureListener() {
            @Override
            public void onComplete(String savePath, boolean success) {
                if (success) {
                    // recordedMillis holds the last value stored by onProgress, so the reported
                    // total is the final progress time.
                    Object[] objArr = {savePath, Long.valueOf(StartRecordingTask.this.activity.recordedMillis)};
                    StartRecordingTask.this.activity.handler.sendMessage(StartRecordingTask.this.activity.handler.obtainMessage(3, objArr));
                    return;
                }
                // One of two settings-path texts is chosen through DensityUtil.isRomType(5), and
                // no permission list is passed.
                CommonUtils.showPermissionDialog(StartRecordingTask.this.activity, 2, AppUtils.newStringBuilder("").append(DensityUtil.isRomType(5) ? "\n\n请在安全中心-应用权限管理-示例应用-权限中开启相关权限" : "\n\n请在设置-应用-示例应用-权限中开启相关权限").toString(), null);
            }

            @Override
            public void onProgress(long millisecond) {
                StartRecordingTask.this.activity.recordedMillis = millisecond;
                // Integer division truncates, e.g. 4999 ms reports 4 seconds.
                long recordedSeconds = StartRecordingTask.this.activity.recordedMillis / 1000;
                StartRecordingTask.this.activity.handler.sendMessage(StartRecordingTask.this.activity.handler.obtainMessage(4, Long.valueOf(recordedSeconds)));
                com.rensavio.android.sdk.utils.log.Logger.debug(((BaseCommonActivity) StartRecordingTask.this.activity).TAG, AppUtils.newStringBuilder("mTotalTime:").append(StartRecordingTask.this.activity.recordedMillis).toString());
                // With maxTimeMillis 60000, message 6 is posted on every progress callback from 60
                // seconds on, not only the first.
                if (recordedSeconds >= StartRecordingTask.this.activity.maxTimeMillis / 1000) {
                    StartRecordingTask.this.activity.handler.sendMessage(StartRecordingTask.this.activity.handler.obtainMessage(6));
                }
            }
        });
        AudioCapture.getInstance().startCapture();
    }
}
