/*
 * LinearLayout built in code: a wrap-content label, then an EditText that takes the remaining
 * width. The EditText is single line, has no background and masks its text as a password. A
 * PwdViewTextWatcher, constructed with this view, is attached to it, and the listener set through
 * setOnPwdViewClickListenre is kept in textWatcher.
 */
package com.obdario.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行密码输入：左边是标题，右边是密码输入框。输入框的每次改动转给 setOnPwdViewClickListenre 设置的监听
 */
public class PwdView extends LinearLayout {

    /** 输入内容改动的监听 */
    public interface PwdInputListener {
        void afterTextChanged(Editable editable);
    }

    public final TextView labelText;
    public final EditText pwdEdit;
    /**
     * Package-private, so same-package classes such as PwdViewTextWatcher can reach it. It is null
     * until setOnPwdViewClickListenre is called.
     */
    PwdInputListener textWatcher;

    public PwdView(Context context) {
        this(context, null);
    }

    public PwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelText = new TextView(context);
        addView(labelText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pwdEdit = new EditText(context);
        pwdEdit.setSingleLine(true);
        pwdEdit.setBackground(null);
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Width 0 with weight 1 lets the field fill whatever space the label leaves.
        addView(pwdEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        pwdEdit.addTextChangedListener(new PwdViewTextWatcher(this));
    }

    public void setOnPwdViewClickListenre(PwdInputListener listener) {
        this.textWatcher = listener;
    }
}
