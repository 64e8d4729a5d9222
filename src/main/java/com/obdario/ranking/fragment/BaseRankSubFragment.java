/*
 * Base class for one ranking list page: it loads users through a RankingPresenter, shows the top
 * three in a header view and the rest as rows in a RecyclerView with pull-to-refresh and
 * load-more. The header and the click behaviour depend on parentType: love_new and family_list
 * each get their own header and listener, and any other value gets the normal header. Results go
 * from the presenter to showRankingListUsers and then to bindTopThree, which moves the first three
 * entries into the header and leaves the rest to be appended to dataList, the list the adapter
 * displays. page holds an item offset shared by refresh, load-more and reload. Subclasses supply
 * the adapter and the action taken when the page is hidden.
 */
package com.obdario.ranking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.rensavio.obdario.commonlibrary.view.refresh.RensaVioRefreshView;
import com.rensavio.obdario.commonlibrary.view.refresh.ObdaRioRefreshHeader;
import com.rensavio.obdario.commonlibrary.view.refresh.RefreshEventListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalia.jinzuan.R;
import com.obdario.ranking.presenter.RankingPresenter;
import com.obdario.ranking.presenter.RankingPresenterImpl;
import com.obdario.ranking.presenter.RankingListView;
import com.obdario.ranking.activity.RankIndexActivity;
import com.obdario.ranking.bean.RankTypeMessageBean;
import com.obdario.ranking.entity.RankFamilyUser;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.ranking.views.RankEmptyFooterView;
import com.obdario.ranking.views.RankFamilyHeaderView;
import com.obdario.ranking.views.RankLoveHeaderView;
import com.obdario.ranking.views.RankNormalHeaderView;
import com.obdario.view.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;

import app.log.AppUtils;

/**
 * 排行榜子View
 */
public abstract class BaseRankSubFragment extends BasePagerFragment implements RankingListView {

    /**
     * Sub-ranking name from KEY_TYPE; results for any other type are ignored in
     * showRankingListUsers.
     */
    protected String type;
    protected String parentType;//用于类型区分,三种类型的数据
    /**
     * Set only when the host activity is a RankIndexActivity; it is used by the song play click on
     * love rankings.
     */
    protected RankIndexActivity rankActivity;

    /**
     * Within this class the field is assigned only in setPresenter.
     */
    protected RankingPresenter presenter;

    protected RensaVioRefreshView    refreshView;
    protected RecyclerView         recyclerView;
    protected BaseQuickAdapter     adapter;
    private   RankEmptyFooterView  emptyFooterView;//空数据占位
    protected RankNormalHeaderView normalHeaderView;//正常数据头部
    protected RankLoveHeaderView   loveHeaderView;//主播头部
    private   RankFamilyHeaderView familyHeaderView;//家族头部
    private   LoadingDataView      loadingView;//加载和错误信息

    /**
     * Rows shown by the adapter; subclasses hand this same list to their adapter, so it is changed
     * in place and followed by notifyDataSetChanged rather than replaced.
     */
    protected List        dataList = new ArrayList();
    /**
     * Set by bindTopThree only when more than three entries arrive; for family rankings it is a
     * new user whose avatar is the first family's logo.
     */
    protected RankingUser topUser;//排行榜第一名

    /**
     * Item offset of the next request, not a page number: it starts at 0 and grows by pageSize
     * after each non-empty result, so the sequence is 0, 20, 40.
     */
    protected int page     = 0;
    protected int pageSize = 20;

    /**
     * Set in onViewCreated and never cleared.
     */
    private boolean viewCreated = false;
    /**
     * Last value passed to setUserVisibleHint; sendRankMessage returns at once while it is false.
     */
    private boolean visibleToUser = false;

    public BaseRankSubFragment() {
    }

