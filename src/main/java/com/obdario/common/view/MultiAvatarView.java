/*
 * setData rebuilds the row from scratch on each call: one bordered round image per address, up to
 * three, each loaded through the shared ImageLoader.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.common.CircleBorderImageView;

import java.util.List;

/**
 * A few round avatars in a row, each one over the edge of the one before (at most three).
 */
public class MultiAvatarView extends LinearLayout {

    private static final int MAX_COUNT = 3;

    public MultiAvatarView(Context context) {
        this(context, null);
    }

    public MultiAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** The avatars' picture addresses. */
    public void setData(List<String> avatars) {
        // Old avatars are removed first, so a null list leaves the row empty.
        removeAllViews();
        if (avatars == null) {
            return;
        }
        // 20 dp in pixels, e.g. 60 px at density 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        int count = Math.min(MAX_COUNT, avatars.size());
        for (int i = 0; i < count; i++) {
            CircleBorderImageView avatar = new CircleBorderImageView(getContext());
            // The border is a twentieth of the size, never under 1 px: 60 px gives 3 px.
            avatar.setBorderWidth(Math.max(1, size / 20));
            avatar.setBorderColor(Color.WHITE);
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                // The negative margin pulls each avatar a third of its size over the one before;
                // 60 px avatars overlap by 20 px, and later children draw on top.
                params.leftMargin = -size / 3;
            }
            addView(avatar, params);
            ImageLoader.getInstance().displayImage(avatars.get(i), avatar);
        }
    }
}
