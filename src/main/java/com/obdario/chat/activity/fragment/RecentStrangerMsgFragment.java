/*
 * Shows stored one-to-one conversations whose user has no follow state in the friend database,
 * each as a plain two-line row. loadMessages rebuilds items in place and notifies StrangerAdapter,
 * which reads items by position. It runs when the view is built, each time the fragment becomes
 * visible, and on every pull-down. A tap starts NewChatActivity with the row's user id, name and
 * distance as extras.
 */
package com.obdario.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.cache.db.FriendDao;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.utils.ChatFunctionUtils;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.dynamic.fragment.BaseDynamicListFragment;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.DownloadManager2;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 陌生人消息: the one-to-one conversations with users who are not in the friend list, read from the
 * database and filtered as the message list filters them. Pulled down, the list is read again; a
 * row opens the chat. The user's own info is fetched again (StrangerUserInfoCallback) and the rows redrawn.
 */
public class RecentStrangerMsgFragment extends BaseDynamicListFragment {

    /**
     * Filled only by loadMessages and read by StrangerAdapter, so the two must share this one
     * instance.
     */
    private final List<RecentMessage> items = new ArrayList<>();
    /**
     * Created together with the fragment, so it exists before the view does and can be notified at
     * any time.
     */
    private final StrangerAdapter adapter = new StrangerAdapter();

    @Override
    public PullToRefreshListView getListView() {
        return super.getListView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Only pull-down is enabled; the list has no load-more at its end.
        getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        getListView().setAdapter(adapter);
        loadMessages();
        // The callback holds this fragment; onUserInfoUpdated is the method that redraws the rows.
        DownloadManager2.get("https://u." + ApiRequests.getBaseHost() + "/userinfo.php?userid=" + UserManager.getInstance().getUserId(), new StrangerUserInfoCallback(this));
        return root;
    }

    @Override
    public void onVisibilityChanged(boolean firstLoad, boolean visible) {
        // Before onCreateView has built the list there is nothing to fill, and onCreateView loads
        // the rows itself.
        if (visible && getListView() != null) {
            loadMessages();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMessages();
        // The task is posted to the refresh view, so it runs later on the UI thread, after
        // onRefresh returns.
        refreshView.post(new StrangerListRefreshTask(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading through the parent instead of items lets a row that is not a RecentMessage, or a
        // detached activity, end the tap with nothing started.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof RecentMessage) || getActivity() == null) {
            return;
        }
        RecentMessage message = (RecentMessage) item;
        Intent intent = new Intent(getActivity(), NewChatActivity.class);
        intent.putExtra("userid", message.getUserid());
        intent.putExtra("friendShowName", message.getShowName());
        // The distance is passed as a String, whatever type getDistance returns.
        intent.putExtra("distance", String.valueOf(message.getDistance()));
        startActivity(intent);
    }

    /** The user's own info was loaded again; the rows are redrawn with it. */
    public void onUserInfoUpdated() {
        adapter.notifyDataSetChanged();
    }

    private void loadMessages() {
        String userId = UserManager.getInstance().getUserId();
        LinkedList<RecentMessage> list = RecentMessageDao.getInstance(userId).getRecentMessageList();
        items.clear();
        if (list != null) {
            // The same filters as the message list run first, and they edit the list returned by
            // the DAO.
            ChatFunctionUtils.removeFilteredMessages(list);
            FriendDao friendDao = FriendDao.getInstance(userId);
            for (RecentMessage message : list) {
                // Room conversations carry a room id and are left out; a user chat is kept when
                // its follow state is null or empty, e.g. a chat with room id "r1" is dropped.
                if (TextUtils.isEmpty(message.getRoomID()) && TextUtils.isEmpty(friendDao.getFollowState(message.getUserid()))) {
                    items.add(message);
                }
            }
        }
        // The adapter is notified even when the DAO returned null, so old rows disappear.
        adapter.notifyDataSetChanged();
    }

    private class StrangerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RecentMessage getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids do not follow a conversation across
            // reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; otherwise the platform two-line layout is inflated, with
            // the name in text1 and the last message in text2.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            RecentMessage message = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(message.getShowName());
            ((TextView) view.findViewById(android.R.id.text2)).setText(message.getMessage());
            return view;
        }
    }
}
