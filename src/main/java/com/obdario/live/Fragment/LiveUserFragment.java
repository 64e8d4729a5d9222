/*
 * Lists the room's users in a ListView backed by LiveUsersAdapter. The list is fetched with
 * ApiRequests.getLiveUsers and parsed by GoldCoinJsonParser on a background task.
 * onVisibilityChanged starts the load, onPostExecute hands the list to the adapter, and
 * onItemClick broadcasts the tapped user's id and nickname through the application context.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.live.adapter.LiveUsersAdapter;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The users in a live room (argument liveRoomId), loaded when the page is first shown. A tap on a
 * user opens the user's card in the room ("Show_live_userinfo").
 */
public class LiveUserFragment extends BasePagerFragment implements AdapterView.OnItemClickListener {
    /**
     * The load asks for one page of this size, and nothing in this class requests further pages.
     */
    private static final String PAGE_SIZE = "50";

    /**
     * Stays empty when the arguments lack liveRoomId; the request is then sent with an empty room
     * id.
     */
    private String roomId = "";
    private LiveUsersAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getString("liveRoomId") != null) {
            roomId = getArguments().getString("liveRoomId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new LiveUsersAdapter(getActivity(), new ArrayList<LiveUsersEntity>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onVisibilityChanged(boolean firstLoad, boolean visible) {
        // Loading only while the adapter is empty means a failed or empty load is tried again on
        // the next showing. Once the list has users it is not reloaded here.
        if (visible && adapter != null && adapter.getCount() == 0) {
            loadUsers();
        }
    }

    private void loadUsers() {
        new AsyncTask<String, Void, List<LiveUsersEntity>>() {
            @Override
            protected List<LiveUsersEntity> doInBackground(String... params) {
                HttpNet.HttpResult result = ApiRequests.getLiveUsers(params[0], "0", PAGE_SIZE, "0");
                // Any failed request gives null, which onPostExecute skips, so the list keeps what
                // it had.
                if (result == null || !result.success || result.code != 200 || result.body == null) {
                    return null;
                }
                return new GoldCoinJsonParser().parseLiveUsers(result.body);
            }

            @Override
            protected void onPostExecute(List<LiveUsersEntity> users) {
                // The parsed list replaces the adapter's users, and notifyDataSetChanged makes the
                // ListView redraw its rows.
                if (users != null && adapter != null) {
                    adapter.setUsers(users);
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute(roomId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current list, so the broadcast names the user shown in
        // the tapped row.
        LiveUsersEntity user = adapter.getItem(position);
        Intent intent = new Intent("Show_live_userinfo");
        intent.putExtra("liveLookUserid", user.getUserid());
        intent.putExtra("liveNickname", user.getNickname());
        ApplicationBase.appContext.sendBroadcast(intent);
    }
}
