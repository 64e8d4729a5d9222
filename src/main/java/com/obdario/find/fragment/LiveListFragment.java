/*
 * Shows one tab of a live-room grid, keyed by the string in isInfoUpdated ("hot", "new", "follow"
 * and others), with an ad banner, an optional web-view header and, on the follow tab, a focus
 * header. onCreateView builds the views once and fills the grid from cached JSON. LoadLiveListTask
 * and LoadAdLiveTask results then come back through onResult and doAfterAscTask, which page rows
 * into liveList and redraw through the shared LiveGridAdapter. The offset, loading and adRequested
 * fields tie the flow together: each full reload resets offset to 0 and sets loading before
 * calling requestLiveList, and onResult clears loading when a task-101 result arrives. Reloads
 * come from visibility changes, pull gestures, the reload button, broadcasts and bus events, and
 * several of them are skipped while loading is set or the stored request timestamp is still fresh.
 */
package com.obdario.find.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CustomWebView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.find.adapter.LiveGridAdapter;
import com.obdario.find.entity.AdLiveBean;
import com.obdario.find.entity.LiveListBean;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.find.view.BannerView;
import com.obdario.find.view.LiveListFocusView;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.task.LoadAdLiveTask;
import com.obdario.live.task.LoadLiveListTask;
import com.obdario.live.cache.LiveListCache;
import com.obdario.messaging.task.PermissionTask;
import com.obdario.nearby.entity.AdInfo;
import com.weihua.tools.SharePreferenceHelp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播列表
 */
@EventMarker
public class LiveListFragment extends BaseLiveListFragment implements ParamsCallback, View.OnClickListener, AscTaskCallback {

    /**
     * Kept across onCreateView calls; a non-null value means the view tree is already built and
     * only needs to be handed back.
     */
    View rootView; // 最原始的tab view--
    // 定位权限空页面
    private LinearLayout localEmptyLayout;

    // 绑定控件--
    private RecyclerView recyclerView;             // 无下滑触发器的列表控件--
    /**
     * Built only on first inflation and wraps liveList directly, so edits to liveList show up
     * after notifyListChanged.
     */
    private LiveGridAdapter gridAdapter;           // 带有上中下布局的 列表适配器--
    // 广告
    private BannerView bannerView;                 // 轮播广告容器--
    /**
     * Static, so one web view is shared by every instance of this fragment and outlives any single
     * instance.
     */
    private static CustomWebView webView;          // 广告网页
    // 聚焦区域
    private LiveListFocusView focusView;

    /**
     * The same list object the adapter holds, so it is cleared and appended in place and never
     * replaced.
     */
    private List<LiveListEntity> liveList = new ArrayList<LiveListEntity>();  // 列表数据源
    /**
     * Start index of the next page; it advances by pageSize after each non-empty page, e.g. 0 → 20
     * → 40.
     */
    private int offset = 0;                                                   // 自定义分页偏移属性
    private int pageSize = 20;                                                // 自定义分页 长度
    /**
     * Set before each list request and cleared in onResult for task 101 and in onStop; refresh
     * paths check it to avoid overlapping requests.
     */
    boolean loading = false;                                                  // 表示当前 是否处于加载直播间列表数据
    List<AdInfo> adInfos = new ArrayList<AdInfo>();                           // 直播广告集合数据
    /**
     * True from sending LoadAdLiveTask until doAfterAscTask receives the AdLiveBean, so only one
     * ad request is outstanding at a time.
     */
    private boolean adRequested = false;                                      // 标识广告加载请求--
    private GsonParser jsonParser = new GsonParser();                         // json -> javabean
    /**
     * Filled from the task 103 result and pushed into focusView when the first recommend page
     * arrives.
     */
    private List<LiveListEntity> focusList;                                   // 标识聚焦列表数据源
    private boolean translucentBackground = true;             // 是否采用透明背景
    public static BeautyConfig beautyConfig;                                  // 美颜配置--

