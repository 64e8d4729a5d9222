/*
 * Shows the signed-in user's watch list in three sections plus a header card. onCreateView
 * registers for EventBus, loads the section titles and the cached list from preferences, draws
 * them, then asks WatchListAsyncTask for kind 1. The task answers through onResult, which swaps in
 * the new list and redraws. updateWatchViews is the single redraw path: it sorts watchList into
 * the three lists the adapters hold, picks the header entry, and sets each section's visibility.
 * EventBus events and the two header clicks are the other entry points.
 */
package com.obdario.more.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;

import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.SpringProgressView;
import com.obdario.more.adapter.WatchListAdapter;
import com.obdario.more.asynctask.WatchListAsyncTask;
import com.obdario.more.entity.WatchEntity;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.pager.BasePagerFragment;
import com.weihua.tools.SharePreferenceHelp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我看过的 (my watch) page of WatchNewActivity: the "my watch" half of the old WatchActivity as a
 * pager fragment, beside WatchMeFrament. List kind 1 of WatchListAsyncTask; is_angel "0" soon, "1"
 * of-my (the first one, when its watch_type is "1", in the header), "2" ever.
 */
@EventMarker
public class MyWatchFrament extends BasePagerFragment implements ParamsCallback, View.OnClickListener {

    /**
     * This helper holds the per-user keys "MyWatchList" + user id, the cached list JSON read in
     * onCreateView, and "MywatchNum" + user id, written in updateWatchViews.
     */
    SharePreferenceHelp prefHelper = SharePreferenceHelp.getInstance(getActivity());

    private DisplayImageOptions headImageOptions = AppUtils
            .applyDisplayer(
                    AppUtils.buildImageOptions(R.drawable.ms_details_angel_bj, R.drawable.ms_details_angel_bj, true, true))
            .imageScaleType(ImageScaleType.EXACTLY).build();

    RelativeLayout angelLayout;
    ImageView angelHeadImg;
    TextView descText, honorText, experienceText, neverWatchText, soonTitle, everTitle, ofMyTitle;
    SpringProgressView experienceProgress;
    RelativeLayout soonLayout, everLayout, ofMyLayout;
    ListView soonListView, everListView, ofMyListView;
    private WatchListAdapter soonAdapter, everAdapter, ofMyAdapter;

