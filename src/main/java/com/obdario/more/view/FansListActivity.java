/*
 * Pages the user's fans into a pull-to-refresh list and plays a fan's voice signature on request.
 * loadOffset and backTime are the paging state: offset 0 sends time "0", and later pages send the
 * count loaded so far plus the last backtime. onResult replaces or appends rows and updates the
 * title count. After a first page it also stores that count as the logged-in user's follower
 * number. Playback state lives in the adapter's playPosition and isPlaying: itemCallback sets
 * them, and playerListener clears isPlaying when a track ends or fails.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.FocusListAdapter;
import com.obdario.more.asynctask.FansListTask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;

import app.audio.SoundManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/* 粉丝列表 */
public class FansListActivity extends BaseActivity implements ParamsCallback {

    /**
     * This is the result code sent with FansListTask and the only one onResult acts on.
     */
    private static final int RESULT_FANS = 3;

    private PullToRefreshListView pullToRefreshListView;
    private CommonTitleView commonTitleView;
    private final LinkedList<UserBaseInfo> userList = new LinkedList<UserBaseInfo>();
    private FocusListAdapter fansAdapter;
    /**
     * One player serves the whole list, so starting a voice and stopping the previous one go
     * through the same SoundManager.
     */
    private final SoundManager audioHelper = new SoundManager();
    /** Offset of the next page; a pull-down sets it back to 0. */
    int loadOffset = 0;
    /** The time the last fans page answered with; "0" before any. */
    private String backTime = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fouse_fans);
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        // The title shows 0 until the first page arrives, when onResult writes the real count.
        commonTitleView.getTv_title().setText("粉丝(0)");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new FansListBackListener(this));
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.plv_nearby_user_list);
        pullToRefreshListView.setShowIndicator(false);
        // BOTH allows pulling from either end, and FansListRefreshListener receives both gestures.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new FansListRefreshListener(this));
        ListView listView = pullToRefreshListView.getRefreshableView();
        fansAdapter = new FocusListAdapter(this, userList, itemCallback);
        listView.setAdapter(fansAdapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // getItemAtPosition applies any header offset. Non-user items and users without an
                // id open nothing.
                if (item instanceof UserBaseInfo && !StringUtils2.isNullOrEmpty(((UserBaseInfo) item).getUserid())) {
                    UserBaseInfo info = (UserBaseInfo) item;
                    Intent intent = new Intent(FansListActivity.this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", info.getUserid());
                    intent.putExtra("userInfo", info);
                    startActivity(intent);
                }
            }
        });
        // The listener is set before the first load, so a track that ends at any point afterwards
        // resets the play state.
        audioHelper.listener = playerListener;
        loadFansList();
    }

    @Override
    public void finish() {
        super.finish();
        // Playback stops once the screen starts closing, so the voice does not keep playing after
        // it is gone.
        audioHelper.stopPlayback();
    }

    /** Requests the page at loadOffset. */
    final void loadFansList() {
        // A first page always sends "0" as the time. A later page sends the backtime of the
        // previous answer, for example offset 20 with the time from page one.
        new FansListTask(this, RESULT_FANS).executeTask(new String[]{String.valueOf(loadOffset), loadOffset == 0 ? "0" : backTime});
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int resultCode, Map<String, Object> map) {
        if (resultCode != RESULT_FANS) {
            return;
        }
        // The spinner stops even when the list is missing, so a failed load does not leave it
        // running.
        pullToRefreshListView.onRefreshComplete();
        if (map.get("backtime") != null) {
            // The time is kept even if the list below is null, so the next request uses the newest
            // one.
            backTime = (String) map.get("backtime");
        }
        List<UserBaseInfo> list = (ArrayList<UserBaseInfo>) map.get("list");
        if (list == null) {
            return;
        }
        // The first page replaces the list; later pages are appended.
        if (loadOffset == 0) {
            userList.clear();
            // Play state is reset because the old row position no longer matches the new rows.
            fansAdapter.playPosition = -1;
            fansAdapter.isPlaying = false;
            audioHelper.stopPlayback();
        }
        userList.addAll(list);
        // For example, 0 + 20 = 20 after the first page and 20 + 15 = 35 after the second.
        loadOffset += list.size();
        fansAdapter.notifyDataSetChanged();
        commonTitleView.getTv_title().setText("粉丝(" + userList.size() + ")");
        // This is true only when loadOffset was 0 before this page, for example 0 + 20 == 20. The
        // follower count stored is then the number of rows now shown.
        if (loadOffset == list.size() && ApplicationBase.getUserInfo() != null) {
            ApplicationBase.getUserInfo().setFollowers(String.valueOf(userList.size()));
        }
    }

    /**
     * When a voice plays out (2) or fails (-1) its row shows the play button again; a stop (4) is
     * set by the taps themselves.
     */
    private final SoundManager.SoundListener playerListener = new SoundManager.SoundListener() {
        @Override
        public void RecordEventActivated(SoundManager.RecordThread thread, boolean success) {
        }

        @Override
        public void RecordTimerChange(SoundManager.RecordThread thread, long millis, float volume) {
        }

        @Override
        public void TrackEventActivated(SoundManager.PlayThread thread, int state) {
            if (state != 2 && state != -1) {
                return;
            }
            // TrackEventActivated may be called off the UI thread, so the adapter is only touched
            // inside runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only isPlaying is cleared here; playPosition keeps the last row.
                    fansAdapter.isPlaying = false;
                    fansAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void TrackTimerChange(SoundManager.PlayThread thread, long millis, float percent) {
        }
    };

    /** Action 100 plays the row's voice signature, 101 stops it. */
    private final ChatActionListener itemCallback = new ChatActionListener() {
        @Override
        public void onAction(int actionId, Object data1, Object data2, Object data3) {
            // data1 must be a UserBaseInfo or null, and data2 an Integer. Other types throw
            // ClassCastException, and a null data2 fails on unboxing.
            UserBaseInfo user = (UserBaseInfo) data1;
            int position = (Integer) data2;
            // playPosition is set for both actions, so a stop also records which row it came from.
            fansAdapter.playPosition = position;
            // Any action other than 100, or a user with no voice, takes the stop branch, as 101
            // does.
            if (actionId == 100 && user != null && !StringUtils2.isNullOrEmpty(user.getSignsound())) {
                audioHelper.setSpeakerOn(true);
                audioHelper.playFile(user.getSignsound());
                fansAdapter.isPlaying = true;
            } else {
                audioHelper.stopPlayback();
                fansAdapter.isPlaying = false;
            }
            fansAdapter.notifyDataSetChanged();
        }

        @Override
        public void onAction(int id, Object data) {
        }
    };
}
