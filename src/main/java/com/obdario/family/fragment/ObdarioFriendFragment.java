/*
 * Lists the user's friends for sharing. A tap opens a chat with that friend and passes along the
 * share body and family id from the arguments. loadFriends runs FriendListTask, and the reply
 * comes back in doAfterAscTask. For errno 0 with data, doAfterAscTask rebuilds friends and the
 * adapter rows together, so a row's index finds its friend. The list version from each reply is
 * stored per logged-in user in PrefsStore and sent with the next load.
 */
package com.obdario.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obdario.callback.AscTaskCallback;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.asynctask.FriendListTask;
import com.obdario.me.model.bean.FriendBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's friends (好友) as a pull-to-refresh list, for sending a share on: a tap opens the chat
 * with that friend and hands on the "shareBody" and "familyId" arguments. Pulling reloads the
 * list (friendlist.php, asked with the version of the list the app holds).
 */
public class ObdarioFriendFragment extends Fragment implements AscTaskCallback {

    /**
     * The whole view of this fragment. It is built in code, not inflated from a layout.
     */
    PullToRefreshListView refreshListView;

    private final List<UserBaseInfo> friends = new ArrayList<>();
    private ArrayAdapter<String> friendAdapter;
    private String shareBody;
    /**
     * This empty default holds only when there are no arguments. With arguments, getString gives
     * null for a missing key.
     */
    private String familyId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shareBody = getArguments().getString("shareBody");
            familyId = getArguments().getString("familyId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        refreshListView = new PullToRefreshListView(getActivity());
        // Pulling either end calls the same loadFriends, which reloads the whole list; there is no
        // paging.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        friendAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        refreshListView.setAdapter(friendAdapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFriends();
            }
        });
        refreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views take the first positions, so a header tap gives a negative index
                // and is ignored.
                int index = position - refreshListView.getRefreshableView().getHeaderViewsCount();
                // The getActivity check skips taps that arrive after the fragment has left its
                // activity.
                if (index >= 0 && index < friends.size() && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), NewChatActivity.class);
                    intent.putExtra("userid", friends.get(index).getUserid());
                    intent.putExtra("shareBody", shareBody);
                    intent.putExtra("familyId", familyId);
                    startActivity(intent);
                }
            }
        });
        loadFriends();
        return refreshListView;
    }

    private String versionKey() {
        // The version is kept per logged-in user; for example, user "42" uses
        // "friendListVersion_42".
        return "friendListVersion_" + ApplicationBase.getUserInfo().getUserid();
    }

    /**
     * Version 0 is sent while no friends are held, such as on a fresh view. The stored version is
     * sent only once rows are shown.
     */
    void loadFriends() {
        // an Integer[] as FriendListTask reads its parameters
        new FriendListTask(this).executeTask(new Integer[]{friends.isEmpty() ? 0 : PrefsStore.getInt(versionKey(), 0)});
    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        if (bean instanceof FriendBean) {
            FriendBean friendBean = (FriendBean) bean;
            // The rows change only for errno 0 with data; any other reply keeps the current rows.
            if (friendBean.getErrno() == 0 && friendBean.getData() != null) {
                friends.clear();
                friendAdapter.clear();
                for (UserBaseInfo user : friendBean.getData()) {
                    // Entries without a userid are dropped from both lists together. This keeps
                    // indexes aligned and every row able to open a chat.
                    if (user != null && StringUtils2.isNotNullOrEmpty(user.getUserid())) {
                        friends.add(user);
                        // the remark the user gave the friend, else the nickname
                        friendAdapter.add(StringUtils2.isNotNullOrEmpty(user.getRemark()) ? user.getRemark()
                                : StringUtils2.emptyToDefault(user.getNickname()));
                    }
                }
                friendAdapter.notifyDataSetChanged();
            }
            // The version is stored for every FriendBean reply, including one whose errno is not
            // 0.
            PrefsStore.saveInt(versionKey(), friendBean.getVersion());
        }
        // Ending the refresh is posted to the list's message queue for every result, including one
        // that is not a FriendBean.
        if (refreshListView != null) {
            refreshListView.post(new ObdarioFriendRefreshTask(this));
        }
    }
}
