/*
 * Collapses its text to five lines, with "..." at the end of the fifth, unless it is marked
 * expanded. The work is done in onMeasure from the text field, not from the TextView's own
 * content, and setChanged calls requestLayout so a new measure pass applies the new state.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.rensavio.android.sdk.helper.CommonUtils;

public class ExpandTextView extends AppCompatTextView {
    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    boolean expaned;//是否展开

    /**
     * Must be set before measuring; while blank, onMeasure leaves the displayed text alone.
     */
    String text;//全部文字

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (CommonUtils.isBlank(text)) {
            return;
        }
        // Lays the text out at the content width to count wrapped lines the same way the view
        // would.
        StaticLayout staticLayout = new StaticLayout(text, getPaint(),
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_CENTER, 1, 0, true);
        if (staticLayout.getLineCount() <= 5) {//不超过5行不展开
            setText(text);
        } else {
            if (expaned) {
                setText(text);//已展开
            } else {
                float w_ellipsize = getPaint().measureText("...");//省略号宽度
                String fifthLine = text.substring(staticLayout.getLineStart(4),
                        staticLayout.getLineEnd(4));//第五行
                // Walks back from the end of the fifth line until the tail is at least as wide as
                // "...". Example: for the line "abcdef", if "ef" is the first tail that wide, i
                // stops at 4 and "abcd..." is shown.
                int i = fifthLine.length();
                // 从行尾向前找到宽度足以放下省略号的位置
                while (--i >= 0) {
                    if (getPaint().measureText(fifthLine.substring(i, fifthLine.length())) >= w_ellipsize) {
                        break;
                    }
                }
                // If the whole line is narrower than the ellipsis, i ends at -1 and is clamped so
                // the fifth line is replaced by "..." alone.
                if (i < 0) {
                    i = 0;
                }
                String sb = text.substring(0, staticLayout.getLineStart(4)) + fifthLine.substring(0, i) + "...";
                setText(sb);
            }
        }
    }

    public void setChanged(boolean expaned) {//是否展开，true·已展开，false·未展开
        this.expaned = expaned;
        requestLayout();
    }
}