    /**
     * Set by onLazyLoadVisible and onLazyLoadInvisible; it gates the reload button, tab-change
     * broadcasts and refreshIfVisible.
     */
    boolean visibleToUser; // 当前fragment Ui状态--
    /**
     * Updated by checkLocalPermission and compared with EVENT_CODE_0112 values to decide whether
     * the nearby tab reloads.
     */
    private boolean locationPermitted = true;                                 // 是否已有定位权限
    private GoldCoinJsonParser listParser = new GoldCoinJsonParser();         // 列表数据解析
    /**
     * Bus stream registered under the class name in onCreateView and unregistered with the same
     * name in onDestroy.
     */
    private Observable<EventMsg> liveEventSubscription;                                // 事件订阅

    public LiveListFragment() {
        // Called only for its side effect with the application instance; the returned helper is
        // not kept.
        SharePreferenceHelp.getInstance(ApplicationBase.instance);
    }

    // 广告请求
    final void requestAdIfNeeded() {
        // 获取缓存数据 判定数据落入 --
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        // The key is the fixed prefix, then the device id, then the tab key; onResult writes the
        // server's show_ad value under this same key.
        StringBuilder keyBuilder = AppUtils.newStringBuilder("common_KEY_LIVE_LIST_SHOW_AD_");
        AppUtils.appendCurrentDeviceId(keyBuilder);
        String cachedFlagValue = preferenceHelper.getStringOr(keyBuilder.append(isInfoUpdated).toString(),"1");
        // A stored "0" for this device and tab turns ads off; a missing value defaults to "1", so
        // ads are requested until the server sends otherwise.
        if ("0".equals(cachedFlagValue)) { return; }
        if (!adRequested) {
            // 如果未到条件 请求广告数据--
            new LoadAdLiveTask(this, signSoundBinder).execute(new String[]{isInfoUpdated});
            // Cleared again in doAfterAscTask so that a later call can send a new request.
            adRequested = true;
        }
    }

    /**
     * 更新列表数据源--
     * 1.动态改变结构
     * 2.刷新列表数据
     */
    private void notifyListChanged() {
        // Makes sure the list is shown even if it was hidden before the data arrived.
        this.getListView().setVisibility(View.VISIBLE);
        // 刷新 无下拉触发控件数据--
        if (null != gridAdapter) { gridAdapter.notifyDataSetChanged(); }
    }

    /**
     * 请求获取直播间数据 --
     */
    final void requestLiveList() {
        long time = System.currentTimeMillis();
        // Stamped when the request is sent, not when it returns; refreshIfExpired and
        // onLazyLoadVisible measure expiry from this value.
        PrefsStore.saveLong(isInfoUpdated + "_live_list_timestamp", time);
        Logger.log(0, "LiveListFragment", "直播刷新", "更新一次时间:" + time);
        // 只有除了“推荐”，其余tab都走这个接口--
        if (!StringUtils2.isEmpty(isInfoUpdated) && !"follow".equals(isInfoUpdated)) {
            // Any non-empty key other than "follow" pages its own tab; signSoundBinder 1 selects
            // the "tag" source and any other value "home". Example: key "hot" at offset 20 sends
            // ["hot","20","20"].
            new LoadLiveListTask(this, 101, (signSoundBinder == 1) ? "tag" : "home").execute(new String[]{isInfoUpdated, offset + "", pageSize + ""});
        }
        // The follow tab is built from two lists; an empty key matches neither branch, so no
        // request is sent.
        if ("follow".equals(isInfoUpdated)) {
            // On the first page, task 103 fetches up to 10000 followed rooms in one call, and
            // onResult then chains the first recommend page as task 101.
            if (0 == offset) {
                // 先请求关注列表，返回后再请求推荐列表--
                new LoadLiveListTask(this, 103, (signSoundBinder == 1) ? "tag" : "home").execute(new String[]{"follow", "0", "10000"});
            } else {
                // Later pages skip the follow list and only page the recommend list at the current
                // offset.
                new LoadLiveListTask(this, 101, (signSoundBinder == 1) ? "tag" : "home").execute(new String[]{"recommend", offset + "", pageSize + ""});
            }
        }
    }

