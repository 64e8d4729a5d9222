/*
 * Lays out a small icon and one line of text in a horizontal row, vertically centred. setData
 * fills both: the icon is loaded from an address through the shared ImageLoader, or hidden when
 * there is no address, and text longer than the row is cut with an ellipsis.
 */
package com.obdario.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A user's vehicle in a list row: its icon and its line of text side by side.
 */
public class VehicleMessageView extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;

    public VehicleMessageView(Context context) {
        this(context, null);
    }

    public VehicleMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 18 dp in pixels, used for both sides of the square icon; at density 2.0 that is 36 px.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap is a quarter of the icon size, for example 9 px for a 36 px icon.
        textParams.leftMargin = iconSize / 4;
        addView(textView, textParams);
    }

    /** The icon (an image address; none hides it) and the text of the vehicle. */
    public void setData(String iconUrl, String text) {
        // Both null and "" hide the icon; GONE also drops it from the layout, so the text moves to
        // the left edge.
        if (TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(iconUrl, iconView);
        }
        // A null text is shown as empty rather than passed to the TextView.
        textView.setText(text == null ? "" : text);
    }
}
