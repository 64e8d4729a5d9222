/*
 * A dialog dismiss listener that finishes the given activity, but only when that activity is a
 * CommonDialogActivity; any other activity stays open after the dialog closes.
 */
package com.obdario.common.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.obdario.common.activity.CommonDialogActivity;

/**
 * 关闭当前Activity
 */
class ActivityFinishListener implements DialogInterface.OnDismissListener {
    final Activity activity;

    ActivityFinishListener(DialogOwner dialogOwner, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (activity instanceof CommonDialogActivity) {
            activity.finish();
        }
    }
}
