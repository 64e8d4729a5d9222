/*
 * Shows a two-tab friends pager, focus and fans, built from a fixed JSON tab config, and keeps a
 * notification tips bar and the tab badges in sync. onCreate copies the fragment arguments into
 * static fields, parses the tabs, registers a receiver for new-fans and notification-switch
 * broadcasts, and builds the adapter. onCreateView inflates the layout once and reuses it
 * afterwards. Tapping the tips bar opens system notification settings and sets a flag; the next
 * onResume broadcasts the current switch state, and the same receiver then shows or hides the bar.
 * Page selection clears preference flags and new-fans broadcasts set one, and each change that
 * does something refreshes the tab indicator.
 */
package com.obdario.chat.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.NotificationEnabledChecker;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.dynamic.fragment.SubDynamicFragment;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 朋友类型 关注/粉丝
 */
public class RecentFriendFragment extends BasePagerFragment {

    /** 好友关注/粉丝列表 */

    private TabPagerAdapter pagerAdapter;

    /** tab */
    private TabPageIndicator tabIndicator;
    private ViewPager        viewPager;
    private View             rootView;
    private RelativeLayout   tipsLayout;

    /** 标签列表 */
    private List<RankingListType> rankingTypes = new ArrayList();


    /** 当前选中的页 */
    private int currentPage;
    /**
     * Set when the tips bar is tapped and cleared in the next onResume, so the switch state is
     * re-broadcast only after a trip to the settings screen.
     */
    private boolean pendingStatusSync = false;
    
    /**
     * Static so the static TabPagerAdapter can pass these values to each tab fragment; every new
     * instance overwrites them in onCreate.
     */
    private static int intoFriend;
    private static String shareBody;
    private static String familyId = "";



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getInt returns 0 when "into_friend" is absent, and getString returns null for the other
        // keys.
        intoFriend = bundle.getInt("into_friend");
        shareBody = bundle.getString("shareBody");
        familyId = bundle.getString("familyId");

        // 解析标签配置
        String rankingDateStr = "{\"friendlist\":[{\"name\":\"focus\",\"title\":\"关注\"},{\"name\":\"fans\",\"title\":\"粉丝\"}]}";
        // The parse replaces rankingTypes only when "friendlist" is found; otherwise the empty
        // list stays and the pager gets no tabs.
        JSONObject rankingMap = CommonUtils.parseJsonObject(rankingDateStr, true);
        JSONArray subList = CommonUtils.optJsonArray(rankingMap, "friendlist");
        if(subList != null) {
            Gson gson = new Gson();
            rankingTypes = gson.fromJson(subList.toString(), new TypeToken<ArrayList<RankingListType>>() {}.getType());
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.NEW_FANS);
        filter.addAction(BroadcastActions.NOTIFICATION_SWITCH);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment and survives view recreation.
        getActivity().registerReceiver(statusReceiver, filter);

        // The adapter is built once in onCreate and reused by every view that onCreateView
        // creates.
        pagerAdapter = new TabPagerAdapter(getActivity());
        pagerAdapter.setData(rankingTypes);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A reused root view may still be attached to its previous container, and a view can have
        // only one parent, so it is detached before being returned.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {

