package com.obdario.nearby.view;

import android.view.View;

import com.obdario.common.view.CustomScrollView;
import com.obdario.control.init.ApplicationBase;
import com.seldalia.jinzuan.R;

/**
 * Scrolling of the PinLian profile page: the top tips bar fades out while the page scrolls past
 * the header (a square of the screen width, where the list starts), gone once the header is out
 * of sight.
 */
class PLScrollListener implements CustomScrollView.ScrollListener {

    private final UserInfoDetailFragmentPL fragment;

    PLScrollListener(UserInfoDetailFragmentPL fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(int state) {
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View root = fragment.getRootView();
        if (root == null || ApplicationBase.screenWidth <= 0) {
            return;
        }
        View tipsView = root.findViewById(R.id.view_top_tips);
        if (tipsView != null) {
            tipsView.setAlpha(1f - Math.min(1f, Math.max(0f, (float) scrollY / ApplicationBase.screenWidth)));
        }
    }
}
