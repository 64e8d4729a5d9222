/*
 * Click listener that finishes the owning PrivilegeActivity on any click; the clicked view is not
 * examined.
 */
package com.obdario.more.view;

import android.view.View;

class PrivilegeFinishListener implements View.OnClickListener {
    final PrivilegeActivity activity;

    PrivilegeFinishListener(PrivilegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
