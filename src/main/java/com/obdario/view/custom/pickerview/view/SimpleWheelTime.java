package com.obdario.view.custom.pickerview.view;

import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The wheels of a time picker, put into the given layout: year, month, day, hour, minute and
 * second (type says which are shown), each an android.widget.NumberPicker with its label.
 * In the Chinese (lunar) mode the year, month and day wheels show the lunar date (months 正月 to
 * 腊月 with the leap month, days 初一 to 三十); setTime and getTime always take and give the
 * Gregorian date. With linkage, the month and day wheels follow the year and month, and the
 * range (setRange, or setStartYear/setEndYear) bounds the wheels.
 */
public class SimpleWheelTime {

    /** The form getTime() gives the chosen date and time in. */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;
    /** ICU's Chinese extended year of a lunar year that starts in Gregorian year y is y + 2637. */
    private static final int CHINESE_YEAR_OFFSET = 2637;
    private static final String[] LUNAR_MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    protected final LinearLayout view;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final TextView[] labelViews = new TextView[6];
    private final String[] labels = new String[6];
    private final float textSizePx;
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private Calendar startDate;
    private Calendar endDate;
    private boolean linkage;
    private boolean cyclic;
    private boolean centerLabel = true;
    private boolean chineseMode;
    /** The months of the lunar year on the year wheel: {month 0-11, 1 when it is the leap month}. */
    private final List<int[]> lunarMonths = new ArrayList<>();

