/*
 * Reads the dialog's text when the button is tapped, passes it to the activity's
 * confirmQuitFamily, and then cancels the dialog.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class FamilySettingConfirmListener implements View.OnClickListener{
    final Dialog dialog;
    final EditText editText;
    final FamilySettingActivity activity;
    FamilySettingConfirmListener(FamilySettingActivity activity,EditText editText,Dialog dialog){
        this.activity=activity;
        this.editText=editText;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        // Read at click time, not at construction, so it holds what was typed; an empty string is
        // passed on as is.
        String contentString = editText.getText().toString();
        activity.confirmQuitFamily(contentString);
        // The activity is called before the dialog closes; a null dialog is allowed and skips the
        // cancel.
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
