package com.obdario.nearby.view;

import android.app.Activity;
import android.view.View;

import com.obdario.common.view.CustomScrollView;
import com.seldalia.jinzuan.R;

/**
 * Scrolling of the profile page: the host's title bar fades in while the list scrolls past the
 * header (alpha scrollY / headerHeight, full once the header is out of sight).
 */
class UserInfoDetailScrollListener implements CustomScrollView.ScrollListener {

    private final UserInfoDetailFragmentJZ fragment;

    UserInfoDetailScrollListener(UserInfoDetailFragmentJZ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(int state) {
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Activity activity = fragment.getActivity();
        // headerHeight is 0 until the header has been measured.
        if (activity == null || fragment.headerHeight <= 0) {
            return;
        }
        View titleBar = activity.findViewById(R.id.titleBar);
        if (titleBar != null) {
            titleBar.setAlpha(Math.min(1f, Math.max(0f, (float) scrollY / fragment.headerHeight)));
        }
    }
}
