/*
 * Limits its text to a line count and, on overflow, replaces the end of the last allowed line with
 * "..." before drawing. setText stores the full text. onPreDraw checks the layout and shows a
 * shortened copy through the parent's setText, so the full text is kept. setExpand switches
 * between unlimited lines and the collapsed limit and re-applies the full text so the cut is
 * worked out again.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.log.Logger;

public class RensaVioEmojiLinesTextView extends RensaVioEmojiTextView {
    private CharSequence fullText;
    private boolean wasTruncated;

    private boolean truncationDone;// 完成缩略检测
    private boolean expanded;// 当前是否展开
    private int expandMaxLines = 6;// 收起时的最大行数
    private boolean laidOut;

    public RensaVioEmojiLinesTextView(Context context) {
        super(context);
        // The default of 6 is replaced by the view's current maximum, which can come from the XML
        // attributes.
        expandMaxLines = getMaxLines();
    }

    public RensaVioEmojiLinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        expandMaxLines = getMaxLines();
    }


    @Override
    public boolean onPreDraw() {
        if (getLayout() != null) {
            Layout layout = getLayout();
            // 获得最大行
            int maxLines = getMaxLines();
            // 原始文本
            CharSequence charSequence = fullText;
            // 如果行数大于最大结束，则进行处理
            if (layout.getLineCount() > maxLines) {
                // 获取省略号的宽度
                String keyword = "...";
                // Trailing characters are dropped until they are wider than the ellipsis. Example:
                // the last allowed line spans chars 10 to 20 (exclusive), so subStrCount is 9. If
                // the final 3 chars are the first tail wider than "...", the loop stops at
                // endIndex 7 and the view shows chars 0 to 16 plus "...".
                float restWidth = getPaint().measureText(keyword);
                // 获取截取到不能超出的那一行最后一个字的文本
                int index = layout.getLineStart(maxLines - 1);
                CharSequence subSequenceCharSequence = charSequence.subSequence(index,
                        layout.getLineEnd(maxLines - 1));
                // 用消息宽度和原文本宽度比较，获得文本索引
                int subStrCount = subSequenceCharSequence.length() - 1;
                int endIndex;
                for (endIndex = subStrCount; endIndex >= 0; endIndex--) {
                    int codePoint = Character.codePointBefore(subSequenceCharSequence, endIndex + 1);
                    // A supplementary code point is stepped over whole: the extra decrement plus
                    // the loop's own decrement pass both chars of its surrogate pair.
                    if (Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.EMOTICONS
                            || Character.isSupplementaryCodePoint(codePoint)) {
                        Logger.log(RensaVioEmojiLinesTextView.class.getName(), endIndex + " 是emoji表情");
                        endIndex--;
                        continue;//跳过emoji表情
                    }

                    CharSequence text = subSequenceCharSequence.subSequence(endIndex, subSequenceCharSequence.length());
                    float restWidthTmp = getPaint().measureText(text, 0, text.length());
                    if (restWidthTmp > restWidth) {
                        break;
                    }
                }
                // If no tail is wide enough, the cut falls at the line start and the whole last
                // line gives way to the ellipsis.
                if (endIndex < 0) {
                    endIndex = 0;
                }
                // 4、获得需要截取原始文字的结束索引
                int showEndCount = index + endIndex;
                // Calling the parent's setText skips the override, so fullText and the flags keep
                // the untruncated state.
                super.setText(charSequence.subSequence(0, showEndCount) + keyword, TextView.BufferType.NORMAL);
                if (!laidOut) {
                    wasTruncated = true;
                }
                laidOut = true;
                if (!truncationDone) {
                    truncationDone = true;
                }
                // Returning false cancels this draw; the shortened text is drawn in a later pass.
                return false;
            }
        }
        if (!laidOut) {
            wasTruncated = false;
        }
        laidOut = true;
        if (!truncationDone) {
            truncationDone = true;
        }
        return super.onPreDraw();
    }

    /**
     * 设置展开或收缩
     *
     * @param expand 是否展开
     */
    public void setExpand(boolean expand) {
        expanded = expand;
        // Re-applying the full text is needed because the shown text may still end in "...".
        truncationDone = false;
        // 更新maxLines
        if (expanded) {
            // 取消MaxLine限制
            setMaxLines(Integer.MAX_VALUE);
        } else {
            setMaxLines(expandMaxLines);
        }
        // 设置文本
        if (fullText != null) {
            super.setText(fullText, TextView.BufferType.NORMAL);
        }
    }

    public void setExpandMaxLines(int expandMaxLines) {
        // The new limit applies at once, even while the view is expanded.
        this.expandMaxLines = expandMaxLines;
        // 设置maxLines
        setMaxLines(expandMaxLines);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Every outside call replaces the source text and resets the truncation state.
        fullText = text;
        laidOut = false;
        wasTruncated = false;
        truncationDone = false;
        super.setText(text, type);
    }

    public interface OnTextExpandListener {

    }

    public void setOnTextExpandListener(OnTextExpandListener o) {
    }


}
