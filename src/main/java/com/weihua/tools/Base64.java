package com.weihua.tools;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of texts in the messages of the call layer (UTF-8), with the flags of
 * android.util.Base64 (2 = no line breaks).
 */
public final class Base64 {

    private Base64() {
    }

    public static String encodeToString(byte[] data, int flags) {
        return android.util.Base64.encodeToString(data, flags);
    }

    public static String encodeToString(String text, int flags) {
        return encodeToString(text.getBytes(StandardCharsets.UTF_8), flags);
    }

    /** The text that the Base64 stands for; "" when it is no valid Base64. */
    public static String decodeStr(String base64, int flags) {
        if (base64 == null) {
            return "";
        }
        try {
            return new String(android.util.Base64.decode(base64, flags), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
