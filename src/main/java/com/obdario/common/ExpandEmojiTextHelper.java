/*
 * Shows emoji text collapsed to a fixed number of lines and keeps a separate label view in step
 * with it, so that tapping the label switches between "more" and "less". It also sends taps on
 * tagged coloured spans to deep links. bindText sets the text and line limit on each bind. The
 * first time an ExpandState is seen, bindText waits for the next pre-draw, reads the laid-out line
 * count to decide whether the text can expand at all, and applyState then shows or hides the
 * label. The label carries the ExpandState as its plain tag and the text view under
 * R.id.item_view, which onClick reads back. Keeping one ExpandState per item means the measurement
 * runs once and later binds reuse the stored result.
 */
package com.obdario.common;

import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;

/**
 * 支持表情文本折叠/展开
 */
public class ExpandEmojiTextHelper implements View.OnClickListener, View.OnTouchListener {

    /**
     * The collapsed line limit, used both when binding and when a click folds the text back.
     */
    private int     maxLines;
    private String  expandText   = "查看更多";
    private String  collapseText = "收起";

    public ExpandEmojiTextHelper(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setExpandText(String expandText) {
        this.expandText = expandText;
    }

    @Override
    public void onClick(View v) {
        // Only a label prepared by bindText carries both tags, so clicks on any other view are
        // ignored.
        if (v instanceof TextView && v.getTag() instanceof ExpandState) {//触发试图为TextView & 附带了ExpandState实例,说明点击了查看更多
            Object object = v.getTag(R.id.item_view);
            if (!(object instanceof RensaVioEmojiTextView)) {
                return;
            }
            ExpandState mExpandState = (ExpandState) v.getTag();
            RensaVioEmojiTextView textView = (RensaVioEmojiTextView) v.getTag(R.id.item_view);
            TextView vOriginal = (TextView) v;
            // When measurement found the text fits, a click changes nothing.
            if (mExpandState.isExpandable()) {
                mExpandState.setExpanded(!mExpandState.isExpanded());//切换展开/收缩状态
                if (mExpandState.isExpanded()) {
                    textView.setMaxLines(Integer.MAX_VALUE);//展开
                } else {
                    textView.setMaxLines(maxLines);//折叠
                }
                applyState(mExpandState, vOriginal);//更新TextView的状态,展开/收缩
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // bindText does not register this listener, so the caller must attach it to the text view
        // itself.
        if (!(view instanceof RensaVioEmojiTextView)) return false;

        RensaVioEmojiTextView widget = (RensaVioEmojiTextView) view;
        CharSequence text = widget.getText();
        if (text instanceof Spanned) {
            int action = event.getAction();

            // DOWN is also claimed over a span, so the view keeps receiving the gesture, but the
            // link opens only on UP.
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                Spanned buffer = (Spanned) text;
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point from view coordinates into layout coordinates, for
                // example x=50 with 10px total left padding and scrollX 0 becomes 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // These are the spans covering the character under the finger; if any exist, the
                // touch is consumed even when every tag is blank.
                TagClickSpan[] links = buffer.getSpans(off, off, TagClickSpan.class);
                if (links.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        for (TagClickSpan span : links) {
                            // Spans with no tag are skipped, while the others each open their tag
                            // as a deep link.
                            if (CommonUtils.isNotBlank(span.getTag())) {
                                DeepLinkHandler.handleUrl(span.getTag(), widget.getContext());
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public void setCollapseText(String collapseText) {
        this.collapseText = collapseText;
    }

    /**
     * The same string serves as both the displayed text and the key that the pre-draw check
     * compares against.
     */
    public void bind(RensaVioEmojiTextView textView, TextView vOriginal, String text, ExpandState states){
        bindText(textView, vOriginal, text, text, states);
    }

    /**
     * @param textView 文本的TextView
     * @param vOriginal 展开/收缩的TextView
     * @param text 原文字符串
     * @param displayText 要显示的文本
     * @param states 展开状态
     */
    public void bindText(RensaVioEmojiTextView textView, TextView vOriginal, String text, CharSequence displayText, ExpandState states){
        textView.setText(displayText);
        if (states.isExpanded()) {
            textView.setMaxLines(Integer.MAX_VALUE);//全部显示
        } else {
            textView.setMaxLines(maxLines);//设置折叠状态的最大行数
        }

        // Measurement happens once per state object; afterwards the stored result is applied
        // directly.
        if (!states.isMeasured()) {//文本没有被计算过
            ViewTreeObserver observer = textView.getViewTreeObserver();
            // When the text view has a ViewGroup parent, the listener goes on the parent's
            // observer; the same choice is repeated inside the listener so that it removes itself
            // from the matching observer.
            if (textView.getParent() instanceof ViewGroup) {
                observer = ((ViewGroup) textView.getParent()).getViewTreeObserver();
            }
            // Tagging the view with its text lets the pending listener notice if the view was
            // rebound to other text before it drew.
            textView.setTag(R.id.expand_text, text);
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver obs = textView.getViewTreeObserver();
                    if (textView.getParent() instanceof ViewGroup) {
                        obs = ((ViewGroup) textView.getParent()).getViewTreeObserver();
                    }
                    if (obs.isAlive()) {
                        obs.removeOnPreDrawListener(this);//移除监听
                    }
                    Object object = textView.getTag(R.id.expand_text);
                    // If the view now shows different text, this state stays unmeasured and is
                    // measured on a later bind.
                    if (object instanceof String && ((String) object).equals(text)) {
                        try {
                            if (textView.getLayout() != null) {
                                // With maxLines 3: a layout of 5 lines is expandable, 3 lines with
                                // an ellipsis count of 12 on the last line is expandable, and 3
                                // lines with count 0 fits exactly; in the expanded state the limit
                                // is Integer.MAX_VALUE, so only the last branch can apply.
                                if (textView.getLayout().getLineCount() > textView.getMaxLines()) {
                                    states.setExpandable(true);
                                } else if (textView.getLayout().getLineCount() == textView.getMaxLines()) {
                                    states.setExpandable(textView.getLayout().getEllipsisCount(textView.getLayout().getLineCount() - 1) > 0);//行数等于最大行数时,末行有省略则说明需要展开/收缩
                                } else {
                                    states.setExpandable(false);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            states.setExpandable(false);
                        }
                        states.setMeasured(true);
                        applyState(states, vOriginal);
                    }
                    // Returning true lets the current draw go ahead.
                    return true;//重绘, 下次不再回调
                }
            });
        } else {
            applyState(states, vOriginal);
        }
        // Each bind stores the current text view and state on the label for onClick, replacing
        // what an earlier bind left there.
        vOriginal.setTag(R.id.item_view, textView);
        vOriginal.setTag(states);
        vOriginal.setOnClickListener(this);
    }

    /**
     * 更新查看更多/收起的状态
     */
    private void applyState(ExpandState mExpandState, TextView vOriginal) {
        // Until measurement finishes, the label keeps whatever visibility and text it already had.
        if (mExpandState.isMeasured()) {
            if (mExpandState.isExpandable()) {
                vOriginal.setVisibility(View.VISIBLE);
                if (mExpandState.isExpanded()) {
                    vOriginal.setText(collapseText);
                } else {
                    vOriginal.setText(expandText);
                }
            } else {
                vOriginal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Per-item flags: expanded is the user's choice, while expandable and measured are set only by
     * the pre-draw measurement.
     */
    public static class ExpandState {
        private boolean expandable;
        private boolean expanded;
        private boolean measured;

        public boolean isExpandable() {
            return expandable;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public boolean isMeasured() {
            return measured;
        }

        public void setExpandable(boolean expandable) {
            this.expandable = expandable;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public void setMeasured(boolean measured) {
            this.measured = measured;
        }
    }

    /**
     * A coloured span whose tag string onTouch hands to DeepLinkHandler.handleUrl; the tag stays
     * null until setTag is called.
     */
    public static class TagClickSpan extends ForegroundColorSpan {
        private String tag;

        public TagClickSpan(int color) {
            super(color);
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public TagClickSpan(@NonNull Parcel src) {
            super(src);
        }
    }
}
