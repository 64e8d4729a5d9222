/*
 * Closes the activity when the dialog reports the ok pick; any other pick leaves the screen open.
 */
package com.obdario.family.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

class ApplyLimitDialogListener implements CustomDialog.DialogEventListener{
    final ApplyLimit4FamilyActivity activity;
    ApplyLimitDialogListener(ApplyLimit4FamilyActivity activity){
        this.activity=activity;
    }
    @Override
    public void EventActivated(DialogEnum.DialogPick result, CustomDialog dialog,
                               Object object, Object object2) {
        if (DialogEnum.DialogPick.ok.equals(result)) {
            // The dialog and its two extra objects are not used; only the pick decides.
            activity.finish();
        }
    }
}
