/*
 * Two-tab screen hosting MyWatchFrament and WatchMeFrament in a ViewPager tied to the
 * CommonTitleView's tab layout. onCreate builds the title bar, gives the pager two
 * LiveRankingListType items and picks the starting tab from the user's gender. It then registers a
 * receiver for the watch broadcast action, which onDestroy unregisters. The private pager adapter
 * maps each item name to its fragment class.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.log.AppUtils;

import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.more.view.fragment.MyWatchFrament;
import com.obdario.more.view.fragment.WatchMeFrament;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;

public class WatchNewActivity extends BaseFragmentActivity implements View.OnClickListener {
    private CommonTitleView titleView;
    private ViewPager viewPager;
    private WatchPagerAdapter pagerAdapter;

    /**
     * Registered in onCreate and unregistered in onDestroy, which also sets the field to null so
     * the receiver is released once.
     */
    private BroadcastReceiver watchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            intent.getAction().equals(BroadcastActions.WATCH_BROADCAST_ACTION);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, false);
        // The theme is set after the base onCreate call but before setContentView, so the layout
        // inflates with it.
        setTheme(R.style.Theme_LiveMainListActivity);
        setContentView(R.layout.activity_watch_new);
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTab_layout().setVisibility(View.VISIBLE);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new WatchNewBackListener(this));
        titleView.getIv_right().setVisibility(View.VISIBLE);
        titleView.getIv_right().setImageResource(R.drawable.mywallet_question_bg);
        titleView.getIv_right().setOnClickListener(new WatchNewHelpClickListener(this));
        viewPager = (ViewPager) findViewById(R.id.pager_find);

        if (watchReceiver != null) {
            List<LiveRankingListType> rankingListTypes = new ArrayList<>();
            // Tab order matters: index 0 is the "myWatch" item and index 1 the "watchMe" item, and
            // the gender check below selects tabs by these indexes.
            LiveRankingListType LiveRankingListType1 = new LiveRankingListType("myWatch", "我守护");
            LiveRankingListType LiveRankingListType2 = new LiveRankingListType("watchMe", "守护我");

            rankingListTypes.add(LiveRankingListType1);
            rankingListTypes.add(LiveRankingListType2);

            pagerAdapter = new WatchPagerAdapter(this);
            // Data is set before the adapter is attached, and the tab layout is linked to the
            // pager only after that.
            pagerAdapter.setData(rankingListTypes);
            viewPager.setAdapter(pagerAdapter);
            titleView.getTab_layout().setupWithViewPager(viewPager);

            ImageView leftIcon = new ImageView(this);
            leftIcon.setId(R.id.iv_return_dynamic);
            leftIcon.setImageResource(R.drawable.selector_return_icon);
            leftIcon.setOnClickListener(new CloseClickListener(this));
            titleView.setTabs(rankingListTypes, null, true);
            // Gender "1" from the stored user info opens tab 0, and AppUtils.isGenderOf("2") opens
            // tab 1; any other case leaves the pager on its default page.
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                viewPager.setCurrentItem(0);
            } else if (AppUtils.isGenderOf("2")) {
                viewPager.setCurrentItem(1);
            }
        }

        // The receiver is registered after the pager is built, and only for the watch broadcast
        // action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.WATCH_BROADCAST_ACTION);
        registerReceiver(watchReceiver, filter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int i) {
                // Page changes are only logged with their position.
                AppUtils.logIntWithTag("position==",  i,5, "Mira_");
            }
            @Override
            public void onPageScrollStateChanged(int i) { }
        });

    }

    /**
     * Builds one fragment per LiveRankingListType. The item named "myWatch" gets MyWatchFrament
     * and every other name gets WatchMeFrament. Each is created through
     * BasePagerFragment.newInstance with an empty Bundle and position == 0 as the last argument.
     */
    private class WatchPagerAdapter extends BaseFragmentPagerAdapter<LiveRankingListType> {
        public WatchPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, LiveRankingListType item) {
            Bundle data = new Bundle();

            Class contentClass;
            contentClass = "myWatch".equals(item.getName()) ? MyWatchFrament.class : WatchMeFrament.class;

            Fragment fragment = BasePagerFragment.newInstance(activity, contentClass, data, position == 0);
            return fragment;
        }

        @Override
        public CharSequence createTitle(int position, LiveRankingListType item) {
            // Tab titles are the items' titles, so the labels come from the two
            // LiveRankingListType entries built in onCreate.
            return getPageTitle8(item);
        }

        public CharSequence getPageTitle8(LiveRankingListType bean) {
            return bean.getTitle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a second pass from unregistering the same receiver again.
        if (watchReceiver != null) {
            unregisterReceiver(watchReceiver);
            watchReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }
}
