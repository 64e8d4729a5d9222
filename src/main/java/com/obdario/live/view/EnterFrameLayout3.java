package com.obdario.live.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The entering banner of members with a nobility of level 3 or above: the same banner as
 * EnterFrameLayout on a golden background.
 */
public class EnterFrameLayout3 extends EnterFrameLayout {

    public EnterFrameLayout3(Context context) {
        this(context, null);
    }

    public EnterFrameLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int backgroundColor() {
        return Color.parseColor("#CCB8860B");
    }
}
