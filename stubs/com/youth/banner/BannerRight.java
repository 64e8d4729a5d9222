// Stand-in for Banner 1.x (com.youth.banner, the app's right-indicator variant): a Banner whose indicator dots can be sized (a size of 0 hides them).
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;

public class BannerRight extends Banner {
    private int indicatorWidth = -1;
    private int indicatorHeight = -1;

    public BannerRight(Context context) {
        super(context);
    }

    public BannerRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndicatorGravity(RIGHT);
    }

    public void setIndicatorWidth(int width) {
        indicatorWidth = width;
        apply();
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        apply();
    }

    private void apply() {
        int density = (int) getResources().getDisplayMetrics().density;
        setIndicatorSize(indicatorWidth < 0 ? 8 * density : indicatorWidth, indicatorHeight < 0 ? 8 * density : indicatorHeight);
    }
}
