/*
 * Hides both avatar views of the banner when it runs, but only if the banner's firstImageShown
 * flag is already set.
 */
package com.obdario.nearby.view.userinfoview;

import android.view.View;

class BannerHideTask implements Runnable {
    final UserinfoBannerView view;

    BannerHideTask(UserinfoBannerView bannerView) {
        view = bannerView;
    }

    @Override
    public void run() {
        if (view.firstImageShown) {
            view.avatarView.setVisibility(View.GONE);
            view.avatarLargeView.setVisibility(View.GONE);
        }
    }
}
