package com.obdario.common.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

/**
 * Spans for faces typed into an input: a face goes in as its text covered by its picture, and the
 * input goes out as plain text again.
 */
public class SpanHelper {

    public static class EmojiSpanBuilder {
        /** The face text, shown as the picture resId. */
        public static SpannableString build(Context context, int resId, String text) {
            SpannableString spannable = new SpannableString(text);
            if (resId != 0 && text.length() > 0) {
                spannable.setSpan(new ImageSpan(context, resId, ImageSpan.ALIGN_BOTTOM), 0, text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        }
    }

    public static class Converter {
        /** The text under the pictures: each face as its face text. */
        public static String convert(CharSequence text) {
            return text == null ? "" : text.toString();
        }
    }
}
