package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdario.common.entity.PLEmptybean;

/**
 * Empty state of a list: an image the screen chooses (setEmptyImgResId) and the server's empty
 * page data (setPlEmptybean).
 */
public class CommonEmptyView extends LinearLayout {
    private final ImageView emptyImage;
    private PLEmptybean plEmptybean;

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        emptyImage = new ImageView(context);
        addView(emptyImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEmptyImgResId(int resId) {
        emptyImage.setImageResource(resId);
    }

    /** Keeps the server's empty page data (may be null); PLEmptybean carries no fields to show yet. */
    public void setPlEmptybean(PLEmptybean plEmptybean) {
        this.plEmptybean = plEmptybean;
    }
}
