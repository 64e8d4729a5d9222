package com.obdario.view.custom.pickerview.picker;

import android.view.View;

import java.util.Date;

/**
 * Told the date a time picker's submit chose, with the view the picker was shown for.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
