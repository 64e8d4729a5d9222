/*
 * Lists coin-earning tasks in two switchable lists and lets the user claim each one. onCreate
 * fills both adapters from a JSON cache in preferences, then starts a load whose reply arrives in
 * onResult case 4 and replaces taskData. Claims come through taskCallback, which records the
 * claimed task and claimType and starts a request whose reply arrives as case 7. On success the
 * task is marked "3" and moved to the end, and that list's red dot is recomputed and persisted if
 * cleared. On failure the task goes back to "1".
 */
package com.obdario.more.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.AudioPlayControl;
import com.obdario.control.util.StringUtil2;
import com.obdario.more.adapter.TaskAdapter;
import com.obdario.more.asynctask.ClaimTaskAsync;
import com.obdario.more.asynctask.LoadTaskListAsync;
import com.obdario.more.entity.Task;
import com.obdario.more.util.MoreUtil;
import com.obdario.view.BaseActivity;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.callback.ParamsCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 赚取金币
 * </p>
 */
public class FreeEarnCoinActivity extends BaseActivity implements ParamsCallback, View.OnClickListener {


    private ListView newbieListView;
    private TextView dailyTab;
    private TextView newbieTab;
    private TextView dailyIndicator;
    private TextView newbieIndicator;

    /**
     * Raw parsed result: element 0 feeds newbieTasks and dailyAdapter, element 1 feeds dailyTasks
     * and newbieAdapter.
     */
    private List taskData;
    private ArrayList<Task> newbieTasks = new ArrayList<Task>();
    private ArrayList<Task> dailyTasks = new ArrayList<Task>();
    private TaskAdapter dailyAdapter;
    private TaskAdapter newbieAdapter;
    private ListView dailyListView;
    private WaitDialog loadingDialog;
    private ImageView dailyRedDot;
    private ImageView newbieRedDot;
    /**
     * Last task sent for claim from each list; onResult reads these back when the claim reply
     * arrives, so they must stay set until then.
     */
    private Task newbieClaimTask;
    private Task dailyClaimTask;
    /**
     * Chooses which branch of onResult case 7 handles the reply: 1 after action 100, 2 after
     * action 101. Starting a second claim before the first reply arrives replaces it.
     */
    private int claimType = 1;

