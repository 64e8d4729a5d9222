/*
 * RxJava observer for a permission request result from the chat activity. A true value continues
 * the camera flow. On false it checks which permission is still missing and shows a settings
 * dialog for the camera or, if the camera is already granted, for the microphone.
 */
package com.obdario.chat.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.obdario.common.util.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CameraPermissionObserver implements Observer {
    final NewChatActivity activity;

    CameraPermissionObserver(NewChatActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object aBoolean) {
        // The emitted item is cast to boolean, so the source must emit Boolean values; any other
        // type throws ClassCastException and null throws NullPointerException on unboxing.
        if ((boolean) aBoolean) {//允许使用相机
            activity.onCameraPermissionGranted();
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.showPermissionDialog(activity, 1, "星语需要获取照相机权限。\n\n请在设置-应用-星语-权限中开启相关权限",
                    new String[]{Manifest.permission.CAMERA});
        } else {
            // Reached when the camera is granted yet the result was false, so the refusal is put
            // down to the audio recording permission.
            CommonUtils.showPermissionDialog(activity, 1, "星语需要获取麦克风权限，才能录音。\n\n请在设置-应用-星语-权限中开启相关权限",
                    new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
