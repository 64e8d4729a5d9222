/*
 * Consumes clicks without acting on them; the picker view argument is accepted and discarded.
 */
package com.obdario.pickerview.pick2;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(OptionsPickerView optionsPickerView2) {
    }

    @Override
    public void onClick(View v) {
        // Intentionally does nothing
    }
}
