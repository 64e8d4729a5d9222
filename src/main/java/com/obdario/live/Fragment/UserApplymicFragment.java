/*
 * Hosts a single-tab pager that lists users applying for the mic in a live room. onCreate reads
 * the anchor id, room id and start index from the arguments. onCreateView builds RankPagerAdapter
 * with those ids and the ChatActionListener, loads one apply tab into it, and binds the tab
 * indicator. setListener must come before onCreateView, because the adapter copies the listener
 * when it is built. The title row is hidden, and the right-hand text opens CarStoreActivity.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.seldalia.jinzuan.R;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.views.fragments.SubRankFragment;
import com.obdario.view.pager.BaseFragmentStatePagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnStatePageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class UserApplymicFragment extends BaseFragment {


    private ViewPager viewPager;

    private LinearLayout titleLayout;
    private LinearLayout orderLayout;
    private TextView rightText;
    private String roomId;
    private String anchorId;
    private RankPagerAdapter pagerAdapter;
    private View rootView;
    private TabPageIndicator tabIndicator;
    private int startIndex;

    private ChatActionListener listener;
    /**
     * The speaker and headset callbacks required by BaseFragment do nothing in this fragment.
     */
    @Override
    public void setSpeakOn(boolean canSpeak) {
        
    }

    @Override
    public void changeToHeadset() {
        
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null; missing keys give null ids and a start index of 0.
        Bundle bundle = getArguments();
        anchorId =bundle.getString("liveAnchorId");
        roomId= bundle.getString("liveRoomId");
        startIndex =bundle.getInt("index");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_applymic_list, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);

        titleLayout = rootView.findViewById(R.id.ll_title);
        rightText = rootView.findViewById(R.id.tv_live_userlist_right);

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getActivity() != null) {

                    Intent intent = new Intent(getActivity(), CarStoreActivity.class);
                    getActivity().startActivity(intent);
                }

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                 // The right text is hidden on page 1 and shown on every other page.
                 if(position==1){

                     rightText.setVisibility(View.GONE);

                 }else {
                     rightText.setVisibility(View.VISIBLE);

                 }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        titleLayout.setVisibility(View.GONE);
        // The adapter copies the listener now, so a later setListener does not reach it.
        pagerAdapter = new RankPagerAdapter(getActivity(),anchorId,roomId,listener);

        viewPager.setAdapter(pagerAdapter);

        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new RealVisibleOnStatePageChangeListener(pagerAdapter));

        List<RankingListType> mRankingListTypeList = new ArrayList<>();
        // One tab named apply, which createRankFragment maps to ApplymicUserFragment.
        mRankingListTypeList.add(new RankingListType("apply","连麦"));
        cloneRankTabs(mRankingListTypeList);


        orderLayout = rootView.findViewById(R.id.live_userorder_layout);
        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rootView;
    }
    public void setListener(ChatActionListener listener) {
        this.listener = listener;
    }
    /**
     * Loads the tab list and re-attaches the adapter so the pager rebuilds its pages. It jumps to
     * startIndex only when that is above 0, so 0 or less stays on the first page, and then
     * refreshes the indicator titles.
     */
    private void cloneRankTabs(List<RankingListType> mRankingListTypeList) {
        tabIndicator.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        pagerAdapter.setData(mRankingListTypeList);
        viewPager.setAdapter(pagerAdapter);
        if (startIndex>0){

            viewPager.setCurrentItem(startIndex);
        }
        tabIndicator.notifyDataSetChanged();
    }


    /**
     * Turns each RankingListType item into a tab title and a page fragment that carries the room
     * and anchor ids.
     */
    private static class RankPagerAdapter extends com.obdario.view.pager.BaseFragmentStatePagerAdapter {
        private ChatActionListener listener;
        private String anchorId;
        private String roomId;
        private final FragmentActivity context;

        public RankPagerAdapter(FragmentActivity fragmentActivity, String anchorId, String roomId, ChatActionListener listener) {
            super(fragmentActivity);
            this.context = fragmentActivity;
            this.anchorId = anchorId;
            this.roomId = roomId;
            this.listener = listener;
        }

        @Override
        public CharSequence getItemTitle(int index, Object titleItem) {
            return getTabTitle((RankingListType) titleItem);
        }

        @Override
        public Fragment getItemFragment(int index, Object fragmentItem) {
            return createRankFragment(index, (RankingListType) fragmentItem);
        }

        public CharSequence getTabTitle(RankingListType tabType) {
            return tabType.getTitle();
        }

        /**
         * A type with sub-ranks becomes a SubRankFragment with the type as its argument; otherwise
         * the name picks the class. "user" gives LiveUserFragment with from 4, and "apply" gives
         * ApplymicUserFragment with the room, the anchor, from 3 and jspk 0.
         */
        public Fragment createRankFragment(int index, RankingListType rankType) {
            Bundle args = new Bundle();

            Class<? extends Fragment> cls = null;
            boolean refreshWhenResume = false;
            List<RankingListType> subranklist = rankType.getSubrank();
            if (subranklist != null && !subranklist.isEmpty()) {
                args.putSerializable("rankingType", rankType);
                cls = SubRankFragment.class;
            } else {
                String typeName = rankType.getName();
                if ("user".equals(typeName)) {
                    cls = LiveUserFragment.class;
                    args.putString("liveRoomId", roomId);
                    args.putInt("from", 4);

                } else if ("apply".equals(typeName)) {
                    cls = com.obdario.live.Fragment.ApplymicUserFragment.class;
                    args.putString("liveRoomId", roomId);
                    args.putString("liveAnchorId", anchorId);
                    args.putInt("from", 3);
                    args.putInt("jspk",0);
                }
            }

            // Only the page at index 0 passes true as the last flag; every other page passes
            // refreshWhenResume, which is false.
            Fragment fragment = BasePagerFragment.newInstance(context, cls, args, index == 0 ? true : refreshWhenResume);
            // The listener goes straight to the created ApplymicUserFragment instance rather than
            // through the Bundle.
            if (fragment instanceof com.obdario.live.Fragment.ApplymicUserFragment){
                ((com.obdario.live.Fragment.ApplymicUserFragment)fragment).setChatActionListener(listener);
            }
            return fragment;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
