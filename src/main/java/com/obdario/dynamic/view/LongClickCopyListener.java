/*
 * A long press opens the activity's copy dialog with the blog's content text. Returning true
 * consumes the press, so no click follows it.
 */
package com.obdario.dynamic.view;

import android.view.View;

class LongClickCopyListener implements View.OnLongClickListener {
    final Dynamic_Details_Activity activity;

    LongClickCopyListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    public boolean onLongClick(View view) {
        activity.showCopyDialog(activity.contentText.getText().toString());
        return true;
    }
}
