package com.obdario.common.view.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image view of the avatar, album and chat item layouts, under the project's own name: the
 * rounding is the served library's (com.makeramen:roundedimageview).
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
