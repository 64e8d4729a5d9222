/*
 * Reacts to one Boolean permission result for the settings activity: true moves on to the
 * activity's check-and-upload step, and false explains which permission is missing. Completion,
 * errors and subscription are ignored, so onNext is the only method with any effect.
 */
package com.obdario.more.view;

import androidx.core.content.ContextCompat;

import com.obdario.common.util.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CameraPermissionObserver implements Observer<Boolean> {
    final MoreSettingActivity activity;

    CameraPermissionObserver(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override // io.reactivex.Observer
    public void onComplete() {
    }

    @Override // io.reactivex.Observer
    public void onError(Throwable th) {
    }

    @Override // io.reactivex.Observer
    public void onNext(Boolean bool) {
        if (bool.booleanValue()) {
            this.activity.checkAndUpload();
        } else if (ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") != 0) {
            CommonUtils.showPermissionDialog(this.activity, 1, "星桥需要获取照相机权限。\n\n请在设置-应用-星桥-权限中开启相关权限", new String[]{"android.permission.CAMERA"});
        } else {
            CommonUtils.showPermissionDialog(this.activity, 1, "星桥需要获取麦克风权限，才能录音。\n\n请在设置-应用-星桥-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
        }
    }

    @Override // io.reactivex.Observer
    public void onSubscribe(Disposable disposable) {
    }
}
