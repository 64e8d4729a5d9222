package com.weihua.tools;

/** Text checks and number parsing of the call (Weihua) layer. */
public final class StringUtil {

    private StringUtil() {
    }

    /** Null, empty, only white space, or the text "null". */
    public static boolean stringEmpty(String text) {
        if (text == null) {
            return true;
        }
        String trimmed = text.trim();
        return trimmed.isEmpty() || "null".equalsIgnoreCase(trimmed);
    }

    public static boolean stringNotEmpty(String text) {
        return !stringEmpty(text);
    }

    /** The whole number in the text; 0 when it is empty or no number (a decimal is cut, "3.7" gives 3). */
    public static int cInt(String text) {
        if (stringEmpty(text)) {
            return 0;
        }
        String trimmed = text.trim();
        try {
            return Integer.parseInt(trimmed);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(trimmed);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
