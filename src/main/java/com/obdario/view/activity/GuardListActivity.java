/*
 * Shows the guards of one user in a pull-to-refresh list and loads them page by page with
 * GuardListTask. Reaching the last visible row asks for the next page. loadNextPage sends the user
 * id, the number of rows already held as the offset, and the page size. doAfterAscTask clears the
 * loading flag, appends the page, advances the offset, and marks the end when a page comes back
 * short or empty. The adapter reads the shared guards list directly.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.more.asynctask.GuardListTask;
import com.obdario.user.model.GuardBean;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseObdaRioActivity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 守护列表：the guards of the user passed as the "UserInfo" extra, loaded page by page with
 * GuardListTask (the next page when the last row shows); a tapped guard opens its profile.
 */
public class GuardListActivity extends BaseObdaRioActivity implements AscTaskCallback {

    /**
     * A page with fewer rows than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    private final List<UserGuardInfo> guards = new ArrayList<>();
    private final GuardAdapter adapter = new GuardAdapter();
    private PullToRefreshListView listView;
    /**
     * Stays empty when the "UserInfo" extra or its userid is missing, and the request is still
     * sent with "".
     */
    private String userId = "";
    /**
     * Count of rows received so far, sent as the start of the next page.
     */
    private int offset;
    private boolean loading;
    private boolean noMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("UserInfo");
        if (userInfo != null && userInfo.getUserid() != null) {
            userId = userInfo.getUserid();
        }
        listView = new PullToRefreshListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GuardListItemClickListener(this));
        listView.setOnLastItemVisibleListener(new GuardListRefreshListener(this));
        setContentView(listView);
        loadNextPage();
    }

    /** Asks for the page after the rows already shown; nothing while one is loading or after the last. */
    void loadNextPage() {
        // The last-item callback can fire many times while a request is in flight; the loading
        // flag keeps it to one request.
        if (loading || noMore) {
            return;
        }
        loading = true;
        new GuardListTask(this).execute(userId, String.valueOf(offset), String.valueOf(PAGE_SIZE));
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Cleared first, so a failed or late result still allows the next scroll to retry.
        loading = false;
        if (isFinishing()) {
            return;
        }
        listView.onRefreshComplete();
        // A failed or unexpected result leaves noMore false, so reaching the bottom again retries
        // the same offset.
        if (!(baseBean instanceof GuardBean)) {
            return;
        }
        List<UserGuardInfo> page = ((GuardBean) baseBean).getData();
        if (page == null || page.isEmpty()) {
            noMore = true;
            return;
        }
        guards.addAll(page);
        offset += page.size();
        // Example: the first page brings 20 rows, so offset becomes 20 and noMore stays false; the
        // next brings 7, so offset becomes 27 and noMore is true.
        noMore = page.size() < PAGE_SIZE;
        adapter.notifyDataSetChanged();
    }

    private class GuardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return guards.size();
        }

        @Override
        public UserGuardInfo getItem(int position) {
            return guards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; only name and avatar are rebound, so every row must set
            // both.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_user_guard3, parent, false);
            UserGuardInfo guard = getItem(position);
            ((TextView) view.findViewById(R.id.tv_user_guard_name)).setText(guard.getNickname());
            ImageLoader.getInstance().displayImage(guard.getAvatar(), (ImageView) view.findViewById(R.id.img_user_guard_head));
            return view;
        }
    }
}
