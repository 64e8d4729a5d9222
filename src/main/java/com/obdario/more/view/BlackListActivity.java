/*
 * Lists the blocked users with SmartRefreshLayout paging. offset counts the rows already loaded
 * and is the start of the next request. A refresh resets it to 0 and replaces the rows, while
 * load-more appends. handleSelectedUser asks for confirmation, then runs BlacklistRemoveAsyncTask
 * for selectedUser. Both tasks answer through onResult, told apart by their result code. A removal
 * takes the user out of the adapter and lowers offset by one, so the next page lines up with the
 * shortened list on the server.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.more.adapter.PLBlackListAdapter;
import com.obdario.more.asynctask.BlackListTask;
import com.obdario.more.asynctask.BlacklistRemoveAsyncTask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 黑名单: the users I blocked, a page of 20 at a time; a user's button takes them off the list
 * after asking.
 */
public class BlackListActivity extends BaseActivity implements ParamsCallback {

    /**
     * This is sent as the page limit, and onResult also compares against it to decide whether more
     * pages remain.
     */
    private static final int PAGE_SIZE = 20;
    private static final int RESULT_LIST = 1;
    /** BlacklistRemoveAsyncTask answers a BlackListActivity with 3. */
    private static final int RESULT_REMOVE = 3;

    private SmartRefreshLayout refreshLayout;
    private TextView emptyView;
    private PLBlackListAdapter adapter;
    /**
     * The count of users loaded so far. A value of 0 tells onResult to replace the rows instead of
     * appending.
     */
    private int offset = 0;
    /** The user whose button was tapped last. */
    UserBaseInfo selectedUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        CommonTitleView commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("黑名单");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new BlackListFinishListener(this));
        emptyView = findViewById(R.id.tv_black_list_empty);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PLBlackListAdapter(R.layout.item_black_list, new ArrayList<UserBaseInfo>());
        adapter.setOnItemChildClickListener(new BlackListItemChildClickListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadBlackList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // offset is reset before loading, so onResult treats the answer as a first page
                // and swaps the whole list.
                offset = 0;
                loadBlackList();
            }
        });
        // The first page loads at once, while offset is still 0.
        loadBlackList();
    }

    private void loadBlackList() {
        // The arguments are the start index and page size as strings, for example ["20", "20"] for
        // the second page.
        new BlackListTask(this, RESULT_LIST).executeTask(new String[]{String.valueOf(offset), String.valueOf(PAGE_SIZE)});
    }

    /** Asks before taking selectedUser off the list. */
    void handleSelectedUser() {
        // Without a user or an id there is nothing to remove, so no dialog opens.
        if (selectedUser == null || StringUtils2.isNullOrEmpty(selectedUser.getUserid())) {
            return;
        }
        // The id is copied now, so a later change of selectedUser cannot change which user a
        // confirmed dialog removes.
        final String userId = selectedUser.getUserid();
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage("确定将TA移出黑名单吗？");
        customDialog.setCancelable(true);
        customDialog.setButtonTexts("确定", "取消", null);
        customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog, Object extraObject1, Object extraObject2) {
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    // Only ok starts the removal; cancel and any other pick do nothing. The task
                    // reports back to onResult with RESULT_REMOVE.
                    new BlacklistRemoveAsyncTask(BlackListActivity.this).executeTask(new String[]{userId});
                }
            }
        });
        customDialog.show();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int resultCode, Map<String, Object> map) {
        if (resultCode == RESULT_LIST) {
            // Both are stopped because the same result code answers a refresh and a load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            List<UserBaseInfo> list = (List<UserBaseInfo>) map.get("list");
            // A missing list leaves the rows and offset as they were; only the spinners have
            // stopped.
            if (list == null) {
                return;
            }
            if (offset == 0) {
                adapter.setNewData(list);
            } else {
                // The new rows are appended in place and the whole list is redrawn.
                adapter.getData().addAll(list);
                adapter.notifyDataSetChanged();
            }
            // For example, offset 20 and a page of 7 rows gives 27, and load-more is then turned
            // off because 7 < 20.
            offset += list.size();
            // A short page is the last one.
            refreshLayout.setEnableLoadMore(list.size() >= PAGE_SIZE);
            updateEmptyView();
        } else if (resultCode == RESULT_REMOVE) {
            // Anything other than Boolean.TRUE counts as failure, including a missing value.
            Object removed = map.get("");
            if (Boolean.TRUE.equals(removed) && selectedUser != null) {
                // indexOf relies on UserBaseInfo equality. If the user is no longer in the data,
                // no row is removed, but selectedUser is still cleared and the success toast still
                // shows.
                int index = adapter.getData().indexOf(selectedUser);
                if (index >= 0) {
                    adapter.remove(index);
                    // Math.max keeps offset from going below 0 when rows were removed with nothing
                    // loaded beyond them.
                    offset = Math.max(0, offset - 1);
                }
                selectedUser = null;
                updateEmptyView();
                ToastUtils.show("已移出黑名单");
            } else {
                ToastUtils.show("移出失败，请稍后再试");
            }
        }
    }

    private void updateEmptyView() {
        // This runs after every load and removal, so the empty text follows the current row count.
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
