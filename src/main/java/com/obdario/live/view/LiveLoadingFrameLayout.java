package com.obdario.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The cover a live room shows over the video while the stream is connecting: a spinning
 * indicator in its middle. The room shows and hides it as the stream's state changes.
 */
public class LiveLoadingFrameLayout extends FrameLayout {
    private final ProgressBar indicator;

    public LiveLoadingFrameLayout(Context context) {
        this(context, null);
    }

    public LiveLoadingFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveLoadingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicator = new ProgressBar(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Stops the spinning indicator (it spins again when the cover is shown again). */
    public void stopAnimation() {
        indicator.setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE && indicator != null) {
            indicator.setVisibility(VISIBLE);
        }
    }
}
