/*
 * Limits an EditText's content by stripping unwanted characters from each insertion, then
 * rejecting the whole insertion if the result would push the total past maxLength. By default it
 * keeps only ASCII letters and CJK ideographs and counts length in GB18030 bytes, where each such
 * letter takes one byte and each ideograph two.
 */
package com.obdario.chat.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.rensavio.android.sdk.helper.CommonUtils;

import java.io.UnsupportedEncodingException;

public class LengthInputFilter implements InputFilter {

    /**
     * Measured in GB18030 bytes unless countByChar is set, so the default of 20 holds 10
     * ideographs or 20 letters.
     */
    private int maxLength = 20;
    private String filterRegex = "[^a-zA-Z\u4E00-\u9FA5]";
    private boolean regexEnabled = true;
    private boolean trimEnabled = false;
    private boolean countByChar = false;

    public LengthInputFilter() {
    }

    public LengthInputFilter(int max_length) {
        // Doubling turns a character limit into a byte limit: 5 gives 10 bytes, which is enough
        // for 5 ideographs or 10 letters.
        this.maxLength = max_length * 2;
        this.countByChar = false;
    }

    public LengthInputFilter setLimit(boolean countByChar, int max_length) {
        this.countByChar = countByChar;
        if (this.countByChar) {
            this.maxLength = max_length;
        } else {
            this.maxLength = max_length * 2;
        }
        return this;
    }

    public LengthInputFilter setTrimEnabled(boolean trimEnabled) {
        this.trimEnabled = trimEnabled;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            if (trimEnabled) {
                String trimmed = source.toString().trim();
                source = trimmed;
                if (CommonUtils.isNotBlank(trimmed)) {
                    // Also removes runs of the full-width ideographic space, which trim leaves in
                    // place.
                    source = trimmed.replaceAll("[　]+", "");
                }
            }

            if (regexEnabled) {
                source = source.toString().replaceAll(filterRegex, "");
            }
            int mLength = 0;
            if (countByChar) {
                mLength = dest.toString().length() + source.toString().length();
            } else {
                // The whole existing text is counted plus the filtered insertion. For example,
                // with a limit of 10, 'abc' already present and two ideographs inserted gives 3 +
                // 4 = 7, which is accepted.
                mLength = dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length;
            }


            if (mLength > maxLength) {
                // An empty return drops the insertion entirely instead of truncating it to fit.
                return "";
            } else {

                if (source.length() < 1) {
                    if (dend - dstart >= 1) {
                        // When filtering leaves nothing and a range is being replaced, the range
                        // is removed.
                        return "";
                    }
                }
                return source;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public LengthInputFilter setFilterRegex(String filterRegex) {
        this.filterRegex = filterRegex;
        return this;
    }

    public LengthInputFilter setRegexEnabled(boolean regexEnabled) {
        this.regexEnabled = regexEnabled;
        return this;
    }
}
