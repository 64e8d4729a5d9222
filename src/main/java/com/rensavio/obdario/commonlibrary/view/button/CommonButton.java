/*
 * Compound button that inflates its own layout into itself and shows a label taken from the text
 * XML attribute; callers reach the label and the second child view through getters, or replace the
 * label with setText.
 */
package com.rensavio.obdario.commonlibrary.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.R;

public class CommonButton extends RelativeLayout {

    private TextView    textView;
    private View        view_next;
    private View        rootView;

    private String text;

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 读取属性并加载布局
     */
    public CommonButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No default style resource is passed, so values come only from the XML attributes and the
        // theme's defStyleAttr; getString yields null when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonButton, defStyleAttr, 0);
        text = typedArray.getString(R.styleable.CommonButton_text);

        // Recycled right after the single read; the array must not be touched after this.
        typedArray.recycle();

        // Passing this as root attaches the inflated layout to this RelativeLayout, so the
        // returned view is this view and the lookups below search its children.
        rootView = View.inflate(context, R.layout.common_common_button, this);
        textView = (TextView) rootView.findViewById(R.id.tv_next);
        view_next = rootView.findViewById(R.id.view_next);

        // A missing or blank attribute keeps whatever text the layout itself defines.
        if (CommonUtils.isNotBlank(text)){

            textView.setText(text);

        }
    }

    public TextView getTextView() {
        return textView;
    }

    public View getView_next() {
        return view_next;
    }

    /**
     * Unlike the constructor, any value is applied here without a blank check.
     */
    public void setText(String text){

        textView.setText(text);

    }
}
