/*
 * Four-box verification code input built on one EditText with its cursor hidden. The layout
 * supplies four digit TextViews and four underline views. VerifyCodeTextWatcher reads these
 * package-visible fields on each edit to fill the boxes, move the highlight and call the
 * InputCompleteListener. The listener may be set at any time; edits made while it is null only
 * update the boxes and editContent.
 */
package com.obdario.more.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

/**
 * @ClassName: VerifyCodeView
 * @Description: 验证码输入
 */
public class VerifyCodeView extends RelativeLayout {
    TextView[] digitViews;
    View[] underlineViews;
    EditText editText;
    /**
     * Null until the first text change, so getEditContent returns null before any input.
     */
    String editContent;
    private Context context;
    InputCompleteListener inputListener;
    //是否高亮
    boolean focusHighlight = true;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public String getEditContent() {
        return editContent;
    }

    public EditText getEditTextView() {
        return editText;
    }

    public interface InputCompleteListener {

        /**
         * 输入完成
         */
        void onInputComplete();

        /**
         * 输入未完成
         */
        void onInputIncomplete();
    }

    /**
     * 设置监听事件
     *
     * @param listener
     */
    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputListener = listener;
    }


    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Inflates with this as the parent, so the ids below are found among this layout's
        // children.
        inflate(this.context, R.layout.view_verify_code, this);
        digitViews = new TextView[4];
        digitViews[0] = findViewById(R.id.tv_0);
        digitViews[1] = findViewById(R.id.tv_1);
        digitViews[2] = findViewById(R.id.tv_2);
        digitViews[3] = findViewById(R.id.tv_3);

        underlineViews = new View[4];
        underlineViews[0] = findViewById(R.id.view_0);
        underlineViews[1] = findViewById(R.id.view_1);
        underlineViews[2] = findViewById(R.id.view_2);
        underlineViews[3] = findViewById(R.id.view_3);

        editText = findViewById(R.id.item_edittext);
        editText.setCursorVisible(false);

        // Attached last because the watcher indexes digitViews and underlineViews, which must
        // already be filled.
        editText.addTextChangedListener(new VerifyCodeTextWatcher(this));
    }

    /**
     * @Description: 高亮view
     */
    final void setViewHighlight(boolean isHighlightView, View view) {
        // A view missing from the layout is skipped rather than coloured.
        if (view == null) {
            return;
        }
        //高亮颜色：#FD5A6D ，普通颜色：#CCCCCC
        if (isHighlightView) {
            view.setBackgroundColor(Color.parseColor("#FD5A6D"));
        } else {
            view.setBackgroundColor(Color.parseColor("#CCCCCC"));
        }

    }
}