    /**
     * 初始化View
     */
    private void initViews() {
        refreshView = mRootView.findViewById(R.id.refreshView);
        loadingView = mRootView.findViewById(R.id.loadingView);
        // The loading layer stays up until a result or an error hides it.
        loadingView.showLoading();

        refreshView.setRefreshHeader(new ObdaRioRefreshHeader(mContext));
        refreshView.setHeaderTextColor(getResources().getColor(R.color.white_60));
        refreshView.setEnableRefreshView(true);

        recyclerView = mRootView.findViewById(R.id.recyclerView);
        // The guard makes the header, footer and click listener get attached only once for a given
        // adapter.
        if (adapter == null) {
            adapter = getAdapter();
            if ("love_new".equals(parentType)) {
                loveHeaderView = new RankLoveHeaderView(getActivity());
                // Headers start INVISIBLE, which keeps their space, and become VISIBLE once
                // bindTopThree or bindHeaderData receives data.
                loveHeaderView.setVisibility(View.INVISIBLE);
                adapter.addHeaderView(loveHeaderView);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {//歌曲播放按钮的事件
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only taps on the play control of a user with a non-empty song list are
                        // passed to the host activity.
                        if (view.getId() == R.id.song_play_container) {
                            RankingUser itemUser = (RankingUser) adapter.getData().get(position);
                            if (itemUser.getSong_list() != null && !itemUser.getSong_list().isEmpty()) {
                                rankActivity.sendPlayAudioEvent(itemUser);
                            }

                        }
                    }
                });
            } else if ("family_list".equals(parentType)) {
                familyHeaderView = new RankFamilyHeaderView(getActivity());
                familyHeaderView.setVisibility(View.INVISIBLE);
                adapter.addHeaderView(familyHeaderView);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        RankFamilyUser itemFamily = (RankFamilyUser) adapter.getData().get(position);
                        // The family's user id is passed to the detail screen as familyId.
                        ARouter.getInstance()
                               .build("/app/FamilyDetailActivity")
                               .withString("familyId", itemFamily.getUserid())
                               .navigation();
                    }
                });
            } else {
                normalHeaderView = new RankNormalHeaderView(getActivity());
                normalHeaderView.setVisibility(View.INVISIBLE);
                adapter.addHeaderView(normalHeaderView);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        RankingUser rankingUser = (RankingUser) adapter.getData().get(position);
                        openUserDetail(rankingUser.getAvatar(), rankingUser.getUserid());
                    }
                });
            }

            if (adapter != null) {
                if (emptyFooterView == null) {
                    emptyFooterView = new RankEmptyFooterView(getActivity());
                }
                // The empty placeholder stays hidden until bindHeaderData gets zero entries.
                emptyFooterView.setVisibility(View.GONE);
                adapter.addFooterView(emptyFooterView);
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Load-more sends the offset already advanced by the last result; refresh and reload reset
        // it to 0, so the next result is handled as a first page.
        refreshView.setOnRefreshListener(new RefreshEventListener() {
            @Override
            public void onLoadMore(View view) {
                ((RankingPresenterImpl) presenter).loadRankingUserList(parentType, type, page, pageSize);
            }

            @Override
            public void onRefresh(View view) {
                page = 0;
                ((RankingPresenterImpl) presenter).loadRankingUserList(parentType, type, page, pageSize);
            }
        });

        loadingView.getReloadAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLayerState(0);
                page = 0;
                ((RankingPresenterImpl) presenter).loadRankingUserList(parentType, type, page, pageSize);
            }
        });
    }

    /**
     * Called from initViews while no adapter exists; the returned adapter must display dataList,
     * since every update goes through that list.
     */
    protected abstract BaseQuickAdapter getAdapter();

    /**
     * Opens the user detail screen with the user id and avatar.
     */
    void openUserDetail(String avatar,String userid) {
        ARouter.getInstance()
               .build("/app/UserInfoDetailActivity")
               .withString("userid", userid)
               .withString("KEY_USERINFODETAIL_AVATAR", avatar)
               .navigation();
    }


    /**
     * 可见时构建当前排行榜的消息
     */
    public void sendRankMessage() {
        // Does nothing while the page is not visible to the user.
        if (!visibleToUser){
            return;
        }
        RankTypeMessageBean rankTypeMessageBean = new RankTypeMessageBean();
        rankTypeMessageBean.rankingUser = topUser;
        rankTypeMessageBean.type = type;
        rankTypeMessageBean.parentType = parentType;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // rankActivity stays null under any other host activity.
        if (context instanceof RankIndexActivity) {
            rankActivity = (RankIndexActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter.start() on the next line needs the presenter field to be set, and within this
        // class only setPresenter assigns it.
        new RankingPresenterImpl(this);
        presenter.start();

        if (getArguments() != null) {
            type = getArguments().getString("KEY_TYPE");
            parentType = getArguments().getString("KEY_PARENT_TYPE");
            RankingListType rank = (RankingListType) getArguments().getSerializable("KEY_RANK");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built once; a reused root is detached from its old parent before being
        // returned, because a view can have only one parent.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.rank_fragment_base_rank_sub, container, false);
            initViews();
        } else {
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mRootView);
            }
        }
        Logger.debug( TAG, AppUtils.newStringBuilder("TYPE:").append(type).append(",onCreateView").toString());
        Logger.writeLog( 0, TAG, "生命周期测试", AppUtils.appendTwoStrings(new StringBuilder(), type, ":onCreateView"));
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
        Logger.writeLog( 0, TAG, "生命周期测试", AppUtils.appendTwoStrings(new StringBuilder(), type, ":onDestroy"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.writeLog( 0, TAG, "生命周期测试", AppUtils.appendTwoStrings(new StringBuilder(), type, ":onDestroyView"));

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.writeLog( 0, TAG, "生命周期测试", AppUtils.appendTwoStrings(new StringBuilder(), type, ":onDetach"));
    }

    @Override
    public void onPause() {
        Logger.writeLog( 0, TAG, "生命周期测试", AppUtils.appendTwoStrings(new StringBuilder(), type, ":onPause"));
        // Pausing counts as becoming hidden, so subclasses run onInvisible before the base class
        // pauses.
        onInvisible();
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        Logger.debug( TAG, AppUtils.newStringBuilder("TYPE:").append(type).append(",onResume").toString());
    }

    @Override
    public void onStart() {

        super.onStart();
        Logger.writeLog( 0, TAG, "生命周期测试", AppUtils.appendTwoStrings(new StringBuilder(), type, ":onStart"));
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.writeLog( 0, TAG, "生命周期测试", AppUtils.appendTwoStrings(new StringBuilder(), type, ":onStop"));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        Logger.debug( TAG, AppUtils.newStringBuilder("TYPE:").append(type).append(",onViewCreated").toString());
        Logger.writeLog( 0, TAG, "生命周期测试", AppUtils.appendTwoStrings(new StringBuilder(), type, ":onViewCreated"));


        // Cached results for this parentType and type are shown at once, and a fresh request
        // follows. page is not advanced here, so the fresh result arrives as a first page and
        // replaces the cached rows.
        List rankingUsers = ((RankingPresenterImpl) presenter).getCachedRankingUsers(parentType, type);
        if (DisplayUtils.isNotEmpty(rankingUsers)) {
            dataList.clear();
            // bindTopThree runs before addAll because it removes the first three entries from the
            // list, so they are not repeated as rows.
            bindTopThree(rankingUsers);
            dataList.addAll(rankingUsers);
            adapter.notifyDataSetChanged();
            loadingView.hideLayer();
        }
        //请求列表
        ((RankingPresenterImpl) presenter).loadRankingUserList(parentType, type, page, pageSize);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppUtils.logAppendTwo(new StringBuilder().append("setUserVisibleHint:")
                                                 .append(isVisibleToUser)
                                                 .append("，type:"), type,TAG);
        // Becoming visible with a type calls sendRankMessage; being hidden, or having a blank
        // type, calls onInvisible.
        this.visibleToUser= isVisibleToUser;
        if (isVisibleToUser && CommonUtils.isNotBlank(type)) {
            sendRankMessage();
        } else {
            onInvisible();
        }
        if (viewCreated) {
            getUserVisibleHint();
        }
    }
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser,boolean isSelectorTab) {

        AppUtils.logAppendTwo(new StringBuilder().append("onCreate:")
                                                 .append(isVisibleToUser)
                                                 .append("VISIBLE:")
                                                 .append(isSelectorTab)
                                                 .append(",type:"), type,TAG);
    }

    /**
     * 绑定前三名的数据
     */
    protected void bindTopThree(List list) {
        // Splits a first-page result. With more than three entries, the first three fill the
        // header, set topUser and are removed from the list. With three or fewer, everything goes
        // to bindHeaderData and the list is cleared, so the caller adds no rows. For 25 entries
        // the header shows entries 0 to 2 and 22 remain as rows. The list passed in is modified.
        if (DisplayUtils.isEmpty(list)) {
            bindHeaderData(list);
            return ;
        }
        if (list.size() <= 3) {
            bindHeaderData(list);
            list.clear();
            return;
        }

        // With no adapter nothing happens, and the list keeps all its entries.
        if (adapter != null) {
            emptyFooterView.setVisibility(View.GONE);
            if ("love_new".equals(parentType)) {
                if (loveHeaderView.getVisibility() != View.VISIBLE) {
                    loveHeaderView.setVisibility(View.VISIBLE);
                }
                loveHeaderView.setFirstData((RankingUser) list.get(0));
                loveHeaderView.setSecondData((RankingUser) list.get(1));
                loveHeaderView.setThirdData((RankingUser) list.get(2));
                topUser = (RankingUser) list.get(0);

            } else if ("family_list".equals(parentType)) {
                if (familyHeaderView.getVisibility() != View.VISIBLE) {
                    familyHeaderView.setVisibility(View.VISIBLE);
                }
                familyHeaderView.setFirstData((RankFamilyUser) list.get(0));
                familyHeaderView.setSecondData((RankFamilyUser) list.get(1));
                familyHeaderView.setThirdData((RankFamilyUser) list.get(2));
                //家族榜以第一名家族的Logo作为头像
                topUser = new RankingUser();
                topUser.setAvatar(((RankFamilyUser) (list.get(0))).getLogo());

            } else {
                if (normalHeaderView.getVisibility() != View.VISIBLE) {
                    normalHeaderView.setVisibility(View.VISIBLE);
                }
                normalHeaderView.setFirstData((RankingUser) list.get(0));
                normalHeaderView.setSecondData((RankingUser) list.get(1));
                normalHeaderView.setThirdData((RankingUser) list.get(2));
                topUser = (RankingUser) list.get(0);
            }
            // Removing index 0 three times drops the first three entries, because each removal
            // shifts the rest down.
            list.remove(0);
            list.remove(0);
            list.remove(0);
            sendRankMessage();
        }

    }

    /**
     * Called on pause, and whenever the page becomes hidden or has a blank type.
     */
    protected abstract void onInvisible();

    @Override
    public void setPresenter(RankingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRankingListUsers(String rankType, List list) {
        // Results are dropped when this page has no type or when they belong to another type.
        if (!CommonUtils.isNotBlank(type) || !type.equals(rankType)){
            return;
        }
        // Ends any refresh or load-more in progress before the data is applied.
        refreshView.refreshAll();
        // page 0 marks a first page: earlier rows are cleared and the top three move into the
        // header, so from here on list holds only the remaining entries.
        if (page == 0) {
            dataList.clear();
            bindTopThree(list);
        }
        // A non-empty remainder advances the offset by pageSize and keeps load-more on, while an
        // empty one turns it off. With a first page of exactly three entries the list is empty
        // here, so load-more is turned off and, with no rows, loadingView gets state 2 while the
        // header shows the three.
        if (DisplayUtils.isNotEmpty(list)) {
            dataList.addAll(list);
            page = page + pageSize;
            refreshView.setEnableLoadMoreView(true);
        } else {
            refreshView.setEnableLoadMoreView(false);
        }
        if (DisplayUtils.isNotEmpty(dataList)) {
            loadingView.hideLayer();
        } else {
            loadingView.showLayerState(2);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the header for three or fewer entries, leaving missing places null, and shows the
     * empty footer only for zero entries; null counts as zero. Longer lists match no branch and
     * only make the header visible. topUser is not changed here.
     */
    protected void bindHeaderData(List list) {
        if (adapter == null){
            return;
        }
        if (list==null){
            list = new ArrayList();
        }
        if ("love_new".equals(parentType)) {
            if (loveHeaderView.getVisibility() != View.VISIBLE) {
                loveHeaderView.setVisibility(View.VISIBLE);
            }

            if (list.size()==0){
                loveHeaderView.setFirstData(null);
                loveHeaderView.setSecondData(null);
                loveHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.VISIBLE);
            }else if (list.size()==1){
                loveHeaderView.setFirstData((RankingUser) list.get(0));
                loveHeaderView.setSecondData(null);
                loveHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.GONE);
            }else if (list.size()==2){
                loveHeaderView.setFirstData((RankingUser) list.get(0));
                loveHeaderView.setSecondData((RankingUser) list.get(1));
                loveHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.GONE);
            }else if (list.size()==3){
                loveHeaderView.setFirstData((RankingUser) list.get(0));
                loveHeaderView.setSecondData((RankingUser) list.get(1));
                loveHeaderView.setThirdData((RankingUser) list.get(2));
                emptyFooterView.setVisibility(View.GONE);
            }
        } else if ("family_list".equals(parentType)) {
            if (familyHeaderView.getVisibility() != View.VISIBLE) {
                familyHeaderView.setVisibility(View.VISIBLE);
            }
            if (list.size()==0){
                familyHeaderView.setFirstData(null);
                familyHeaderView.setSecondData(null);
                familyHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.VISIBLE);
            }else if (list.size()==1){
                familyHeaderView.setFirstData((RankFamilyUser) list.get(0));
                familyHeaderView.setSecondData(null);
                familyHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.GONE);
            }else if (list.size()==2){
                familyHeaderView.setFirstData((RankFamilyUser) list.get(0));
                familyHeaderView.setSecondData((RankFamilyUser) list.get(1));
                familyHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.GONE);
            }else if (list.size()==3){
                familyHeaderView.setFirstData((RankFamilyUser) list.get(0));
                familyHeaderView.setSecondData((RankFamilyUser) list.get(1));
                familyHeaderView.setThirdData((RankFamilyUser) list.get(2));
                emptyFooterView.setVisibility(View.GONE);
            }
        } else {
            if (normalHeaderView.getVisibility() != View.VISIBLE) {
                normalHeaderView.setVisibility(View.VISIBLE);
            }
            if (list.size()==0){
                normalHeaderView.setFirstData(null);
                normalHeaderView.setSecondData(null);
                normalHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.VISIBLE);
            }else if (list.size()==1){
                normalHeaderView.setFirstData((RankingUser) list.get(0));
                normalHeaderView.setSecondData(null);
                normalHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.GONE);
            }else if (list.size()==2){
                normalHeaderView.setFirstData((RankingUser) list.get(0));
                normalHeaderView.setSecondData((RankingUser) list.get(1));
                normalHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.GONE);
            }else if (list.size()==3){
                normalHeaderView.setFirstData((RankingUser) list.get(0));
                normalHeaderView.setSecondData((RankingUser) list.get(1));
                normalHeaderView.setThirdData((RankingUser) list.get(2));
                emptyFooterView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onNetResult(NetError error) {
        // On error the refresh ends, and the loading layer switches to state 3 only when no rows
        // are shown, so rows already on screen stay visible.
        handleErrorAction(error);
        refreshView.refreshAll();
        loadingView.hideLayer();
        if (DisplayUtils.isEmpty(dataList)) {
            loadingView.showLayerState(3);
        }
    }
}
