/*
 * Keeps the sort arrow on the "intimacy" tab in step with the friends fragment's pager. On each
 * page selection it finds that tab by name and gets the matching tab layout entry. It acts only if
 * the entry's custom view is a CustomArrowTabItemView. When that page is selected, it shows the
 * arrow and makes the title tap switch the intimacy list's sort type; on any other page it hides
 * the arrow and removes the tap. Scroll callbacks are ignored.
 */
package com.obdario.me.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomArrowTabItemView;
import com.google.android.material.tabs.TabLayout;
import com.obdario.me.view.fragment.IntimacyListFragment;

class FriendsFragmentPageChangeListener implements ViewPager.OnPageChangeListener {
    final FriendsFragment fragment;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    FriendsFragmentPageChangeListener(FriendsFragment friendsFragment) {
        this.fragment = friendsFragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Linear search for the first tab named "intimacy"; i ends as its index, or -1 when none
        // matches. For example, tabs [all, intimacy] gives 1.
        int i = 0;
        while (true) {
            if (i < this.fragment.tabs.size()) {
                if ("intimacy".equals(this.fragment.tabs.get(i).getName())) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        if (i == -1) {
            return;
        }
        // The same index is used for the tab layout, so the layout's tab order must match the tabs
        // list.
        final TabLayout.Tab tabAt = this.fragment.titleView.getTab_layout().getTabAt(i);
        if (tabAt == null || !(tabAt.getCustomView() instanceof CustomArrowTabItemView)) {
            return;
        }
        final CustomArrowTabItemView customArrowTabItemView = (CustomArrowTabItemView) tabAt.getCustomView();
        // The selected page is the intimacy tab. A new click listener replaces any earlier one on
        // each selection.
        if (position == i) {
            customArrowTabItemView.getIv_tab_arrow().setVisibility(View.VISIBLE);
            customArrowTabItemView.getLayoutTitle().setClickable(true);
            customArrowTabItemView.getLayoutTitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is looked up again at tap time, and the page is called only if the
                    // adapter holds that many items and the item there is an IntimacyListFragment.
                    for (int tabIndex = 0; tabIndex < FriendsFragmentPageChangeListener.this.fragment.tabs.size(); tabIndex++) {
                        if ("intimacy".equals(FriendsFragmentPageChangeListener.this.fragment.tabs.get(tabIndex).getName())) {
                            if (FriendsFragmentPageChangeListener.this.fragment.tabAdapter.getCount() > tabIndex && (FriendsFragmentPageChangeListener.this.fragment.tabAdapter.getItem(tabIndex) instanceof IntimacyListFragment)) {
                                ((IntimacyListFragment) FriendsFragmentPageChangeListener.this.fragment.tabAdapter.getItem(tabIndex)).switchSortType(customArrowTabItemView.getIv_tab_arrow());
                                return;
                            }
                            return;
                        }
                    }
                }
            });
            return;
        }
        // On any other page the arrow is hidden and the title is made non-clickable, so taps on it
        // do nothing.
        customArrowTabItemView.getIv_tab_arrow().setVisibility(View.GONE);
        customArrowTabItemView.getLayoutTitle().setOnClickListener(null);
        customArrowTabItemView.getLayoutTitle().setClickable(false);
    }
}
