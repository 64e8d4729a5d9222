/*
 * Click listener that ignores its constructor argument and does nothing on click.
 */
package com.obdario.view.custom.pickerview;

import android.view.View;

class PlaceholderClickListenerC implements View.OnClickListener {
    PlaceholderClickListenerC(DatePickerView aty_this) {
    }

    public void onClick(View v) {
    }
}
