/*
 * Builds a centred 14sp label with 8dp padding once in its constructor. setSex then sets its text,
 * colours, rounded background and selected state in one call each time the choice changes.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.obdario.user.model.UserInfo;

/**
 * One choice of the search's gender row: "男" for UserInfo.MAN, "女" otherwise, filled in the
 * gender's colour while selected and outlined in grey while not.
 */
public class SexView extends AppCompatTextView {
    private static final int MAN_COLOR = Color.parseColor("#4DA1FF");
    private static final int WOMAN_COLOR = Color.parseColor("#FF5A7E");
    private static final int IDLE_COLOR = Color.parseColor("#999999");

    public SexView(Context context) {
        this(context, null);
    }

    public SexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 8dp in pixels: at density 3 that is 24 pixels on every side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    /** Shows sex (UserInfo.MAN or UserInfo.WOMAN), selected or not. */
    public void setSex(String sex, boolean selected) {
        // Any value but UserInfo.MAN, null included, shows 女 in the woman colour.
        boolean man = UserInfo.MAN.equals(sex);
        int color = man ? MAN_COLOR : WOMAN_COLOR;
        setText(man ? "男" : "女");
        // A new drawable each call, so a stroke from the unselected state never stays on a
        // selected one.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(getResources().getDisplayMetrics().density * 18);
        if (selected) {
            background.setColor(color);
            setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.TRANSPARENT);
            // One dp wide, truncated to whole pixels: density 1.5 gives a 1-pixel outline.
            background.setStroke((int) getResources().getDisplayMetrics().density, IDLE_COLOR);
            setTextColor(IDLE_COLOR);
        }
        setBackground(background);
        // Keeps the view's selected state in step with what is drawn.
        setSelected(selected);
    }
}
