/*
 * Handles the single Boolean result of a permission request made for
 * BoyVideoTalkSearchingActivity. True starts the call to the given user. False shows a dialog that
 * points the user to the system settings, for the camera if camera access is still missing and
 * otherwise for the microphone.
 */
package com.obdario.match.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.obdario.common.util.CommonUtils;
import com.obdario.user.model.UserInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CameraPermissionObserver implements Observer<Boolean> {
    final BoyVideoTalkSearchingActivity activity;
    final UserInfo            info;

    CameraPermissionObserver(BoyVideoTalkSearchingActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean success) {
            if (success) {
                activity.startCall(info);
            } else {
                // A false result while the camera is granted is treated as a refused microphone.
                int recResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                if (recResult != PackageManager.PERMISSION_GRANTED) {
                    // The dialog text asks the user to enable the camera permission in the app's
                    // settings page.
                    CommonUtils.showPermissionDialog(activity, 1, "车缘需要获取照相机权限。\n\n请在设置-应用-车缘-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
                } else {
                    CommonUtils.showPermissionDialog(activity, 1, "车缘需要获取麦克风权限，才能录音。\n\n请在设置-应用-车缘-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
                }
            }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
