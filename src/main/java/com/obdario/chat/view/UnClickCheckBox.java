package com.obdario.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

/**
 * A check box that only shows a state: it takes no touches, so a tap goes to the row around it,
 * which sets the state.
 */
@SuppressLint("AppCompatCustomView")
public class UnClickCheckBox extends CheckBox {

    public UnClickCheckBox(Context context) {
        super(context);
    }

    public UnClickCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnClickCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
