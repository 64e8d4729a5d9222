package com.obdario.giftpanel.callback;

import android.view.View;

/** The gift number picker's taps: a number (which may be stopped first) or "other". */
public interface NumberPickerCallback {
    /** Returns true to stop the number tapped from being taken. */
    boolean interceptorClick(String pos);

    void onNumberClick(String pos);

    void onOtherClick(View view);
}
