/*
 * Shows the current user's guard relationships as one featured angel card above three lists.
 * onCreateView inflates the layout and binds views and adapters in initUI. It then renders any
 * list cached in shared preferences and starts WatchListAsyncTask. Results handled by onResult
 * replace watchList and call updateWatchViews. That method splits watchList by its is_angel code
 * into the soon, ever and of-my lists the adapters were built over. It clears and refills those
 * list objects in place instead of reassigning them. EventBus messages trigger a fresh request,
 * and tapping the card or any row opens a guard dialog.
 */
package com.obdario.more.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.activity.GuardDialog3Activity;
import com.obdario.common.activity.ShowGuardDialogActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.WatchListAdapter;
import com.obdario.more.asynctask.WatchListAsyncTask;
import com.obdario.more.entity.WatchEntity;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.pager.BasePagerFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onCreateView and onDestroy check for this annotation before they register or unregister with
 * EventBus.
 */
@EventMarker
public class WatchMeFrament extends BasePagerFragment implements ParamsCallback, View.OnClickListener {


    private RelativeLayout angelHeadLayout;

    /**
     * Reads the cached list under "WatchMeList" plus the user id and the title map under
     * "watchTitle", and stores the "watchmeNum" plus user id flag.
     */
    SharePreferenceHelp prefHelper = SharePreferenceHelp.getInstance(getActivity());

    /**
     * Created in initUI over soonList, everList and ofMyList respectively.
     */
    private WatchListAdapter soonAdapter, everAdapter, ofMyAdapter;

    /**
     * Display options for the angel avatar, scaled with ImageScaleType.EXACTLY and using the angel
     * background drawable for the first two image arguments.
     */
    private DisplayImageOptions headImageOptions = AppUtils
            .applyDisplayer(
                    AppUtils.buildImageOptions(R.drawable.ms_details_angel_bj, R.drawable.ms_details_angel_bj, true, true))
            .imageScaleType(ImageScaleType.EXACTLY).build();

    private TextView noDataText;

    private RelativeLayout angelBgLayout;


    /*watch-me*/
    RelativeLayout watchTitleLayout;
    RelativeLayout angelBgTopLayout;
    ImageView angelHeadImg;
    TextView descText, experienceText, neverWatchText,
            watchSoonTitle, watchEverTitle,  nameText;
    StrokeTextView levelText;
    SpringProgressView experienceProgress;

    RelativeLayout watchSoonLayout, watchEverLayout, watchOfMyLayout;
    ListView watchSoonList, watchEverList, watchOfMyList;

