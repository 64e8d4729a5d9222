/*
 * Permission-dialog callback that, on a result, either re-requests the permissions or opens a
 * settings screen depending on requestCode. It then forwards the result, and any cancel, to an
 * optional wrapped callback; a null wrapped callback is allowed on both paths.
 */
package com.obdario.common.util;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.obdario.control.init.PrefsStore;
import com.obdario.live.view.PermissionFragmentDialog;

final class ChainedPermissionCallback implements PermissionFragmentDialog.PermissionResultCallback {
    final PermissionFragmentDialog.PermissionResultCallback callback;
    final Context context;
    final String[] permissions;
    final int requestCode;

    ChainedPermissionCallback(int requestCode, Context context, String[] permissions, PermissionFragmentDialog.PermissionResultCallback permissionResultCallback) {
        this.requestCode = requestCode;
        this.context = context;
        this.permissions = permissions;
        this.callback = permissionResultCallback;
    }

    @Override // com.obdario.live.view.PermissionFragmentDialog.PermissionResultCallback
    public void cancel() {
        PermissionFragmentDialog.PermissionResultCallback permissionResultCallback = this.callback;
        if (permissionResultCallback != null) {
            permissionResultCallback.cancel();
        }
    }

    @Override // com.obdario.live.view.PermissionFragmentDialog.PermissionResultCallback
    public void onPermissionResult(int result) {
        // Code 0 asks again for the same permissions with 1 as the request code, and the context
        // must be an Activity or the cast throws.
        if (this.requestCode == 0) {
            ActivityCompat.requestPermissions((Activity)this.context, this.permissions, 1);
        } else if (this.requestCode == 1 || PrefsStore.getBoolean("AppDetailSettingError", false)) {
            DensityUtil.openPermissionSettings(this.context);
        } else if (this.requestCode == 2) {
            DensityUtil.openAppDetailSettings(this.context);
        }
        // Forwarding runs after the navigation step, for every request code.
        PermissionFragmentDialog.PermissionResultCallback permissionResultCallback = this.callback;
        if (permissionResultCallback != null) {
            permissionResultCallback.onPermissionResult(result);
        }
    }
}
