/*
 * Click listener whose onClick does nothing; its constructor ignores the picker passed in.
 */
package com.obdario.pickerview.pick2;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
    EmptyClickListener2(SeekBarPickerView pickerView) {
    }

    @Override
    public void onClick(View view) {

    }
}
