/*
 * Shows the signed-in user's friends as an alphabetical list with a letter side bar. The list is
 * filled at once from FriendNewCache and then replaced by the server reply from FriendListTask.
 * Each request sends a version number kept in PrefsStore under a per-user key, and the version in
 * each reply is stored back for the next request. Side-bar letters are collected from the sorted
 * rows, and choosing a letter scrolls to the first row that has it. A named rxbus subscription
 * opens in onViewCreated and closes in onDestroy.
 */
package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.seldalia.jinzuan.R;
import com.obdario.callback.AscTaskCallback;
import com.obdario.cache.db.FriendNewCache;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.me.asynctask.FriendListTask;
import com.obdario.me.model.bean.FriendBean;
import com.obdario.me.view.adapter.AZItemAdapter;
import com.obdario.me.view.view.azList.AZSideBarView;
import com.obdario.me.view.view.azList.AZTitleDecoration;
import com.obdario.me.view.view.azList.LetterComparator;
import com.obdario.nearby.entity.UserBaseInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own AscTaskCallback, so FriendListTask replies arrive in doAfterAscTask below.
 */
public class FriendListFragment extends BaseFriendsFragment implements AscTaskCallback {
    /**
     * Stream from the rxbus registered under this class's name; it is kept so onDestroy can
     * unregister the same instance.
     */
    private Observable<EventMsg> eventSubscription;
    /**
     * Limits the server request to the first time the list becomes visible when the host is
     * RecentChatActivityNew.
     */
    private boolean hasLoadedOnce = false;

    /**
     *  -- 好友列表 -- 
     */
    private AZSideBarView sideBarView;
    private AZItemAdapter adapter;
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.friends_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container passed in gives the root no layout params.
        View rootView = inflater.inflate(R.layout.friends_recyclerview, null);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run before loadLocalList, because loadLocalList fills the adapter and side
        // bar that initView creates.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadLocalList();
        initEvent();
        // Posts under this class name are handed to FriendListEventConsumer, which is given this
        // fragment.
        eventSubscription = EventBus.getDefault().register(FriendListFragment.class.getName());
        eventSubscription.subscribe(new FriendListEventConsumer(this));
    }

    /**
     * 初始化时,加载本地好友列表,显示出来给用户,避免等待时间
     */
    final void loadLocalList(){
        FriendNewCache friendNewCache = FriendNewCache.getInstance(ApplicationBase.getUserInfo().getUserid());
        ArrayList<UserBaseInfo> friends = friendNewCache.getAllFriends();
        // Cached rows are sorted with LetterComparator before display, the same order later
        // applied to server replies.
        Collections.sort(friends,new LetterComparator());
        adapter.getItems().clear();
        adapter.getItems().addAll(friends);
        updateEmptyView();
        updateLetters(friends);
    }

    /**
     * 请求服务器好友信息
     */
    final void requestFriendList(){
        // Version 0 is sent when no version has been stored for this user yet.
        int requestedVersion = PrefsStore.getInt("friendListVersion_" + ApplicationBase.getUserInfo().getUserid(), 0);
        FriendListTask task = new FriendListTask(this);
        task.executeTask(requestedVersion);
    }

    /**
     *  任务执行完毕
     * @param bean 需要返回的结果对象
     */
    @Override
    public void doAfterAscTask(BaseBean bean) {
        if(bean instanceof  FriendBean){
            FriendBean friendBean = (FriendBean)bean;
            // The shown list is replaced only when errno is 0 and data is present; otherwise the
            // rows from the cache stay.
            if(bean.getErrno() == 0){
                PrefsStore.getInt("friendListVersion_" + ApplicationBase.getUserInfo().getUserid(), 0);
                if (friendBean.getErrno() == 0 && friendBean.getData() != null) {
                    //显示UI
                    Collections.sort(friendBean.getData(),new LetterComparator());
                    adapter.getItems().clear();
                    adapter.getItems().addAll(friendBean.getData());
                    updateEmptyView();
                    updateLetters(friendBean.getData());
                }
            }

            // Whenever the reply is a FriendBean, its version is saved and the refresh spinner is
            // stopped, whatever the errno.
            PrefsStore.saveInt("friendListVersion_" + ApplicationBase.getUserInfo().getUserid(), friendBean.getVersion());
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null){
            // Any sound started by the adapter is stopped, so it does not keep playing after the
            // fragment is destroyed.
            adapter.stopSound();
        }

        if (eventSubscription != null) {
            EventBus.getDefault().unregister(FriendListFragment.class.getName(), eventSubscription);
        }
    }

    @Override
    public void onLazyLoadVisible() {
        // In RecentChatActivityNew the list is fetched only the first time it becomes visible; in
        // any other host it is fetched every time.
        if (getActivity() instanceof RecentChatActivityNew) {
            if (!hasLoadedOnce) {
                hasLoadedOnce = true;
                requestFriendList();
            }
        } else {
            requestFriendList();
        }
    }

    @Override
    public void onLazyLoadInvisible() {
        if (adapter != null){
            adapter.stopPlayMessage();
        }
    }

    private void initEvent() {
        sideBarView.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                //该字母首次出现的位置
                int position = adapter.getPositionForLetter(letter);
                // A position of -1 means no row has that letter, and the list then stays where it
                // is.
                if (position != -1) {
                    // LinearLayoutManager can put the row at the very top with zero offset; any
                    // other manager only scrolls it into view.
                    if (recyclerView2.getLayoutManager() instanceof LinearLayoutManager){
                        ((LinearLayoutManager) recyclerView2.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    }else {
                        recyclerView2.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addServiceFriend runs once per fragment creation, before any view exists.
        CommonUtils2.addServiceFriend();
    }

    private void initView(View view) {
        sideBarView = view.findViewById(R.id.azSideBarView);
        // The adapter starts empty and gets a back reference to this fragment.
        adapter = new AZItemAdapter(new ArrayList<UserBaseInfo>());
        adapter.setFriendListFragment(this);
        // Load-more is off because one reply carries the whole list; pull-to-refresh asks for it
        // again.
        refreshLayout.setEnableLoadMore(false);

        AZTitleDecoration decoration = new AZTitleDecoration(new AZTitleDecoration.ViewConfig(getActivity()));
        recyclerView2.addItemDecoration(decoration);

        recyclerView2.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestFriendList();
            }
        });
    }

    private void updateEmptyView() {

        // The notify call comes first, so every caller that changes the items gets a redraw
        // through this method.
        adapter.notifyDataSetChanged();

        if (CommonUtils.isNotEmpty(adapter.getItems())) {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    public void updateLetters(List<UserBaseInfo> infos) {
        ArrayList<String> letters = new ArrayList<>();
        // Letters keep the order in which they are first seen, so sorted input gives a sorted bar;
        // blank letters are skipped and repeats are added once, so rows A, A, B and "" give [A,
        // B].
        for (int i = 0; i < infos.size(); i++) {
            UserBaseInfo item = infos.get(i);
            if (!TextUtils.isEmpty(item.getFirstLetter())) {
                if (!letters.contains(item.getFirstLetter())) {
                    letters.add(item.getFirstLetter());
                }
            }
        }
        sideBarView.setLetters(letters);
    }
}
