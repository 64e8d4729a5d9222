package com.obdario.dynamic.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps the comment within the activity's maxLength: an insertion that would pass it is cut to
 * what still fits.
 */
class LengthInputFilter implements InputFilter {
    final InputCommentActivity activity;

    LengthInputFilter(InputCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = activity.maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        if (keep >= end - start) {
            return null;
        }
        return source.subSequence(start, start + keep);
    }
}
