/*
 * Shows family members in a RecyclerView inside a pull-to-refresh layout. The host pushes data
 * through updateMembers, which refills the list the adapter was built on, notifies the adapter and
 * ends the refresh animation. setItemClickListener and setGuestEmpty are read only in
 * onCreateView, so they must be called before the view is created. Pull-down refresh is handed to
 * a RefreshListener given this fragment. Load-more is turned off.
 */
package com.obdario.chatroom.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalia.jinzuan.R;
import com.obdario.family.adapter.MemberUserListAdapter;
import com.obdario.family.entity.FamilyMember;
import com.obdario.view.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MemberUserListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MemberUserListAdapter adapter;
    /**
     * The same list instance is handed to the adapter. It is changed in place and never
     * reassigned, so the adapter sees new data after a notify.
     */
    private List<FamilyMember> members = new ArrayList<>();
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private String familyId;
    private boolean guestEmpty;

    public boolean isGuestEmpty() {
        return guestEmpty;
    }

    /**
     * Redraws the current data without changing it. Before onCreateView there is no adapter, and
     * this does nothing.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * list must not be null, since addAll throws on null. If called before the view exists, the
     * data is kept and shown once the adapter is built.
     */
    public void updateMembers(List<FamilyMember> list, String searchkey) {
        members.clear();
        members.addAll(list);
        if (adapter != null) {
            adapter.setSearchKey(searchkey);
            adapter.notifyDataSetChanged();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public void setGuestEmpty(boolean guestEmpty) {
        this.guestEmpty = guestEmpty;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_chat_member_user, container, false);
        // Without arguments, familyId stays null and the adapter receives null.
        if (getArguments() != null)
            familyId = getArguments().getString("familyId_key");
        recyclerView = mRootView.findViewById(R.id.mRecyclerView);
        refreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MemberUserListAdapter(members, familyId);
        // A listener set after this point never reaches the adapter.
        if (itemClickListener != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
        recyclerView.setAdapter(adapter);

        // Read only here, so changing guestEmpty later does not add or remove the empty view.
        if (guestEmpty) {
            View emptyView = View.inflate(getContext(), R.layout.layout_member_search_user_list_empty,
                    null);
            ImageView emptyIv = emptyView.findViewById(R.id.empty_iv);
            TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
            emptyTv.setText("家族里现在没有游客哦~");
            emptyIv.setImageResource(R.drawable.empty_shoudaoliwu);
            adapter.setEmptyView(emptyView);
        }

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        return mRootView;
    }

}
