/*
 * Builds the friend tabs as one list fragment per tab in a ViewPager tied to the title bar's tab
 * layout. Both the extra recent-contacts tab and the RingPresenterImpl depend on the opening
 * intent, so the tab list and ringPresenter are settled in onCreate. pickFriend reads the same
 * intent to decide whether a tapped friend goes back to the caller, receives a ring, or is left to
 * the normal profile flow. A ring gift ends in showRingInfo once the server answers.
 */
package com.obdario.me.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.view.CommonTitleView;
import com.obdario.me.model.bean.FriendTabBean;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.me.view.fragment.IntimacyListFragment;
import com.obdario.me.view.fragment.RecentContactsFragment;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.obdario.ring.activity.MyRingActivity;
import com.obdario.ring.contract.RingInfoView;
import com.obdario.ring.contract.RingPresenter;
import com.obdario.ring.contract.RingPresenterImpl;
import com.obdario.ring.entity.RingInfoDataBean;
import com.obdario.view.BaseFragmentActivity;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表页：标题栏上的标签（好友、亲密、关注、粉丝）切换各列表，打开时选中 "name" 指定的标签。
 * 从其他页面来选人时（带 fromPage 或 shareBody）最前面多一个“最近联系”标签。
 * 打开本页的 extras 原样带给每个列表页，列表页的参数 "name" 为标签名。
 * 从充值方式页来时点选的好友带回给它；从“我的戒指”来时（oid 为戒指），点选的好友收下这枚戒指。
 */
public class FriendsActivity extends BaseFragmentActivity implements RingInfoView {

    CommonTitleView titleView;
    ViewPager viewPager;
    final List<FriendTabBean> tabs = new ArrayList<>();
    FriendsPagerAdapter tabAdapter;
    /** 最近联系人（本地的最近消息），“最近联系”标签显示 */
    public List<RecentMessage> recentMessages;
    /** 赠送戒指（ring_giving.php），只在从“我的戒指”来时有 */
    RingPresenter ringPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        titleView = (CommonTitleView) findViewById(R.id.mCommon_title_view);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new FriendsFinishClickListener(this));

        // Only the presence of the extras is checked, so an empty fromPage value still counts as
        // picking.
        boolean picking = getIntent().hasExtra("fromPage") || getIntent().hasExtra("shareBody");
        if (picking) {
            // The recent messages are loaded before any fragment is created and kept in the public
            // field for the recent tab.
            recentMessages = RecentMessageDao.getInstance(UserManager.getInstance().getUserId()).queryRecentMessages(true);
            tabs.add(new FriendTabBean("recent", "最近联系"));
        }
        // The presenter registers itself through setPresenter, which fills ringPresenter. From any
        // other page ringPresenter stays null and pickFriend returns false.
        if (MyRingActivity.class.getName().equals(getIntent().getStringExtra("fromPage"))) {
            new RingPresenterImpl(this);
        }
        // Tab order is fixed: recent (only when picking), then friend, intimacy, focus and fans.
        // The pager pages and the title tabs both follow this order.
        tabs.add(new FriendTabBean("friend", "好友"));
        tabs.add(new FriendTabBean("intimacy", "亲密"));
        tabs.add(new FriendTabBean("focus", "关注"));
        tabs.add(new FriendTabBean("fans", "粉丝"));

        List<Fragment> fragments = new ArrayList<>();
        for (FriendTabBean tab : tabs) {
            // Each fragment gets its own copy of the extras plus its tab name, as built in
            // newListFragment.
            fragments.add(newListFragment(tab.getName(), getIntent().getExtras()));
        }
        tabAdapter = new FriendsPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        // The limit equals the tab count, so every list page stays alive once created while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.addOnPageChangeListener(new FriendsPageChangeListener(this));
        titleView.getTab_layout().setupWithViewPager(viewPager);
        titleView.setTabs(tabs);

        // An unknown or missing "name" gives -1, which is clamped to the first tab. For example,
        // "focus" with the recent tab present selects index 3.
        int current = indexOf(tabs, getIntent().getStringExtra("name"));
        viewPager.setCurrentItem(Math.max(current, 0), false);
    }

    /**
     * 点选了好友：从充值方式页来时把他的 username 带回（结果码 1001），从“我的戒指”来时把 oid 的戒指送给他，
     * 这两种返回 true；否则返回 false（照常打开资料页）
     */
    public boolean pickFriend(String userId, String username) {
        // The caller receives only the username; userId is unused in this case, and the page
        // finishes right away.
        if (ChooseRechargeWayActivity.class.getName().equals(getIntent().getStringExtra("fromPage"))) {
            setResult(1001, new Intent().putExtra("username", username));
            finish();
            return true;
        }
        // Without a ring presenter the tap is not handled here.
        if (ringPresenter == null) {
            return false;
        }
        ((RingPresenterImpl) ringPresenter).loadRingInfo(getIntent().getStringExtra("oid"), userId);
        // Returns true as soon as the request is sent. The page closes later, in showRingInfo.
        return true;
    }

    @Override
    public void setPresenter(RingPresenter presenter) {
        ringPresenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
    }

    /** 戒指已送出：提示服务器的话，“我的戒指”重新加载，本页关闭 */
    @Override
    public void showRingInfo(RingInfoDataBean ringInfoDataBean) {
        // A null answer leaves the page open and publishes no event.
        if (ringInfoDataBean == null) {
            return;
        }
        ToastUtils.show(ringInfoDataBean.getContent());
        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0100"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ringPresenter exists only when the page was opened from MyRingActivity, so only then is
        // there something to detach.
        if (ringPresenter != null) {
            ringPresenter.detach();
        }
    }

    static int indexOf(List<FriendTabBean> tabs, String name) {
        for (int i = 0; i < tabs.size(); i++) {
            // getName is called on the tab, so a null name passed in simply matches nothing.
            if (tabs.get(i).getName().equals(name)) {
                return i;
            }
        }
        // -1 means no tab has that name; the caller clamps it to the first tab.
        return -1;
    }

    /** 标签名对应的列表页 */
    static Fragment newListFragment(String name, Bundle extras) {
        Fragment fragment;
        // Any name other than those listed, "friend" included, gets a FriendListFragment. Focus
        // and fans share FocusFansListFragment and differ only in their "name" argument.
        switch (name) {
            case "recent":
                fragment = new RecentContactsFragment();
                break;
            case "intimacy":
                fragment = new IntimacyListFragment();
                break;
            case "focus":
            case "fans":
                fragment = new FocusFansListFragment();
                break;
            default:
                fragment = new FriendListFragment();
                break;
        }
        // The extras are copied into a new Bundle for each fragment, so setting "name" for one tab
        // changes neither the intent's extras nor another tab's arguments. Null extras give a
        // bundle holding only "name".
        Bundle args = extras != null ? new Bundle(extras) : new Bundle();
        // This overwrites any "name" from the intent, which was used only to choose the starting
        // tab.
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    /** 各标签的列表页，顺序与 tabs 一致 */
    static class FriendsPagerAdapter extends FragmentPagerAdapter {

        /**
         * The list built in onCreate. getItem returns these instances rather than creating
         * fragments, and each position matches the same position in tabs.
         */
        private final List<Fragment> fragments;

        FriendsPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
