package com.obdario.view.custom.pickerview.view;

import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * The wheels of ChineseTimePicker: SimpleWheelTime's wheels, whose chosen date can also be read
 * as a Gregorian calendar, so that a switch between the lunar and the Gregorian mode keeps it.
 */
public class ChineseWheelTime extends SimpleWheelTime {

    public ChineseWheelTime(LinearLayout view, boolean[] type, int[] gravities, int textGravity, int textSize) {
        super(view, type, gravities, textGravity, textSize);
    }

    /** The chosen date and time (Gregorian), in either mode. */
    public Calendar getSelectedCalendar() {
        return selectedCalendar();
    }
}
