/*
 * Takes the result of a microphone permission request for the audio signature screen and picks the
 * next recording step. Permission counts as held when the request was granted and either the
 * cached flag or a fresh check confirms it. It then stops a running recording, does nothing while
 * the screen reports busy, plays an existing recording or starts a new one. A denied request or a
 * failed check clears the flag and shows the permission dialog.
 */
package com.obdario.me.view.activity;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.CommonUtils2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RecordPermissionObserver2 implements Observer<Object> {
    final UserSignatureAudioActivity activity;

    RecordPermissionObserver2(UserSignatureAudioActivity userSignatureAudioActivity) {
        this.activity = userSignatureAudioActivity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object o) {
        // Each stream item is treated as a Boolean grant result; false goes straight to the
        // dialog.
        if (((Boolean) o).booleanValue()) {
            boolean audioAllowed = this.activity.hasRecordPermission;
            com.rensavio.android.sdk.utils.log.Logger.info(((BaseCommonActivity) this.activity).TAG, "allowAudio:" + audioAllowed);
            // A cached true skips the system query; otherwise the current permission is checked,
            // so a granted request can still end in the dialog.
            if (!audioAllowed) {
                audioAllowed = CommonUtils.hasRecordAudioPermission();
            }
            if (audioAllowed) {
                this.activity.hasRecordPermission = true;
                // shouldSkipAction can cancel the action while leaving the permission flag set.
                if (CommonUtils2.shouldSkipAction()) {
                    return;
                }
                // Checked first, so a tap during recording always stops it. The flag is cleared
                // before message 8 is posted and capture is stopped.
                if (this.activity.isRecording) {
                    com.rensavio.android.sdk.utils.log.Logger.debug(((BaseCommonActivity) this.activity).TAG, "isRecording");
                    this.activity.isRecording = false;
                    this.activity.handler.sendEmptyMessage(8);
                    this.activity.toggleRecording(false);
                } else if (this.activity.checkRecordingBusy(3)) {
                    com.rensavio.android.sdk.utils.log.Logger.info(((BaseCommonActivity) this.activity).TAG, "");
                } else if (com.rensavio.android.sdk.helper.CommonUtils.isNotEmpty(this.activity.voicePath) || this.activity.hasPresetAudio) {
                    com.rensavio.android.sdk.utils.log.Logger.debug(((BaseCommonActivity) this.activity).TAG, "开始播放录音");
                    this.activity.togglePlayback();
                } else {
                    com.rensavio.android.sdk.utils.log.Logger.info(((BaseCommonActivity) this.activity).TAG, "开始新的录音");
                    this.activity.toggleRecording(true);
                }
            } else {
                this.activity.hasRecordPermission = false;
                CommonUtils.showPermissionDialog(this.activity, 1, "示例应用需要获取麦克风权限，才能录音。\n\n请在设置-应用-示例应用-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
            }
        } else {
            this.activity.hasRecordPermission = false;
            CommonUtils.showPermissionDialog(this.activity, 1, "示例应用需要获取麦克风权限，才能录音。\n\n请在设置-应用-示例应用-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