    public SimpleWheelTime(LinearLayout view, boolean[] type, int[] gravities, int textGravity, int textSize) {
        this.view = view;
        this.textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, view.getResources().getDisplayMetrics());
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(textGravity);
        for (int i = 0; i < wheels.length; i++) {
            LinearLayout cell = new LinearLayout(view.getContext());
            cell.setOrientation(LinearLayout.HORIZONTAL);
            cell.setGravity((gravities != null && i < gravities.length ? gravities[i] : Gravity.CENTER) | Gravity.CENTER_VERTICAL);
            NumberPicker wheel = new NumberPicker(view.getContext());
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final int index = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(index));
            cell.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView label = new TextView(view.getContext());
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            label.setVisibility(TextView.GONE);
            cell.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setVisibility(type == null || (i < type.length && type[i]) ? LinearLayout.VISIBLE : LinearLayout.GONE);
            view.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            wheels[i] = wheel;
            labelViews[i] = label;
            applyTextStyle(wheel, null, null);
        }
        setRange(wheels[HOUR], 0, 23, null);
        setRange(wheels[MINUTE], 0, 59, null);
        setRange(wheels[SECOND], 0, 59, null);
    }

    /** With linkage the month and day wheels follow the year and month chosen. */
    public void setLinkageEnabled(boolean linkage) {
        this.linkage = linkage;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /** The first and last date that can be chosen; either may be null. */
    public void setRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
        }
    }

    /** Widths in px of the shown wheels, in their order. */
    public void setWheelWidths(int[] widths) {
        int shown = 0;
        for (int i = 0; i < wheels.length && widths != null; i++) {
            ViewGroup cell = (ViewGroup) wheels[i].getParent();
            if (cell.getVisibility() != LinearLayout.VISIBLE) {
                continue;
            }
            if (shown < widths.length) {
                cell.setLayoutParams(new LinearLayout.LayoutParams(widths[shown], ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            shown++;
        }
    }

    /** Puts the Gregorian date and time on the wheels (month 0-11), as a lunar date in the Chinese mode. */
    public void setTime(int year, int month, int day, int hour, int minute, int second) {
        if (isLunar()) {
            android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar();
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(year, month, day);
            lunar.setTimeInMillis(date.getTimeInMillis());
            int lunarYear = lunar.get(android.icu.util.ChineseCalendar.EXTENDED_YEAR) - CHINESE_YEAR_OFFSET;
            applyYear(lunarYear);
            applyLunarMonth(lunar.get(android.icu.util.ChineseCalendar.MONTH), lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH));
            applyDay(lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH));
        } else {
            applyYear(year);
            applyMonth(month + 1);
            applyDay(day);
        }
        wheels[HOUR].setValue(hour);
        wheels[MINUTE].setValue(minute);
        wheels[SECOND].setValue(second);
    }

    public void setLabels(String year, String month, String day, String hour, String minute, String second) {
        labels[YEAR] = year;
        labels[MONTH] = month;
        labels[DAY] = day;
        labels[HOUR] = hour;
        labels[MINUTE] = minute;
        labels[SECOND] = second;
        refreshWheels();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    /** Height of a row as a multiple of the text size; the wheels show three rows. */
    public void setLineSpacing(float lineSpacing) {
        int height = Math.round(3 * textSizePx * lineSpacing);
        for (NumberPicker wheel : wheels) {
            ViewGroup.LayoutParams params = wheel.getLayoutParams();
            params.height = height;
            wheel.setLayoutParams(params);
        }
    }

    /** Colour of the rows above and below the chosen one. */
    public void setTextColorOut(int color) {
        for (NumberPicker wheel : wheels) {
            applyTextStyle(wheel, color, null);
        }
    }

    /** Colour of the chosen row and of the labels. */
    public void setTextColorCenter(int color) {
        for (int i = 0; i < wheels.length; i++) {
            applyTextStyle(wheels[i], null, color);
            labelViews[i].setTextColor(color);
        }
    }

    /** True: a label stands once beside its wheel; false: every row of the wheel carries it. */
    public void setCenterLabel(Boolean centerLabel) {
        this.centerLabel = centerLabel == null || centerLabel;
        refreshWheels();
    }

    /** Switches the date wheels between the Gregorian and the lunar calendar; setTime fills them after. */
    public void setChineseMode(boolean chineseMode) {
        this.chineseMode = chineseMode;
    }

    /** The chosen date and time in DATE_FORMAT. */
    public String getTime() {
        return DATE_FORMAT.format(selectedCalendar().getTime());
    }

    /** The chosen date and time as a Gregorian calendar, kept within the range. */
    protected Calendar selectedCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        if (isLunar()) {
            int[] month = lunarMonths.get(wheels[MONTH].getValue());
            calendar.setTimeInMillis(lunarToMillis(wheels[YEAR].getValue(), month[0], month[1], wheels[DAY].getValue()));
        } else {
            calendar.set(wheels[YEAR].getValue(), wheels[MONTH].getValue() - 1, wheels[DAY].getValue());
        }
        calendar.set(Calendar.HOUR_OF_DAY, wheels[HOUR].getValue());
        calendar.set(Calendar.MINUTE, wheels[MINUTE].getValue());
        calendar.set(Calendar.SECOND, wheels[SECOND].getValue());
        if (startDate != null && calendar.before(startDate)) {
            calendar.setTimeInMillis(startDate.getTimeInMillis());
        } else if (endDate != null && calendar.after(endDate)) {
            calendar.setTimeInMillis(endDate.getTimeInMillis());
        }
        return calendar;
    }

    // ── wheels ──────────────────────────────────────────────────────────────────────────────

    /** The lunar calendar needs android.icu (API 24); before it the Chinese mode shows Gregorian dates. */
    private boolean isLunar() {
        return chineseMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    private void onWheelChanged(int index) {
        if (!linkage) {
            return;
        }
        if (index == YEAR) {
            if (isLunar()) {
                int[] month = lunarMonths.isEmpty() ? new int[]{0, 0} : lunarMonths.get(wheels[MONTH].getValue());
                applyLunarMonth(month[0], month[1]);
            } else {
                applyMonth(wheels[MONTH].getValue());
            }
            applyDay(wheels[DAY].getValue());
        } else if (index == MONTH) {
            applyDay(wheels[DAY].getValue());
        }
    }

    /** Sets every wheel again (names, labels, bounds), keeping the chosen values. */
    private void refreshWheels() {
        int month = wheels[MONTH].getValue();
        int[] lunarMonth = isLunar() && !lunarMonths.isEmpty() ? lunarMonths.get(month) : null;
        int day = wheels[DAY].getValue();
        applyYear(wheels[YEAR].getValue());
        if (lunarMonth != null) {
            applyLunarMonth(lunarMonth[0], lunarMonth[1]);
        } else {
            applyMonth(month);
        }
        applyDay(day);
        for (int i = HOUR; i <= SECOND; i++) {
            int value = wheels[i].getValue();
            setRange(wheels[i], wheels[i].getMinValue(), wheels[i].getMaxValue(), numberNames(i, wheels[i].getMinValue(), wheels[i].getMaxValue()));
            wheels[i].setValue(value);
        }
        for (int i = 0; i < labelViews.length; i++) {
            boolean ownNames = isLunar() && (i == MONTH || i == DAY);
            boolean show = centerLabel && labels[i] != null && !ownNames;
            labelViews[i].setText(show ? labels[i] : "");
            labelViews[i].setVisibility(show ? TextView.VISIBLE : TextView.GONE);
        }
    }

    private void applyYear(int year) {
        int min = startYear;
        int max = endYear;
        if (isLunar()) {
            // The lunar years that hold the first and last day of the range.
            if (startDate != null) {
                min = lunarYearOf(startDate.getTimeInMillis());
            }
            if (endDate != null) {
                max = lunarYearOf(endDate.getTimeInMillis());
            }
        }
        setRange(wheels[YEAR], min, max, numberNames(YEAR, min, max));
        wheels[YEAR].setValue(clamp(year, min, max));
    }

    private void applyMonth(int month) {
        int year = wheels[YEAR].getValue();
        int min = linkage && startDate != null && year == startDate.get(Calendar.YEAR) ? startDate.get(Calendar.MONTH) + 1 : 1;
        int max = linkage && endDate != null && year == endDate.get(Calendar.YEAR) ? endDate.get(Calendar.MONTH) + 1 : 12;
        setRange(wheels[MONTH], min, max, numberNames(MONTH, min, max));
        wheels[MONTH].setValue(clamp(month, min, max));
    }

    /** Fills the month wheel with the months of the lunar year and chooses the given one (or its plain month). */
    private void applyLunarMonth(int month, int leap) {
        int year = wheels[YEAR].getValue();
        lunarMonths.clear();
        for (int m = 0; m < 12; m++) {
            lunarMonths.add(new int[]{m, 0});
            if (hasLeapMonth(year, m)) {
                lunarMonths.add(new int[]{m, 1});
            }
        }
        String[] names = new String[lunarMonths.size()];
        int chosen = -1;
        int plain = 0;
        for (int i = 0; i < names.length; i++) {
            int[] entry = lunarMonths.get(i);
            names[i] = (entry[1] == 1 ? "闰" : "") + LUNAR_MONTH_NAMES[entry[0]];
            if (entry[0] == month && entry[1] == leap) {
                chosen = i;
            } else if (entry[0] == month && entry[1] == 0) {
                plain = i;
            }
        }
        if (chosen < 0) {
            // The year has no such leap month: its plain month.
            chosen = plain;
        }
        setRange(wheels[MONTH], 0, names.length - 1, names);
        wheels[MONTH].setValue(chosen);
    }

    private void applyDay(int day) {
        int year = wheels[YEAR].getValue();
        int min = 1;
        int max;
        String[] names;
        if (isLunar()) {
            int[] month = lunarMonths.get(wheels[MONTH].getValue());
            android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar();
            lunar.setTimeInMillis(lunarToMillis(year, month[0], month[1], 1));
            max = lunar.getActualMaximum(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
            names = new String[max];
            for (int dayNumber = 1; dayNumber <= max; dayNumber++) {
                names[dayNumber - 1] = lunarDayName(dayNumber);
            }
        } else {
            int month = wheels[MONTH].getValue();
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, 1);
            max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (linkage && startDate != null && year == startDate.get(Calendar.YEAR) && month == startDate.get(Calendar.MONTH) + 1) {
                min = startDate.get(Calendar.DAY_OF_MONTH);
            }
            if (linkage && endDate != null && year == endDate.get(Calendar.YEAR) && month == endDate.get(Calendar.MONTH) + 1) {
                max = Math.min(max, endDate.get(Calendar.DAY_OF_MONTH));
            }
            names = numberNames(DAY, min, max);
        }
        setRange(wheels[DAY], min, max, names);
        wheels[DAY].setValue(clamp(day, min, max));
    }

    /** Shown values of a number wheel: the numbers, with the label on every row unless it stands beside the wheel. */
    private String[] numberNames(int index, int min, int max) {
        if (centerLabel || labels[index] == null) {
            return null;
        }
        String[] names = new String[max - min + 1];
        for (int value = min; value <= max; value++) {
            names[value - min] = value + labels[index];
        }
        return names;
    }

    private void setRange(NumberPicker wheel, int min, int max, String[] names) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(Math.max(min, max));
        if (names != null) {
            wheel.setDisplayedValues(names);
        }
        wheel.setWrapSelectorWheel(cyclic);
    }

    private void applyTextStyle(NumberPicker wheel, Integer outColor, Integer centerColor) {
        EditText input = wheel.getChildCount() > 0 && wheel.getChildAt(0) instanceof EditText ? (EditText) wheel.getChildAt(0) : null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(textSizePx);
            if (outColor != null) {
                // Sets the rows and the chosen row; the chosen row takes its own colour after.
                int center = input != null ? input.getCurrentTextColor() : outColor;
                wheel.setTextColor(outColor);
                if (input != null) {
                    input.setTextColor(center);
                }
            }
        }
        if (input != null) {
            input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            if (centerColor != null) {
                input.setTextColor(centerColor);
            }
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    // ── lunar calendar ──────────────────────────────────────────────────────────────────────

    private static long lunarToMillis(int lunarYear, int month, int leap, int day) {
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar();
        lunar.clear();
        lunar.set(android.icu.util.ChineseCalendar.EXTENDED_YEAR, lunarYear + CHINESE_YEAR_OFFSET);
        lunar.set(android.icu.util.ChineseCalendar.MONTH, month);
        lunar.set(android.icu.util.ChineseCalendar.IS_LEAP_MONTH, leap);
        lunar.set(android.icu.util.ChineseCalendar.DAY_OF_MONTH, day);
        return lunar.getTimeInMillis();
    }

    private static int lunarYearOf(long millis) {
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar();
        lunar.setTimeInMillis(millis);
        return lunar.get(android.icu.util.ChineseCalendar.EXTENDED_YEAR) - CHINESE_YEAR_OFFSET;
    }

    /** Whether the lunar year has a leap month after the given month (0-11). */
    private static boolean hasLeapMonth(int lunarYear, int month) {
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar();
        lunar.setTimeInMillis(lunarToMillis(lunarYear, month, 1, 1));
        return lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1
                && lunar.get(android.icu.util.ChineseCalendar.MONTH) == month
                && lunar.get(android.icu.util.ChineseCalendar.EXTENDED_YEAR) == lunarYear + CHINESE_YEAR_OFFSET;
    }

    /** 初一 … 初十, 十一 … 十九, 二十, 廿一 … 廿九, 三十. */
    private static String lunarDayName(int day) {
        if (day <= 10) {
            return "初" + LUNAR_DIGITS[day - 1];
        }
        if (day < 20) {
            return "十" + LUNAR_DIGITS[day - 11];
        }
        if (day == 20) {
            return "二十";
        }
        if (day < 30) {
            return "廿" + LUNAR_DIGITS[day - 21];
        }
        return "三十";
    }
}
