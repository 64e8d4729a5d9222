/*
 * One-shot global layout callback that sets the slogan item's fullSpace so the recycler content
 * reaches the scroll view's bottom. It then refreshes that item with a payload and unregisters
 * itself.
 */
package com.obdario.nearby.view;

import android.view.ViewTreeObserver;

class FullSpaceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserInfoDetailFragmentPL fragment;

    FullSpaceLayoutListener(UserInfoDetailFragmentPL fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Cleared first so the fragment can register the listener again later.
        fragment.layoutListenerAdded = false;
        int position = fragment.items.indexOf(fragment.sloganBean);
        // Acts only when the slogan item is in the list and its position is within the laid-out
        // children; in both branches the listener is removed.
        if (position != -1 && position <= fragment.recyclerView.getChildCount() - 1) {
            int bottom = fragment.recyclerView.getBottom();
            // Subtracting the old space measures the bottom without it. Example: recycler bottom
            // 1500 with old space 200 and scroll bottom 1600 gives a new space of 300.
            if (fragment.sloganBean.getFullSpace() > 0) {
                bottom -= fragment.sloganBean.getFullSpace();
            }
            int scrollBottom = fragment.scrollView.getBottom();
            int spaceBottom = scrollBottom - bottom;
            fragment.sloganBean.setFullSpace(spaceBottom);
            if (fragment.adapter != null) {
                fragment.adapter.notifyItemChanged(position, true);
            }
            fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
