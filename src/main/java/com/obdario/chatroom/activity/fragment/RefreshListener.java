package com.obdario.chatroom.activity.fragment;

import androidx.annotation.NonNull;

import com.obdario.chatroom.activity.MemberUserListActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh of the member list: the hosting member screen loads the members again and hands
 * them back through updateMembers, which ends the refresh.
 */
class RefreshListener implements OnRefreshListener {
    private final MemberUserListFragment fragment;

    RefreshListener(MemberUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (fragment.getActivity() instanceof MemberUserListActivity) {
            ((MemberUserListActivity) fragment.getActivity()).loadMembers();
        } else {
            refreshLayout.finishRefresh();
        }
    }
}
