/*
 * Dialog button handler that closes the permission dialog and then opens this app's system
 * details-settings page, expecting a result under the stored request code.
 */
package com.obdario.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class SetFaDaDaSettingsDialogListener implements DialogInterface.OnClickListener {
    final SetFaDaDaActivity activity;
    /**
     * This code is passed to startActivityForResult, so the activity's result handler can
     * recognise the return from the settings page.
     */
    final int requestCode;

    SetFaDaDaSettingsDialogListener(SetFaDaDaActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.permissionDialog != null && activity.permissionDialog.isShowing()) {
            activity.permissionDialog.dismiss();
        }
        this.activity.permissionDialog = null;
        int _requestCode = this.requestCode;
        // Builds a "package:" URI from the application's package name, which points the
        // details-settings action at this app.
        Uri packageURI = Uri.fromParts("package",
                this.activity.getApplicationContext().getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        // If no activity on the device can handle the intent, nothing starts, but the dialog has
        // already been closed.
        if (this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
            this.activity.startActivityForResult(intent, _requestCode);
        }
    }
}
