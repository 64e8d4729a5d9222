/*
 * Lists applicants to the anchor's mic and lets the anchor act on them. onCreate reads the room,
 * anchor and list kind from the arguments. onCreateView builds the list over the applicants field
 * and makes the first load, and later showings of the page reload it. Each load and each agreement
 * runs its request on a background task and changes applicants, which the adapter shows, only in
 * onPostExecute. jspk decides both which list is requested and what a tap does.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.live.adapter.LiveUsersAdapter;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.pager.BasePagerFragment;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Who applied to join the anchor on the mic (arguments liveRoomId, liveAnchorId and jspk, 1 for
 * PK applications). The anchor taps an application: a PK application goes to the room as the
 * chosen opponent (action 1001 with the user); a mic application is agreed to and leaves the list.
 */
public class ApplymicUserFragment extends BasePagerFragment implements AdapterView.OnItemClickListener {
    private String roomId = "";
    private String anchorId = "";
    /**
     * 1 for PK applications; it is sent with each list request and checked on every tap.
     */
    private int jspk;
    private ChatActionListener chatActionListener;
    private LiveUsersAdapter adapter;
    /**
     * The backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<LiveUsersEntity> applicants = new ArrayList<>();

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setChatActionListener(ChatActionListener chatActionListener) {
        this.chatActionListener = chatActionListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is taken only when present, so a missing liveRoomId or liveAnchorId keeps the
        // value already held (for example one given through setRoomId), and a missing jspk falls
        // back to 0, the mic list.
        Bundle args = getArguments();
        if (args != null) {
            if (args.getString("liveRoomId") != null) {
                roomId = args.getString("liveRoomId");
            }
            if (args.getString("liveAnchorId") != null) {
                anchorId = args.getString("liveAnchorId");
            }
            jspk = args.getInt("jspk", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new LiveUsersAdapter(getActivity(), applicants);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadApplications();
        return listView;
    }

    @Override
    public void onVisibilityChanged(boolean firstLoad, boolean visible) {
        // The first showing is skipped here because onCreateView already starts a load.
        if (visible && !firstLoad) {
            loadApplications();
        }
    }

    private void loadApplications() {
        // roomId is passed as params[0]; a failed request, a code other than 200 or a missing body
        // gives null, which leaves the shown list as it was.
        new AsyncTask<String, Void, List<LiveUsersEntity>>() {
            @Override
            protected List<LiveUsersEntity> doInBackground(String... params) {
                HttpNet.HttpResult result = ApiRequests.getApplyMicList(params[0], jspk);
                if (result == null || !result.success || result.code != 200 || result.body == null) {
                    return null;
                }
                return new GoldCoinJsonParser().parseLiveUsers(result.body);
            }

            @Override
            protected void onPostExecute(List<LiveUsersEntity> users) {
                // A successful load replaces all rows at once: the old applicants are cleared
                // before the new ones are added.
                if (users != null && adapter != null) {
                    applicants.clear();
                    applicants.addAll(users);
                    adapter.setUsers(applicants);
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute(roomId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's entity is read before the anchor check and kept, so the same object can be
        // removed from applicants once the agreement succeeds.
        final LiveUsersEntity user = adapter.getItem(position);
        // Only the room's anchor, whose id must equal the signed-in user's id, can act; taps by
        // anyone else do nothing.
        if (!anchorId.equals(UserManager.getInstance().getUserId())) {
            return;
        }
        // In the PK list the tap only hands the user to the room listener as action 1001; no
        // request is made here.
        if (jspk == 1) {
            if (chatActionListener != null) {
                chatActionListener.onAction(1001, user);
            }
            return;
        }
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                // params are the room id and the tapped user's id. The agreement counts only when
                // the body parses and its errno is 0; a missing errno reads as -1 and a parse
                // error returns false.
                HttpNet.HttpResult result = ApiRequests.agreeMic(params[0], params[1]);
                if (result == null || !result.success || result.code != 200 || result.body == null) {
                    return false;
                }
                try {
                    return new JSONObject(result.body).optInt("errno", -1) == 0;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean agreed) {
                // agreed is false for every failure, so the row stays until the server accepts;
                // removal uses the entity taken at tap time.
                if (agreed != null && agreed && adapter != null) {
                    applicants.remove(user);
                    adapter.setUsers(applicants);
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute(roomId, user.getUserid());
    }
}
