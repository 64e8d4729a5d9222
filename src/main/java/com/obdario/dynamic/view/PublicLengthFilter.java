/*
 * Limits the publish text to activity.maxTextLength characters.
 */
package com.obdario.dynamic.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入长度过滤
 */
class PublicLengthFilter implements InputFilter {
    /** 关联活动 */
    final Dynamic_PublicActivity activity;

    /**
     * 构造函数
     *
     */
    PublicLengthFilter(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // Inserted text is trimmed only when the field is empty, so a first insertion loses its
        // leading and trailing spaces.
        if (dest.length() <= 0) {
            source = source.toString().trim();
        }

        int length = source.length();
        // An insertion that would pass the limit is rejected whole. With a limit of 100, 98
        // characters present and 3 added, 101 > 100, so the filter returns empty.
        if ((dest.length() - (dend - dstart) + length > activity.maxTextLength)) {
            return "";
        }
        return source;
    }

}
