/*
 * On a click in the details screen, closes the emoji panel if it is open and hides the keyboard.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.google.android.gms.internal.AppHelper;

class DetailsClickListener implements View.OnClickListener {
    final Dynamic_Details_Activity activity;

    DetailsClickListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Setting expressWasChecked before unchecking tells EmojiToggleListener2 that this uncheck
        // came from elsewhere, so it does not reopen the keyboard.
        if (activity.expressCheckBox != null && activity.expressCheckBox.isChecked()) {
            activity.expressWasChecked = true;
            activity.expressCheckBox.setChecked(false);
        }
        if (activity.commentInput != null) {
            AppHelper.hideKeyboard(activity, activity.commentInput);
        }
    }
}
