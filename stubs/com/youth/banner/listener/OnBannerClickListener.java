// Stand-in for Banner 1.x (com.youth.banner): told of taps on a page.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
