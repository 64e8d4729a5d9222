/*
 * Reacts only to the OK choice of VideoChatActivity's overlay permission dialog; other picks do
 * nothing.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;

class OverlayPermissionPickListener implements CustomDialog.DialogEventListener {
    final VideoChatActivity activity;

    OverlayPermissionPickListener(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick p, CustomDialog d, Object o, Object objTag) {
        if(DialogEnum.DialogPick.ok.equals(p)) {
            // From API 23 the overlay permission is granted on a settings screen, so this opens
            // the overlay settings for this package with request code 0, which the activity
            // receives in onActivityResult; older versions go straight to finishAfterOverlay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse(new StringBuilder().append("package:").append(activity.getPackageName()).toString())),
                        0);
            } else {
                activity.finishAfterOverlay();
            }
        }
    }
}
