package com.obdario.view.custom.pickerview.picker;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.obdario.view.custom.pickerview.TimePickerView;

import java.util.Calendar;

/**
 * Options of a date picker (year, month and day): the date it opens on, the range it allows and
 * its title. create() is the app's preset, shown over the window's content.
 */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;
    public ViewGroup decorView;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String titleText = "";
    public String submitText = "确定";
    public String cancelText = "取消";

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** A null window leaves decorView null, and the picker then shows in a dialog. */
    public static TimePickerBuilder create(Context context, OnTimeSelectListener listener, Window window) {
        TimePickerBuilder builder = new TimePickerBuilder(context, listener);
        builder.attachTo(window);
        return builder;
    }

    protected final void attachTo(Window window) {
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        }
    }

    /** The date the wheels open on; null opens them on today. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** The first and the last date that may be chosen; either may be null. */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
