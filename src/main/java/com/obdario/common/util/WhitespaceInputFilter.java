/*
 * Input filter that removes each blocked character (space, line feed and carriage return from the
 * factory) from text being entered. filter first scans the whole source for any blocked character
 * and returns the source untouched if none is found. Otherwise it copies the runs between blocked
 * characters within start..end into a new builder.
 */
package com.obdario.common.util;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class WhitespaceInputFilter implements InputFilter {
    private final char[] blockedChars;

    private WhitespaceInputFilter(char[] chars) {
        // A null array becomes empty, and the filter then always returns the source unchanged.
        this.blockedChars = chars == null ? new char[0] : chars;
    }

    public static WhitespaceInputFilter createWhitespaceFilter() {
        return new WhitespaceInputFilter(new char[]{' ', '\n', '\r'});
    }

    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean containsBlocked;
        try {
            // The pre-check scans the whole source, not only start..end, so a blocked character
            // outside that range still sends the input through the rebuild, which copies
            // start..end only.
            String sourceText = source.toString();
            char[] chars = this.blockedChars;
            int length = chars.length;
            int index = 0;
            while (true) {
                containsBlocked = false;
                if (index >= length) {
                    break;
                } else if (sourceText.indexOf(chars[index]) >= 0) {
                    containsBlocked = true;
                    break;
                } else {
                    index++;
                }
            }
            if (!containsBlocked) {
                return source;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Copy the runs between blocked characters, skipping the blocked ones
            int segmentStart = start;
            while (start < end) {
                char charAt = source.charAt(start);
                char[] chars2 = this.blockedChars;
                int length2 = chars2.length;
                boolean blocked = false;
                int charIndex = 0;
                while (true) {
                    if (charIndex >= length2) {
                        break;
                    } else if (chars2[charIndex] == charAt) {
                        blocked = true;
                        break;
                    } else {
                        charIndex++;
                    }
                }
                if (blocked) {
                    // Adjacent blocked characters give empty runs, which this check skips.
                    if (start != segmentStart) {
                        spannableStringBuilder.append(source.subSequence(segmentStart, start));
                    }
                    segmentStart = start + 1;
                }
                start++;
            }
            if (segmentStart < end) {
                spannableStringBuilder.append(source.subSequence(segmentStart, end));
            }
            return spannableStringBuilder;
        } catch (Exception unused) {
            return source;
        }
    }
}
