/*
 * Dialog listener that, on the ok pick, opens PrivilegeActivity from the parent activity reached
 * through the VipRightsCheckCallback, passing the stored level as the toLevel extra.
 */
package com.obdario.more.view;

import android.content.Intent;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

class PrivilegeLevelDialogListener implements CustomDialog.DialogEventListener {
    final VipRightsCheckCallback callback;
    final int level;

    PrivilegeLevelDialogListener(VipRightsCheckCallback callback, int level) {
        this.callback = callback;
        this.level = level;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick pick, CustomDialog customDialog, Object extraObject1,
            Object extraObject2) {
        // Every other pick is ignored, and the dialog is not dismissed here.
        if (DialogEnum.DialogPick.ok.equals(pick)) {
            Intent intent = new Intent(callback.outerActivity.parentActivity, PrivilegeActivity.class);
            // The level travels as text, e.g. level 3 becomes the extra "3".
            intent.putExtra("toLevel", "" + level);
            callback.outerActivity.parentActivity.startActivity(intent);
        }
    }
}
