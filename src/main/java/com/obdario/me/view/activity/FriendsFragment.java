/*
 * Shows a four-tab friends screen inside a fragment. onViewCreated builds one list fragment per
 * tab through FriendsActivity.newListFragment, gives each one this fragment's own arguments, and
 * pages them with FriendsActivity's pager adapter. Page changes and the right icon go to listener
 * classes that hold this fragment. The lazy-load hooks are empty, so all setup happens when the
 * view is created.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdario.common.view.CommonTitleView;
import com.obdario.me.model.bean.FriendTabBean;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页里的好友页：标题栏上的标签（好友、亲密、关注、粉丝）切换各列表；亲密标签的右侧图标切换亲密排序
 */
public class FriendsFragment extends BaseLazyFragment {

    CommonTitleView titleView;
    ViewPager viewPager;
    /**
     * Page order follows this list: the fragments are built in its order, and the same list goes
     * to the title view.
     */
    final List<FriendTabBean> tabs = new ArrayList<>();
    FriendsActivity.FriendsPagerAdapter tabAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_friends, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (CommonTitleView) view.findViewById(R.id.mCommon_title_view);
        viewPager = (ViewPager) view.findViewById(R.id.mViewPager);

        // The fragment can outlive its view, and onViewCreated runs again for each new view;
        // clearing first keeps four tabs instead of eight.
        tabs.clear();
        tabs.add(new FriendTabBean("friend", "好友"));
        tabs.add(new FriendTabBean("intimacy", "亲密"));
        tabs.add(new FriendTabBean("focus", "关注"));
        tabs.add(new FriendTabBean("fans", "粉丝"));
        List<Fragment> fragments = new ArrayList<>();
        for (FriendTabBean tab : tabs) {
            fragments.add(FriendsActivity.newListFragment(tab.getName(), getArguments()));
        }
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        tabAdapter = new FriendsActivity.FriendsPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        // With four pages, a limit of four keeps every page alive, so switching tabs never
        // recreates a list.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.addOnPageChangeListener(new FriendsFragmentPageChangeListener(this));
        // Ties the tab layout to the pager, so picking a tab turns the page and swiping moves the
        // tab indicator.
        titleView.getTab_layout().setupWithViewPager(viewPager);
        titleView.setTabs(tabs);
        titleView.getIv_right().setOnClickListener(new IntimacyTabClickListener(this));
    }

    @Override
    public void onLazyLoadVisible() {
    }

    @Override
    public void onLazyLoadInvisible() {
    }
}
