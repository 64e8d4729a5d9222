/*
 * Caps a comment field at the activity's commentMaxLength. It trims text inserted at the very
 * start and rejects any edit that would push the field past the limit.
 */
package com.obdario.dynamic.view;

import android.text.InputFilter;
import android.text.Spanned;

class CommentLengthFilter implements InputFilter {
    final Dynamic_Details_Activity activity;

    CommentLengthFilter(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence src;
        // Only insertions at position 0 are trimmed, so pasting "  hi" at the front keeps "hi"
        // while spaces typed mid-text stay.
        if (dstart == 0) {
            src = source.toString().trim();
        } else {
            src = source;
        }
        // The resulting length is inserted length plus current length minus the replaced span;
        // e.g. 10 chars with 2 replaced by 3 gives 11. Returning "" drops the whole insertion, not
        // a cut-down part of it.
        if (src.length() + dest.length() - (dend - dstart) > this.activity.commentMaxLength) {
            return "";
        }
        return src;
    }
}
