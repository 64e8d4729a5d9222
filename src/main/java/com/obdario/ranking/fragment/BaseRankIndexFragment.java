/*
 * Hosts a ranking screen whose tabs are the sub-rankings of one RankingListType passed in the
 * arguments, with each tab backed by a child fragment in a ViewPager. onCreate reads the parent
 * type, the name of the tab to preselect and the sub-ranking list. onCreateView builds the tab
 * items, picks the starting index, and wires TabSelectLayout and ViewPager so that each follows
 * the other. TabPagerAdapter creates one child per tab, passing the tab name as its type and this
 * fragment's type as its parent type, and picks the child class from the parent type. When it
 * becomes visible, the fragment publishes its type on the event bus.
 */
package com.obdario.ranking.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.rensavio.obdario.commonlibrary.view.tablayout.TabSelectLayout;
import com.seldalia.jinzuan.R;
import com.obdario.ranking.bean.RankTypeMessageBean;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import app.log.AppUtils;

/**
 * 排行榜
 */
@EventMarker
public class BaseRankIndexFragment extends BasePagerFragment {

    private ViewPager              viewPager;//ViewPager
    private TabSelectLayout        tabLayout;//自定义TabLayout
    private TabPagerAdapter        tabAdapter;//TabAdapter
    /**
     * Sub-rankings taken from the KEY_DATA argument; there is one tab and one page per entry, in
     * list order.
     */
    private List<RankingListType>  subRanks;

    /**
     * Ranking category from KEY_TYPE; it decides the child fragment class and is passed to every
     * child as its parent type.
     */
    private String type;

    private int    selectedIndex;//选中的子分类角标
    private String tabNameOfChild;//指定需要展示子界面分类的名字


    /**
     * 初始化View - Tab
     *
     * @param rootView 根View
     */
    private void initViewTabLayout(View rootView) {
        // Tab clicks move the pager and page changes move the tab highlight, so both stay on the
        // same index whichever one the user touches.
        tabLayout = (TabSelectLayout) rootView.findViewById(R.id.selectLayout);
        tabLayout.setLineDrawable(R.drawable.common_line_white_verticle);
        tabLayout.setTabSelectedListener(new TabSelectLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(CustomTabItemView view, int position) {
                viewPager.setCurrentItem(position);
            }
        });

