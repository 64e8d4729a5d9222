/*
 * Dispatches wheel work by message code on the handler's thread: 1000 redraws, 2000 starts the
 * settling smooth scroll after a fling, and 3000 reports the selected item. Other codes are
 * ignored.
 */
package com.obdario.pickerview.pick2;

import android.os.Handler;
import android.os.Message;

public final class WheelScrollHandler extends Handler {
    final WheelView2 wheelView;

    WheelScrollHandler(WheelView2 wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                wheelView.invalidate();
                return;
            case 2000:
                wheelView.smoothScroll(WheelView2.ACTION.FLING);
                return;
            case 3000:
                wheelView.onItemSelected();
                return;
            default:
        }
    }
}
