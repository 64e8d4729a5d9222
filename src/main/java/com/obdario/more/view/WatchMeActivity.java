/*
 * Shows the current user's watch entries: one angel header plus "soon" and "ever" lists. onCreate
 * binds the views and two list adapters, then paints any cached list and watch-name map from
 * preferences. onResume starts WatchListAsyncTask with this activity as its callback, and a result
 * with code 0 arrives in onResult. Both paths feed watchEntities into updateWatchViews, which
 * splits it into the angel entry and the two lists, fills the header and adapters, and sizes both
 * ListViews to their content inside the ScrollView.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.log.AppUtils;

import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.WatchListAdapter;
import com.obdario.more.asynctask.WatchListAsyncTask;
import com.obdario.more.entity.WatchEntity;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.callback.ParamsCallback;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WatchMeActivity extends BaseActivity implements ParamsCallback, View.OnClickListener {
    ScrollView contentScroll;
    RelativeLayout watchTitleLayout;
    RelativeLayout angelBgLayout;
    ImageView angelHeadImg;
    TextView descText;
    StrokeTextView levelText;
    TextView experienceNumText;
    TextView nameText;
    TextView neverWatchText;

    SpringProgressView experienceProgress;
    RelativeLayout soonLayout;//最近守护模块
    RelativeLayout everLayout;//曾经守护模块
    TextView soonTitleText;//最近守护标题
    TextView everTitleText;//曾经守护标题
    ListView soonListView;
    ListView everListView;

    /**
     * Created in a field initializer with this activity; it also records whether an angel entry
     * exists.
     */
    SharePreferenceHelp prefHelper = SharePreferenceHelp.getInstance(this);
    List<WatchEntity> watchEntities = new ArrayList<>();//所有守护数据
    /**
     * updateWatchViews clears and refills this list and everEntities in place; these same objects
     * were passed to the adapters in onCreate, so the adapters are notified rather than rebuilt.
     */
    List<WatchEntity> soonEntities = new ArrayList<>();//最近守护数据
    List<WatchEntity> everEntities = new ArrayList<>();//曾经守护数据
    /**
     * When several entries have is_angel "1", the last one in the list is kept.
     */
    WatchEntity angelEntity;//天使守护
    private DisplayImageOptions imageOptions = AppUtils.applyDisplayer(AppUtils.buildImageOptions(R.drawable.ms_details_angel_bj, R.drawable.ms_details_angel_bj, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
    private WatchListAdapter soonAdapter;
    private WatchListAdapter everAdapter;

    /**
     * Rebuilds the screen from watchEntities. Entries with is_angel "0" go to soonEntities, "1"
     * becomes angelEntity, "2" goes to everEntities, and other values are dropped; for example,
     * flags [0, 1, 2, 0] give two soon entries, one angel and one ever entry. Section titles come
     * from UserConstants.userWatchName keyed by the flag and are set again for each matching
     * entry. With a null or empty list the rebuild is skipped, but the visibility rules below
     * still run against the previous contents.
     */
    private void updateWatchViews() {
        if (watchEntities != null && watchEntities.size() > 0) {
            everEntities.clear();
            soonEntities.clear();
            angelEntity = null;
            for (int i = 0; i < watchEntities.size(); i++) {
                if (watchEntities.get(i).getIs_angel().equals("0")) {
                    soonTitleText.setText(UserConstants.userWatchName.get(watchEntities.get(i).getIs_angel()));
                    soonEntities.add(watchEntities.get(i));
                } else if (watchEntities.get(i).getIs_angel().equals("1")) {
                    angelEntity = watchEntities.get(i);
                } else if (watchEntities.get(i).getIs_angel().equals("2")) {
                    everTitleText.setText(UserConstants.userWatchName.get(watchEntities.get(i).getIs_angel()));
                    everEntities.add(watchEntities.get(i));
                }
            }
            if (angelEntity != null) {
                // Stores 1 under "watchmeNum" plus the logged-in user's id when an angel entry
                // exists, and 0 otherwise.
                prefHelper.setIntValue(AppUtils.newStringBuilder("watchmeNum").append(ApplicationBase.getUserLoginInfo().getUserid()).toString(), 1);
            } else {
                prefHelper.setIntValue(AppUtils.newStringBuilder("watchmeNum").append(ApplicationBase.getUserLoginInfo().getUserid()).toString(), 0);
            }
            if (angelEntity != null) {
                descText.setText(angelEntity.getDescription());
                levelText.setText(angelEntity.getWatch_honor());
                experienceNumText.setText(angelEntity.getFriendly());
                nameText.setText(angelEntity.getWatch_name());
                experienceProgress.setColors(new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
                // The percent string goes through parseIntSafe before becoming the progress count.
                experienceProgress.setCurrentCount(StringUtils2.parseIntSafe(angelEntity.getPercent()));
                ImageLoader.getInstance().displayImage(angelEntity.getAvatar(), angelHeadImg, imageOptions);
                // Watch types "2" and "3" pick a purple or orange background; any other type
                // leaves the background as it was.
                if (angelEntity.getWatch_type().equals("2")) {
                    angelBgLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_purple);
                } else if (angelEntity.getWatch_type().equals("3")) {
                    angelBgLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_orange);
                }

            }
            soonAdapter.notifyDataSetChanged();
            everAdapter.notifyDataSetChanged();
            // Heights are fitted after the lists are refilled, so the measured rows are the new
            // ones.
            fitListViewHeight(soonListView);
            fitListViewHeight(everListView);
            contentScroll.smoothScrollTo(0, 20);
        }
        // Shows the angel header when an angel entry exists and the never-watched text otherwise;
        // each section below is shown only when its list is non-empty.
        if (angelEntity != null) {
            watchTitleLayout.setVisibility(View.VISIBLE);
            neverWatchText.setVisibility(View.GONE);
        } else {
            neverWatchText.setVisibility(View.VISIBLE);
            watchTitleLayout.setVisibility(View.GONE);
        }
        if (soonEntities != null && soonEntities.size() > 0) {
            soonLayout.setVisibility(View.VISIBLE);
        } else {
            soonLayout.setVisibility(View.GONE);
        }
        if (everEntities != null && everEntities.size() > 0) {
            everLayout.setVisibility(View.VISIBLE);
        } else {
            everLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> extras) {
        if (resultCode == 0 && null != extras && extras.size() > 0) {
            watchEntities = (List<WatchEntity>) extras.get("list");
            if (watchEntities != null && watchEntities.size() > 0) {
                updateWatchViews();
            }
        }
    }

    /**
     * 请求守护列表
     */
    public void requestWatchList() {
        // Runs on each onResume with a single argument 0; this activity is passed to the task as
        // its ParamsCallback.
        WatchListAsyncTask asyncTask = new WatchListAsyncTask(this);
        asyncTask.execute(new Integer[]{0});
    }


    @Override
    public void onClick(View v) {
        // The back button finishes the screen. Tapping the angel avatar opens that user's profile,
        // unless there is no angel entry or AppHelper treats its id as a system account.
        switch (v.getId()) {
            case R.id.navbar_leftButton:
                finish();
                break;
            case R.id.watch_angel_head_layout:
                if (angelEntity != null) {
                    if (AppHelper.isSystemAccount(angelEntity.getUserid()))
                        return;
                    Intent intent = new Intent(this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", angelEntity.getUserid());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and adapters must be bound before the cached data is applied, because
        // updateWatchViews writes to all of them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_me_list);

        contentScroll = (ScrollView) findViewById(R.id.sl_content);
        watchTitleLayout = (RelativeLayout) findViewById(R.id.watch_title);
        angelBgLayout = (RelativeLayout) findViewById(R.id.layout_watch_angle_bg);
        FrameLayout angelLayout = (FrameLayout) findViewById(R.id.layout_watch_angel);
        angelHeadImg = (ImageView) findViewById(R.id.watch_angel_head_img);
        descText = (TextView) findViewById(R.id.tv_watch_desc);
        levelText = (StrokeTextView) findViewById(R.id.tv_watch_leve);
        levelText.setStrokColor(Color.parseColor("#00000000"));
        levelText.setTextColor(Color.parseColor("#E01941"));
        experienceNumText = (TextView) findViewById(R.id.experience_num);
        neverWatchText = (TextView) findViewById(R.id.tv_never_watch);
        nameText = (TextView) findViewById(R.id.tv_watch_name);
        soonTitleText = (TextView) findViewById(R.id.tv_watch_soon_title);
        everTitleText = (TextView) findViewById(R.id.tv_watch_ever_title);
        experienceProgress = (SpringProgressView) findViewById(R.id.experience_progressBar);
        soonLayout = (RelativeLayout) findViewById(R.id.layout_watch_soon);
        everLayout = (RelativeLayout) findViewById(R.id.layout_watch_ever);
        soonListView = (ListView) findViewById(R.id.lv_watch_soon);
        everListView = (ListView) findViewById(R.id.lv_watch_ever);
        soonAdapter = new WatchListAdapter(this, soonEntities, false);
        everAdapter = new WatchListAdapter(this, everEntities, false);
        soonListView.setAdapter(soonAdapter);
        everListView.setAdapter(everAdapter);

        // Cached data from preferences lets the screen paint before the network request that
        // onResume starts.
        String watchList = AppUtils.getUserPref(AppUtils.newStringBuilder("WatchMeList"), prefHelper);
        String watchTitle = prefHelper.getStringValue("watchTitle");
        Gson gson = new Gson();
        // The name map is loaded before the list, so the section titles set in updateWatchViews
        // can be looked up.
        if (!StringUtils2.isNullOrEmpty(watchTitle)) {
            GsonObject watchTitlel = gson.fromJson(watchTitle, GsonObject.class);
            UserConstants.userWatchName = (Map) watchTitlel.getObject();
        }
        if (!StringUtils2.isNullOrEmpty(watchList)) {
            // The cached JSON is read back as a list using the type from WatchMeListType.
            watchEntities = gson.fromJson(watchList, new WatchMeListType(this).getType());
            updateWatchViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestWatchList();
    }

    /**
     * 修改listview的高
     */
    public void fitListViewHeight(ListView listView) {
        // Sets the ListView's height to fit all rows, so both lists can lay out at full length
        // inside the ScrollView. Each row is built with getView and measured, then the heights are
        // summed and one divider is added between each pair. For example, three rows of 100 px
        // with a 2 px divider give 300 + 2 × 2 = 304 px. With no adapter the method returns and
        // nothing changes.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A MeasureSpec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度 listItem.getMeasuredHeight()获取子项的高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