    /**
     * Shared singleton, released in onDestroy and again after every successful claim, before an
     * event is sent through it.
     */
    AudioPlayControl userManager = AudioPlayControl.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.free_earn_coin_layout);

        Button back = (Button) findViewById(R.id.leftButton);

        newbieListView = (ListView) findViewById(R.id.lv_newbie_task);
        dailyListView = (ListView) findViewById(R.id.lv_daily_task);
        // The daily list starts visible, matching the state onClick sets for rl_daily.
        dailyListView.setVisibility(View.VISIBLE);
        newbieListView.setVisibility(View.GONE);

        dailyTab = (TextView) findViewById(R.id.tv_daily);
        newbieTab = (TextView) findViewById(R.id.tv_newbie);
        RelativeLayout daily = (RelativeLayout) findViewById(R.id.rl_daily);
        RelativeLayout newbie = (RelativeLayout) findViewById(R.id.rl_newbie);
        dailyIndicator = (TextView) findViewById(R.id.bottom_line1);
        newbieIndicator = (TextView) findViewById(R.id.bottom_line2);
        // dailyAdapter is built on newbieTasks and shown in dailyListView, and newbieAdapter on
        // dailyTasks and shown in newbieListView. refreshTaskLists and onResult keep this pairing,
        // so changing one side means changing it in all three places.
        dailyAdapter = new TaskAdapter(this, newbieTasks, taskCallback);
        newbieAdapter = new TaskAdapter(this, dailyTasks, taskCallback);

        newbieListView.setAdapter(newbieAdapter);
        dailyListView.setAdapter(dailyAdapter);

        dailyRedDot = (ImageView) findViewById(R.id.iv_daily_red);
        // The starting red dot states come from flags persisted by MoreUtil; onResult only ever
        // sets them to false.
        if (new MoreUtil().isDailyRedDot()) {
            dailyRedDot.setVisibility(View.VISIBLE);
        } else {
            dailyRedDot.setVisibility(View.GONE);
        }

        newbieRedDot = (ImageView) findViewById(R.id.iv_newbie_red);
        if (new MoreUtil().isNewbieRedDot()) {
            newbieRedDot.setVisibility(View.VISIBLE);
        } else {
            newbieRedDot.setVisibility(View.GONE);
        }

        dailyListView.setOnItemClickListener(new FreeEarnItemClickListener(this));

        // Cached task JSON is rendered at once so the lists are filled while the network load
        // runs; an empty or missing cache skips this.
        String json = ApplicationBase.preferences.getString("TaskInfo", "");
        if (!StringUtil2.isEmpty(json)) {
            taskData = new GoldCoinJsonParser().parse(json);
            refreshTaskLists();
        }
        // The 4 passed here is the taskId that onResult switches on; the argument is one
        // comma-joined string.
        new LoadTaskListAsync(this, 4).execute(new String[]{"newbie,daily"});
    }

    /**
     * Nulls the field after dismissing, so a second call, such as from onDestroy after a claim,
     * does nothing.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoadingDialog() {
        // Closing any earlier dialog first keeps at most one open; without it the field would drop
        // the old one and it could never be dismissed.
        dismissLoadingDialog();
        loadingDialog = new WaitDialog(this);
        loadingDialog.hideMessage();
        loadingDialog.restartAndShow();
    }

    /**
     * 刷新列表
     */
    public void refreshTaskLists() {
        // Null or empty data leaves both adapters untouched.
        if (taskData == null || taskData.size() <= 0)
            return;
        // The fields are reassigned even when a list is empty, but an adapter only receives a list
        // that has items, so an empty reply leaves that adapter on its previous list.
        newbieTasks = (ArrayList<Task>) taskData.get(0);
        dailyTasks = (ArrayList<Task>) taskData.get(1);
        if (newbieTasks != null && newbieTasks.size() > 0) {
            dailyAdapter.setTasks(newbieTasks);
            dailyAdapter.notifyDataSetChanged();
        }
        if (dailyTasks != null && dailyTasks.size() > 0) {
            newbieAdapter.setTasks(dailyTasks);
            newbieAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.rl_newbie:
                // The selected tab gets orange text and its underline; the other tab is reset to
                // black with its underline hidden.
                newbieTab.setTextColor(Color.parseColor("#ff6418"));
                dailyTab.setTextColor(Color.parseColor("#000000"));
                dailyIndicator.setVisibility(View.GONE);
                newbieIndicator.setVisibility(View.VISIBLE);
                newbieListView.setVisibility(View.VISIBLE);
                dailyListView.setVisibility(View.GONE);
                break;
            case R.id.rl_daily:
                dailyTab.setTextColor(Color.parseColor("#ff6418"));
                newbieTab.setTextColor(Color.parseColor("#000000"));
                dailyIndicator.setVisibility(View.VISIBLE);
                newbieIndicator.setVisibility(View.GONE);
                dailyListView.setVisibility(View.VISIBLE);
                newbieListView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }


    ChatActionListener taskCallback = new ChatActionListener() {

        @Override
        public void onAction(int actionType, Object claimTask) {
            // Action 100 claims from the list held by dailyAdapter and 101 from the one held by
            // newbieAdapter. A null task starts nothing, so no dialog is left open.
            if (actionType == 100) {
                newbieClaimTask = (Task) claimTask;
                if (newbieClaimTask != null) {
                    claimType = 1;
                    showLoadingDialog();
                    AppLogs.log(5, "coin_task", "id=" + newbieClaimTask.getTid());
                    // The 7 is the taskId that routes the reply to onResult case 7.
                    new ClaimTaskAsync(FreeEarnCoinActivity.this, 7).execute(new String[]{newbieClaimTask.getTid()});
                }
            } else if (actionType == 101) {
                dailyClaimTask = (Task) claimTask;
                if (dailyClaimTask != null) {
                    claimType = 2;
                    showLoadingDialog();
                    new ClaimTaskAsync(FreeEarnCoinActivity.this, 7).execute(new String[]{dailyClaimTask.getTid()});
                }
            }


        }

        // The four-argument variant does nothing on this screen.
        @Override
        public void onAction(int actionType, Object data1, Object data, Object data2) {

        }

    };

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the activity window.
        userManager.release();
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onResult(int taskId, Map<String, Object> result) {
        switch (taskId) {
            case 4:
                // Replaces taskData with the fresh list; a missing key gives null, which
                // refreshTaskLists ignores.
                taskData = (List) result.get("result");
                AppLogs.log(5, "coin_task", "列表为=" + taskData);
                refreshTaskLists();
                break;
            case 7:
                // A null or missing result counts as failure, the same as false.
                Boolean success = (Boolean) result.get("result");
                if (claimType == 1) {
                    if (success != null && success) {
                        dismissLoadingDialog();
                        newbieClaimTask.setStatus("3");
                        // Moves the claimed task to the end: for [A, B, C], claiming A gives [B,
                        // C, A]. contains and remove match by equals, so a task not found in the
                        // list is not added.
                        if (newbieTasks.contains(newbieClaimTask)) {
                            if (newbieTasks.remove(newbieClaimTask)) {
                                newbieTasks.add(newbieClaimTask);
                            }
                        }
                        dailyAdapter.setTasks(newbieTasks);
                        dailyAdapter.notifyDataSetChanged();


                        // Scans in order: each task before the first "1" sets the dot GONE, and
                        // the first "1" makes it VISIBLE and stops the loop. Statuses ["3", "1"]
                        // leave the dot visible, and ["3", "3"] leave it gone. An empty list
                        // leaves the dot as it was.
                        for (Task task : newbieTasks) {
                            if ("1".equals(task.getStatus())) {
                                dailyRedDot.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                dailyRedDot.setVisibility(View.GONE);
                            }
                        }

                        // Only the cleared state is persisted, so the flag read in onCreate stays
                        // false on later visits.
                        if (dailyRedDot.getVisibility() == View.GONE) {
                            new MoreUtil().setDailyRedDot(false);
                        }

                        userManager.release();
                        userManager.notifyEvent(35, 1);
                        ToastUtils.showToast("成功领取金币");
                    } else {
                        // Resets the task to "1", the status the red-dot scan looks for, then
                        // redraws the list.
                        if (newbieClaimTask != null) {
                            newbieClaimTask.setStatus("1");
                        }
                        dismissLoadingDialog();
                        ToastUtils.showToast("领取失败");
                        dailyAdapter.setTasks(newbieTasks);
                        dailyAdapter.notifyDataSetChanged();
                    }
                } else if (claimType == 2) {
                    if (success != null && success) {
                        dismissLoadingDialog();
                        // Same steps as the claimType 1 branch, applied to dailyTasks,
                        // newbieAdapter and newbieRedDot.
                        dailyClaimTask.setStatus("3");
                        if (dailyTasks.contains(dailyClaimTask)) {
                            if (dailyTasks.remove(dailyClaimTask)) {
                                dailyTasks.add(dailyClaimTask);
                            }
                        }
                        newbieAdapter.setTasks(dailyTasks);
                        newbieAdapter.notifyDataSetChanged();
                        for (Task task : dailyTasks) {
                            if ("1".equals(task.getStatus())) {
                                newbieRedDot.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                newbieRedDot.setVisibility(View.GONE);
                            }
                        }

                        if (newbieRedDot.getVisibility() == View.GONE) {
                            new MoreUtil().setNewbieRedDot(false);
                        }

                        userManager.release();
                        userManager.notifyEvent(35, 1);
                        ToastUtils.showToast("成功领取金币");
                    } else {
                        if (dailyClaimTask != null) {
                            dailyClaimTask.setStatus("1");
                        }
                        dismissLoadingDialog();
                        ToastUtils.showToast("领取失败");
                        newbieAdapter.setTasks(dailyTasks);
                        newbieAdapter.notifyDataSetChanged();
                    }
                }

                break;
            default:
                break;
        }

    }
}
