package com.obdario.control.util;

import android.text.TextUtils;

import java.io.File;

/**
 * Text checks and lenient number parsing for values that come from the server, the database and
 * input fields: a missing or malformed number gives 0 (or the given default) instead of throwing.
 */
public final class StringUtil2 {

    private StringUtil2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /** Empty, or the text "null" that a JSON null turns into. */
    public static boolean isEmptyString(String text) {
        return isEmpty(text) || "null".equalsIgnoreCase(text.trim());
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(CharSequence text) {
        return text == null || TextUtils.getTrimmedLength(text) == 0;
    }

    public static boolean isBlankText(CharSequence text) {
        return isBlank(text);
    }

    /** Whether a local file stands at the path. */
    public static boolean isFileExists(String path) {
        return !isBlank(path) && new File(path).exists();
    }

    /**
     * The text between the first {@code start} and the {@code end} after it, e.g. the value of
     * an XML tag; "" when either is missing.
     */
    public static String getBetween(String text, String start, String end) {
        if (text == null || start == null || end == null) {
            return "";
        }
        int from = text.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        int to = text.indexOf(end, from);
        return to < 0 ? "" : text.substring(from, to);
    }

    public static int toInt(String text) {
        return (int) parseNumber(text);
    }

    public static int parseInt(String text) {
        return toInt(text);
    }

    public static int parseInteger(String text) {
        return toInt(text);
    }

    /** A width or height in pixels. */
    public static int toSize(String text) {
        return toInt(text);
    }

    public static int parseDimension(String text) {
        return toInt(text);
    }

    public static Integer toInteger(String text, int defValue) {
        Double value = parse(text);
        return value == null ? defValue : value.intValue();
    }

    public static long parseLong(String text) {
        return parseNumber(text);
    }

    public static long toLong(String text, long defValue) {
        if (isBlank(text)) {
            return defValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            Double value = parse(text);
            return value == null ? defValue : value.longValue();
        }
    }

    /** A whole number; a decimal such as "12.8" gives 12. */
    public static long parseNumber(String text) {
        return toLong(text, 0L);
    }

    public static float parseFloat(String text) {
        Double value = parse(text);
        return value == null ? 0F : value.floatValue();
    }

    private static Double parse(String text) {
        if (isBlank(text)) {
            return null;
        }
        String trimmed = text.trim();
        try {
            double value = Double.parseDouble(trimmed);
            return Double.isNaN(value) || Double.isInfinite(value) ? null : value;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
