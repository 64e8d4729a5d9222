/*
 * Forwards each touch on the attached view to the host dialog's view pager and returns whether the
 * pager consumed it.
 */
package com.obdario.me.view.view;

import android.view.MotionEvent;
import android.view.View;

class HostTouchListener implements View.OnTouchListener {
    final ScrollPhotoDialog host;

    HostTouchListener(ScrollPhotoDialog host) {
        this.host=host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return host.viewPager.dispatchTouchEvent(event);
    }
}
