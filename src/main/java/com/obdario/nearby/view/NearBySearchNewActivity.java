/*
 * Runs the same tabbed search screen as NearBySearchActivity, with three differences. The title
 * view is hidden, every tab uses SearchFragment, and a click-intercept flag read from the intent
 * is forwarded into each fragment. The tab list is built the same way: the basic tab always, and
 * the advanced tab only when the app config's search flag is non-zero. The tab layout is still
 * linked to the pager and refreshRedPoint still runs, though they sit inside the hidden title
 * view.
 */
package com.obdario.nearby.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.prefs.SharedPrefs;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.seldalia.jinzuan.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.CustomTabItem;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.fragment.SearchFragment;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: NearBySearchNewActivity   附近搜索
 */
@Route(path = "/app/NearBySearchNewActivity")
public class NearBySearchNewActivity extends BaseFragmentActivity {

    /**
     * Tab names double as keys: refreshRedPoint finds the advanced tab by comparing against
     * advancedSearchName.
     */
    private String searchName = "搜索";
    private String searchType = "搜索";
    private String advancedSearchName = "高级搜索";
    private String advancedSearchType = "高级搜索";
    /**
     * Read from the intent extra nearby_KEY_CLICK_INTERCEPT, false when absent, then copied into
     * every tab fragment's arguments.
     */
    private boolean clickIntercept = false;

    private CommonTitleView titleView;
    private List<RankingListType> rankingTypes = new ArrayList<>();
    private NearBySearchNewPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_down_to_up, 0);
        onCreate(savedInstanceState, false);
        clickIntercept = getIntent().getBooleanExtra("nearby_KEY_CLICK_INTERCEPT",false);
        setContentView(R.layout.ms_activity_near_search);
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        // Hides the whole title bar, close button included; the tab layout inside is still set up
        // below.
        titleView.setVisibility(View.GONE);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.common_selector_close_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessage eventMessage = new EventMessage("EVENT_CODE_0005", null);
                EventPublisher.getInstance().sendEvent(eventMessage);
                finish();
            }
        });
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new NearBySearchNewPagerAdapter(this);

        RankingListType type = new RankingListType(searchName, searchType);
        rankingTypes.add(type);
        // The advanced tab is only added when the config flag is non-zero; otherwise the lone
        // tab's underline is zeroed.
        if (ApplicationBase.getAfterBean().getSearch_enable() != 0) {
            type = new RankingListType(advancedSearchName, advancedSearchType);
            rankingTypes.add(type);
        } else {
            titleView.getTab_layout().setSelectedTabIndicatorHeight(0);
        }
        pagerAdapter.setData(this.rankingTypes);
        viewPager.setAdapter(pagerAdapter);
        titleView.getTab_layout().setVisibility(View.VISIBLE);
        // Unlike NearBySearchActivity there is no setTabs call, so tab labels come only from the
        // adapter's createTitle.
        titleView.getTab_layout().setupWithViewPager(viewPager);
        // Runs after the tabs exist so it can reach their custom views.
        refreshRedPoint();
    }

    @Override
    public void finish() {
        finishSilently();
        // The exit slide must be set after finishing to replace the default transition.
        overridePendingTransition(0, R.anim.activity_up_to_down);
    }


    private class NearBySearchNewPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {

        public NearBySearchNewPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public CharSequence createTitle(int position, RankingListType model) {
            return model.getTitle();
        }

        @Override
        public Fragment createFragment(int position, RankingListType model) {
            Bundle bundle = new Bundle();
            // The tab's name is the only thing telling SearchFragment which kind of search it
            // hosts.
            String key = model.getName();
            bundle.putString("findTypeName", key);
            bundle.putBoolean("nearby_KEY_CLICK_INTERCEPT", clickIntercept);
            // The same fragment class serves every tab, whatever its name.
            Class fragmentClazz = SearchFragment.class;
            return BasePagerFragment.newInstance(activity, fragmentClazz, bundle, position == 0);
        }
    }

    /**
     * 刷新小红点
     */
    public void refreshRedPoint() {
        // Defaults to true when the preference was never written, so the dot starts visible.
        boolean newsPoint = SharedPrefs.getInstance().getBoolean("common_key_search_new_first_point", true);
        ImageView iv_red_point = null;
        if (rankingTypes != null && rankingTypes.size() > 0) {
            for (int i = 0; i < rankingTypes.size(); i++) {
                RankingListType rankingListType = rankingTypes.get(i);
                if (advancedSearchName.equals(rankingListType.getName())) {
                    // Guards against the tab layout holding fewer tabs than rankingTypes.
                    if (titleView.getTab_layout().getTabCount() > i) {
                        TabLayout.Tab tabAt = titleView.getTab_layout().getTabAt(i);
                        if (tabAt.getCustomView() != null && tabAt.getCustomView() instanceof CustomTabItem) {
                            iv_red_point = ((CustomTabItem) tabAt.getCustomView()).getIv_red_point();
                        }
                    }
                }
            }
        }
        if (iv_red_point != null) {
            // Shows or hides the advanced tab's dot; nothing happens if no custom tab item was
            // found.
            iv_red_point.setVisibility(newsPoint == true ? View.VISIBLE : View.GONE);
        }

    }
}
