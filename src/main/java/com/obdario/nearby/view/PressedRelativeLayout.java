/*
 * RelativeLayout subclass whose one- and two-argument constructors chain to the three-argument
 * one, passing a null attribute set and a default style of 0 along the way.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PressedRelativeLayout extends RelativeLayout {
    public interface DrawableStateListener {
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    public PressedRelativeLayout(Context context) {
        this(context, null);
    }

    public PressedRelativeLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PressedRelativeLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void setOnDrawableStateChangedListener(DrawableStateListener drawableStateListener) {
    }
}
