package com.obdario.nearby.view;

import androidx.viewpager.widget.ViewPager;

import com.obdario.ranking.entity.RankingListType;

/**
 * The selected page's tab becomes the checked one ("1", the others "0"), so setupTabs keeps it
 * selected when the tabs are built again.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PinLianFateActivity activity;

    PageChangeListener(PinLianFateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.rankingTypes == null) {
            return;
        }
        for (int i = 0; i < activity.rankingTypes.size(); i++) {
            RankingListType type = activity.rankingTypes.get(i);
            if (type != null) {
                type.setChecked(i == position ? "1" : "0");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
