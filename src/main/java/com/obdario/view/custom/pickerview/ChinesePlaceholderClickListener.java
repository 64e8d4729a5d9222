package com.obdario.view.custom.pickerview;

import android.view.View;

/**
 * Set on the ChineseTimePicker's wheel layout so that taps there are consumed and do not reach
 * the dimmed background (which would cancel the picker). onClick does nothing.
 */
class ChinesePlaceholderClickListener implements View.OnClickListener {
    ChinesePlaceholderClickListener(ChineseTimePicker aty_this) {
    }

    public void onClick(View v) {
    }
}
