package com.obdario.util.base64;

import android.text.TextUtils;

/**
 * The answer of the Alipay client to a payment, a text such as
 * {@code resultStatus={9000};memo={};result={...}}. "9000" in resultStatus means paid; "8000" is
 * still being processed, "6001" cancelled by the user, "4000" failed.
 */
public class PayResult {

    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /** The text between the braces of {@code key={...}}. */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        if (!part.startsWith(prefix)) {
            return "";
        }
        int end = part.lastIndexOf('}');
        return end < prefix.length() ? "" : part.substring(prefix.length(), end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
