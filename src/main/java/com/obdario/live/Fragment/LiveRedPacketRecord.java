/*
 * Shows the room's red packet records as a half-height list over a tappable backdrop. onCreate
 * sets the static ContentFragment.liveOverlayState and onDestroy puts it back to 0, so that value
 * holds only while this fragment exists. onCreateView builds the view and starts the load; the
 * background task passes the answer body to showRecords, which rebuilds records and the adapter's
 * row names in the same order. Both a row tap and a backdrop tap are sent out as broadcasts
 * through ApplicationBase.instance.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveRedRecord;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;

/**
 * The red packets sent in a live room (argument "roomid"), one row per packet with the name shown
 * on it. A row opens its sender's user card (RED_RECORD_USER with the record); the background
 * closes the page (LIVE_SWITCH_FRAGMENT index 8).
 */
public class LiveRedPacketRecord extends BaseFragment implements AdapterView.OnItemClickListener {
    private String roomId = "";
    /**
     * Kept in the same order and size as the adapter's rows, so a row position indexes straight
     * into it.
     */
    private final List<LiveRedRecord> records = new LinkedList<>();
    private ArrayAdapter<String> adapter;
    /** The page's red packet state; "0" once its countdown (RedPacketCountdownListener) ended. */
    String state = "";
    /** Time counted by the countdown so far, in ms. */
    long elapsedMillis;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentFragment.liveOverlayState = 5;
        if (getArguments() != null && getArguments().getSerializable("roomid") != null) {
            // The argument may be any serializable value; String.valueOf turns it into the id
            // text.
            roomId = String.valueOf(getArguments().getSerializable("roomid"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        // The backdrop fills the whole screen; its tap sends the switch broadcast with index 8
        // instead of removing the fragment itself.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BroadcastActions.LIVE_SWITCH_FRAGMENT);
                intent.putExtra("index", 8);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        });
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Half the screen height, anchored to the bottom: on a 1920 px tall screen the list is 960
        // px high.
        int height = getResources().getDisplayMetrics().heightPixels / 2;
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        loadRecords();
        return root;
    }

    private void loadRecords() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                HttpNet.HttpResult result = ApiRequests.getPacketsList(params[0]);
                // Any failure hands on an empty body, which showRecords is left to reject.
                return (result != null && result.success && result.code == 200 && result.body != null) ? result.body : "";
            }

            @Override
            protected void onPostExecute(String body) {
                showRecords(body);
            }
        }.execute(roomId);
    }

    /** Rows of a "0" answer's data array; any other answer shows its content. */
    private void showRecords(String body) {
        // Nothing is shown when parsing yields no object or the list view was never built.
        JSONObject result = CommonUtils.parseJsonObject(body, false);
        if (result == null || adapter == null) {
            return;
        }
        // errno is compared as text, so a numeric 0 in the answer also matches. Any other answer
        // toasts its content if that is not blank and leaves the current rows untouched.
        if (!"0".equals(result.optString("errno"))) {
            if (CommonUtils.isNotBlank(result.optString("content"))) {
                com.google.android.gms.internal.AppHelper.showToast(result.optString("content"));
            }
            return;
        }
        JSONArray data = result.optJSONArray("data");
        // Both lists are emptied before refilling, so a success with no data shows an empty list.
        records.clear();
        adapter.clear();
        if (data != null && data.length() > 0) {
            // Gson builds a LinkedList of records from the data array, using the type token's
            // type.
            LinkedList<LiveRedRecord> list = new Gson().fromJson(data.toString(), new RedRecordTypeToken(this).getType());
            if (list != null) {
                records.addAll(list);
            }
        }
        for (LiveRedRecord record : records) {
            // A packet without a name shows as an empty row, which keeps one row per record.
            adapter.add(CommonUtils.emptyIfNull(record.getPacketsname()));
        }
        adapter.notifyDataSetChanged();
    }

    /** Applies a red packet state and redraws the rows. */
    void updateState(String state) {
        // The state is stored on the fragment; the redraw runs only once the adapter exists.
        this.state = state;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(BroadcastActions.RED_RECORD_USER);
        // The tapped row's record goes out under "RedRecord"; the position is valid because
        // records and rows are filled together.
        intent.putExtra("RedRecord", records.get(position));
        ApplicationBase.instance.sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the shared overlay state back to 0, undoing the 5 set in onCreate.
        ContentFragment.liveOverlayState = 0;
    }
}