    // 根据用户屏幕状态判定是否需要主动触发 --
    // [1.屏幕可见 2.数据过期 ]
    private void refreshIfExpired() {
        // Expired when the time since the stored timestamp exceeds the configured interval; a
        // missing timestamp reads as 0, so a tab never requested counts as expired.
        if (System.currentTimeMillis() - PrefsStore.getLong(isInfoUpdated + "_live_list_timestamp", 0) > CommonUtils2.getLiveRefreshInterval()) {
            offset = 0;
            loading = true;
            requestLiveList();
        }
    }

    /**
     * Full reload from the first page, ignored while a request is in flight.
     */
    public void refreshIfIdle(){
        if (!loading) {
            offset = 0;
            loading = true;
            requestLiveList();
        }
    }

    public void hideBanner(){
        // bannerView must already exist; it is created in onCreateView.
        bannerView.setVisibility(View.GONE);
    }

    // 检查定位权限，无权限时展示开启提示 --
    public boolean checkLocalPermission() {
        // Returns true only when the location prompt is shown; every other path hides local_empty
        // and returns false.
        if (CommonUtils.isBlank(isInfoUpdated)) {
            rootView.findViewById(R.id.local_empty).setVisibility(View.GONE);
            return false;
        }

        // The prompt applies only to the "new" tab, only when the popup setting allows it, and
        // only on API 23 or later, where runtime permissions exist.
        if (!CommonUtils2.shouldShowLocationPopup() || !"new".equals(isInfoUpdated) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            rootView.findViewById(R.id.local_empty).setVisibility(View.GONE);
            return false;
        }
        // A fragment with no activity falls to the else branch and is treated as permitted.
        if (getActivity() != null && !PermissionUtils.hasPermissions(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")) {
            locationPermitted = false;
            // The grid is emptied and loading cleared so the prompt replaces the list and a later
            // refresh is not blocked.
            liveList.clear();
            loading = false;
            notifyListChanged();
            if (adapter != null) {
                adapter.hideLoading();
            }
            if (pullRefresh != null) {
                pullRefresh.setVisibility(View.VISIBLE);
            }

            if (CommonUtils2.shouldShowHuaweiLocationPermission()) {
                // The current time is stored before the permissions screen is opened with request
                // code 9911 and permission key 1.
                PreferenceHelper.getInstance().putLong("common_key_huawei_location_permisson_time", System.currentTimeMillis());
                ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.ACCESS_COARSE_LOCATION").withInt("KEY_PERMISSION_KEY", 1).navigation(getActivity(), 9911);
            }
            rootView.findViewById(R.id.local_empty).setVisibility(View.VISIBLE);
            // Setting a listener makes the layout clickable, so taps on the prompt are taken by it
            // rather than reaching views beneath.
            rootView.findViewById(R.id.local_empty).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            ((TextView) rootView.findViewById(R.id.empty_tv)).setText("需要到手机系统设置中，启用位置权限，才可以看到附近的直播");
            ((TextView) rootView.findViewById(R.id.empty_tilte_tv)).setText("开启附近的功能");
            if (localEmptyLayout == null) {
                localEmptyLayout = (LinearLayout) rootView.findViewById(R.id.local_empty_ll);
            }
            localEmptyLayout.setVisibility(View.VISIBLE);
            // The layout params are changed in place and set back, so the prompt is centred with
            // no top margin.
            RelativeLayout.LayoutParams localParams = (RelativeLayout.LayoutParams) localEmptyLayout.getLayoutParams();
            localParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            localParams.topMargin = 0;
            localEmptyLayout.setLayoutParams(localParams);
            rootView.findViewById(R.id.open_local).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only posts the event to the shared publisher; no permission request is made
                    // here.
                    AppUtils.sendEventString("im_EVENT_CODE_CHAT_006", EventPublisher.getInstance());
                }
            });

