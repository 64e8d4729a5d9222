/*
 * Click handler that closes the SetIpActivity it was built with by calling finish.
 */
package com.obdario.more.view;

import android.view.View;

class SetIpCloseListener implements View.OnClickListener {
    final SetIpActivity activity;

    SetIpCloseListener(SetIpActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