    /**
     * This is the entry shown in the header card, or null. While it is null, both header click
     * targets do nothing.
     */
    WatchEntity angelWatch;
    /**
     * This is the raw list from the cache or the server. It is only ever replaced as a whole,
     * never edited in place.
     */
    List<WatchEntity> watchList = new ArrayList<WatchEntity>();
    /**
     * These three lists are the adapters' backing lists, so they are cleared and refilled in place
     * rather than reassigned.
     */
    List<WatchEntity> soonList = new ArrayList<WatchEntity>();
    List<WatchEntity> everList = new ArrayList<WatchEntity>();
    List<WatchEntity> ofMyList = new ArrayList<WatchEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_watch_list, container, false);
        // The guard stops a second onCreateView on the same instance from registering twice, which
        // EventBus would reject.
        if (MyWatchFrament.class.isAnnotationPresent(EventMarker.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initUI(view);
        String watchStr = prefHelper.getStringValue("MyWatchList" + UserManager.getInstance().getUserId());
        String watchTitle = prefHelper.getStringValue("watchTitle");
        Gson gson = new Gson();
        if (!StringUtils2.isNullOrEmpty(watchTitle)) {
            // The titles map is keyed by is_angel value and names the sections in
            // updateWatchViews. It is loaded before the cached list is drawn.
            UserConstants.userWatchName = (Map) gson.fromJson(watchTitle, GsonObject.class).getObject();
        }
        // cached list first, then always the server's
        if (!StringUtils2.isNullOrEmpty(watchStr)) {
            // A TypeToken subclass lets Gson keep the generic ArrayList<WatchEntity> type for this
            // parse.
            TypeToken<ArrayList<WatchEntity>> tt = new WatchListTypeToken(this);
            watchList = gson.fromJson(watchStr, tt.getType());
            updateWatchViews();
        }
        requestWatchList();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MyWatchFrament.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Nothing is refreshed on page switches; reloads come only from creation and the EventBus
     * events.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isRestore) {
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        // as WatchMeFrament, with this page's list kind 1
        switch (eventMessage.getKey()) {
            case "EVENT_CODE_0121":
                requestWatchList();
                break;
            case "EVENT_CODE_0031":
                // Only an Integer value of 1 reloads here; any other value, or a value that is not
                // an Integer, is ignored.
                if (eventMessage.getValue() instanceof Integer && (Integer) eventMessage.getValue() == 1) {
                    requestWatchList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up every view once and binds each adapter to its list. This must run before
     * updateWatchViews, which writes to these views.
     */
    private void initUI(View view) {
        // only the "my watch" half of the layout: no tab titles, no watch-me tab
        view.findViewById(R.id.layout_title_mywatch).setVisibility(View.GONE);
        view.findViewById(R.id.layout_title_watchme).setVisibility(View.GONE);
        view.findViewById(R.id.layout_watchme_tab).setVisibility(View.GONE);
        view.findViewById(R.id.layout_mywatch_tab).setVisibility(View.VISIBLE);

        angelLayout = (RelativeLayout) view.findViewById(R.id.mywatch_title);
        angelHeadImg = (ImageView) view.findViewById(R.id.mywatch_angel_head_img);
        descText = (TextView) view.findViewById(R.id.tv_mywatch_desc);
        honorText = (TextView) view.findViewById(R.id.tv_mywatch_leve);
        experienceText = (TextView) view.findViewById(R.id.mywatch_experience_num);
        neverWatchText = (TextView) view.findViewById(R.id.tv_never_mywatch);
        soonTitle = (TextView) view.findViewById(R.id.tv_mywatch_soon_title);
        everTitle = (TextView) view.findViewById(R.id.tv_mywatch_ever_title);
        ofMyTitle = (TextView) view.findViewById(R.id.tv_of_mywatch_title);
        experienceProgress = (SpringProgressView) view.findViewById(R.id.mywatch_experience_progressBar);
        soonLayout = (RelativeLayout) view.findViewById(R.id.layout_mywatch_soon);
        everLayout = (RelativeLayout) view.findViewById(R.id.layout_mywatch_ever);
        ofMyLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_of_my);
        soonListView = (ListView) view.findViewById(R.id.lv_mywatch_soon);
        everListView = (ListView) view.findViewById(R.id.lv_mywatch_ever);
        ofMyListView = (ListView) view.findViewById(R.id.lv_watch_of_my);

        // Each adapter wraps its list object directly, so calling notifyDataSetChanged after a
        // refill is enough.
        soonAdapter = new WatchListAdapter(getActivity(), soonList, true);
        soonListView.setAdapter(soonAdapter);
        everAdapter = new WatchListAdapter(getActivity(), everList, true);
        everListView.setAdapter(everAdapter);
        ofMyAdapter = new WatchListAdapter(getActivity(), ofMyList, true);
        ofMyListView.setAdapter(ofMyAdapter);

        view.findViewById(R.id.img_mywatch_send_gift).setOnClickListener(this);
        // Both header targets share onClick, which reads angelWatch at click time.
        angelHeadImg.setOnClickListener(this);
    }

    private void updateWatchViews() {
        // All three lists and the header are reset first, so a redraw never keeps entries from the
        // previous list.
        everList.clear();
        soonList.clear();
        ofMyList.clear();
        angelWatch = null;
        if (watchList != null && watchList.size() > 0) {
            for (int i = 0; i < watchList.size(); i++) {
                WatchEntity entity = watchList.get(i);
                // Entries whose is_angel is not "0", "1" or "2" fall through every branch and are
                // not shown.
                if ("0".equals(entity.getIs_angel())) {
                    // Section titles come from the names map loaded in onCreateView. A section
                    // with no entries this time keeps its previous title text.
                    soonTitle.setText(UserConstants.userWatchName.get(entity.getIs_angel()));
                    soonList.add(entity);
                } else if ("1".equals(entity.getIs_angel())) {
                    ofMyTitle.setText(UserConstants.userWatchName.get(entity.getIs_angel()));
                    ofMyList.add(entity);
                } else if ("2".equals(entity.getIs_angel())) {
                    everTitle.setText(UserConstants.userWatchName.get(entity.getIs_angel()));
                    everList.add(entity);
                }
            }
            // the count is stored before the header entry leaves the list, as WatchActivity does
            prefHelper.setIntValue("MywatchNum" + UserManager.getInstance().getUserId(), ofMyList.size());
            // For example, of-my entries A with watch_type "1" and B give a header for A and a
            // list holding only B. If A's watch_type were "0", the header would be hidden and both
            // entries would stay listed.
            if (ofMyList.size() > 0) {
                angelWatch = ofMyList.get(0);
                descText.setText(angelWatch.getDescription());
                honorText.setText(angelWatch.getWatch_honor());
                experienceText.setText(angelWatch.getFriendly());
                if ("1".equals(angelWatch.getWatch_type())) {
                    ImageLoader.getInstance().displayImage(angelWatch.getAvatar(), angelHeadImg, headImageOptions);
                    // Removing index 0 keeps the header entry out of the of-my list shown below
                    // it.
                    ofMyList.remove(0);
                    experienceProgress.setColors(new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"),
                            Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
                    // The percent text sets the progress bar's count through parseIntSafe.
                    experienceProgress.setCurrentCount(StringUtils2.parseIntSafe(angelWatch.getPercent()));
                } else {
                    // With no header, the first entry stays in ofMyList and the never-watched text
                    // shows instead.
                    angelWatch = null;
                }
            }
            soonAdapter.notifyDataSetChanged();
            everAdapter.notifyDataSetChanged();
            ofMyAdapter.notifyDataSetChanged();
            // Heights are fixed after the notify calls, so each measurement sees the new rows.
            fixListViewHeight(soonListView);
            fixListViewHeight(everListView);
            fixListViewHeight(ofMyListView);
        }
        // These lines run even for an empty or null list, so every section and the header card are
        // hidden when nothing came back.
        angelLayout.setVisibility(angelWatch != null ? View.VISIBLE : View.GONE);
        neverWatchText.setVisibility(angelWatch != null ? View.GONE : View.VISIBLE);
        // This is checked after the header entry has left ofMyList, so a lone header entry hides
        // the of-my section.
        ofMyLayout.setVisibility(ofMyList.size() > 0 ? View.VISIBLE : View.GONE);
        soonLayout.setVisibility(soonList.size() > 0 ? View.VISIBLE : View.GONE);
        everLayout.setVisibility(everList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    public void requestWatchList() {
        // The answer arrives later through onResult; each call starts a new task.
        new WatchListAsyncTask(this).execute(new Integer[]{1});
    }

    @Override
    public void onClick(View v) {
        // Neither the gift button nor the avatar does anything until a header entry exists.
        if (angelWatch == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.img_mywatch_send_gift) {
            Intent intent = new Intent(getActivity(), GiftShopActivity.class);
            intent.putExtra("userId", angelWatch.getUserid());
            startActivity(intent);
        } else if (id == R.id.mywatch_angel_head_img) {
            // Accounts that AppHelper.isSystemAccount accepts open no profile page.
            if (AppHelper.isSystemAccount(angelWatch.getUserid())) {
                return;
            }
            Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
            intent.putExtra("userid", angelWatch.getUserid());
            startActivity(intent);
        }
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> paramMap) {
        // WatchListAsyncTask answers this page with code 1
        if (resultCode != 1 || paramMap == null) {
            return;
        }
        // A failed or unsuccessful answer keeps whatever list is already shown, whether cached or
        // from an earlier load.
        if ("1".equals(paramMap.get("success"))) {
            // This is an unchecked cast that relies on the task putting a List<WatchEntity> under
            // "list".
            watchList = (List<WatchEntity>) paramMap.get("list");
            updateWatchViews();
        }
    }

    /** Gives the list the full height of its rows (the lists sit in one scroll view). */
    public void fixListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Rows are built fresh with no convert view, only so they can be measured.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider is added between each pair of rows: three rows of 100 px with a 2 px divider
        // give 300 + 2 × 2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
