/*
 * Click handler that closes the FocusListActivity it was built with by calling finish on each
 * click.
 */
package com.obdario.more.view;

import android.view.View;

class FocusListCloseListener implements View.OnClickListener {
    final FocusListActivity activity;

    FocusListCloseListener(FocusListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
