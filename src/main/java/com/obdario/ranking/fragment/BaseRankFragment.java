/*
 * Loads one room ranking list into a pull-to-refresh RecyclerView and shows the leader's avatar as
 * the list header. Loads start when the page is first shown, and on pull-to-refresh, load-more and
 * the reload button. Each of these goes through loadPage to the presenter, and answers come back
 * through showRankingUsers or onNetResult. One offset (page) and one row list (dataList), shared
 * with the adapter, hold the state, so every answer writes into the same list and then redraws.
 */
package com.obdario.ranking.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.rensavio.obdario.commonlibrary.view.refresh.ObdaRioRefreshHeader;
import com.rensavio.obdario.commonlibrary.view.refresh.RefreshEventListener;
import com.rensavio.obdario.commonlibrary.view.refresh.RensaVioRefreshView;
import com.seldalia.jinzuan.R;
import com.obdario.ranking.adapter.RankNormalUserListAdapter;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.ranking.presenter.RankingPresenter;
import com.obdario.ranking.presenter.RankingPresenterImpl;
import com.obdario.ranking.presenter.RankingUserView;
import com.obdario.view.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of RankRoomActivity: the room's ranking of one kind ("KEY_TYPE", room "KEY_ROOM_ID"),
 * 20 a page through RankingPresenterImpl.loadRankingList, in the rows of the normal rank list. The
 * head shows the first-ranked user's avatar (AvatarLoadCallback rounds it); a row opens the user.
 */
public class BaseRankFragment extends BasePagerFragment implements RankingUserView {

    private RankingPresenter presenter;
    private String type;
    private String roomId;
    /**
     * This is the offset of the next request, not a page number. It is reset to 0 for a fresh load
     * and raised by pageSize after each non-empty answer, so the second request asks from 20.
     */
    private int page = 0;
    private final int pageSize = 20;
    /**
     * The same list instance is handed to the adapter in initViews, so clearing or filling it here
     * and then notifying the adapter is how the rows change.
     */
    private final List dataList = new ArrayList();

    private View rootView;
    private RensaVioRefreshView refreshView;
    private LoadingDataView loadingView;
    private BaseQuickAdapter adapter;
    ImageView avatarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("KEY_TYPE");
            roomId = getArguments().getString("KEY_ROOM_ID");
        }
        // loadPage does nothing until setPresenter has stored a presenter, and setPresenter is the
        // only place that field is assigned.
        new RankingPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated. On reuse it is first detached from
        // its old parent, because Android will not add a view that already has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rank_fragment_base_rank_sub, container, false);
            initViews();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        refreshView = rootView.findViewById(R.id.refreshView);
        loadingView = rootView.findViewById(R.id.loadingView);
        loadingView.showLoading();
        refreshView.setRefreshHeader(new ObdaRioRefreshHeader(getActivity()));
        refreshView.setEnableRefreshView(true);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        adapter = new RankNormalUserListAdapter(R.layout.rank_item_user_normal, dataList);
        // The header view is added before any data exists and stays hidden until a first page
        // names a top user.
        avatarView = new ImageView(getActivity());
        avatarView.setVisibility(View.GONE);
        adapter.addHeaderView(avatarView);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            RankingUser user = (RankingUser) quickAdapter.getData().get(position);
            ARouter.getInstance()
                    .build("/app/UserInfoDetailActivity")
                    .withString("userid", user.getUserid())
                    .withString("KEY_USERINFODETAIL_AVATAR", user.getAvatar())
                    .navigation();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        refreshView.setOnRefreshListener(new RefreshEventListener() {
            @Override
            public void onLoadMore(View view) {
                loadPage();
            }

            @Override
            public void onRefresh(View view) {
                // A refresh restarts from offset 0, so showRankingUsers clears the old rows before
                // adding the new ones.
                page = 0;
                loadPage();
            }
        });
        loadingView.getReloadAction().setOnClickListener(v -> {
            loadingView.showLayerState(0);
            page = 0;
            loadPage();
        });
    }

    private void loadPage() {
        if (presenter != null) {
            ((RankingPresenterImpl) presenter).loadRankingList(roomId, type, page, pageSize);
        }
    }

    @Override
    public void onVisibilityChanged(boolean firstLoad, boolean visible) {
        // Only the first time the page is shown triggers a load; later visibility changes keep the
        // rows already fetched.
        if (firstLoad && visible) {
            page = 0;
            loadPage();
        }
    }

    @Override
    public void showRankingUsers(String rankingListId, List<RankingUser> rankingUsers) {
        // Answers for another list type are dropped, and so are answers that arrive before
        // initViews has built the views.
        if (type == null || !type.equals(rankingListId) || refreshView == null) {
            return;
        }
        refreshView.refreshAll();
        // page 0 means this answer starts the list. The old rows are cleared, and the header shows
        // only when the answer has a first user, whose avatar is loaded into it through
        // AvatarLoadCallback.
        if (page == 0) {
            dataList.clear();
            RankingUser top = DisplayUtils.isNotEmpty(rankingUsers) ? rankingUsers.get(0) : null;
            avatarView.setVisibility(top != null ? View.VISIBLE : View.GONE);
            if (top != null) {
                RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(top.getAvatar(), new AvatarLoadCallback(this));
            }
        }
        if (DisplayUtils.isNotEmpty(rankingUsers)) {
            dataList.addAll(rankingUsers);
            // For example, a first answer of 20 users leaves page at 20. An empty answer leaves
            // page as it is and turns load-more off.
            page = page + pageSize;
            refreshView.setEnableLoadMoreView(true);
        } else {
            refreshView.setEnableLoadMoreView(false);
        }
        // State 2 is used when the request succeeded but no row exists at all, counting earlier
        // pages too.
        if (DisplayUtils.isNotEmpty(dataList)) {
            loadingView.hideLayer();
        } else {
            loadingView.showLayerState(2);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(RankingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        // With no views yet, only the error handling runs. Otherwise loading stops, and state 3
        // shows only when no rows were ever loaded, so a failed load-more keeps the list visible.
        if (refreshView != null) {
            refreshView.refreshAll();
            loadingView.hideLayer();
            if (dataList.isEmpty()) {
                loadingView.showLayerState(3);
            }
        }
        handleErrorAction(netError);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }
}
