// Stand-in for Banner 1.x (com.youth.banner): told of taps on a page and of the page shown (positions count from 0).
package com.youth.banner.listener;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

public interface OnBannerListener {
    void OnBannerClick(int position);

    /** The page at position (its view, in adapter) is now shown. */
    void onPageViewBound(View view, PagerAdapter adapter, int position);
}
