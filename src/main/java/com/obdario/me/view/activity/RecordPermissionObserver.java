/*
 * Handles the answer to a record-audio permission request for RecordActivity. A grant starts the
 * activity's recorder unless it is already recording; a refusal opens the permission settings
 * dialog. Subscription, errors and completion are ignored.
 */
package com.obdario.me.view.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** The record-audio permission answer of RecordActivity: granted starts recording, refused asks for it. */
class RecordPermissionObserver implements Observer<Object> {
    final RecordActivity activity;

    RecordPermissionObserver(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object o) {
        // Each emitted value must be a Boolean, or this cast throws.
        if (((Boolean) o).booleanValue()) {
            if (!this.activity.recorder.isRecording()) {
                this.activity.recorder.startRecording();
            }
        } else {
            com.obdario.common.util.CommonUtils.showPermissionDialog(this.activity, 1, "示例应用需要获取麦克风权限，才能录音。\n\n请在设置-应用-示例应用-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
