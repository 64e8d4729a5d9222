package com.obdario.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

/**
 * The overlay permission dialog of the voice call screen: OK opens the system setting for this
 * package (request code 0, whose result floats the call); before API 23 the call floats at once.
 */
class AudioChatOverlayPermissionListener implements CustomDialog.DialogEventListener {
    final AudioChatActivity activity;

    AudioChatOverlayPermissionListener(AudioChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick p, CustomDialog d, Object o, Object objTag) {
        if (DialogEnum.DialogPick.ok.equals(p)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())), 0);
            } else {
                activity.switchToFloating();
            }
        }
    }
}
