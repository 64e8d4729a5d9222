/*
 * Keeps a single WaitDialog per helper, created on the first show and reused after that.
 */
package com.obdario.common.view;

import android.app.Activity;

import com.obdario.common.dialog.WaitDialog;

/**
 * The loading spinner of a screen while it waits for data.
 */
public class ProgressHelper {

    private final Activity activity;
    private WaitDialog waitDialog;

    public ProgressHelper(Activity activity) {
        this.activity = activity;
    }

    public void showProgress() {
        // No dialog is shown for an activity that is finishing.
        if (activity.isFinishing()) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = new WaitDialog(activity);
            waitDialog.hideMessage();
        }
        waitDialog.restartAndShow();
    }

    public void dismissProgress() {
        // Does nothing before the first show or when the dialog is already hidden.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
