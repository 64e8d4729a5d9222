/*
 * Page-change listener for the nearby screen's ViewPager that reacts only to page selection, using
 * the selected index to look up the activity's rankingTypes entry. A tab named "city" only sets
 * the activity's nearFlag to "1". Any other tab calls refreshDataByFilter when prefHelper holds
 * true for that type's filter flag.
 */
package com.obdario.nearby.view;

import androidx.viewpager.widget.ViewPager;

import app.log.AppUtils;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil2;
import com.obdario.ranking.entity.RankingListType;

class NearByPageChangeListener implements ViewPager.OnPageChangeListener {
    final NearByActivityNew nearByActivity;

    NearByPageChangeListener(NearByActivityNew activity) {
        this.nearByActivity = activity;
    }

    @Override
    public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        AppUtils.logIntWithTag(" position:", i, 5, "NearByActivityNew");
        // No work is done when the type list is missing or holds null at this index.
        if (this.nearByActivity.rankingTypes == null || this.nearByActivity.rankingTypes.get(i) == null) {
            return;
        }
        RankingListType rankingListType = this.nearByActivity.rankingTypes.get(i);
        AppLogs.logWithLevel(5, "NearByActivityNew", " RankingListType :" + rankingListType);
        // The city tab returns here, so it never reaches the filter check below.
        if (rankingListType != null && StringUtil2.isNotEmpty(rankingListType.getName()) && "city".equals(rankingListType.getName())) {
            this.nearByActivity.nearFlag = "1";
            return;
        }
        if (rankingListType == null) {
            return;
        }
        // The preference key is "key_filter_flag" followed by the type, so type 2 reads
        // key_filter_flag2.
        if (this.nearByActivity.prefHelper.getBooleanValue(AppUtils.newStringBuilder("key_filter_flag").append(rankingListType.getType()).toString())) {
            AppLogs.logWithLevel(5, "NearByActivityNew", "第一次筛选条件查询~~~");
            this.nearByActivity.refreshDataByFilter(i, rankingListType.getType());
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
