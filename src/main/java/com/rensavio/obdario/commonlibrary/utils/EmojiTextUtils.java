package com.rensavio.obdario.commonlibrary.utils;

import android.widget.EditText;

/** Emoji helpers for texts: tags turned into emoji characters, emoji drawn at the text's size. */
public class EmojiTextUtils {

    /**
     * The text with every occurrence of tag replaced by the character whose code point is code,
     * read in the given radix (e.g. "1f4d1" in radix 16).
     */
    public static String parseRadixReplace(String code, int radix, String text, String tag) {
        if (text == null || tag == null || tag.isEmpty()) {
            return text;
        }
        String emoji = new String(Character.toChars(Integer.parseInt(code, radix)));
        return text.replace(tag, emoji);
    }

    /** See {@link CommonUtils#setEmojiTextSize}. */
    public static void setEmojiTextSize(EditText editText, float size) {
        CommonUtils.setEmojiTextSize(editText, size);
    }
}
