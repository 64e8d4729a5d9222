// Stand-in for the QQ open SDK (com.tencent.open): text helpers.
package com.tencent.open.utils;

import java.nio.charset.StandardCharsets;

public final class Util {
    private Util() {
    }

    /** The text's UTF-8 bytes; null for null. */
    public static byte[] getBytesUTF8(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }
}
