/*
 * Lists the members returned under "liver_list" for one family, a page at a time, in a
 * pull-to-refresh list. loadMembers sends familyId, offset, pageSize and sortType to
 * FamilyOperationAsyncTask with code 8. onResult parses the reply on the UI thread, replaces the
 * rows when offset is 0 and appends them otherwise, then moves offset forward. The loading flag
 * blocks overlapping requests, and a RefreshRunnable posted one second later ends each refresh
 * animation.
 */
package com.obdario.family.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.view.BaseActivity;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastHelper;
import com.obdario.family.adapter.FamilyMemberAdapter;
import com.obdario.family.asynctask.FamilyOperationAsyncTask;
import com.obdario.family.entity.FamilyMember;

import app.log.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 家族 -> 主播成员
 */

public class FamilyLiverListActivity extends BaseActivity implements View.OnClickListener, ParamsCallback {

    private Button backButton;
    private TextView titleText;

    /**
     * Package-private so RefreshRunnable can end the refresh and reset the mode.
     */
    PullToRefreshListView listView;
    private FamilyMemberAdapter adapter;

    private String familyId;    // 家族ID

    /**
     * Passed to FamilyMemberAdapter; onResult clears this list directly for a first page and adds
     * rows through the adapter.
     */
    private List<FamilyMember> members = new ArrayList<>();

    /**
     * Start index of the next page. It grows by pageSize after each response and is reset to 0 on
     * pull down.
     */
    private int offset = 0;
    /**
     * Example: requests go out at offsets 0, 20, 40; offset moves by 20 even when a page comes
     * back short or empty.
     */
    private int pageSize = 20;
    /**
     * True from sending a request until its reply is handled on the UI thread.
     */
    private boolean loading = false;

    /**
     * Sent as the fourth task parameter.
     */
    private String sortType = "day";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_liver_list);
        familyId = getIntent().getStringExtra("familyId");
        backButton = (Button)findViewById(R.id.leftButton);
        backButton.setOnClickListener(this);
        titleText = (TextView) this.findViewById(R.id.titleTextView);
        titleText.setText("主播成员");
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        ListView mListView = listView.getRefreshableView();
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(refreshListener);
        listView.setMode(Mode.BOTH);
        adapter = new FamilyMemberAdapter(this, members, new FamilyLiverMemberEventListener(this));
        listView.setAdapter(adapter);
        listView.setOnLastItemVisibleListener(new FamilyLiverListRefreshListener(this));
        // First load runs with offset 0 and mode BOTH.
        loadMembers();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton :
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 分页加载
     */
    final void loadMembers() {
        // With a request already running, no new one is sent: the flag is cleared, and
        // RefreshRunnable ends the pull animation after one second.
        if(!loading) {
            loading = true;
            // Parameters are strings in the order familyId, offset, pageSize, sortType; the reply
            // arrives in onResult as code 8.
            new FamilyOperationAsyncTask(this, 8)
                    .executeTask(new String[]{familyId, offset + "", pageSize + "", sortType});
        } else {
            loading = false;
            new Handler().postDelayed(new RefreshRunnable(FamilyLiverListActivity.this), 1000);
        }
    }

    OnRefreshListener2<ListView> refreshListener = new OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull down starts over from the first page.
            offset = 0;
            if(listView!=null) {
                // The mode switches to the other direction while loading, so the same pull cannot
                // start again until RefreshRunnable restores BOTH.
                listView.setMode(Mode.PULL_FROM_END);
            }
            loadMembers();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            // Pull up keeps the offset, so it fetches the next page.
            if(listView!=null) {
                listView.setMode(Mode.PULL_FROM_START);
            }
            loadMembers();
        }
    };

    @Override
    public void onResult(final int requestCode, final Map<String, Object> resultMap) {
        final String resultStr = (String) resultMap.get("resultStr");
        // Only a non-empty resultStr reaches the UI-thread block that ends the refresh and clears
        // loading.
        if (StringUtils2.isNotNullOrEmpty(resultStr)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Other request codes skip parsing but still end the refresh and clear
                    // loading.
                    if (8 == requestCode) {
                        try {
                            JSONObject jo = CommonUtils.parseJsonObject(resultStr, false);
                            if (jo != null && jo.has("data")) {
                                JSONObject data = CommonUtils.optJsonObject(jo, "data");

                                JSONArray jsonarray = null;
                                Type listType = null;

                                List<FamilyMember> familymembers = null;
                                if (data != null) {
                                    jsonarray = data.optJSONArray("liver_list");
                                    // Gson needs a TypeToken to keep the generic element type, so
                                    // it builds a LinkedList of FamilyMember.
                                    listType = new TypeToken<LinkedList<FamilyMember>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    if (jsonarray != null && !StringUtils2.isNullOrEmpty(jsonarray.toString())) {
                                        familymembers = gson.fromJson(jsonarray.toString(), listType);
                                    }
                                }

                                if (familymembers != null && familymembers.size() > 0) {
                                    // offset 0 means a first load or a pull-down, so old rows are
                                    // dropped before the new ones are added.
                                    if (offset == 0) {
                                        members.clear();
                                        adapter.addMembers(familymembers);
                                    } else {
                                        adapter.addMembers(familymembers);
                                    }
                                } else {
                                    // An empty first page clears the list; an empty later page
                                    // leaves it as it was.
                                    if (offset == 0) {
                                        members.clear();
                                    }
                                }
                                // Example: the first reply moves offset from 0 to 20, so the next
                                // pull-up asks for rows 20 to 39.
                                offset += pageSize;
                                adapter.notifyDataSetChanged();
                            } else {
                                // A reply without "data" shows a failure toast ending in the
                                // request code, here (8).
                                ToastHelper.getInstance().show(FamilyLiverListActivity.this, "获取失败(" + requestCode + ")");
                            }
                        } catch (Exception e) {
                            AppLogs.error("====主播列表==e==" + e.getMessage());
                        }
                    }
                    // Runs whether parsing succeeded or threw.
                    scheduleRefreshComplete();

                    loading = false;
                }
            });
        }
    }

    /**
     * 格式化时间
     */
    final String formatTime(long ts) {
        // 0 gives an empty label; other timestamps are formatted with the pattern MM-dd HH:mm.
        if (0 == ts) {
            return "";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm");
            return AppUtils.formatDate(ts, sdf);
        }
    }

    /**
     * 刷新完毕
     */
    private void scheduleRefreshComplete() {
        // The one-second delay comes before RefreshRunnable ends the pull animation.
        new Handler().postDelayed(new RefreshRunnable(FamilyLiverListActivity.this), 1000);
    }
}
