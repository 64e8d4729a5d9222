/*
 * A FrameLayout that shows family entries in a vertical list and fetches them in pages through
 * FamilyQueryAsyncTask. Construction inflates the layout, registers a load-more listener built
 * from this view, registers the no-arg FamilyListForRoomListBinder (so join/applied mode) for
 * FamilyInfo, and posts the first load. Each query reports back to onResult through
 * ParamsCallback. onResult parses the JSON, puts the page into the shared items list, advances
 * offset, and ends both the refresh and the load-more indicators.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.family.asynctask.FamilyQueryAsyncTask;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyListTitlebean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;

public class FamilyListFragment extends FrameLayout implements ParamsCallback {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * The adapter reads this list directly, so each change must be followed by a notify call.
     */
    Items items = new Items();
    public MultiTypeAdapter adapter;

    /**
     * Start index of the next page; it is sent with each query and advanced in onResult after each
     * non-empty page.
     */
    private int offset = 0;//偏移量
    private int pageSize = 20;//页面大小
    private String type;
    public FamilyListFragment(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Must be called before the posted first load runs if that load is to use the type.
     */
    public void setType(String type) {
        this.type = type;
    }

    public FamilyListFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyListFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.familylist_view, this);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnLoadMoreListener(new FamilyListFragmentLoadMoreListener(this));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter(items);
        adapter.register(FamilyInfo.class, new FamilyListForRoomListBinder());
        recyclerView.setAdapter(adapter);
        // items is always empty here, so construction always queues the first load; it runs once
        // the view is attached, after a setType made right after construction.
        if (DisplayUtils.isEmpty(items)) {
            post(this::loadFamilies);
        }
    }

    final void loadFamilies() {
        // The arguments are passed as strings in the order offset, pageSize, type, and type goes
        // through emptyToDefault first.
        new FamilyQueryAsyncTask(this).execute(new String[]{offset + "", pageSize + "", StringUtils2.emptyToDefault(type)});
    }

    @Override
    public void onResult(int code, Map<String, Object> resultParams) {
        // Only code 101 is handled; for any other code neither indicator is finished here.
        if (101 == code) {
            String result = (String) resultParams.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(result)) {
                try {
                    JSONObject json2 = new JSONObject(result);
                    // A page is accepted only when errno is present and equals 0. Any parse error
                    // is swallowed by the catch below, and the indicators are still finished.
                    if (json2.has("errno") && json2.getInt("errno") == 0) {
                        FamilyListTitlebean familyList = new Gson().fromJson(result, FamilyListTitlebean.class);
                        if (familyList != null) {
                            if (DisplayUtils.isNotEmpty(familyList.getFamily_list())) {
                                    // Only the page at offset 0 replaces the list; later pages are
                                    // appended. The first response clears and adds, moving offset
                                    // from 0 to 20, and the next one appends and moves it to 40.
                                    // An empty list leaves offset unchanged, so the next load asks
                                    // for the same page.
                                    if (offset == 0) {
                                        items.clear();
                                    }
                                    items.addAll(familyList.getFamily_list());
                                    adapter.notifyDataSetChanged();
                                offset += 20;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            } else {
                // A null or empty response string is treated as a network failure.
                ToastUtils.showToast("网络异常，请检查网络");
            }

            // Both indicators are finished whichever branch ran, so one callback serves both
            // pull-to-refresh and load-more.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }
}
