package com.obdario.chat.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;

/**
 * When the overlay permission dialog of the voice call screen closes without the permission, the
 * "hide" box is cleared, as after a refused grant.
 */
class AudioChatDismissListener implements DialogInterface.OnDismissListener {
    final AudioChatActivity activity;

    AudioChatDismissListener(AudioChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity) && activity.hideCheckBox != null) {
            activity.hideCheckBox.setChecked(false);
        }
    }
}