            return true;
        } else {
            rootView.findViewById(R.id.local_empty).setVisibility(View.GONE);
            locationPermitted = true;
        }
        return false;
    }

    public void refreshIfVisible() {
        // Hidden tabs ignore refresh broadcasts.
        if (visibleToUser) {
            pullRefresh.autoRefresh();
        }
    }

    public void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.TAB_CHANGED_ACTION);
        intentFilter.addAction(BroadcastActions.LIVE_REFRESH_ACTION);
        // Called once, from the first onCreateView, and undone in onDestroy; it needs an attached
        // activity.
        getActivity().registerReceiver(networkReceiver, intentFilter);
    }

    // 仅更新UI--
    public void showBanner(){
        bannerView.setVisibility(View.VISIBLE);
    }

    // 接口返回数据 调用类型
    @Override
    public void doAfterAscTask(BaseBean result) {
        if (result instanceof AdLiveBean) {
            AdLiveBean adLiveBean = (AdLiveBean) result;
            // The ad is serialized so it can be compared with the JSON cached for this tab.
            String json = jsonParser.toJson(adLiveBean);
            // Only a changed ad rebuilds the banner and web view and replaces the cache; an
            // identical one just restarts banner autoplay. onCreateView shows the cached copy
            // before any request returns.
            if (!PrefsStore.getString("live_ad_" + isInfoUpdated, "").equals(json)) {
                //使用PrefsStore保存至缓存
                showAd(adLiveBean);
                PrefsStore.saveString("live_ad_" + isInfoUpdated, json);
            } else {
                if (null != bannerView) { bannerView.startAutoPlay(); }
            }
            // Allows the next requestAdIfNeeded call to send again.
            adRequested = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reload: // 重新加载
                // Ignored while hidden or already loading; onResult restores the button text
                // "重新加载".
                if (visibleToUser && !loading) {
                    offset = 0;
                    AppLogs.logWithLevel(5, "Ryan", "onClick");
                    loading = true;
                    requestLiveList();
                    reloadText.setText("正在加载...");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets this tab's request-end time, which onResult stamps after each non-empty list
        // result.
        PrefsStore.saveLong("LiveListFragment_live_list_" + isInfoUpdated, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On repeat calls the existing tree is reused; it is detached from its old parent because
        // a view can have only one parent and adding it again would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Everything below runs only on first inflation, so listeners, the receiver and the
            // bus subscription are set up once.
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            adapter.showLoading();
            recyclerView = getListView(); // 获取刷新列表控件
            // 设置展示的列数
            int columnNum = columnCount == 0 ? 2 : columnCount;

            // Logs one tracking event for each of the three known tabs; other keys log nothing.
            switch (isInfoUpdated) {
                case "hot":// “热门”tab
                    EventTracker.track(82);
                    break;
                case "new":// “附近”tab--
                    EventTracker.track(83);
                    break;
                case "follow": //“推荐”
                    EventTracker.track(81);
                    break;
            }
            // Pull and load-more gestures reach this fragment through LiveListRefreshListener.
            pullRefresh.setOnRefreshLoadMoreListener(new LiveListRefreshListener(this));
            gridAdapter = new LiveGridAdapter(liveList);
            gridAdapter.setListMode(signSoundBinder);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnNum);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(gridAdapter);
            // Copied into a final local so the lambda captures the column count.
            final int spanCount = columnNum;
            // 类型为2的条目占满整行
            gridAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
                // Items of type 2 take the whole row; with 2 columns they span 2 cells and all
                // other items span 1.
                LiveListEntity entity = liveList.get(position);
                if (entity != null && entity.getItemType() == 2)return spanCount;
                return 1;
            });
            // 添加轮播广告控件
            gridAdapter.removeHeaderView(bannerView);// 先删除原来的广告
            bannerView = new BannerView(getActivity());
            // Stays hidden until showAd receives a non-empty ad list.
            hideBanner();
            gridAdapter.addHeaderView(bannerView);//再重新增加广告到头部
            //聚焦区域数据源刷新
            if ("follow".equals(isInfoUpdated)) {
                focusView = new LiveListFocusView(mContext);
                // Uses columnCount as set, unlike the grid, which falls back to 2 when it is 0.
                focusView.setNumColumns(columnCount);
                focusView.setIsfirstpage(signSoundBinder);
                gridAdapter.addHeaderView(focusView);
                View liveHeader = View.inflate(getActivity(), R.layout.ms_live_header_recommend, null);
                // Translucent only in the signSoundBinder 0 mode; other modes use white.
                if(translucentBackground && signSoundBinder == 0){
                    liveHeader.setBackgroundColor(getResources().getColor(R.color.translucent_background));
                }else {
                    liveHeader.setBackgroundColor(getResources().getColor(R.color.white));
                }
                gridAdapter.addHeaderView(liveHeader);
            }
            if(translucentBackground) {
                rootView.findViewById(R.id.local_empty).setBackgroundColor(getResources().getColor(R.color.translucent_background));
            }else{
                rootView.findViewById(R.id.local_empty).setBackgroundColor(getResources().getColor(R.color.white));
            }

            // 缓存的列表数据
            String liveListInfo_json = AppUtils.checkPrefFlag(AppUtils.newStringBuilder("liveListInfo_"), isInfoUpdated, "");
            if ("follow".equals(isInfoUpdated)) {
                // On the follow tab the grid shows the cached recommend list and the cached follow
                // list goes to the focus header, matching how requestLiveList splits the two.
                liveListInfo_json = PrefsStore.getString("liveListInfo_recommend", "");
                String focus = PrefsStore.getString("liveListInfo_follow", "");
                if (!StringUtils2.isNullOrEmpty(focus)) {
                    ArrayList<LiveListEntity> list = new GoldCoinJsonParser().parseList(focus);
                    if (null != focusView) { focusView.setFocusData(list); }
                }
            }
            // 获取数据解析模式--- 刷新
            if (!StringUtils2.isNullOrEmpty(liveListInfo_json)) {
                // Cached rows are shown at once so the tab is not empty while the first request is
                // pending; offset stays 0, so the next result replaces them.
                List<LiveListEntity> listData = new GoldCoinJsonParser().parseList(liveListInfo_json);
                if (DisplayUtils.isNotEmptyList(listData)) {
                    adContainer.setVisibility(View.GONE);
                    liveList.clear();
                    for (LiveListEntity item : listData) {
                        // list_type is 0 for a two-column grid and 1 for any other count, the same
                        // rule onResult uses.
                        item.setList_type(columnCount == 2 ? 0 : 1);
                    }
                    liveList.addAll(listData);
                    notifyListChanged();
                    adapter.hideLoading();
                }
                recyclerView.setVisibility(View.VISIBLE);
                // The config in the cached JSON is stored on the application singleton, and its
                // pk_position is persisted when the config is present.
                ApplicationBase.liveConfig = listParser.parseConfig(liveListInfo_json);
                if (ApplicationBase.liveConfig != null) {
                    PrefsStore.saveInt("pk_position", ApplicationBase.liveConfig.getPk_position());
                }
            }
            // Runs after the cache fill so the location prompt can clear those rows on the nearby
            // tab.
            checkLocalPermission();
            // 加载直播间广告
            String adJson = AppUtils.checkPrefFlag(new StringBuilder().append("live_ad_"), isInfoUpdated, "");
            if (!TextUtils.isEmpty(adJson)) {
                AdLiveBean adLiveBean = jsonParser.parse(adJson, AdLiveBean.class);
                if (null != adLiveBean) {
                    showAd(adLiveBean);
                }
            }

            // 关闭广告时 处理隐藏部分--
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
            StringBuilder keyBuilder = AppUtils.newStringBuilder("common_KEY_LIVE_LIST_SHOW_AD_");
            AppUtils.appendCurrentDeviceId(keyBuilder);
            String cachedFlagValue = preferenceHelper.getStringOr(keyBuilder.append(isInfoUpdated).toString(),"1");
            // With ads turned off for this tab, the banner, web view and container margin are all
            // reset, overriding the cached ad shown just above.
            if ("0".equals(cachedFlagValue)) {
                adInfos.clear();
                bannerView.stopAutoPlay();
                hideBanner();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
                layoutParams.topMargin = 0;
                adContainer.setLayoutParams(layoutParams);
                if (null != webView) {
                    webView.setVisibility(View.GONE);
                }
            }

            reloadText.setOnClickListener(this);
            registerNetworkReceiver();
            // LiveListRefreshConsumer receives the events published on this stream.
            liveEventSubscription = EventBus.getDefault().register(LiveListFragment.class.getName());
            liveEventSubscription.subscribe(new LiveListRefreshConsumer(this));
        }
        // The background is applied on every call, including when the cached tree is reused.
        if(translucentBackground && signSoundBinder == 0){
            rootView.setBackgroundColor(getResources().getColor(R.color.translucent_background));
        }else {
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bannerView is assumed non-null here, as it is created in onCreateView.
        bannerView.stopAutoPlay();
        if (networkReceiver != null) { // 解除广播注册--
            getActivity().unregisterReceiver(networkReceiver);
            // Nulled so a second onDestroy won't unregister again; unregistering a receiver that
            // is not registered throws.
            networkReceiver = null;
        }
        if (liveEventSubscription != null) {
            EventBus.getDefault().unregister(LiveListFragment.class.getName(), liveEventSubscription);
        }
    }

    @Override
    public void onLazyLoadInvisible() {
        visibleToUser = false;
        if (null != webView) { webView.stopData();}
        // Stops web content and banner autoplay while the tab is off screen.
        bannerView.stopAutoPlay();
    }

    @Override
    public void onLazyLoadVisible() {
        visibleToUser = true;
        // 如过子控件 视为可见,则主动请求一次数据--
        if (!loading) {
            AppLogs.logWithLevel(5, "Ryan", "onLazyLoadVisible");
            // 检查数据过期时间 如果过期 则刷新全体数据 --
            if (System.currentTimeMillis() - PrefsStore.getLong(isInfoUpdated + "_live_list_timestamp", 0) > CommonUtils2.getLiveRefreshInterval()) {
                offset = 0;
                loading = true;
                requestLiveList();
                PrefsStore.saveLong(isInfoUpdated + "_live_list_timestamp", System.currentTimeMillis());
            }
        }
        if (StringUtils2.isNotNullOrEmpty(isInfoUpdated)) {
            // Remembered so the tab-change receiver can restore an empty tab key.
            PrefsStore.saveString("LIVE_SHOW_TAB_NAME", isInfoUpdated);
        }
        // 请求权限相关--
        if(!lazyLoaded){
            // Sent only before the base class marks the lazy load done; its result comes back to
            // onResult as task 1000.
            new PermissionTask(this, 1000).execute(new String[0]);
        }
        // Ads are requested each time the tab becomes visible, subject to the show-ad flag and
        // adRequested.
        requestAdIfNeeded();
    }

    @org.greenrobot.eventbus.Subscribe
    @Override
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        switch (event.getKey()) {
            case "EVENT_CODE_0112":
                if (event.getValue() != null && event.getValue() instanceof Boolean) {
                    // Reloads the nearby tab from the first page when the popup setting is on and
                    // the reported Boolean does not match locationPermitted; loading is not
                    // checked here.
                    if (CommonUtils2.shouldShowLocationPopup() && Boolean.valueOf(locationPermitted) != event.getValue() && "new".equals(CommonUtils.emptyIfNull(isInfoUpdated))) {
                        offset = 0;
                        loading = true;
                        requestLiveList();
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the shared static refresh state of the pull-to-refresh list to 0.
        PullToRefreshListView.refreshState = 0;
        if (null != webView) { webView.stopData(); }
        bannerView.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != bannerView) { bannerView.recycleBanner(); }
        // Clears the shared live-list cache each time the fragment resumes.
        LiveListCache.getInstance().clearLiveList();
    }

    @Override
    public void onStop() {
        // Clearing loading here means a request cut short by the stop won't block later refreshes;
        // a result that still arrives runs onResult as usual.
        super.onStop();
        // 重置状态--
        loading = false;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads the list from the first page when idle and asks for ads in the same gesture.
        refreshIfIdle();
        requestAdIfNeeded();
    }

    @Override
    public void onResult(int taskId, Map<String, Object> dataMap) {
        AppLogs.logWithLevel(5, "Ryan_", "data");
        // Results that arrive after the fragment is detached are dropped, leaving loading as it
        // was.
        if (this.getActivity() == null) {
            return;
        }
        if (taskId == 101) {
            // The raw JSON is parsed twice: once into rows and once into LiveListBean to read
            // show_ad.
            String dataStr = (String) dataMap.get("resultStr");
            adapter.hideLoading();
            recyclerView.setVisibility(View.VISIBLE);
            if (!StringUtils2.isNullOrEmpty(dataStr)) {
                List<LiveListEntity> listData = listParser.parseList(dataStr);
                LiveListBean live_info_list = jsonParser.parse(dataStr, LiveListBean.class);

                if (live_info_list != null) {
                    String showAd = live_info_list.getShow_ad();
                    PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
                    StringBuilder keyBuilder = AppUtils.newStringBuilder("common_KEY_LIVE_LIST_SHOW_AD_");
                    AppUtils.appendCurrentDeviceId(keyBuilder);
                    //如果上一次API返回的数据与缓存的数据不同，则保存最新值
                    if (!preferenceHelper.getStringOr(keyBuilder.append(isInfoUpdated).toString(), "").equals(showAd)) {
                        PreferenceHelper savePreferenceHelper = PreferenceHelper.getInstance();
                        StringBuilder saveKeyBuilder = AppUtils.newStringBuilder("common_KEY_LIVE_LIST_SHOW_AD_");
                        AppUtils.appendCurrentDeviceId(saveKeyBuilder);
                        savePreferenceHelper.putString(saveKeyBuilder.append(isInfoUpdated).toString(), showAd);
                    }
                }

                // A first page replaces the list; later pages append to it.
                if (offset == 0) {
                    liveList.clear();
                    // An empty first page shows the placeholder picture and text and stops
                    // load-more.
                    if (DisplayUtils.isEmptyList(listData)) {
                        adContainer.setVisibility(View.VISIBLE);
                        avatarExampleView.setImageResource(R.drawable.ms_live_picture);
                        titleView.setText("主播们正在休息，去找人聊聊吧");
                        reloadText.setVisibility(View.GONE);
                        pullRefresh.setNoMoreData(true);
                    } else {
                        for (LiveListEntity item : listData) {
                            item.setList_type(columnCount == 2 ? 0 : 1);
                        }
                        liveList.addAll(listData);

                        // The offset advances only on a non-empty page, e.g. from 0 to 20 after 20
                        // rows.
                        offset = offset + pageSize;
                        adContainer.setVisibility(View.GONE);
                        pullRefresh.setNoMoreData(false);
                    }
                    // On the follow tab, the follow list fetched by task 103 is pushed into the
                    // focus header together with the first recommend page.
                    if ("follow".equals(isInfoUpdated) && focusView != null) {
                        focusView.setFocusData(focusList);
                    }
                    notifyListChanged();
                } else {
                    adContainer.setVisibility(View.GONE);
                    // Example: at offset 20 with 15 rows returned, the rows are appended and
                    // offset becomes 40; a later empty page sets no-more-data.
                    if (DisplayUtils.isNotEmptyList(listData)) {
                        for (LiveListEntity item : listData) {
                            item.setList_type(columnCount == 2 ? 0 : 1);
                        }
                        liveList.addAll(listData);
                        offset = offset + pageSize;
                        notifyListChanged();
                        pullRefresh.setNoMoreData(false);
                    } else {
                        pullRefresh.setNoMoreData(true);
                    }

                }
                // Stamped only when the response body is non-empty.
                PrefsStore.saveLong("LiveListFragment" + "_live_list_" + isInfoUpdated, System.currentTimeMillis()); // 记录一次请求结束时间--
            }
            // Runs even for an empty body, so the spinners stop and loading clears for any
            // task-101 result.
            loading = false;
            pullRefresh.finishRefresh();
            pullRefresh.finishLoadMore();
            reloadText.setText("重新加载");
            // Rechecked because a new page on the nearby tab must be cleared again if the
            // permission is still missing.
            checkLocalPermission();
        } else if (103 == taskId) {
            // Only the follow tab has a focusView, so the chain to the first recommend page runs
            // only there.
            if (focusView != null) {
                String resultStr = (String) dataMap.get("resultStr");
                focusList = listParser.parseList(resultStr);
                // Uses the current offset, which is 0 when task 103 was sent.
                new LoadLiveListTask(this, 101, (signSoundBinder == 1) ? "tag" : "home").execute(new String[]{"recommend", offset + "", pageSize + ""});
            }
        } else if (taskId == 1000) {
            String json = (String) dataMap.get("resultStr");
            // The JSON returned by PermissionTask (task 1000) is passed to DeepLinkHandler as
            // config.
            DeepLinkHandler.applyConfigJson(json, false);
        }
    }


    /**
     * Created along with the fragment, so it exists before registerNetworkReceiver runs in
     * onCreateView.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores null intents and broadcasts that arrive after the fragment is detached.
            if (intent == null || getActivity() == null) {
                return;
            }
            String action = intent.getAction();
            // Tab changes matter only while visible; both index branches restore an empty tab key
            // from the last shown tab name and then refresh if the data has expired and no load is
            // running.
            if (BroadcastActions.TAB_CHANGED_ACTION.equals(action)) {
                if (visibleToUser){
                    int tabIndex = intent.getIntExtra("index", 0);
                    if (tabIndex == 1) {
                        if (StringUtils2.isNullOrEmpty(isInfoUpdated)) {
                            isInfoUpdated = PrefsStore.getString("LIVE_SHOW_TAB_NAME", isInfoUpdated);
                        }
                        if (!loading)
                            refreshIfExpired();
                    } else {
                        if (StringUtils2.isNullOrEmpty(isInfoUpdated)) {
                            isInfoUpdated = PrefsStore.getString("LIVE_SHOW_TAB_NAME", isInfoUpdated);
                        }
                        if (!loading)
                            refreshIfExpired(); // 载入一次请求--
                    }

                }
            } else if(BroadcastActions.LIVE_REFRESH_ACTION.equals(action)) {
                // Refresh requests take effect only while the tab is visible.
                refreshIfVisible();
            }
        }
    };

    /**
     * 处理广告(数据---Data)  --
     * 处理布局问题
     */
    private void showAd(AdLiveBean result) {
        // A non-zero errno clears all ad UI; errno 0 with null data changes nothing.
        if (result.getErrno() == 0){
            if (result.getData() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
                // A non-empty ad list shows the banner, replaces adInfos and pushes the container
                // down by 100dp, with the data and margin set only while attached.
                if (result.getData().getAd_info() != null && result.getData().getAd_info().size() > 0) {
                    // 展示广告区域
                    showBanner();
                    adInfos.clear();
                    adInfos.addAll(result.getData().getAd_info());
                    if (getActivity() != null) {
                        bannerView.setData(result.getData().getAd_info());
                        layoutParams.topMargin = DensityUtil.dipToPx(getActivity(), 100f);
                    }
                } else {
                    adInfos.clear();
                    bannerView.stopAutoPlay();
                    hideBanner();
                    layoutParams.topMargin = 0;
                }
                adContainer.setLayoutParams(layoutParams);
                // A tv_info with an empty aid hides the web view; a non-empty one reuses or
                // creates it and loads the URL from tv_info.
                if (result.getData().getTv_info() != null) {
                    if (StringUtils2.isNullOrEmpty(result.getData().getTv_info().getAid())) {
                        if (null != webView) {
                            webView.setVisibility(View.GONE);
                        }
                    } else {
                        if (webView == null) {
                            // Built on the application context, so the static field does not keep
                            // an activity alive.
                            webView = new CustomWebView(ApplicationBase.instance);
                        }
                        // The shared view may still sit in another adapter's header, and a view
                        // that has a parent can't be added again.
                        if (webView.getParent() != null) {
                            ((ViewGroup) webView.getParent()).removeView(webView);
                        }
                        // Added as a header each time a non-empty aid arrives.
                        gridAdapter.addHeaderView(webView);
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(result.getData().getTv_info().getUrl());
                    }
                }
            }
        }else {
            adInfos.clear();
            bannerView.stopAutoPlay();
            hideBanner();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
            layoutParams.topMargin = 0;
            adContainer.setLayoutParams(layoutParams);
            if (null != webView) {
                webView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // When idle, loads the page at the current offset; requestLiveList then picks the right
        // source for the tab.
        if (!loading) {
            loading = true;
            AppLogs.logWithLevel(5, "Ryan", "onPullUpToRefresh");
            requestLiveList();
        } else {
            // When already loading, the gesture is ended at once and the loading flag is cleared.
            loading = false;
            pullRefresh.finishRefresh();
            pullRefresh.finishLoadMore();
        }
    }
}
