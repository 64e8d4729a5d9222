/*
 * Click listener whose onClick does nothing, so assigned views ignore taps.
 */
package com.obdario.chat.adapter;

import android.view.View;

/**
 * 空点击事件
 */
class NoOpClickListener implements View.OnClickListener {
    public void onClick(View v) {
    }
}
