/*
 * Click listener that ignores its constructor argument and does nothing on click.
 */
package com.obdario.view.custom.pickerview;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    PlaceholderClickListener(SimpleTimePicker aty_this) {
    }

    public void onClick(View v) {
    }
}