            rootView = inflater.inflate(R.layout.fragment_sub_dynamic, container, false);
            tipsLayout = rootView.findViewById(R.id.layout_recentmsg_tips);
            // The tips bar is shown only if notifications are off when the view is first inflated;
            // after that only the NOTIFICATION_SWITCH broadcast changes it.
            if (!NotificationEnabledChecker.isNotificationEnabled()) {
                tipsLayout.setVisibility(View.VISIBLE);
                tipsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DensityUtil.openNotificationSettings(getActivity());
                        // Consumed by onResume when the user comes back from the settings screen.
                        pendingStatusSync = true;
                    }
                });
            }

            // 标签页
            viewPager = (ViewPager) rootView.findViewById(R.id.pager_dynamic);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                    // currentPage is read by the receiver, which marks new fans only while page 0
                    // is showing.
                    currentPage = position;
                    // Selecting page 1 clears "msg.new.friend", and any other page clears
                    // "msg.new.msg". The indicator is redrawn only when the flag was set, so it
                    // can drop its badge.
                    if (position == 1) {
                        if (PrefsStore.getBoolean("msg.new.friend", false)) {
                            PrefsStore.saveBoolean("msg.new.friend", false);
                            if (tabIndicator != null) {
                                tabIndicator.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (PrefsStore.getBoolean("msg.new.msg", false)) {
                            PrefsStore.saveBoolean("msg.new.msg", false);
                            if (tabIndicator != null) {
                                tabIndicator.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator_dynamic);
            tabIndicator.setIndex(3);
            tabIndicator.setViewPager(viewPager);
            tabIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter));
            tabIndicator.notifyDataSetChanged();
        }
        return rootView;
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean inResume) {

    }

    /**
     * Static nested class with no reference to the outer fragment, which is why the outer values
     * it forwards are static.
     */
    private static class TabPagerAdapter extends BaseFragmentPagerAdapter {
        public TabPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, Object data) {
            return createTabFragment(position, (RankingListType) data);
        }

        @Override
        public CharSequence createTitle(int position, Object data) {
            return titleOf((RankingListType) data);
        }

        public CharSequence titleOf(RankingListType data) {
            return data.getTitle();

        }

        public Fragment createTabFragment(int position, RankingListType data) {
            // Only the first tab is created as the selected page.
            boolean selected = position == 0;
            Bundle argument = new Bundle();
            List<RankingListType> subRankList = data.getSubrank();
            Class cls;
            // A tab with sub-rankings gets a SubDynamicFragment that receives the whole serialized
            // type. Any other tab gets a RecentFollowFragment with its name and the arguments this
            // fragment was opened with.
            if (subRankList != null && !subRankList.isEmpty()) {
                cls = SubDynamicFragment.class;
                argument.putSerializable("key_dynamic_type", data);
            } else {
                cls = RecentFollowFragment.class;
                argument.putString("dynamicTypeName", data.getName());
                argument.putInt("into_friend", intoFriend);
                argument.putString("shareBody", shareBody);
                argument.putString("familyId", familyId);
            }
            Fragment fragment = BasePagerFragment.newInstance(activity, cls, argument, selected);
            return fragment;
        }
    }


    /**
     * 接收新粉丝与通知开关状态的广播
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // A new fan sets "msg.new.fans" only while the focus page (0) is current, then redraws
            // the indicator.
            if (intent.getAction().equals(BroadcastActions.NEW_FANS)) {
                // 有关注被关注
                if (currentPage == 0) {
                    PrefsStore.saveBoolean("msg.new.fans", true);
                    if (tabIndicator != null) {
                        tabIndicator.notifyDataSetChanged();
                    }
                }
            } else if (BroadcastActions.NOTIFICATION_SWITCH.equals(intent.getAction())) {
                // A missing extra defaults to 0 and is treated as notifications off, which shows
                // the tips bar.
                int isOpen = intent.getIntExtra("isopen", 0);//1 开启 0 关闭
                if (isOpen == 1) {
                    if (tipsLayout != null) {
                        tipsLayout.setVisibility(View.GONE);
                    }
                } else if (isOpen == 0) {
                    if (tipsLayout != null) {
                        tipsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // statusReceiver is nulled after unregistering, so a second pass cannot unregister it
        // again.
        if (getActivity()!=null && statusReceiver != null){
            getActivity().unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example trace: the user taps the tips bar, enables notifications in settings and
        // returns. This sees the flag, clears it and broadcasts isopen=1, and the receiver then
        // hides the tips bar.
        if (pendingStatusSync) {
            pendingStatusSync = false;
            // 从系统设置返回后，广播当前通知开关状态
            Intent intent = new Intent(BroadcastActions.NOTIFICATION_SWITCH);
            intent.putExtra("isopen", NotificationEnabledChecker.isNotificationEnabled() ? 1 : 0);
            ApplicationBase.instance.sendBroadcast(intent);
        }
    }
}