    /**
     * The first entry whose is_angel code is "1", shown on the featured card; it is null when
     * there is none.
     */
    WatchEntity angelWatch;
    /**
     * The full list from the cache or the server. onCreateView and onResult replace it as a whole,
     * and updateWatchViews partitions it.
     */
    List<WatchEntity> watchList = new ArrayList<WatchEntity>();
    /**
     * These partitions are the same objects handed to the adapters in initUI, so they are only
     * cleared and refilled.
     */
    List<WatchEntity> soonList = new ArrayList<WatchEntity>();
    List<WatchEntity> everList = new ArrayList<WatchEntity>();
    List<WatchEntity> ofMyList = new ArrayList<WatchEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_watch_me_list_new, container, false);
        // onCreateView can run again for the same fragment when its view is recreated. onDestroy
        // unregisters only once, and EventBus throws if a subscriber registers twice, so
        // registration is checked first.
        if (WatchMeFrament.class.isAnnotationPresent(EventMarker.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must come before the cached render, because updateWatchViews writes to the views and
        // adapters created here.
        initUI(view);
        // The cache key includes the user id, so a list saved for one account is not read for
        // another.
        String watchStr = prefHelper.getStringValue("WatchMeList"+ UserManager.getInstance().getUserId());
        String watchTitle = prefHelper.getStringValue("watchTitle");
        Gson gson = new Gson();
        if(!StringUtils2.isNullOrEmpty(watchTitle)){
            // The saved title JSON wraps a map from is_angel code to section title. It is stored
            // in the shared UserConstants.userWatchName, which updateWatchViews looks up by code.
            GsonObject wt = gson.fromJson(watchTitle, GsonObject.class);
            Map map = (Map) wt.getObject();
            UserConstants.userWatchName = map;
        }
        // The cached list is drawn at once so the screen has content while the request runs. A
        // successful response overwrites it in onResult.
        if (!StringUtils2.isNullOrEmpty(watchStr)) {
            // The subclass keeps the generic element type, so Gson builds WatchEntity objects
            // rather than maps.
            TypeToken<ArrayList<WatchEntity>> tt = new WatchMeListTypeToken(this);
            watchList = gson.fromJson(watchStr, tt.getType());
            updateWatchViews();
        }
        // The request always runs, even when the cache filled the screen.
        requestWatchList();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (WatchMeFrament.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isRestore) {
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, which the view updates that follow a
     * refresh require.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        // "EVENT_CODE_0121" always refreshes. "EVENT_CODE_0031" refreshes only when its value is
        // the Integer 0. Any other key or value is ignored.
        switch (eventMessage.getKey()) {
            case "EVENT_CODE_0121":
                requestWatchList();
                break;
            case "EVENT_CODE_0031":
                if (eventMessage.getValue() instanceof Integer && (Integer) eventMessage.getValue() == 0) {
                    requestWatchList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds every section from watchList. If watchList is null or empty, the loop and the
     * adapter refresh are skipped, but the visibility steps after the block still run. The result
     * is that only noDataText and the angel background stay visible.
     */
    private void updateWatchViews() {
        everList.clear();
        soonList.clear();
        ofMyList.clear();
        angelWatch = null;
        if (null != watchList && watchList.size() > 0) {
            for (int i = 0; i < watchList.size(); i++) {
                //0 即将守护 2 我曾守护 1 御前护卫list 和我的守护list
                if (watchList.get(i).getIs_angel().equals("0")) {
                    // The title comes from the map loaded in onCreateView, keyed by the entry's
                    // own code.
                    watchSoonTitle.setText(UserConstants.userWatchName.get(watchList.get(i).getIs_angel()));
                    soonList.add(watchList.get(i));
                } else if (watchList.get(i).getIs_angel().equals("1")) {
                    // Only the first "1" entry becomes the featured angel; later ones are listed
                    // under of-my.
                    if (null == angelWatch) {
                        angelWatch = watchList.get(i);
                    } else {
                        ofMyList.add(watchList.get(i));
                    }
                } else if (watchList.get(i).getIs_angel().equals("2")) {
                    watchEverTitle.setText(UserConstants.userWatchName.get(watchList.get(i).getIs_angel()));
                    everList.add(watchList.get(i));
                }
            }
            // Records 1 or 0 under the per-user "watchmeNum" key depending on whether an angel
            // entry exists. It is written only when watchList has entries.
            if(null != angelWatch){
                prefHelper.setIntValue("watchmeNum" + UserManager.getInstance().getUserId(), 1);
            }else{
                prefHelper.setIntValue("watchmeNum" + UserManager.getInstance().getUserId(), 0);
            }
            if (null != angelWatch) {
                descText.setText(angelWatch.getDescription());
                levelText.setText(angelWatch.getWatch_honor());
                experienceText.setText(angelWatch.getFriendly());
                nameText.setText(angelWatch.getWatch_name());
                experienceProgress.setColors(new int[]{Color.parseColor("#FF6060"), Color.parseColor("#FF6060"), Color.parseColor("#FF2852")}, Color.parseColor("#CBCBCB"));
                experienceProgress.setCurrentCount(StringUtils2.parseIntSafe(angelWatch.getPercent()));
                // The tag carries the entity so that onClick on the head layout can open its
                // dialog. It is set to null when there is no angel, and startWatchDialog then does
                // nothing.
                angelHeadImg.setTag(angelWatch);
                ImageLoader.getInstance().displayImage(angelWatch.getAvatar(), angelHeadImg, headImageOptions);
                // Only watch types "2" and "3" change the background; any other type keeps
                // whatever background was set before.
                if (angelWatch.getWatch_type().equals("2")) {
                    angelBgTopLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_purple);
                } else if( angelWatch.getWatch_type().equals("3")){
                    angelBgTopLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_orange);
                }
                angelBgLayout.setVisibility(View.GONE);
            } else {
                angelBgLayout.setVisibility(View.VISIBLE);
                angelHeadImg.setTag(null);
            }

            // Everything can still be empty here when no entry has code "0", "1" or "2", for
            // example a list holding only code "3".
            if(angelWatch == null && (ofMyList == null || ofMyList.size() == 0) && (everList == null || everList.size() == 0)
                    && (soonList == null || soonList.size() == 0)){
                noDataText.setVisibility(View.VISIBLE);
                neverWatchText.setVisibility(View.GONE);
            }else{
                noDataText.setVisibility(View.GONE);
            }

            // Refreshed after the partitions are refilled, because the adapters were built over
            // those lists.
            soonAdapter.notifyDataSetChanged();
            everAdapter.notifyDataSetChanged();
            ofMyAdapter.notifyDataSetChanged();
            // Gives each ListView an explicit height after the refresh so that it shows all its
            // rows at their new counts.
            fixListViewHeight(watchSoonList);
            fixListViewHeight(watchEverList);
            fixListViewHeight(watchOfMyList);
        }
        // Runs whether or not watchList had entries and settles the final state of the card, title
        // and never-watched text.
        if(angelWatch!= null){
            watchTitleLayout.setVisibility(View.VISIBLE);
            angelBgLayout.setVisibility(View.GONE);
            neverWatchText.setVisibility(View.GONE);

        }else{
            neverWatchText.setVisibility(View.VISIBLE);
            angelBgLayout.setVisibility(View.VISIBLE);
            watchTitleLayout.setVisibility(View.GONE);

        }

        // Each section is shown only when its partition has rows.
        if(ofMyList != null && ofMyList.size() > 0 ) {
            watchOfMyLayout.setVisibility(View.VISIBLE);
        }else{
            watchOfMyLayout.setVisibility(View.GONE);
        }
        if(soonList != null && soonList.size() > 0 ) {
            watchSoonLayout.setVisibility(View.VISIBLE);
        }else{
            watchSoonLayout.setVisibility(View.GONE);
        }
        if(everList != null && everList.size() > 0 ) {
            watchEverLayout.setVisibility(View.VISIBLE);
        }else{
            watchEverLayout.setVisibility(View.GONE);
        }

        // Final empty check. With no entries at all it shows noDataText and hides the
        // never-watched text that was just made visible above.
        if(angelWatch == null && (ofMyList == null || ofMyList.size() == 0) && (everList == null || everList.size() == 0)
                && (soonList == null || soonList.size() == 0)){
            noDataText.setVisibility(View.VISIBLE);
            neverWatchText.setVisibility(View.GONE);
        }else{
            noDataText.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view and creates the three adapters. Any call to updateWatchViews dereferences
     * these fields, so this must run first.
     */
    private void initUI(View view) {
        angelHeadLayout = (RelativeLayout) view.findViewById(R.id.watch_angel_head_layout);

        ScrollView slContent = (ScrollView)view.findViewById(R.id.sl_content);
        watchTitleLayout =(RelativeLayout)view.findViewById(R.id.watch_title);
        angelBgTopLayout =(RelativeLayout) view.findViewById(R.id.layout_watch_angle_bg);
        ConstraintLayout watchAngelLayout =(ConstraintLayout) view.findViewById(R.id.layout_watch_angel);
        angelHeadImg =(ImageView)view.findViewById(R.id.watch_angel_head_img);
        descText = (TextView)view.findViewById(R.id.tv_watch_desc);
        levelText = (StrokeTextView)view.findViewById(R.id.tv_watch_leve);
        levelText.setStrokColor(Color.parseColor("#00000000"));
        levelText.setTextColor(Color.parseColor("#E01941"));
        experienceText = (TextView)view.findViewById(R.id.experience_num);
        neverWatchText = (TextView)view.findViewById(R.id.tv_never_watch);
        nameText = (TextView)view.findViewById(R.id.tv_watch_name);
        watchSoonTitle = (TextView)view.findViewById(R.id.tv_watch_soon_title);
        watchEverTitle = (TextView)view.findViewById(R.id.tv_watch_ever_title);
        noDataText = (TextView)view.findViewById(R.id.tv_never_watch_not_data);

        angelBgLayout = (RelativeLayout)view.findViewById(R.id.layout_Angel_BG);
        experienceProgress = (SpringProgressView) view.findViewById(R.id.experience_progressBar);




        watchSoonLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_soon);
        watchEverLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_ever);
        watchOfMyLayout = (RelativeLayout) view.findViewById(R.id.layout_watch_of_my);

        watchSoonList = (ListView) view.findViewById(R.id.lv_watch_soon);
        watchEverList = (ListView) view.findViewById(R.id.lv_watch_ever);
        watchOfMyList = (ListView) view.findViewById(R.id.lv_watch_of_my);


        soonAdapter = new WatchListAdapter(getActivity(), soonList,false);
        watchSoonList.setAdapter(soonAdapter);
        // Each row tap looks up the entity through the adapter's getWatchList at the tapped
        // position and opens its dialog.
        watchSoonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WatchEntity entity = soonAdapter.getWatchList().get(position);
                startWatchDialog(entity);
            }
        });

        everAdapter = new WatchListAdapter(getActivity(), everList,false);
        watchEverList.setAdapter(everAdapter);
        watchEverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WatchEntity entity = everAdapter.getWatchList().get(position);
                startWatchDialog(entity);
            }
        });

        ofMyAdapter = new WatchListAdapter(getActivity(), ofMyList,false);
        watchOfMyList.setAdapter(ofMyAdapter);


        // Only the head layout is routed to this fragment's onClick, which reads the tag set in
        // updateWatchViews.
        angelHeadLayout.setOnClickListener(this);
        watchOfMyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WatchEntity entity = ofMyAdapter.getWatchList().get(position);
                startWatchDialog(entity);
            }
        });
    }

    /**
     * Each call starts its own task with argument 0 and passes this fragment as the
     * ParamsCallback. Overlapping calls run separate tasks.
     */
    public void requestWatchList() {
        new WatchListAsyncTask(this).execute(new Integer[]{0});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navbar_leftButton:
                break;
            case R.id.watch_angel_head_layout:
                // The tag is null when no angel exists, so this tap is then a no-op.
                startWatchDialog((WatchEntity) angelHeadImg.getTag());
                break;
            default:
                break;
        }
    }

    /**
     * Opens ShowGuardDialogActivity with type "3" when the app config's show_guard_dialog_style is
     * "1"; otherwise it opens GuardDialog3Activity. A null entity does nothing.
     */
    public void startWatchDialog(WatchEntity entity) {
        if (entity != null) {
            Intent intent = new Intent(getActivity(), GuardDialog3Activity.class);
            if(ApplicationBase.getAppConfig() != null && "1".equals(ApplicationBase.getAppConfig().getShow_guard_dialog_style())){
                intent = new Intent(getActivity(), ShowGuardDialogActivity.class);
                intent.putExtra("type", "3");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tips_message", entity.getTips_message());
            // The userinfo extra pairs the current user's id and avatar with the tapped entry's
            // nickname.
            MsUserInfoBean userInfoEntity = new UserInfo();
            userInfoEntity.setUserid(ApplicationBase.getCurrentUser().getUserid());
            userInfoEntity.setAvatar(ApplicationBase.getCurrentUser().getAvatar());
            userInfoEntity.setNickname(entity.getNickname());
            intent.putExtra("userinfo", userInfoEntity);
            // The guardInfo extra carries the entry's id, nickname and avatar. It adds the honor
            // only under the same config style check used above.
            UserGuardInfo userGuardInfo = new UserGuardInfo();
            userGuardInfo.setUserid(entity.getUserid());
            userGuardInfo.setNickname(entity.getNickname());
            userGuardInfo.setAvatar(entity.getAvatar());
            if(ApplicationBase.getAppConfig() != null && "1".equals(ApplicationBase.getAppConfig().getShow_guard_dialog_style())){
                userGuardInfo.setWatch_honor(entity.getWatch_honor());
            }
            intent.putExtra("guardInfo", userGuardInfo);
            startActivity(intent);
        }
    }

    /**
     * A nonzero resultCode leaves the screen unchanged, and a null or empty map redraws the
     * current watchList. A map with success "1" replaces watchList with its "list" entry. A null
     * list then renders the empty state through updateWatchViews. Any other map is ignored.
     */
    @Override
    public void onResult(int resultCode, Map<String, Object> paramMap) {
        if (resultCode != 0) {
            return;
        }
        if (paramMap == null || paramMap.size() <= 0) {
            updateWatchViews();
            return;
        }
        if (paramMap.containsKey("success") && "1".equals((String) paramMap.get("success"))) {
            watchList = (List<WatchEntity>) paramMap.get("list");
            updateWatchViews();
        }

    }
    /**
     * 计算ListView显示所有条目的高度
     * @param listView
     */
    public void fixListViewHeight(ListView listView) {
        // 没有设置数据适配器时直接返回
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        // 统计所有子项的总高度
        int totalHeight = 0;
        // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height. These
        // heights are summed.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // The total height is the row sum plus one divider between each pair of rows. For example,
        // three rows of 100px with a 2px divider give 300 + 2 × 2 = 304.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // Setting the params again makes the list request a new layout at the computed height.
        listView.setLayoutParams(params);

    }
}
