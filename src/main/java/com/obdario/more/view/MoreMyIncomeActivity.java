/*
 * Hosts the income screen: a ViewPager under the title bar's tab layout. It holds a "我的收益" income
 * fragment, plus a SetHelpFragment page with helpName "guild" only when the cached user has a
 * non-empty guild name. Fragments and titles are filled in matching order and passed together to
 * BasePagerAdapter, and the same titles become the title-view tabs. The right title text "清单"
 * connects to openPointHelp, which lets the income fragment handle the click before falling back
 * to a help screen.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.fragment.SetHelpFragment;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.more.adapter.BasePagerAdapter;
import com.obdario.more.view.fragment.MoreMyIncomeFragment;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreMyIncomeActivity extends BaseActivity implements View.OnClickListener {
    CommonTitleView titleView;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private BasePagerAdapter pagerAdapter;

    /**
     * Acts only while the first page is selected; if the income fragment's handleRightClick
     * returns true the click counts as consumed, otherwise SetHelpActivity opens with helpName
     * "PointList".
     */
    final void openPointHelp() {
        if (viewPager.getCurrentItem() == 0) {
            Fragment fragment = null;
            if (CommonUtils.isNotEmpty(fragments)) {
                fragment = fragments.get(0);
            }
            boolean isReturn = false;
            if (fragment != null && fragment instanceof MoreMyIncomeFragment) {
                isReturn = ((MoreMyIncomeFragment) fragment).handleRightClick();
            }
            if (isReturn) {
                return;
            }
            Intent intent2 = new Intent(this, SetHelpActivity.class);
            intent2.putExtra("helpName", "PointList");
            startActivity(intent2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                openPointHelp();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_myincome_activity);
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTab_layout().setVisibility(View.VISIBLE);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new MoreMyIncomeFinishListener(this));
        titleView.getTv_right().setVisibility(View.VISIBLE);
        titleView.getTv_right().setText("清单");
        titleView.getTv_right().setOnClickListener(new MoreMyIncomeRefreshListener(this));
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        // Index 0 must stay the income fragment, since openPointHelp reads fragments.get(0) when
        // page 0 is current.
        fragments.add(new MoreMyIncomeFragment());
        titles.add("我的收益");
        if(!StringUtil2.isEmpty(ApplicationBase.getUserInfo().getGuildname())){
            Bundle bundle = new Bundle();
            bundle.putString("helpName","guild");
            fragments.add(Fragment.instantiate(this, SetHelpFragment.class.getName(), bundle));
            titles.add("我的公会");
        } else {
            // With only one page, the tab indicator height is set to 0 so no selection underline
            // is drawn.
            titleView.getTab_layout().setSelectedTabIndicatorHeight(0);
        }
        pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        titleView.getTab_layout().setupWithViewPager(viewPager);
        List<LiveRankingListType> list = new ArrayList<>();
        // Each tab uses its page title for both constructor arguments, so the tabs keep the same
        // order as the pages.
        for (String tabTitle: titles){
            list.add(new LiveRankingListType(tabTitle,tabTitle));
        }
        titleView.setTabs(list,null,true);
        titleView.getTab_layout().addOnTabSelectedListener(new MoreMyIncomeTabListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
