/*
 * Click handler that closes the About screen by finishing the SetAboutActivity it was built with,
 * whatever view was tapped.
 */
package com.obdario.view.activity;

import android.view.View;

class AboutActivityCloseListener implements View.OnClickListener {
    final SetAboutActivity activity;

    AboutActivityCloseListener(SetAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
