/*
 * TextView that colours every case-insensitive occurrence of a keyword with one fixed highlight
 * colour.
 */
package com.obdario.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 搜索结果里的文字：把其中出现的关键字（不区分大小写，所有出现处）标成高亮色
 */
public class HightLightTextView extends AppCompatTextView {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF0E68");

    public HightLightTextView(Context context) {
        super(context);
    }

    public HightLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HightLightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示 text，keyword 为空时不高亮
     */
    public void setHighlightText(String text, String keyword) {
        if (text == null) {
            text = "";
        }
        // An empty keyword must return here: indexOf finds "" at every position, so the loop below
        // would never end.
        if (TextUtils.isEmpty(keyword)) {
            setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Both strings are lowercased only for the search. Spans are set on the original text, so
        // the displayed casing is kept.
        String lowerText = text.toLowerCase();
        String lowerKeyword = keyword.toLowerCase();
        int start = lowerText.indexOf(lowerKeyword);
        while (start >= 0) {
            int end = start + lowerKeyword.length();
            spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching again from end finds non-overlapping matches. For example, "Hello hello"
            // with "LL" gets spans [2,4) and [8,10), while "aaa" with "aa" gets only [0,2).
            start = lowerText.indexOf(lowerKeyword, end);
        }
        setText(spannable);
    }
}
