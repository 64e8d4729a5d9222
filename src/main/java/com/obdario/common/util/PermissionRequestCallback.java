/*
 * Permission-dialog callback that, on a result, re-requests the permissions or opens a settings
 * screen depending on requestCode. It passes nothing on and ignores cancel.
 */
package com.obdario.common.util;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.obdario.control.init.PrefsStore;
import com.obdario.live.view.PermissionFragmentDialog;

final class PermissionRequestCallback implements PermissionFragmentDialog.PermissionResultCallback {
    final Context context;
    final String[] permissions;
    final int requestCode;

    PermissionRequestCallback(int requestCode, Context context, String[] permissions) {
        this.requestCode = requestCode;
        this.context = context;
        this.permissions = permissions;
    }

    @Override // com.obdario.live.view.PermissionFragmentDialog.PermissionResultCallback
    public void cancel() {
    }

    @Override // com.obdario.live.view.PermissionFragmentDialog.PermissionResultCallback
    public void onPermissionResult(int result) {
        // Code 0 asks again for the same permissions with request code 1, and the cast needs the
        // context to be an Activity.
        if (this.requestCode == 0) {
            ActivityCompat.requestPermissions((Activity)this.context, this.permissions, 1);
        } else if (this.requestCode == 1 || PrefsStore.getBoolean("AppDetailSettingError", false)) {
            DensityUtil.openPermissionSettings(this.context);
        } else if (this.requestCode == 2) {
            DensityUtil.openAppDetailSettings(this.context);
        }
    }
}
