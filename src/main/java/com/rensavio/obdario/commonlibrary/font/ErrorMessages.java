package com.rensavio.obdario.commonlibrary.font;

import android.content.Context;
import android.text.TextUtils;

/** The text shown for a failed request: the server's message, or a general one, with the code. */
public class ErrorMessages {

    static final String DEFAULT_MESSAGE = "网络请求失败，请稍后再试";

    /**
     * The message (a general one when blank); with showCode the error code follows in brackets,
     * e.g. "余额不足(1002)".
     */
    public static String build(Context context, String code, String message, boolean showCode) {
        String text = TextUtils.isEmpty(message) ? DEFAULT_MESSAGE : message;
        if (showCode && !TextUtils.isEmpty(code)) {
            text = text + "(" + code + ")";
        }
        return text;
    }
}
