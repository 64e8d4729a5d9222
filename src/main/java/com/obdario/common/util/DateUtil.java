/*
 * Date subclass plus static helpers for dates in this app. An instance keeps its own whole-second
 * timestamp in an int beside the Date millis; each constructor and setTimestamp set it, and
 * cover2ReverTime and getTDate read it, but setTimestamp does not move the underlying Date. The
 * static helpers build Calendar objects from the current time, a given Date or Calendar, or
 * dash-separated strings, and some pin the zone to Asia/Shanghai while others use the device
 * default. Helpers that take a Calendar never change the caller's calendar.
 */
package com.obdario.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil extends Date {

    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    private static final long serialVersionUID = 1L;
    /**
     * Seconds since the epoch held as an int, so the (int) casts below wrap for times outside the
     * int range.
     */
    private int timestamp = 0;

    public DateUtil() {
        super();
        // Truncates the current millis to whole seconds, so the field can trail the Date by up to
        // 999 ms.
        this.timestamp = (int) (new Date().getTime() / 1000);
    }

    public DateUtil(int dit) {
        // Widens to long before multiplying so the seconds-to-millis conversion cannot overflow
        // int.
        super(dit * 1000L);
        this.timestamp = dit;
    }


    public DateUtil(long dit) {
        super(dit);
        // Integer division drops the sub-second part; e.g. 1500 ms gives timestamp 1.
        this.timestamp = (int) (dit / 1000);
    }


    /**
     * 获取配置时间用的
     *
     * @param configDateStr
     * @return
     */
    public static Date getConfigDate(int configDateStr) {
        // Counts days from now and keeps the current time of day; a negative count moves into the
        // past, and adding to DAY_OF_YEAR rolls into the next or previous year as needed.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, configDateStr);
        return c.getTime();
    }

    /**
     * 获得时间
     *
     * @param date
     * @param day 前推几天
     * @return
     */
    public static Date addConfigDate(Date date, int day) {
        // Keeps the time of day of date and shifts only the day, in the default zone; a negative
        // day goes back.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_YEAR, day);
        return c.getTime();
    }

    public String cover2ReverTime(int timestamp) {
        String daystr = "";
        // Every unit is measured from the same gap of seconds between the argument and this
        // object's timestamp, using fixed lengths: a year is 365 days and a month 30 days.
        int year = (this.timestamp - timestamp) / (60 * 60 * 24 * 365);
        int month = (this.timestamp - timestamp) / (60 * 60 * 24 * 30);
        int day = (this.timestamp - timestamp) / (60 * 60 * 24);
        int hour = (this.timestamp - timestamp) / (60 * 60);
        int minute = (this.timestamp - timestamp) / (60);
        int second = this.timestamp - timestamp;
        // Only the count of the largest unit above zero is returned, without its unit; e.g. a gap
        // of 90000 s gives year 0, month 0, day 1, so "1". For a gap of zero or less, daystr keeps
        // its initial value.
        if (year > 0) {
            daystr = year + "";
        } else if (month > 0) {
            daystr = month + "";
        } else if (day > 0) {
            daystr = day + "";
        } else if (hour > 0) {
            daystr = hour + "";
        } else if (minute > 0) {
            daystr = minute + "";
        } else if (second > 0) {
            daystr = second + "";
        }

        return daystr;
    }

    public String getTDate(String customDateFormat) {
        // Returns early on a null format rather than throwing.
        if (customDateFormat == null) {
            return "";
        }
        // Fields are computed in Asia/Shanghai with the China locale, regardless of the device
        // zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
        calendar.setTimeInMillis(timestamp * 1000L);
        String year = calendar.get(Calendar.YEAR) + "";
        // Calendar months are zero-based, hence +1; this and each field below is left-padded to
        // two digits, e.g. month index 2 becomes "03".
        String month = new StringBuilder("").append(calendar.get(Calendar.MONTH) + 1 < 10 ? "0" : "").append(calendar.get(Calendar.MONTH) + 1).toString();
        String day = new StringBuilder("").append(calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "").append(calendar.get(Calendar.DAY_OF_MONTH)).toString();
        String hour = new StringBuilder("").append(calendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "").append(calendar.get(Calendar.HOUR_OF_DAY)).toString();
        String minute = new StringBuilder("").append(calendar.get(Calendar.MINUTE) < 10 ? "0" : "").append(calendar.get(Calendar.MINUTE)).toString();
        String shiny = new StringBuilder("").append(calendar.get(Calendar.SECOND) < 10 ? "0" : "").append(calendar.get(Calendar.SECOND)).toString();
        customDateFormat = customDateFormat.replaceAll("", year);
        customDateFormat = customDateFormat.replaceAll("", month);
        customDateFormat = customDateFormat.replaceAll("", day);
        customDateFormat = customDateFormat.replaceAll("", hour);
        customDateFormat = customDateFormat.replaceAll("", minute);
        customDateFormat = customDateFormat.replaceAll("", shiny);
        return customDateFormat;
    }

    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Changes only the seconds field; getTime still returns the millis set at construction.
     */
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public static int curTimestamp() {
        // The zone does not affect epoch millis, so this is the device clock in whole seconds.
        return (int) (Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA).getTimeInMillis() / 1000);
    }

    public static int transTimestamp(String date, String hour, String min) {
        int timestamp = 0;
        // date must be year-month-day separated by dashes; missing parts or non-digits throw
        // ArrayIndexOutOfBoundsException or NumberFormatException.
        String dataday[] = date.split("-");
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
        // The one-based month string needs -1; set leaves seconds and milliseconds as read from
        // the current clock, so the seconds in the result follow the moment of the call.
        calendar.set(Integer.parseInt(dataday[0]), Integer.parseInt(dataday[1]) - 1, Integer.parseInt(dataday[2]), Integer.parseInt(hour), Integer.parseInt(min));
        timestamp = (int) (calendar.getTimeInMillis() / 1000);
        return timestamp;
    }

    public static int transTimestamp(String date, String hour, String min, String shiny) {
        int timestamp = 0;
        String dataday[] = date.split("-");
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
        // Same as the three-field version but also sets seconds; the current milliseconds are
        // dropped by the division below.
        calendar.set(Integer.parseInt(dataday[0]), Integer.parseInt(dataday[1]) - 1, Integer.parseInt(dataday[2]), Integer.parseInt(hour), Integer.parseInt(min),Integer.parseInt(shiny));
        timestamp = (int) (calendar.getTimeInMillis() / 1000);
        return timestamp;
    }



    public static String getCurrentDateString(final String fmt) {
        // Formats with the device's default zone and locale, unlike the Shanghai-pinned helpers.
        SimpleDateFormat dateFormat = new SimpleDateFormat(fmt);
        final String dateStringValue = dateFormat.format(new Date());
        return dateStringValue;
    }

    /**
     * 获得本周周一
     *
     * @return
     */
    public static Date getMondayOfWeek() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // With Monday as first day, setting DAY_OF_WEEK resolves within the Monday-to-Sunday week,
        // so on a Sunday the result is six days earlier.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        // Milliseconds are not cleared, so the result carries the current millisecond.
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * 获得本周周日
     *
     * @return
     */
    public static Date getSundayOfWeek() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Sunday resolves as the last day of the Monday-started week, giving the end of the
        // current week at 23:59:59.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    /**
     * 日期往后推移, 以日为单位
     * @param date
     * @param days
     * @return
     */
    public static Date getDateAfter(Date date, int days){
        Calendar now =Calendar.getInstance();
        now.setTime(date);
        // Calendar is lenient by default, so a day past month end rolls over, e.g. the 31st plus 1
        // becomes the first of the next month; the time is then reset to the start of that day.
        now.set(Calendar.DATE,now.get(Calendar.DATE)+days);
        now.set((Calendar.HOUR_OF_DAY), 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        return now.getTime();
    }
    /**
     * 得到某个日期的本周周一
     */
    public static Date getMondayOfWeek(Calendar cal) {
        // Clones so the caller's calendar keeps its time, while its zone and locale carry over.
        Calendar calendar = (Calendar) cal.clone();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * 得到某个日期的本周周日
     */
    public static Date getSundayOfWeek(Calendar cal) {
        Calendar calendar = (Calendar) cal.clone();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    public static int getWeekOfYear(Date date) {
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(date);
        // Monday as first day decides which week a Sunday falls in; the minimal days in the first
        // week stay at the calendar's default.
        g.setFirstDayOfWeek(Calendar.MONDAY);
        return g.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 得到某个日期的本月第一天
     */
    public static Date getFirstDayOfMonth(Calendar cal) {
        Calendar calendar = (Calendar) cal.clone();
        // Re-sets the same month, so only the day and time change; getActualMinimum gives 1 for
        // Gregorian months.
        calendar.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * 得到某个日期的本月最后一天
     */
    public static Date getLastDayOfMonth(Calendar cal) {
        Calendar calendar = (Calendar) cal.clone();
        calendar.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        // getActualMaximum follows month length and leap years, e.g. 29 for February in a leap
        // year.
        calendar.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    /**
     * 在日历中 月份相差
     */
    public static int getMonthsBetween(Calendar first, Calendar second) {
        // Swapping puts the earlier date first, so the count is never negative; days are ignored,
        // so the 31st of one month to the 1st of the next counts as 1.
        if (first.after(second)) {
            Calendar swap = first;
            first = second;
            second = swap;
        }
        int months = second.get(Calendar.MONTH) - first.get(Calendar.MONTH);
        int year = second.get(Calendar.YEAR);
        if (first.get(Calendar.YEAR) != year) {
            // Cloned before stepping years so the caller's calendar is not moved.
            first = (Calendar) first.clone();
            do {
                // Adds 12 per year crossed; e.g. November to February of the next year gives 1 -
                // 10 = -9, plus 12, so 3.
                months += first.getActualMaximum(Calendar.MONTH) + 1;
                first.add(Calendar.YEAR, 1);
            } while (first.get(Calendar.YEAR) != year);
        }
        return months;
    }

    /**
     * 在日历中 天数相差
     */
    public static int getDaysBetween(Calendar first, Calendar second) {
        if (first.after(second)) {
            Calendar swap = first;
            first = second;
            second = swap;
        }
        // Counts calendar days by DAY_OF_YEAR, ignoring time of day, so 23:59 to 00:01 on the next
        // day is 1.
        int days = second.get(Calendar.DAY_OF_YEAR) - first.get(Calendar.DAY_OF_YEAR);
        int year = second.get(Calendar.YEAR);
        if (first.get(Calendar.YEAR) != year) {
            first = (Calendar) first.clone();

            do {
                // Adds the length of each year crossed, 365 or 366; e.g. the last day of a 365-day
                // year to the first day of the next gives 1 - 365 + 365 = 1.
                days += first.getActualMaximum(Calendar.DAY_OF_YEAR);
                first.add(Calendar.YEAR, 1);
            } while (first.get(Calendar.YEAR) != year);
        }

        return days;
    }

    /**
     * 获取某月有多少天
     *
     * @return
     */
    public static int getDayNumOfMonth(String month) {
        int ret = 0;
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
        try {
            // Setting day 1 keeps the month change from overflowing; with the current day left at
            // 31, a February would resolve into March.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, Integer.parseInt(month.split("-")[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(month.split("-")[1]) - 1);
            ret = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getDayOfWeek(String day) {
        String dayOfWeek = "";
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
        // Expects year-month-day; parse failures propagate to the caller, unlike getDayNumOfMonth.
        calendar.set(Calendar.YEAR, Integer.parseInt(day.split("-")[0]));
        calendar.set(Calendar.MONTH, Integer.parseInt(day.split("-")[1]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day.split("-")[2]));
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                dayOfWeek = "";
                break;
            case Calendar.TUESDAY:
                dayOfWeek = "";
                break;
            case Calendar.WEDNESDAY:
                dayOfWeek = "";
                break;
            case Calendar.FRIDAY:
                dayOfWeek = "";
                break;
            case Calendar.THURSDAY:
                dayOfWeek = "";
                break;
            case Calendar.SATURDAY:
                dayOfWeek = "";
                break;
            case Calendar.SUNDAY:
                dayOfWeek = "";
                break;
        }
        return dayOfWeek;
    }

    /**
     * 判断两个日期是否是同一天
     *
     * @param date1 Calendar
     * @param date2 Calendar
     * @return
     */
    public static boolean isSameDay(Calendar date1, Calendar date2) {
        // Compares fields in each calendar's own zone and ignores time of day, so the same instant
        // can count as different days when the zones differ.
        if ((date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR))
                && (date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH))
                && (date1.get(Calendar.DATE) == date2.get(Calendar.DATE))) {
            return true;
        } else {
            return false;
        }
    }

}
