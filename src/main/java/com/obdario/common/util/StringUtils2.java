/*
 * Static helpers that turn text into numbers with fallbacks, test for empty text, normalise input,
 * strip custom tag markup, URL-encode text and take leading digits. Most parsers first pass the
 * text through isNullOrEmpty, so blank text and the literal "null" or "NULL" give the fallback.
 * Parse failures are swallowed rather than thrown. Some integer parsers retry the text as a double
 * and truncate the result.
 */
package com.obdario.common.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符和串工具类
 */
public class StringUtils2 {

    static {
        String[] values = {"", "", "", "",
                "", "", "", "",
                "", "", "", "",
                ""};
    }

    /**
     * Tries an integer first, then a double truncated toward zero; for example, "3.9" gives 3 and
     * "-2.5" gives -2. If both fail, defaultValue is kept.
     */
    public static int parseIntOrDefault(String string, int defaultValue) {
        int i = defaultValue;
        if (isNullOrEmpty(string))
            return defaultValue;

        try {
            i = Integer.parseInt(string);
        } catch (Exception ignoreParseExcetion) {
            try {
                double doubleValue = Double.valueOf(string);
                i = (int) doubleValue;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return i;
    }

    /**
     * 方法说明: 字符串转换成整数
     */
    public static Integer parseInteger(String numberText) {

        // Returns -1 for null or blank text and whenever parsing does not succeed.
        Integer i = -1;

        if (numberText != null && numberText.trim().length() != 0) {
            numberText = numberText.trim();
            Boolean isNumeric = false;
            if (numberText.toString().equals("")) {
                isNumeric = false;
            } else {

                String tempStr = numberText.toString();
                if (tempStr != null && !"".equals(tempStr))
                    isNumeric = tempStr.matches("");
                else
                    isNumeric = false;
            }

            if (isNumeric) {
                try {
                    i = Integer.parseInt(numberText);
                } catch (Exception e) {

                }
            }
        }

        return i;
    }

    /**
     * 方法说明: 字符串转换成long 整数
     */
    public static long parseLong(String longText) {
        long i = 0;

        try {
            // Only null and "" are skipped here; Long.valueOf does not trim, so " 5" or "null"
            // give 0.
            if (longText != null && !"".equals(longText)) {
                i = Long.valueOf(longText);
            }
        } catch (Exception e) {
        }

        return i;
    }

    public static double parseDouble(String string) {
        double doubleResult = 0.0;
        if (isNullOrEmpty(string))
            return doubleResult;

        try {
            // Double.valueOf ignores leading and trailing whitespace, so " 2.5 " parses as 2.5;
            // failures give 0.0.
            doubleResult = Double.valueOf(string);
        } catch (Exception ignoreParseExcetion) {
            doubleResult = 0.0;
        }
        return doubleResult;
    }

    public static float parseFloat(String string) {
        float floatResult = 0.0f;
        if (isNullOrEmpty(string))
            return floatResult;

        try {
            floatResult = Float.valueOf(string);
        } catch (Exception ignoreParseExcetion) {
            floatResult = 0.0f;
        }
        return floatResult;
    }

    /**
     * 安全的转换成int
     */
    public static int parseIntSafe(String string) {
        // Uses the same fallback order as parseIntOrDefault, with 0 as the default. For example,
        // "1e3" gives 1000. "3000000000" fails as an int, parses as a double and casts to
        // 2147483647.
        int i = 0;
        if (isNullOrEmpty(string))
            return i;

        try {
            i = Integer.valueOf(string);
        } catch (Exception ignoreParseExcetion) {
            try {
                double parsedDouble = Double.valueOf(string);
                i = (int) parsedDouble;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return i;
    }

    /**
     * 安全的转换成long
     */
    public static long parseLongSafe(String string) {
        long i = Long.valueOf(0);
        if (isNullOrEmpty(string))
            return i;

        try {
            // There is no double fallback, so "1.5" gives 0.
            i = Long.valueOf(string);
        } catch (Exception ignoreParseExcetion) {
        }
        return i;
    }

    /**
     * 空转换成空字符串的方法
     */
    public static String emptyToDefault(String nullableText) {
        String s;
        if (TextUtils.isEmpty(nullableText)) {
            s = "";
        } else {
            s = nullableText;
        }
        return s;
    }

    /**
     * 输入框文字提交前的整理：空转换成空字符串，去掉首尾空白
     */
    public static String normalizeText(String inputText) {
        // Null becomes "" before the trim, so this never returns null.
        return emptyToDefault(inputText).trim();
    }

    /**
     * 去掉tag标签的函数，将其中的文字保留
     */
    public static String removeTagMarkup(String content) {
        // Each pass finds an opening tag, takes the text after the first "\">" and before the next
        // "</tag>", and puts that text in place of the first whole element. It then recurses until
        // no opening tag remains; for example, a<tag url="x">b</tag>c becomes abc. content must
        // not be null.
        Pattern pattern = Pattern.compile("<tag.*?\">");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            pattern = Pattern.compile("(?<=\">).*?(?=</tag>)");
            matcher = pattern.matcher(content);
            if (matcher.find()) {
                String value = matcher.group(0);
                pattern = Pattern.compile("<tag.*?</tag>");
                matcher = pattern.matcher(content);
                // quoteReplacement keeps $ and \ in the kept text literal, instead of having them
                // read as group references.
                return removeTagMarkup(matcher.replaceFirst(Matcher.quoteReplacement(value)));
            }
        }
        return content;
    }

    /**
     * 传入一个value值，返回其加一值
     */
    public static String incrementNumericString(String value) {
        // Null, "" or non-integer text gives "1"; "9" gives "10", and "2147483647" wraps to
        // "-2147483648".
        if (isEmpty(value))
            return String.valueOf(1);
        int i = 0;
        try {
            i = Integer.valueOf(value);
        } catch (Exception ignoreParseExcetion) {
        }
        return String.valueOf(i + 1);
    }

    /** The text URL-encoded (UTF-8) to be sent as a parameter; "" for null. */
    public static String encode(String plainText) {
        if (plainText == null) {
            return "";
        }
        try {
            // URLEncoder turns spaces into "+" and other reserved characters into %XX escapes of
            // their UTF-8 bytes.
            return java.net.URLEncoder.encode(plainText, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return plainText;
        }
    }

    public static boolean isEmpty(String str) {
        // There is no trimming here, unlike isNullOrEmpty, so " " is not empty.
        if (str == null || "".equals(str)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNullOrEmpty(String str) {
        // Trimmed text counts as empty when it is blank or exactly "null" or "NULL"; "Null" does
        // not count.
        if (str == null || "".equals(str.trim()) || "NULL".equals(str.trim()) || "null".equals(str.trim()))
            return true;

        return false;
    }

    /**
     * This is the exact negation of isNullOrEmpty.
     */
    public static boolean isNotNullOrEmpty(String str) {
        if (str != null && !"".equals(str.trim()) && !"NULL".equals(str.trim()) && !"null".equals(str.trim()))
            return true;

        return false;
    }

    public static double parseDoubleOrDefault(String string, double dDefault) {
        // Returns the default for empty-like or unparsable text, instead of 0 as parseDouble does.
        if (isNullOrEmpty(string))
            return dDefault;

        try {
            return Double.parseDouble(string);
        } catch (Exception ignoreParseExcetion) {
            return dDefault;
        }
    }

    public static long parseLongOrDefault(String string, long dDefault) {
        Long l = Long.valueOf(0);

        if (isNullOrEmpty(string))
            return dDefault;

        try {
            l = Long.valueOf(string);
        } catch (Exception ignoreParseExcetion) {
            return dDefault;
        }

        return l;
    }

    public static float parseFloatOrDefault(String string, float dDefault) {
        Float f = 0.0f;

        if (isNullOrEmpty(string)) {
            return dDefault;
        }
        try {
            f = Float.valueOf(string);
        } catch (Exception ignoreParseExcetion) {
            return dDefault;
        }
        return f;
    }

    /** The number a text starts with ("18岁" gives "18", "180cm" "180"); other text as it is, null as "". */
    public static String formatNumber(String labelText) {
        if (labelText == null) {
            return "";
        }
        String s = labelText.trim();
        int end = 0;
        // Character.isDigit also accepts non-ASCII digits. "-5" is returned as given because no
        // digit starts it, and whitespace is trimmed only from a numeric result.
        while (end < s.length() && Character.isDigit(s.charAt(end))) {
            end++;
        }
        return end > 0 ? s.substring(0, end) : labelText;
    }

}
