/*
 * Keeps the sort arrow on the "intimacy" tab in step with the friends activity's pager. After a
 * name search for that tab and a CustomArrowTabItemView check on its tab layout entry, it runs one
 * of two branches. Selecting the intimacy page shows the arrow and wires the title tap to switch
 * the list's sort type. Any other page hides the arrow and drops the tap. In both branches the
 * group's horizontal translation is reset to 0. Scroll callbacks are ignored.
 */
package com.obdario.me.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomArrowTabItemView;
import com.google.android.material.tabs.TabLayout;
import com.obdario.me.view.fragment.IntimacyListFragment;

class FriendsPageChangeListener implements ViewPager.OnPageChangeListener {
    final FriendsActivity activity;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    FriendsPageChangeListener(FriendsActivity friendsActivity) {
        this.activity = friendsActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // i becomes the index of the first tab named "intimacy", or -1 if no tab has that name, in
        // which case nothing changes.
        int i = 0;
        while (true) {
            if (i < this.activity.tabs.size()) {
                if ("intimacy".equals(this.activity.tabs.get(i).getName())) {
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
        // The tabs list index is reused as the tab layout position, so both must list the tabs in
        // the same order.
        final TabLayout.Tab tabAt = this.activity.titleView.getTab_layout().getTabAt(i);
        if (tabAt == null || !(tabAt.getCustomView() instanceof CustomArrowTabItemView)) {
            return;
        }
        final CustomArrowTabItemView customArrowTabItemView = (CustomArrowTabItemView) tabAt.getCustomView();
        if (position == i) {
            customArrowTabItemView.getIv_tab_arrow().setVisibility(View.VISIBLE);
            // Any horizontal offset on the title group is cleared, so the arrow and title show at
            // their laid-out position.
            customArrowTabItemView.getLl_group().setTranslationX(0.0f);
            customArrowTabItemView.getLayoutTitle().setClickable(true);
            customArrowTabItemView.getLayoutTitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At tap time the tab index is found again, and switchSortType is called only
                    // if the adapter has an IntimacyListFragment at that index.
                    for (int tabIndex = 0; tabIndex < FriendsPageChangeListener.this.activity.tabs.size(); tabIndex++) {
                        if ("intimacy".equals(FriendsPageChangeListener.this.activity.tabs.get(tabIndex).getName())) {
                            if (FriendsPageChangeListener.this.activity.tabAdapter.getCount() > tabIndex && (FriendsPageChangeListener.this.activity.tabAdapter.getItem(tabIndex) instanceof IntimacyListFragment)) {
                                ((IntimacyListFragment) FriendsPageChangeListener.this.activity.tabAdapter.getItem(tabIndex)).switchSortType(customArrowTabItemView.getIv_tab_arrow());
                                return;
                            }
                            return;
                        }
                    }
                }
            });
            return;
        }
        // For other pages the offset is cleared too, then the arrow is hidden and the title stops
        // handling taps.
        customArrowTabItemView.getLl_group().setTranslationX(0.0f);
        customArrowTabItemView.getIv_tab_arrow().setVisibility(View.GONE);
        customArrowTabItemView.getLayoutTitle().setOnClickListener(null);
        customArrowTabItemView.getLayoutTitle().setClickable(false);
    }
}
