/*
 * Builds its screen in code: an add button on top and a list that fills the rest, whose rows are
 * the content strings in messages, which the ArrayAdapter wraps. Rows come from the preferences
 * cache at once, then a fetch starts. Fetch results arrive through onResult, and only an explicit
 * success reloads from the cache, so a failed fetch leaves the cached rows on screen. Coming back
 * with RESULT_OK from the add screen starts the fetch again.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.asynctask.QuickMessageTask;
import com.obdario.control.init.PrefsStore;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetNewQuickMessageActivity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 快捷话术列表：显示缓存的快捷话术（QuickMessageTask 存在 "quick_message"），可新增
 * （SetNewQuickMessageActivity）；QuickMessageTask 的结果码 1 刷新列表，QuickMessageTask2 的结果码 2
 * 提示结果并在成功时重新拉取。
 */
public class QuickMessageListActivity extends BaseActivity implements ParamsCallback {

    /**
     * The only request code onActivityResult reacts to, and only together with RESULT_OK.
     */
    private static final int REQUEST_NEW_MESSAGE = 1;

    /**
     * The adapter holds this very list, so rows change by editing it in place and then notifying;
     * assigning a new list would cut it off from the adapter.
     */
    private final List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button addButton = new Button(this);
        addButton.setText("新增快捷话术");
        addButton.setOnClickListener(v -> startActivityForResult(new Intent(this, SetNewQuickMessageActivity.class), REQUEST_NEW_MESSAGE));
        root.addView(addButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        listView.setAdapter(adapter);
        // A height of 0 with a weight of 1 gives the list all the height left below the button.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // The cache is read first so that rows show before the network answers; this must come
        // after the adapter exists, because showCachedMessages notifies it.
        showCachedMessages();
        loadMessages();
    }

    /** Fetches the list again; QuickMessageTask answers with result code 1. */
    private void loadMessages() {
        new QuickMessageTask(this, UserManager.getInstance().getUserId(), "").execute();
    }

    private void showCachedMessages() {
        // Clearing first makes a reload replace the rows instead of adding to them; blank or
        // unparsable JSON leaves the list empty, and the adapter is still notified.
        messages.clear();
        String json = PrefsStore.getString("quick_message", "");
        if (!CommonUtils.isBlank(json)) {
            try {
                List<MatchQuickMessageBean> list = new Gson().fromJson(json, new TypeToken<List<MatchQuickMessageBean>>() {
                }.getType());
                if (list != null) {
                    for (MatchQuickMessageBean bean : list) {
                        // Null entries and blank contents are dropped, e.g. a cache of
                        // [{content:"hi"}, {content:""}, null] gives the single row "hi".
                        if (bean != null && !CommonUtils.isBlank(bean.getContent())) {
                            messages.add(bean.getContent());
                        }
                    }
                }
            } catch (RuntimeException e) {
                // Gson reports malformed JSON with a RuntimeException, so a corrupt cache ends
                // here with an empty list instead of a crash.
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NEW_MESSAGE && resultCode == RESULT_OK) {
            loadMessages();
        }
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> map) {
        // Results that arrive after the screen began to close are ignored.
        if (isFinishing()) {
            return;
        }
        if (resultCode == 1) {
            // Boolean.TRUE.equals is false for a missing key or a non-Boolean value, so only a
            // true result rereads the cache.
            if (Boolean.TRUE.equals(map.get("result"))) {
                showCachedMessages();
            }
        } else if (resultCode == 2) {
            Object content = map.get("content");
            // The toast shows only for a non-empty String content.
            if (content instanceof String && !((String) content).isEmpty()) {
                ToastUtils.show((String) content);
            }
            // After a successful save the list is fetched again, so the cache and the rows pick up
            // the new message.
            if (Boolean.TRUE.equals(map.get("result"))) {
                loadMessages();
            }
        }
    }
}
