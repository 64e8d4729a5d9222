/*
 * onCreate copies the sub-rankings of the type argument into rankingTypes and gives that list to
 * an adapter that outlives the view. onCreateView attaches the adapter to the pager and links the
 * tab indicator to it. Page changes go through RealVisibleOnPageChangeListener. Visibility changes
 * on this fragment are forwarded only to the current child page, and only once that child is
 * resumed.
 */
package com.obdario.dynamic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.fragment.RecentFollowFragment;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab pager with one RecentFollowFragment per sub-ranking of the RankingListType passed under
 * "key_dynamic_type".
 */
public class SubDynamicFragment extends BasePagerFragment {
    /**
     * Stays empty when the argument is missing or has no sub-rankings; the pager then has no pages
     * and onVisibilityChanged does nothing.
     */
    private List<RankingListType> rankingTypes = new ArrayList<>();
    private SubDynamicPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean isPreVisible) {
        // Returning early keeps getItem from being called on an empty adapter.
        if (rankingTypes.isEmpty()) {
            return;
        }
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        // A child that is not resumed is skipped; when it is resumed, it receives isPreVisible
        // cast through BasePagerFragment.
        if (fragment.isResumed()) {
            ((BasePagerFragment) fragment).setVisibleToUser(isPreVisible);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been given an arguments Bundle; a missing key yields null
        // and leaves rankingTypes empty.
        RankingListType dynamicType = (RankingListType) getArguments().getSerializable("key_dynamic_type");
        if (dynamicType != null) {
            List<RankingListType> types = dynamicType.getSubrank();
            if (types != null && !types.isEmpty()) {
                rankingTypes.addAll(types);
            }
        }

        // Created in onCreate rather than onCreateView, so the same adapter and list are reused
        // when the view is recreated.
        pagerAdapter = new SubDynamicPagerAdapter(getActivity(), getChildFragmentManager());
        pagerAdapter.setData(rankingTypes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sub_rank, container, false);
        viewPager = root.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = root.findViewById(R.id.indicator);
        // The indicator is bound after the pager has its adapter, so it can read the tab titles.
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter));
        return root;
    }

    /**
     * Each page is a RecentFollowFragment that gets the sub-ranking's name under
     * "dynamicTypeName", and each tab title is that sub-ranking's title.
     */
    private static class SubDynamicPagerAdapter extends BaseFragmentPagerAdapter {
        // Only the first page ever created starts out visible to the user
        private static boolean firstLoaded;

        public SubDynamicPagerAdapter(FragmentActivity activity, FragmentManager fragmentManager) {
            super(activity, fragmentManager);
        }

        @Override
        public Fragment createFragment(int position, Object item) {
            return createFragment((RankingListType) item);
        }

        @Override
        public CharSequence createTitle(int position, Object item) {
            return getTabTitle((RankingListType) item);
        }

        public Fragment createFragment(RankingListType dynamicType) {
            Bundle args = new Bundle();
            args.putString("dynamicTypeName", dynamicType.getName());
            // The flag is static, so it is shared by every adapter in the process: the first call
            // gets true, then every later call, in this or any other SubDynamicFragment, gets
            // false.
            boolean visibleToUser = !firstLoaded;
            firstLoaded = true;
            return BasePagerFragment.newInstance(activity, RecentFollowFragment.class, args, visibleToUser);
        }

        public CharSequence getTabTitle(RankingListType dynamicType) {
            return dynamicType.getTitle();
        }
    }
}