        // viewPager is read here, so onCreateView has to look it up before calling this method.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()

        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppUtils.logIntPair("POSITION:", position, TAG);
                // Keeps the tab highlight in step when the page changes by swiping rather than by
                // a tab click.
                tabLayout.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public BaseRankIndexFragment() {
        Color.parseColor("");
        Color.parseColor("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, type, tabNameOfChild and subRanks stay null; onCreateView then falls
        // back to an empty list and shows no tabs.
        if (getArguments() != null) {
            type = getArguments().getString("KEY_TYPE");
            tabNameOfChild = getArguments().getString("KEY_TAB_NAME_OF_CHILD");
            // Only the sub-rankings of the passed ranking are kept; the ranking itself is not
            // stored.
            RankingListType rank = (RankingListType) getArguments().getSerializable("KEY_DATA");
            if (rank != null) {
                subRanks = rank.getSubrank();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and reused when the view is recreated, so tabs and adapter
        // are set up only on the first call.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.rank_fragment_base_rank_index, container, false);
            viewPager = (ViewPager) mRootView.findViewById(R.id.viewPager);

            initViewTabLayout(mRootView);

            // Replacing a null or empty list lets the loop below run zero times instead of failing
            // on null.
            if (DisplayUtils.isEmpty(subRanks)) {
                subRanks = new ArrayList<>();
            }

            List<CustomTabItem> tabItems = new ArrayList<>();
            for (int i = 0; i < subRanks.size(); i++) {
                // The tab title comes from the sub-ranking's title, and its name is kept as the
                // key that later becomes the child's type.
                CustomTabItem tabItem = new CustomTabItem(subRanks.get(i).getTitle());
                tabItem.setName(subRanks.get(i).getName());
                //制定需要展示的tab
                if (TextUtils.equals(tabNameOfChild, subRanks.get(i).getName())) {
                    // If several names match, the last one wins; with no match the first tab stays
                    // selected because selectedIndex keeps its default of 0.
                    selectedIndex = i;
                }
                tabItems.add(tabItem);
            }
            // With no sub-rankings no adapter is attached and the pager stays empty; otherwise the
            // tab row and the pager get the same index so they start aligned.
            if (!DisplayUtils.isEmpty(tabItems)) {
                tabAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager());
                tabAdapter.setData(tabItems);
                viewPager.setAdapter(tabAdapter);
                tabLayout.setTabs(tabItems, selectedIndex);
                viewPager.setCurrentItem(selectedIndex);
            }
        } else {
            // A reused root may still be attached to the previous container, and a view can have
            // only one parent, so it is detached before being returned.
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mRootView);
            }
        }
        return mRootView;
    }


    @Override
    @Subscribe
    public void onMessageEvent(EventMessage<Object> message) {
        super.onMessageEvent(message);
        // Only rank_003 messages are handled, and their value must be a RankTypeMessageBean for
        // the cast to succeed.
        if ("rank_003".equals(message.getKey())) {
            RankTypeMessageBean rankTypeMessageBean = (RankTypeMessageBean) message.getValue();
            String tag = TAG;
            AppUtils.logSdkTagged(AppUtils.newStringBuilder("type:"), type, 0, tag, "");
            if (type.equals(rankTypeMessageBean.parentType)) {

            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean isSelectorTab) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.writeLog(0, TAG, "", AppUtils.newStringBuilder("setUserVisibleHint type:").append(type).append(",isVisibleToUser:").append(isVisibleToUser).toString());
        // Becoming visible with a non-blank type publishes a rank_004 event that carries this
        // fragment's type.
        if (isVisibleToUser && CommonUtils.isNotBlank(type)) {
            EventPublisher.getInstance()
                          .sendEvent(new EventMessage<>("rank_004", this.type));
        }
    }

    /**
     * Turns each CustomTabItem into a child ranking fragment and its page title.
     */
    private class TabPagerAdapter extends BaseFragmentPagerAdapter<CustomTabItem> {


        public TabPagerAdapter(FragmentActivity activity, FragmentManager fm) {
            super(activity, fm);
        }

        @Override
        public Fragment createFragment(int position, CustomTabItem data) {
            return createTabFragment(position, data);
        }


        @Override
        public CharSequence createTitle(int position, CustomTabItem data) {
            return getTabTitle(data);
        }

        public CharSequence getTabTitle(CustomTabItem data) {
            return data.getTitle();
        }

        /**
         * The child receives the tab name as KEY_TYPE and this fragment's type as KEY_PARENT_TYPE,
         * the pair BaseRankSubFragment reads in onCreate, plus a RankingListType under KEY_RANK
         * with its parent name set. For example, type family_list gives a RankFamilyFragment for
         * every tab, love_new gives a RankLoveFragment, and any other value gives a
         * RankNormalFragment.
         */
        public Fragment createTabFragment(int position, CustomTabItem data) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_TYPE", data.getName());
            bundle.putString("KEY_PARENT_TYPE", type);

            RankingListType rankingListType = new RankingListType(data.getName(), "");
            rankingListType.setParentName(type);
            bundle.putSerializable("KEY_RANK", rankingListType);

            String targetFragment = null;
            if ("family_list".equals(type)) {
                targetFragment = RankFamilyFragment.class.getName();
            } else if ("love_new".equals(type)) {
                targetFragment = RankLoveFragment.class.getName();
            } else {
                targetFragment = RankNormalFragment.class.getName();
            }
            // autoLoad is true only for the first page.
            bundle.putBoolean("autoLoad", position == 0);
            // The child class is created by name, with the bundle as its arguments.
            return Fragment.instantiate(activity, targetFragment, bundle);
        }
    }
}
