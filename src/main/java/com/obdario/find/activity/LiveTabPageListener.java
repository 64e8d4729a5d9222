/*
 * Watches FindActivityNew's ViewPager and clears the follow tab's red point when that tab is
 * selected. Only onPageSelected does any work. It uses the selected position both as an index into
 * the activity's liveTabs and as a tab-layout index, so the two must stay in the same order.
 */
package com.obdario.find.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.google.android.material.tabs.TabLayout;
import com.obdario.find.entity.LiveRankingListType;

import java.util.List;

class LiveTabPageListener implements ViewPager.OnPageChangeListener {
    final FindActivityNew activity;
    LiveTabPageListener(FindActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    /**
     * The notice is cleared only if the red point is currently visible. In that case the point is
     * hidden, the flag is set to 0 and EVENT_CODE_0048 is posted. For example, with tabs [hot,
     * follow] and the point showing, swiping to position 1 clears everything, and selecting
     * position 1 again later does nothing.
     */
    @Override
    public void onPageSelected(int position) {

        //点击关注的页面 消除红点
        List<LiveRankingListType> liveTabs = activity.liveTabs;
        if (liveTabs != null && liveTabs.size() > position && "follow".equals(activity.liveTabs.get(position).getName())) {
            int tabCount = activity.titleView.getTab_layout().getTabCount();
            TabLayout.Tab tabAt = activity.titleView.getTab_layout().getTabAt(position);
            // This guards against the tab layout holding fewer tabs than liveTabs has entries.
            if (tabCount > position && tabAt != null) {
                if (tabAt.getCustomView() instanceof CustomTabItemView) {
                    CustomTabItemView tabCustomView = (CustomTabItemView) tabAt.getCustomView();
                    if (tabCustomView.getIv_red_point().getVisibility() == View.VISIBLE) {
                        tabCustomView.getIv_red_point().setVisibility(View.GONE);
                        PreferenceHelper.getInstance().putInt("common_key_live_notice", 0);
                        AppUtils.sendEventString("EVENT_CODE_0048", EventPublisher.getInstance());
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
