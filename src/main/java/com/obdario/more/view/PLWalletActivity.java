/*
 * Builds the wallet screen from a title bar and a ViewPager that holds a coin page and a rose
 * page, with the title's tab layout linked to the pager. The lists of pages and titles are filled
 * in step, so the title at each index names the page at that index.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.seldalia.jinzuan.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.more.adapter.BasePagerAdapter;
import com.obdario.more.view.fragment.PLCoinsFragment;
import com.obdario.more.view.fragment.PLRoseFragment;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包: the coin page (PLCoinsFragment, which shows this screen's loading dialog while an order is
 * made) and the rose page (PLRoseFragment) as tabs in the title, as MoreMyIncomeActivity lays out
 * its pages.
 */
public class PLWalletActivity extends BaseObdaRioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_myincome_activity);
        CommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        // The back icon closes the screen.
        titleView.getIv_left().setOnClickListener(v -> finish());

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(new PLCoinsFragment());
        titles.add("诚意币");
        fragments.add(new PLRoseFragment());
        titles.add("玫瑰");

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), fragments, titles));
        titleView.getTab_layout().setVisibility(View.VISIBLE);
        titleView.getTab_layout().setupWithViewPager(viewPager);
        // The tab entries are made from the same titles, each passed as both values, so the tabs
        // and the pages stay in the same order.
        List<LiveRankingListType> tabs = new ArrayList<>();
        for (String title : titles) {
            tabs.add(new LiveRankingListType(title, title));
        }
        titleView.setTabs(tabs, null, true);
    }
}
