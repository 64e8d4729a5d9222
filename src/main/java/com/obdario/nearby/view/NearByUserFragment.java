/*
 * Shows a paged list of nearby or searched users in a pull-to-refresh RecyclerView, and handles
 * row taps, voice-signature playback and accost gifts. Nearby lists build a NearlistRequest from
 * stored preferences and the current location and run NearlistTask. Search lists go through the
 * presenter instead. Both answers arrive in onResult with type 1, which parses on an io thread and
 * changes userList on the main thread. Refresh, load-more, event and broadcast paths all share
 * offset, loadingData and userList, and each path checks loadingData and calls setLoading(true)
 * before it sends a request.
 */
package com.obdario.nearby.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.rensavio.obdario.commonlibrary.view.refresh.PreloadCallback;
import com.rensavio.obdario.commonlibrary.view.refresh.PreloadingRecyclerView;
import com.rensavio.obdario.module.match.bean.MatchDataBean;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.Gift;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.asynctask.AccostResultTask;
import com.obdario.common.entity.NearlistBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.GeoDistance;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.DialogButtonHelper;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.tools.MediaManager;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.nearby.adapter.NearByNewListAdapter;
import com.obdario.nearby.asynctask.CheckStatusListTask;
import com.obdario.nearby.asynctask.NearlistTask;
import com.obdario.nearby.asynctask.WeakStringCallbackTask;
import com.obdario.nearby.entity.FileDownloadBean;
import com.obdario.nearby.entity.NearClickStatusBean;
import com.obdario.nearby.entity.NearbyBannerBean;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.model.TopTipsData;
import com.obdario.nearby.model.bean.AddFriendResultBean;
import com.obdario.nearby.model.bean.NearlistRequest;
import com.obdario.nearby.model.bean.SearchUserListResult;
import com.obdario.nearby.util.NearbyListHelper;
import com.obdario.nearby.view.fragment.BaseNearbyUserFragment;
import com.obdario.nearby.view.fragment.ToastShower;
import com.obdario.aboutme.NearByUserSaver;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.userdata.nearby.NearByUserDao;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.nearby.presenter.NearbySearchPresenter;
import com.obdario.nearby.presenter.NearBySearchPresenter;
import com.obdario.nearby.presenter.NearbySearchView;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.DownloadTask;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseFragmentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.weihua.tools.SharePreferenceHelp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.audio.SoundManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Lifecycle order: onCreate reads the tag and search filters. onCreateView builds the views and
 * the adapter over userList and registers the receiver and bus subscription. onLazyLoadVisible
 * sends the first request. onDestroyView removes the receiver, the subscription and the scroll
 * listener.
 */
@EventMarker
public class NearByUserFragment extends BaseNearbyUserFragment implements ChatActionListener2,
        ParamsCallback, AscTaskCallback, View.OnClickListener, NearbySearchView, PreloadCallback {

    private TextView tipsText;
    private ImageView emptyImage;
    private LinearLayout emptyDataLayout;

    /**
     * Assigned only through setPresenter. Search-mode requests and applyNearlistConfig dereference
     * it.
     */
    NearbySearchPresenter presenter;
    private TextView jumpTagText;
    private RefreshReceiver refreshReceiver;

    /**
     * Bundle argument that picks the list variant. It also prefixes the refresh-timestamp key,
     * filters the cached rows and chooses the analytics event names.
     */
    private String tag;

    public NearByUserFragment() {
        Integer.valueOf(1);
    }

    private int listSizeBeforeLoad;

    private TextView emptyText;
    private TextView emptyTitleText;
    private RelativeLayout localEmptyLayout;
    private LinearLayout localEmptyContainer;
    private NearByActivityNew nearByActivity;

    /**
     * Passed to the adapter as the list source and to AccostResultTask, so both can tell search
     * results from the nearby list.
     */
    final String getListType() {
        return fromSearchResult ? "searchlist" : "nearlist";
    }

    /**
     * Paging cursor sent with each request. Every refresh resets it to 0, and onResult advances it
     * by pageSize only after a non-empty page, so three full loads give 0, 20, 40.
     */
    private int offset = 0;
    /**
     * Sent as the request limit and handed to the preloading scroll listener as its page
     * threshold.
     */
    private int pageSize = 20;
    /**
     * Parsed from the previous response and sent back with the next request; it starts empty.
     */
    private String timeStamp = "";
    private String userId = "";
    /**
     * Guard against overlapping requests. Always change it through setLoading so the preloader
     * sees the same value.
     */
    boolean loadingData = false;
    /**
     * The adapter is constructed over this same list, so every change here must be followed by an
     * adapter notify call on the main thread.
     */
    LinkedList<UserBaseInfo> userList = new LinkedList<>();
    /**
     * Rows stored by NearByUserSaver for this tag. They are shown before the first network page
     * arrives.
     */
    private List<UserBaseInfo> cachedList = new ArrayList<>();
    private UserBaseInfo selectedUser = null;
    private SharePreferenceHelp preferenceHelper = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
    private SoundManager audioPlayer = new SoundManager();
    boolean visible = false;
    /**
     * Cleared after the first visible callback, so the first request and the player listener setup
     * happen once per instance.
     */
    private boolean firstLoad = true;
    private Map<String, Object> searchParams2 = new HashMap<>();
    /**
     * Makes the first response stamp the refresh time even in search mode, where
     * requestNearbyUsers does not stamp it.
     */
    private boolean firstRefresh = true;
    /**
     * Allows one automatic retry when the response string is blank. It is cleared after that retry
     * and set again by refreshIfExpired and forceRefresh.
     */
    private boolean retryRequest = true;
    private NearlistBean nearlistBean;
    /**
     * Keyed by the local audio path. A bean in state 1 marks a download in progress, so repeated
     * taps do not start a second one. The handler reads the user id and position back from the
     * bean.
     */
    private ConcurrentHashMap<String, FileDownloadBean> downloadingMap = new ConcurrentHashMap<>();
    /**
     * Banner tapped last. onResume uses it once for a status check and then clears it.
     */
    private NearbyBannerBean bannerBean;
    private RensaVioEmojiTextView noticeInfoMsgView;
    private TextView noticeInfoBtnText;
    private LinearLayout noticeInfoBtnLayout;
    private LinearLayout nearlistEmptyLayout;
    TopTipsView topTipsView;
    /**
     * Latest tips payload from nearby_EVENT_CODE_001. It is kept so a view created later and the
     * scroll-based re-checks can show it.
     */
    TopTipsData topTipsData = null;
    private TextView openLocalText;
    /**
     * Last result of the location check for tag 1. EVENT_CODE_0112 compares against it to detect a
     * permission change.
     */
    private boolean locationPermissionOk = true;

    /**
     * Set on the io thread while a page is parsed. Read on the main thread to choose between the
     * error view, the empty view and the list.
     */
    private boolean requestFailed = false;
    private boolean requestEmpty = false;

    /**
     * Observable returned by the bus registration. The same instance must be passed back when
     * unregistering.
     */
    private Observable<EventMsg> eventSubscription;
    private PreloadCallback preloadCallback;
    private PreloadingRecyclerView preloadingRecyclerView;

    /**
     * Row callbacks from the adapter. Each one returns early while checkLocationPermission reports
     * the location block, so a tag-1 list without location permission ignores taps.
     */
    ChatActionListener adapterListener = new ChatActionListener() {
        @Override
        public void onAction(int type, Object data) {
            if (checkLocationPermission()) {
                return;
            }
            // Type 1 only reports the accost analytics event and logs the list type.
            if (type == 1) {
                reportAccostEvent();
                if (data == null) {
                    return;
                }
                UserBaseInfo userInfo = (UserBaseInfo) data;
                Logger.debug("NearByUserFragment", "Types:" + getListType());
            }
        }

        @Override
        public void onAction(int type, Object data, Object extra, Object extra2) {
            if (checkLocationPermission()) {
                return;
            }
            // Type 100 starts voice-signature playback unless CommonUtils2 reports the voice
            // channel busy. The row position is stored on the adapter so it can mark the playing
            // row.
            if (type == 100) {
                if (CommonUtils2.isVoiceBusy()) {
                    return;
                }
                selectedUser = (UserBaseInfo) data;
                int position = (Integer) extra;
                adapter.playingPosition = position;
                playSignsound(selectedUser.getSignsound(), position, selectedUser.getUserid());
            } else if (type == 101) {
                selectedUser = (UserBaseInfo) data;
                int position = (Integer) extra;
                adapter.playingPosition = position;
                stopPlayback();
            } else if (type == 102) {
                reportAccostEvent();
                if (data != null && extra != null && data instanceof UserBaseInfo && extra instanceof AccostInfo) {
                    UserBaseInfo userInfo = (UserBaseInfo) data;
                    showAccostDialog(userInfo, (AccostInfo) extra);
                }
            }
        }
    };

    /**
     * Only MatchDataBean results with errno 0 are inspected.
     */
    @Override
    public void doAfterAscTask(BaseBean bean) {
        if (bean instanceof MatchDataBean) {
            MatchDataBean matchDataBean = (MatchDataBean) bean;
            if (matchDataBean.getErrno() == 0) {
                matchDataBean.getData().getMsg_match();
            }
        }
    }

    /**
     * Refresh entry point for outside callers. It goes on unless both the layout manager and the
     * root view are missing, and it drops the call while a request is running.
     */
    public void updateValue() {
        AppLogs.logWithLevel(5, "NearByUserFragment", "NearByUserFragment updateValue()");
        if (linearLayoutManager == null && rootView == null) {
            AppLogs.logWithLevel(5, "NearByUserFragment", "mIsVisible:" + visible + ",继续刷新");
            return;
        }
        AppLogs.logWithLevel(5, "NearByUserFragment", "NearByUserFragment updateValue() isLoadingData:" + loadingData);
        if (!loadingData) {
            setLoading(true);
            offset = 0;
            AppLogs.logWithLevel(5, "NearByUserFragment", "下拉刷新: 准备调用 getServerNearbyUserInfo()");
            requestNearbyUsers(false, false, false);
        }
    }

    /**
     * The local file path is the URL's file name under StorageManager.audioDir. The cache row
     * comes from the user at the given position. An existing file whose cache state is 2 is played
     * at once by posting 2023 with the path to handler. Otherwise a DownloadTask that saves to
     * that path is started, with the same handler.
     */
    public void downloadSignsound(String url, Handler handler, int position) {
        String fileName = MediaManager.getFileName(url);
        String path = StorageManager.audioDir + "/" + fileName;
        File file = new File(path);
        UserCacheExtEntity entity = null;
        String uid = getUserIdAt(position);
        if (!CommonUtils.isBlank(uid)) {
            entity = CacheDatabase.getInstance().getUserCacheExt(uid);
        }
        UserCacheExtEntity cacheEntity = entity == null ? new UserCacheExtEntity() : entity;
        // Marks the adapter as loading before either branch. The handler's 2024 case and
        // stopPlayback clear it.
        setAdapterLoading(true);
        if (file.exists() && file.isFile() && 2 == cacheEntity.getSignsoundDownloadState()) {
            // A leftover entry for an already downloaded file is dropped. The 2023 case then finds
            // no bean and plays the file without touching the cache again.
            if (downloadingMap.containsKey(path)) {
                downloadingMap.remove(path);
            }
            Message message = Message.obtain();
            message.what = 2023;
            message.obj = path;
            handler.sendMessage(message);
        } else {
            FileDownloadBean bean = downloadingMap.get(path);
            // A missing bean, or one reset to state 0 by the 2024 case, allows a new attempt.
            // State 1 means a download for this path is already running, so nothing starts.
            if (bean == null || bean.getState() != 1) {
                FileDownloadBean downloadBean = new FileDownloadBean();
                downloadBean.setUserid(uid);
                downloadBean.setPosition(position);
                downloadBean.setState(1);
                downloadingMap.put(path, downloadBean);
                DownloadTask task = new DownloadTask(url, handler);
                task.setUrl(url);
                task.setSavePath(path);
                task.start();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter field is filled through setPresenter. The new presenter is given this
        // fragment as its view.
        new NearBySearchPresenter(this);
        // onItemClick compares this id with row ids to find the user's own entry.
        this.userId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
        if (this.getArguments() != null) {
            this.tag = this.getArguments().getString("tag", "");
        }
        // Search filters are flattened into a key/value map for presenter.loadList. When a key
        // repeats, the later entry wins.
        if (this.fromSearchResult) {
            this.searchParams2.clear();
            if (CommonUtils.isNotEmpty(this.searchParams)) {
                for (SearchParameterEntity entity : this.searchParams) {
                    this.searchParams2.put(entity.getKey(), entity.getValue());
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // nearByActivity stays null when another activity hosts the fragment, and every use of it
        // checks for null.
        if (context instanceof NearByActivityNew) {
            nearByActivity = (NearByActivityNew) context;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_notice_info_btn_new:
                // The notice button publishes the notice info only when its message is not blank.
                if (this.nearlistBean != null && this.nearlistBean.getNotice_info() != null && CommonUtils.isNotBlank(this.nearlistBean.getNotice_info().getMessage())) {
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_006", this.nearlistBean.getNotice_info()));
                }
                break;
            case R.id.tv_jump_tag:
                // The retry text, shown after a failed load, requests a fresh first page, hides
                // the error views and asks the host to reload its ad. It does nothing while a
                // request is running.
                if (!this.loadingData) {
                    this.setLoading(true);
                    this.offset = 0;
                    // Clears hasAgeSet on the host before the request reads it.
                    this.setActivityLoading(false);
                    this.requestNearbyUsers(false, false, false);
                    this.emptyDataLayout.setVisibility(View.GONE);
                    this.jumpTagText.setVisibility(View.GONE);
                    if (nearByActivity != null && nearByActivity instanceof NearByActivityNew) {
                        nearByActivity.reloadAd();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);
        this.emptyDataLayout = view.findViewById(R.id.ll_empty_data);
        this.emptyDataLayout.setOnClickListener(this);
        this.jumpTagText = view.findViewById(R.id.tv_jump_tag);
        this.jumpTagText.setOnClickListener(this);
        this.tipsText = view.findViewById(R.id.tv_tips_content);
        this.tipsText.setText("无相应搜索结果");
        this.openLocalText = view.findViewById(R.id.open_local);
        this.emptyText = view.findViewById(R.id.empty_tv);
        this.emptyTitleText = view.findViewById(R.id.empty_tilte_tv);
        view.findViewById(R.id.open_tv);
        this.emptyImage = view.findViewById(R.id.iv_msg_empty);
        this.emptyImage.setImageResource(R.drawable.empty_shouyesousuo);
        nearlistEmptyLayout = view.findViewById(R.id.ll_nearlist_empty_new);
        this.noticeInfoMsgView = view.findViewById(R.id.tv_notice_info_msg_new);
        this.noticeInfoBtnText = view.findViewById(R.id.tv_notice_info_btn_new);
        noticeInfoBtnLayout = view.findViewById(R.id.ll_notice_info_btn_new);
        noticeInfoBtnLayout.setOnClickListener(this);
        topTipsView = view.findViewById(R.id.topTipsView);
        if (topTipsData != null) {
            topTipsView.setInfo(topTipsData);
        }
        this.noticeInfoBtnLayout.setOnClickListener(this);
        // Posted so it runs after layout, when getLocationInWindow gives the real top. The empty
        // layout then fills the rest of the screen: a 2000 px screen with the layout at y=600
        // makes it 1400 px tall.
        this.nearlistEmptyLayout.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    int[] location = new int[2];
                    NearByUserFragment.this.nearlistEmptyLayout.getLocationInWindow(location);
                    ViewGroup.LayoutParams layoutParams = NearByUserFragment.this.nearlistEmptyLayout.getLayoutParams();
                    layoutParams.height = DisplayUtils.getScreenHeight(NearByUserFragment.this.getContext()) - location[1];
                    NearByUserFragment.this.nearlistEmptyLayout.setLayoutParams(layoutParams);
                }
            }
        });
        this.localEmptyLayout = view.findViewById(R.id.local_empty);
        this.localEmptyLayout.setBackgroundColor(NearByUserFragment.this.getResources().getColor(R.color.translucent_background));
        this.localEmptyContainer = view.findViewById(R.id.local_empty_ll);
        this.openLocalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("im_EVENT_CODE_CHAT_006", null));
            }
        });
        this.initRecyclerView();
        // Nearby lists start from the rows cached for this tag, so content shows before the
        // network answers. userList is refilled in place because the adapter is built on this same
        // list.
        if (!this.fromSearchResult) {
            this.cachedList.clear();
            String currentTag = this.tag;
            NearByUserDao userDao = NearByUserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
            if (userDao != null) {
                this.cachedList = userDao.queryByTag(currentTag);
            } else {
                this.cachedList = new ArrayList<>();
            }

            this.userList.clear();
            this.userList.addAll(this.cachedList);
            // The location overlay is hidden only when checkLocationPermission does not block.
            if (!checkLocationPermission()) {
                RelativeLayout layout = this.localEmptyLayout;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
            }
            AppLogs.logWithLevel(5, "NearByUserFragment", "listNear==" + this.userList.size() + " tag==" + this.tag);
        }

        // A saved show_icon JSON is parsed into the ShowIcon passed to the adapter. An empty value
        // leaves it null.
        String showIconJson = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("show_icon");
        ShowIcon showIcon = null;
        if (!StringUtils2.isNullOrEmpty(showIconJson)) {
            showIcon = this.gson.fromJson(showIconJson, ShowIcon.class);
        }
        this.adapter = new NearByNewListAdapter(this.userList, showIcon, this.adapterListener, this.mContext);
        String listType = this.getListType();
        this.adapter.setListSource(listType);
        NearByNewListAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.setSourceType(this.tag);
            this.adapter.setOnItemClickListener(this);
            this.adapter.setOnItemChildClickListener(new NearByItemChildClickListener(this));
        }

        // When cached rows exist, the list is shown and the loading view hidden right away.
        if (DisplayUtils.isNotEmpty(this.userList)) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.loadingDataView.hide();
            this.updateActivityState(true);
        }

        this.adapter.bindToRecyclerView(this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        // The receiver is registered on the host activity and unregistered in onDestroyView, so it
        // lives exactly as long as this view.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_FOLLOW_CHANGED);
        filter.addAction(BroadcastActions.ACTION_MATCH_CHANGED);
        filter.addAction(BroadcastActions.ACTION_REFRESH_NEARBY);
        this.refreshReceiver = new RefreshReceiver();
        this.getActivity().registerReceiver(this.refreshReceiver, filter);

        // The bus hands back an Observable keyed by this class name. The same key and Observable
        // are passed to unregister in onDestroyView.
        this.eventSubscription = EventBus.getDefault().register(NearByUserFragment.class.getName());
        this.eventSubscription.subscribe(new NearByEventConsumer(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // refreshReceiver is nulled after unregistering, so a repeated call does not unregister it
        // twice.
        if (this.refreshReceiver != null && this.getActivity() != null) {
            this.getActivity().unregisterReceiver(this.refreshReceiver);
            this.refreshReceiver = null;
        }

        // Stops audio so a voice signature does not keep playing after the view is gone.
        this.stopPlayback();

        if (this.eventSubscription != null) {
            EventBus.getDefault().unregister(NearByUserFragment.class.getName(), this.eventSubscription);
        }

        // Removes the preloader from the RecyclerView's scroll listeners.
        if (this.recyclerView != null && this.preloadingRecyclerView != null) {
            this.recyclerView.removeOnScrollListener(this.preloadingRecyclerView);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // Type 3 rows ignore clicks. Type 2 rows are banners whose tag opens as a deep link. A
        // live user opens the playback screen with the anchor id and empty room fields. Any other
        // row opens the profile screen, with distance added only for other users. System accounts
        // never open a profile.
        UserBaseInfo userInfo = (UserBaseInfo) baseAdapter.getData().get(position);
        if (userInfo == null) {
            return;
        }
        if (userInfo.getItemType() == 3) {
            return;
        }

        if (userInfo.getItemType() == 2) {
            //banner 点击
            EventTracker.onEvent("SY_banner");
            // The tapped banner is remembered so onResume can run its status check after the user
            // returns.
            bannerBean = userInfo.getNearbyBannerBean();
            DeepLinkHandler.handleUrl(CommonUtils.emptyIfNull(userInfo.getNearbyBannerBean().getTag()), this.getContext());
            return;
        }

        if ("1".equals(userInfo.getIsliveing())) {
            EventTracker.onEventId(84);
            Intent intent = new Intent(this.getActivity(), PlaybackActivity.class);
            intent.putExtra("videoPath", "");
            intent.putExtra("roomName", "");
            intent.putExtra("liveRoomId", "");
            intent.putExtra("liveAnchorId", userInfo.getUserid());
            intent.putExtra("liveBgPic", "");
            intent.putExtra("extCapture", false);
            intent.putExtra("orientation", false);
            this.startActivity(intent);
            return;
        }

        Intent intent;
        // The user's own row opens the profile without a distance extra.
        if (userInfo.getUserid().equals(this.userId)) {
            if (AppHelper.isSystemAccount(userInfo.getUserid())) {
                return;
            }

            intent = new Intent(this.getActivity().getApplicationContext(), UserInfoDetailActivity.class);
            intent.putExtra("userid", userInfo.getUserid());
            intent.putExtra("userInfo", userInfo);
            intent.putExtra("comefrom", "nearlist");
            this.startActivity(intent);
            return;
        }

        if (AppHelper.isSystemAccount(userInfo.getUserid())) {
            return;
        }

        intent = new Intent(this.getActivity().getApplicationContext(), UserInfoDetailActivity.class);
        intent.putExtra("distance", userInfo.getDistance());
        intent.putExtra("userid", userInfo.getUserid());
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("comefrom", "nearlist");
        this.startActivity(intent);
    }

    @Override
    public void onLazyLoadInvisible() {
        // Leaving the page stops any voice signature, so audio does not continue on a hidden tab.
        this.visible = false;
        this.stopPlayback();
        AppLogs.logWithLevel(5, "NearByUserFragment", "onLazyLoadInvisible:" + this.visible);
    }

    @Override
    public void onLazyLoadVisible() {
        this.visible = true;
        // Each known tag reports its own page-view event. Unknown or empty tags report none.
        if (!TextUtils.isEmpty(this.tag)) {
            switch (this.tag) {
                case "1":
                    EventTracker.onEvent("SY_fj");
                    break;
                case "3":
                    EventTracker.onEvent("SY_ts");
                    break;
                case "4":
                    EventTracker.onEvent("SY_qb");
                    break;
                case "5":
                    EventTracker.onEvent("SY_tc");
                    break;
                default:
                    break;
            }
        }

        // First visibility: the loading view shows only when there is no cached row and this is
        // not a search list. The first page is requested unless a request is already running.
        if (this.firstLoad) {
            if (DisplayUtils.isEmpty(this.userList) && !this.fromSearchResult) {
                this.loadingDataView.show();
            } else {
                this.loadingDataView.hide();
            }
            this.updateActivityState(DisplayUtils.isNotEmpty(this.userList));

            if (!this.loadingData) {
                this.setLoading(true);
                this.offset = 0;
                this.requestNearbyUsers(false, false, false);
            }

            // The player listener is attached here and again in playVoiceSound.
            this.audioPlayer.listener = this.playerCallback;
            this.firstLoad = false;
        }
        this.updateActivityState(DisplayUtils.isNotEmpty(this.userList));
        Logger.debug(0, "NearByUserFragment", "自动刷新调试", "onLazyLoadVisible,tag:" + this.tag);
        // Every later visibility refreshes when the stored timestamp for this tag is older than
        // the configured interval.
        this.refreshIfExpired();
        AppLogs.logWithLevel(5, "NearByUserFragment", "onLazyLoadVisible:" + this.visible);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        String eventCode = event.getKey();
        switch (eventCode) {
            // EVENT_CODE_0017 clears the host's age flag and refreshes only if the data is stale.
            case "EVENT_CODE_0017":
                Logger.debug(0, "NearByUserFragment", "自动刷新调试", "EVENT_CODE_0017 准备刷新");
                this.setActivityLoading(false);
                this.refreshIfExpired();
                break;
            case "EVENT_CODE_0026": {
                // The last request location is stored as "lat-lon". Splitting only on a hyphen
                // that follows a digit keeps a negative longitude intact: "31.2--121.5" splits
                // into "31.2" and "-121.5". The default "0.00-0.00" means no location was saved.
                String[] locations = PreferenceHelper.getInstance().getStringOr("KEY_NEARBY_KEY_LOCATION_VALUE_REFRESH_LAST", "0.00-0.00").split("(?<=\\d)-");
                Logger.debug(0, "NearByUserFragment", "百度定位", "上一次记录为locations:" + locations[0] + "," + locations[1]);
                // A refresh runs when visible if the saved location is more than 1.0 from the
                // current one by GeoDistance.getDistance, or if no location was saved.
                if (!"0.00".equals(locations[0]) && !"0.00".equals(locations[1])) {
                    if (GeoDistance.getDistance(Double.parseDouble(locations[0]), Double.parseDouble(locations[1]), ApplicationBase.latitude, ApplicationBase.longitude) > 1.0D) {
                        Logger.debug(0, "NearByUserFragment", "百度定位", "上一次记录为位置 与本次记录位置相关距离超过 1km，需要刷新");
                        this.setActivityLoading(false);
                        this.refreshIfVisible(false, false, false);
                        break;
                    }
                    Logger.debug(0, "NearByUserFragment", "百度定位", "上一次记录位置正常，不需要刷新");
                    break;
                }
                Logger.debug(0, "NearByUserFragment", "百度定位", "上一次记录为0，需要刷新");
                this.setActivityLoading(false);
                this.refreshIfVisible(false, false, false);
                break;
            }
            case "EVENT_CODE_0040":
                // Redraws the changed user's row with the GUIDE_ANIM payload. The header count is
                // added because adapter positions include header views.
                if (this.visible && event.getValue() instanceof UserInfo) {
                    if (this.adapter != null && DisplayUtils.isNotEmpty(this.adapter.getData())) {
                        MsUserInfoBean changedUser = (UserInfo) event.getValue();
                        for (int index = 0; index < this.adapter.getData().size(); index++) {
                            UserBaseInfo item = this.adapter.getData().get(index);
                            if (StringUtils2.emptyToDefault(changedUser.getUserid()).equals(item.getUserid())) {
                                this.adapter.notifyItemChanged(this.adapter.getHeaderLayoutCount() + index, "GUIDE_ANIM");
                                break;
                            }
                        }
                    }
                }
                break;
            case "nearby_EVENT_CODE_008":
                // Both branches force a search-change refresh, whatever the payload type.
                if (event.getValue() instanceof String) {
                    this.forceRefresh(true, false, false);
                    break;
                }
                this.forceRefresh(true, false, false);
                break;
            case "EVENT_CODE_0112":
                // Needs a Boolean payload and the location popup enabled. On tag 1, a payload that
                // differs from the last known permission state forces a refresh. The location
                // overlay and its texts are then shown or hidden to match the current permission.
                if (event.getValue() != null && event.getValue() instanceof Boolean && CommonUtils2.shouldShowLocationPopup()) {
                    if (Boolean.valueOf(this.locationPermissionOk) != event.getValue() && "1".equals(CommonUtils.emptyIfNull(tag))) {
                        this.forceRefresh(true, false, false);
                    }
                    if (checkLocationPermission()) {
                        if (this.localEmptyLayout != null) {
                            this.localEmptyLayout.setVisibility(View.VISIBLE);
                        }

                        if (this.localEmptyContainer != null) {
                            this.localEmptyContainer.setVisibility(View.VISIBLE);
                        }

                        if (this.emptyText != null) {
                            this.emptyText.setText("需要到手机系统设置中，启用位置权限，才可以看到附近的人");
                        }

                        if (this.emptyTitleText != null) {
                            this.emptyTitleText.setText("开启附近的功能");
                        }
                        break;
                    }
                    if (this.localEmptyLayout != null) {
                        this.localEmptyLayout.setVisibility(View.GONE);
                    }

                    if (this.localEmptyContainer != null) {
                        this.localEmptyContainer.setVisibility(View.GONE);
                    }
                }
                break;
            case "nearby_EVENT_CODE_001":
                // A non-null payload stores new tips, shows them on the view's next frame and
                // saves their tag as the one to match clicks against. A null payload clears and
                // hides them.
                if (event.getValue() != null) {
                    topTipsData = (TopTipsData) event.getValue();
                    if (topTipsView != null) {
                        topTipsView.post(new Runnable() {
                            @Override
                            public void run() {
                                topTipsView.setInfo(topTipsData);
                            }
                        });
                        PreferenceHelper.getInstance().putString("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + UserManager.getInstance().getUserId(), topTipsData.getTag());
                    }
                    break;
                }
                topTipsData = null;
                hideTopTips();
                break;
            case "nearby_EVENT_CODE_002": {
                if (event.getValue() == null) {
                    return;
                }
                // A tips click whose tag equals the saved tag records the click time.
                // scheduleTopTipsCheck compares that time with the interval to keep the tips
                // hidden.
                String clickedTag = (String) event.getValue();
                String lastTag = PreferenceHelper.getInstance().getStringOr("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + UserManager.getInstance().getUserId(), "");
                if (CommonUtils.isNotBlank(lastTag) && lastTag.equals(clickedTag)) {
                    PreferenceHelper.getInstance().putLong("nearby_KEY_SET_INFO_CLICK_LAST_TIME" + UserManager.getInstance().getUserId(), System.currentTimeMillis());
                }
                scheduleTopTipsCheck();
                break;
            }
            case "EVENT_CODE_0067":
                // Profile changes of kind all or avatar reload the first page. Other kinds are
                // ignored.
                if (event.getValue() instanceof String) {
                    String changeType = (String) event.getValue();
                    switch (changeType) {
                        case "all":
                        case "avatar":
                            this.offset = 0;
                            this.requestNearbyUsers(false, false, false);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case "nearby_EVENT_CODE_023":
                // Refreshes only when visible and not already loading.
                this.refreshIfVisible(false, false, false);
                break;
            case "nearby_EVENT_CODE_024":
                // A Boolean payload is passed as searchChange. Any other payload refreshes with
                // all flags false.
                if (event.getValue() instanceof Boolean) {
                    this.refreshIfVisible((Boolean) event.getValue(), false, false);
                    break;
                }
                this.refreshIfVisible(false, false, false);
                break;
            case "EVENT_CODE_0152":
                // Reloads the first page directly, whether or not the page is visible.
                offset = 0;
                this.requestNearbyUsers(false, false, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When UserManager already reports busy, playback stops. Otherwise only the busy flag is
        // set.
        if (UserManager.getInstance().isBusy()) {
            stopPlayback();
        } else {
            UserManager.getInstance().setBusy(true);
        }
        AppLogs.logWithLevel(5, "Ryan", "NearByUserFragment--onPause");
    }

    private int permissionRequestCode = -1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (getActivity() == null) {
            return;
        }
        // Only the request code is kept. onResume reads it and checks the actual grants.
        permissionRequestCode = requestCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Request code 1 needs both microphone and phone-state permission (0 is
        // PERMISSION_GRANTED) to start voice search. If either is missing, a settings dialog
        // explains the microphone need.
        if (permissionRequestCode == 1) {
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.RECORD_AUDIO") == 0
                    && ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_PHONE_STATE") == 0) {
                startVoiceSearch();
            } else {
                com.obdario.common.util.CommonUtils.showPermissionDialog(getActivity(), 1, "示例应用需要获取麦克风权限，才能进行语音对对碰。\n\n请在设置-应用-示例应用-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
            }
        }
        // Reset so the grant check runs once per permission result.
        permissionRequestCode = -1;

        NearbyBannerBean banner = bannerBean;
        // A banner that asks for a check, with is_check "1" and a non-blank type, runs
        // CheckStatusListTask once with that type. Clearing bannerBean prevents repeats on later
        // resumes.
        if (banner != null && "1".equals(CommonUtils.emptyIfNull(banner.getIs_check())) && !CommonUtils.isBlank(this.bannerBean.getType())) {
            String type = bannerBean.getType();
            new CheckStatusListTask(new NearByCheckStatusCallback(this, type)).executeTask(new String[]{type});
            bannerBean = null;
        }
        AppLogs.logWithLevel(5, "NearByUserFragment", "NearByUserFragment--onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogs.logWithLevel(5, "Ryan", "NearByUserFragment--onStop");
    }

    private void scheduleTopTipsCheck() {
        // Tips reappear only when more than interval_time seconds have passed since the last
        // recorded click. With interval 3600 and a click 600 s ago, 600000 ms is not above 3600000
        // ms, so the tips stay hidden. A non-numeric interval throws and is only logged, which
        // leaves visibility unchanged.
        if (topTipsData == null) {
            return;
        }
        try {
            long last = PreferenceHelper.getInstance().getLong("nearby_KEY_SET_INFO_CLICK_LAST_TIME" + UserManager.getInstance().getUserId());//点击时间
            long interval = Long.parseLong(topTipsData.getInterval_time());//时间间隔
            if (System.currentTimeMillis() - last > interval * 1000L) {
                topTipsView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (topTipsView != null && topTipsData != null) {
                            topTipsView.setInfo(topTipsData);
                        }
                    }
                });
            } else {
                hideTopTips();
            }
        } catch (Exception e) {
            Logger.debug("adc=  " + e.toString());
        }
    }

    private void reportAccostEvent() {
        // Reports the accost event under a name chosen by tag. Other tags report nothing.
        if (!TextUtils.isEmpty(this.tag)) {
            switch (this.tag) {
                case "1":
                    EventTracker.onEvent("SYFJ_ds");
                    break;
                case "3":
                    EventTracker.onEvent("SYTS_ds");
                    break;
                case "4":
                    EventTracker.onEvent("SYQB_ds");
                    break;
                case "5":
                    EventTracker.onEvent("SYTC_ds");
                    break;
                default:
                    break;
            }
        }
    }

    private void startVoiceSearch() {
        Intent intent = new Intent(getActivity(), BoyVideoTalkSearchingActivity.class);
        // The new-task flag lets the search screen start from this fragment's callbacks as from
        // the other voice-search entry points.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void finishRefreshDelayed() {
        // Used when a pull happens during a request. It closes both spinners after 200 ms without
        // starting another request.
        this.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                NearByUserFragment.this.refreshLayout.finishRefresh();
                NearByUserFragment.this.refreshLayout.finishLoadMore();
            }
        }, 200L);
    }

    private void saveRefreshTimestamp() {
        Logger.debug("NearByUserFragment", "更新本次刷新数据时间,tag:" + this.tag);
        // Stored per tag under tag + "_list_timestamp", the same key refreshIfExpired reads.
        this.preferenceHelper.setLongValue(this.tag + "_list_timestamp", System.currentTimeMillis());
    }

    private void updateActivityState(boolean isWidget) {
        // Shows or hides the host's widgets; it does nothing when the host is not
        // NearByActivityNew.
        if (nearByActivity != null && nearByActivity instanceof NearByActivityNew) {
            nearByActivity.setWidgetVisible(isWidget);
        }
    }

    // 加载更多数据
    @Override
    public void loadNextPage() {
        // Called by the preloader near the end of the list. offset is not reset, so the request
        // continues from the value onResult last advanced.
        AppLogs.logWithLevel(5, "NearByUserFragment", "开始预加载下一页数据");
        this.setLoading(true);
        this.requestNearbyUsers(false, false, false);
    }

    @Override
    public boolean showHeadsetTipOnce() {
        // Shows the ear-proximity hint only until the FirstPlay flag is set, and returns true only
        // on that call. The centred toast is handed to a ToastShower thread.
        if (!SharePreferenceHelp.getInstance(this.getActivity().getApplicationContext()).getBooleanValue("FirstPlay")) {
            Toast toast = Toast.makeText(this.getActivity().getApplicationContext(), "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            (new Thread(new ToastShower(this, 5, toast))).start();
            SharePreferenceHelp.getInstance(this.getActivity().getApplicationContext()).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    public void hideTopTips() {
        // Hides the tips view only if it is currently visible.
        RelativeLayout layout = topTipsView;
        if (layout != null && layout.getVisibility() == View.VISIBLE) {
            topTipsView.setVisibility(View.GONE);
        }
    }

    public void initRecyclerView() {
        // Must run before the PreloadingRecyclerView is built, because the preloader receives
        // preloadCallback, which is this fragment.
        this.setPreloadListener(this);
        this.preloadingRecyclerView = new PreloadingRecyclerView(preloadCallback, pageSize, linearLayoutManager);
        if (this.preloadingRecyclerView != null) {
            // The new preloader starts with the current loading state.
            this.preloadingRecyclerView.setLoadingData(this.loadingData);
            this.recyclerView.addOnScrollListener(this.preloadingRecyclerView);
        }

        if (this.recyclerView.getItemAnimator() != null) {
            // A zero change duration lets notifyItemChanged redraw rows without the default
            // cross-fade.
            this.recyclerView.getItemAnimator().setChangeDuration(0L);
        }

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerview, int newState) {
                super.onScrollStateChanged(recyclerview, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() == null) {
                    return;
                }

                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstCompletedVisible = lm.findFirstCompletelyVisibleItemPosition();
                // Hides the tips while the first row is fully visible, or while no row is (which
                // gives -1). Once the user scrolls past the first row, the tips visibility is
                // checked again.
                if (firstCompletedVisible <= 0) {
                    if (topTipsView.getVisibility() == View.VISIBLE) {
                        hideTopTips();
                    }
                } else {
                    if (topTipsView.getVisibility() == View.GONE) {
                        scheduleTopTipsCheck();
                    }
                }
            }
        });
        // Search lists show a looping loading animation until the first result. Nearby lists hide
        // the host's widgets until data arrives.
        if (this.fromSearchResult) {
            this.loadingView.setVisibility(View.VISIBLE);
            AnimationDrawable drawable = (AnimationDrawable) this.loadingAnimation.getDrawable();
            drawable.setOneShot(false);
            drawable.start();
        } else {
            this.updateActivityState(false);
        }
    }

    public boolean checkLocationPermission() {
        // Returns true when the list is blocked for lack of location. That happens only on tag "1"
        // with the location popup enabled, on API 23 or later, when coarse location is not
        // granted. The overlay and its texts are then shown. If a further CommonUtils2 check
        // agrees, the time is saved and a permissions screen opens for result 9911. Callers treat
        // true as a signal to stop.
        if (CommonUtils.isBlank(tag)) {
            return false;
        }
        if (CommonUtils2.shouldShowLocationPopup() && "1".equals(tag) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity() != null && !PermissionUtils.hasPermissions(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")) {
                locationPermissionOk = false;
                if (this.localEmptyLayout != null) {
                    this.localEmptyLayout.setVisibility(View.VISIBLE);
                }
                if (CommonUtils2.shouldShowHuaweiLocationPermission()) {
                    PreferenceHelper.getInstance().putLong("common_key_huawei_location_permisson_time", System.currentTimeMillis());
                    if (getActivity() != null) {
                        ARouter.getInstance().build("/app/PermissionsActivity")
                                .withString("KEY_PERMISSION", "android.permission.ACCESS_COARSE_LOCATION")
                                .withInt("KEY_PERMISSION_KEY", 1).navigation(getActivity(), 9911);
                    }
                }
                if (this.localEmptyContainer != null) {
                    this.localEmptyContainer.setVisibility(View.VISIBLE);
                }

                if (this.emptyText != null) {
                    this.emptyText.setText("需要到手机系统设置中，启用位置权限，才可以看到附近的人");
                }

                if (this.emptyTitleText != null) {
                    this.emptyTitleText.setText("开启附近的功能");
                }
                return true;
            }
            locationPermissionOk = true;
        }
        return false;
    }

    public void refreshIfExpired() {
        // Compares now with the per-tag timestamp. With an interval of 300000 ms and a last
        // refresh 400000 ms ago, it sets the blank-response retry again and refreshes if visible.
        Logger.debug("NearByUserFragment", "检查 刷新数据时间是否ok,tag:" + this.tag);
        Logger.debug(0, "NearByUserFragment", "自动刷新调试", "检查 刷新数据时间是否ok,tag:" + this.tag);
        long lastRefresh = this.preferenceHelper.getLongValue(this.tag + "_list_timestamp");
        if (System.currentTimeMillis() - lastRefresh > CommonUtils2.getRefreshInterval()) {
            Logger.debug(0, "NearByUserFragment", "自动刷新调试", "时间到了，要刷新数据,tag:" + this.tag);
            this.retryRequest = true;
            this.refreshIfVisible(false, false, false);
        }
    }

    /**
     * Main-thread handler for playback and download messages. It ignores every message once the
     * fragment has no activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (NearByUserFragment.this.getActivity() == null) {
                return;
            }

            String path;
            FileDownloadBean bean;
            switch (message.what) {
                // 25 comes from playerCallback for player states -1 and 2, and stops playback.
                case 25:
                    NearByUserFragment.this.stopPlayback();
                    break;

                // 2023 carries a ready file path. For a tracked download, the cache row is marked
                // state 2 so later taps play the file directly. The file plays only if its
                // position still matches signsoundPosition, which stopPlayback sets to -1.
                case 2023:
                    path = (String) message.obj;
                    if (!StringUtils2.isNullOrEmpty(path)) {
                        bean = NearByUserFragment.this.downloadingMap.get(path);
                        if (bean != null && !CommonUtils.isBlank(bean.getUserid())) {
                            NearByUserFragment.this.downloadingMap.remove(path);
                            UserCacheExtEntity entity = CacheDatabase.getInstance().getUserCacheExt(bean.getUserid());
                            if (entity == null) {
                                entity = new UserCacheExtEntity();
                            }

                            entity.setSignsoundDownloadState(2);
                            CacheDatabase.getInstance().saveUserCacheExt(bean.getUserid(), entity);
                            if (NearByUserFragment.this.signsoundPosition != bean.getPosition()) {
                                return;
                            }
                        }

                        NearByUserFragment.this.playVoiceSound(path);
                    }
                    break;

                // 2024 resets a tracked download to state 0 so a new tap retries it. It also
                // clears the adapter's loading state.
                case 2024:
                    Object messagePayload = message.obj;
                    if (messagePayload instanceof String) {
                        path = (String) messagePayload;
                        if (!CommonUtils.isBlank(path)) {
                            bean = NearByUserFragment.this.downloadingMap.get(path);
                            if (bean != null) {
                                bean.setState(0);
                            }
                        }
                    }

                    NearByUserFragment.this.setAdapterLoading(false);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * URL and row of the last requested voice signature. They are kept for the 8601 status-check
     * result and to skip finished downloads for rows that are no longer selected.
     */
    private String signsoundPath;
    private int signsoundPosition;

    public void stopPlayback() {
        // Also turns speaker mode back on in the host, sets signsoundPosition to -1 and clears the
        // adapter's loading state.
        SoundManager player = this.audioPlayer;
        if (player != null) {
            player.stopPlayback();
            if ((BaseFragmentActivity) this.getActivity() != null) {
                ((BaseFragmentActivity) this.getActivity()).setSpeakOn(true);
            }
        }

        this.signsoundPosition = -1;
        this.setAdapterLoading(false);
    }

    public void playVoiceSound(String path) {
        // The host must be a BaseFragmentActivity. Speaker mode is switched on before the file
        // plays, and the headset hint shows on first use.
        if (this.getActivity() == null) {
            return;
        }

        ((BaseFragmentActivity) this.getActivity()).setSpeakOn(true);
        SoundManager player = this.audioPlayer;
        player.listener = this.playerCallback;
        player.playFile(path);
        this.showHeadsetTipOnce();
    }

    /**
     * Player state changes are sent to handler as messages. State -1 or 2 sends 25. State 1 sends
     * 26, which handler's switch treats as a default.
     */
    private SoundManager.SoundListener playerCallback = new SoundManager.SoundListener() {
        @Override
        public void TrackEventActivated(SoundManager.PlayThread thread, int state) {
            if (state != -1 && state != 2) {
                if (state == 1) {
                    Message message = new Message();
                    message.what = 26;
                    NearByUserFragment.this.handler.sendMessage(message);
                }
            } else {
                Message message = new Message();
                message.what = 25;
                message.arg1 = state;
                if (NearByUserFragment.this.handler != null) {
                    NearByUserFragment.this.handler.sendMessage(message);
                }
            }
        }

        @Override
        public void RecordEventActivated(SoundManager.RecordThread thread, boolean started) {
        }

        @Override
        public void RecordTimerChange(SoundManager.RecordThread thread, long time, float volume) {
        }

        @Override
        public void TrackTimerChange(SoundManager.PlayThread thread, long time, float progress) {
        }
    };

    private Gson gson = new Gson();

    /**
     * Search mode hands the flattened filters, offset, pageSize and timeStamp to the presenter.
     * Otherwise a NearlistRequest is built from location, target gender, the one-city setting,
     * avatar status, city filters and the saved condition map. The refresh time and location are
     * saved, and NearlistTask runs; its answer reaches onResult with type 1.
     */
    private void requestNearbyUsers(boolean searchChange, boolean isReset, boolean locationSet) {
        Logger.debug(0, "NearByUserFragment", "自动刷新调试", "getServerNearbyUserInfo offset:" + this.offset);
        if (this.fromSearchResult) {
            this.presenter.loadList(this.searchParams2, this.offset, this.pageSize, this.timeStamp);
        } else {
            Double[] location = ApplicationBase.getLocation();
            String gender = ApplicationBase.getLoginInfo().getGender();
            String searchGender;
            // The login gender "1" or "2" picks the search config's male or female value. Any
            // other login gender falls back to the user info gender in the same way. A blank
            // result becomes "2", and a parse result of -1 is sent as 0.
            if (!TextUtils.equals(gender, "1") && !TextUtils.equals(ApplicationBase.getLoginInfo().getGender(), "2")) {
                if (TextUtils.equals(ApplicationBase.getUserInfo().getGender(), "1")) {
                    searchGender = ApplicationBase.getSearchConfig().getSearch_gender_male();
                } else if (TextUtils.equals(ApplicationBase.getUserInfo().getGender(), "2")) {
                    searchGender = ApplicationBase.getSearchConfig().getSearch_gender_female();
                } else {
                    searchGender = "";
                }
            } else if (TextUtils.equals(ApplicationBase.getLoginInfo().getGender(), "1")) {
                searchGender = ApplicationBase.getSearchConfig().getSearch_gender_male();
            } else if (TextUtils.equals(ApplicationBase.getLoginInfo().getGender(), "2")) {
                searchGender = ApplicationBase.getSearchConfig().getSearch_gender_female();
            } else {
                searchGender = "2";
            }
            if (CommonUtils.isBlank(searchGender)) {
                searchGender = "2";
            }

            SharePreferenceHelp preferences = this.preferenceHelper;
            // A missing preference store gives 0. A stored -1 means unset, so it is seeded from
            // PrefsStore's service_onecity (default 0) and read again.
            int oneCity;
            if (preferences == null) {
                oneCity = 0;
            } else {
                oneCity = preferences.getIntValue("onecity", -1);
            }
            if (oneCity == -1) {
                this.preferenceHelper.setIntValue("onecity", PrefsStore.getInt("service_onecity", 0));
                oneCity = this.preferenceHelper.getIntValue("onecity", -1);
            }

            // Read again from the arguments on every request. getArguments must be non-null here.
            this.tag = this.getArguments().getString("tag", "");
            SharePreferenceHelp avatarPreferences = this.preferenceHelper;
            int avatarStatus = avatarPreferences == null ? 0 : avatarPreferences.getIntValue("avatarstatus");
            // The time is stamped before sending, so refreshIfExpired counts from the request, not
            // the response.
            this.saveRefreshTimestamp();
            // Saved as "lat-lon" for the EVENT_CODE_0026 distance check.
            PreferenceHelper.getInstance().putStringAsync("KEY_NEARBY_KEY_LOCATION_VALUE_REFRESH_LAST", location[0] + "-" + location[1]);

            String ageSelected;
            if ("1".equals(ApplicationBase.getAppConfig().getSearch_type())) {
                SharePreferenceHelp instance = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
                ageSelected = instance.getStringValue("key_search_age_selected_" + UserManager.getInstance().getUserId(), "18|80");
            } else if (this.getActivity() instanceof NearByActivityNew && ((NearByActivityNew) this.getActivity()).hasAgeSet
                    && "2".equals(ApplicationBase.getAppConfig().getSearch_type())) {
                SharePreferenceHelp instance = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
                ageSelected = instance.getStringValue("key_search_age_selected_" + UserManager.getInstance().getUserId(), "18|80");
            } else {
                ageSelected = "";
            }
            "不限".equals(ageSelected);

            // Saved search conditions become the request's auto map and the source of the location
            // filter. The config default is used when nothing is saved.
            HashMap<String, String> searchCondition = CommonUtils2.getSearchCondition();
            if (CommonUtils.isEmpty(searchCondition) && CommonUtils.isNotEmpty(ApplicationBase.getSearchConfig().getSearch_data_default())) {
                searchCondition = ApplicationBase.getSearchConfig().getSearch_data_default();
            }

            String province;
            String city;
            // Province and city filters apply only on tag "5" with search city style "1". A
            // "province|city" value has the placeholder 不限 turned into empty, so "P|不限" gives
            // province P and an empty city. Fewer than two parts leave both empty.
            if ("1".equals(ApplicationBase.getAppConfig().getSearch_city_style()) && "5".equals(this.tag)) {
                String searchLocation;
                if (CommonUtils.isNotEmpty(searchCondition) && searchCondition.containsKey("location")) {
                    searchLocation = searchCondition.get("location");
                } else {
                    searchLocation = "";
                }
                if (!StringUtils2.isNullOrEmpty(searchLocation)) {
                    String[] parts = searchLocation.split("\\|");
                    if (CommonUtils.isNotEmpty(parts) && parts.length >= 2) {
                        province = parts[0];
                        if ("不限".equals(province)) {
                            province = "";
                        }
                        city = parts[1];
                        if ("不限".equals(city)) {
                            city = "";
                        }
                    } else {
                        province = "";
                        city = "";
                    }
                } else {
                    province = "";
                    city = "";
                }
            } else {
                province = "";
                city = "";
            }

            String currentUserId = UserManager.getInstance().getUserId();
            "不限".equals(SharePreferenceHelp.getInstance(ApplicationBase.appContext)
                    .getStringValue("key_search_height_selected_" + currentUserId, ""));
            String education = SharePreferenceHelp.getInstance(ApplicationBase.appContext)
                    .getStringValue("key_search_education_selected_" + UserManager.getInstance().getUserId(), "");
            String income = SharePreferenceHelp.getInstance(ApplicationBase.appContext)
                    .getStringValue("key_search_income_selected_" + UserManager.getInstance().getUserId(), "");
            "不限".equals(education);
            "不限".equals(income);
            String job = SharePreferenceHelp.getInstance(ApplicationBase.appContext)
                    .getStringValue("nearby_KEY_JOB" + UserManager.getInstance().getUserId(), "");
            String constellation = SharePreferenceHelp.getInstance(ApplicationBase.appContext)
                    .getStringValue("nearby_KEY_CONSTELLATION" + UserManager.getInstance().getUserId(), "");
            "不限".equals(job);
            "不限".equals(constellation);
            "不限".equals(SharePreferenceHelp.getInstance(ApplicationBase.appContext)
                    .getStringValue("key_search_university_selected_" + UserManager.getInstance().getUserId(), "不限"));

            // The three boolean flags are sent as "1" or "0".
            String searchChangeFlag = searchChange ? "1" : "0";
            String resetFlag = isReset ? "1" : "0";
            String locationSetFlag = locationSet ? "1" : "0";
            String birthday = PreferenceHelper.getInstance()
                    .getStringOr("login_KEY_REGISTER_SUBMIT_BIRTHDAY_" + UserManager.getInstance().getUserId(), "");
            String registerGender = PreferenceHelper.getInstance()
                    .getStringOr("login_KEY_REGISTER_SUBMIT_GENDER_" + UserManager.getInstance().getUserId(), "");
            SharePreferenceHelp.getInstance(ApplicationBase.appContext)
                    .getStringValue("key_search_hometown_" + UserManager.getInstance().getUserId(), "");

            NearlistRequest request = new NearlistRequest();
            request.setCity(ApplicationBase.currentCity);
            request.setSearch_province(province);
            request.setSearch_city(city);
            request.setSex(StringUtils2.parseInteger(searchGender).intValue() == -1 ? 0
                    : StringUtils2.parseInteger(searchGender).intValue());
            // location[0] is latitude and location[1] longitude, matching the saved lat-lon
            // string.
            request.setLongitude(location[1]);
            request.setLatitude(location[0]);
            request.setOffset(offset);
            request.setLimit(pageSize);
            request.setTimeStamp(timeStamp);
            request.setOnecity("" + oneCity);
            request.setAvatarstatus("" + avatarStatus);
            request.setTag(tag);
            request.setComefrom("list");
            request.setSearch_change(searchChangeFlag);
            request.setLocation_set(locationSetFlag);
            request.setIs_reset(resetFlag);
            request.setMy_birthday(birthday);
            request.setMy_gender(registerGender);
            request.setAutoMap(searchCondition);
            (new NearlistTask(this, 1, request)).executeTask(new String[0]);
        }
    }

    private void setAdapterLoading(boolean loading) {
        // Sets the adapter's enabled flag and redraws every row.
        this.adapter.enabled = loading;
        this.adapter.notifyDataSetChanged();
    }

    public void refreshIfVisible(boolean searchChange, boolean isReset, boolean locationSet) {
        AppLogs.logWithLevel(5, "NearByUserFragment", "NearByUserFragment updateValue()");
        // Requests the first page only when the list exists, the page is visible and nothing is
        // loading. Otherwise the call is dropped, not queued.
        if (this.recyclerView == null || !this.visible) {
            AppLogs.logWithLevel(5, "NearByUserFragment", "mIsVisible:" + this.visible);
            return;
        }
        AppLogs.logWithLevel(5, "NearByUserFragment", "NearByUserFragment updateValue() isLoadingData:" + this.loadingData);
        if (!this.loadingData) {
            this.setLoading(true);
            this.offset = 0;
            AppLogs.logWithLevel(5, "NearByUserFragment", "NearByUserFragment updateValue() getServerNearbyUserInfo-------->");
            this.requestNearbyUsers(searchChange, isReset, locationSet);
        }
    }

    private void setActivityLoading(boolean ageSet) {
        // Sets hasAgeSet on the host. requestNearbyUsers reads it together with search type "2".
        if (this.getActivity() instanceof NearByActivityNew) {
            ((NearByActivityNew) this.getActivity()).hasAgeSet = ageSet;
        }
    }

    // 根据列表接口返回的配置更新本地搜索条件
    private void applyNearlistConfig() {
        // Runs on the io thread from onResult. Server marriage conditions are saved first, so a
        // response that carries them also fails the later blank check and skips the default age.
        // The default age is applied only when key_is_search is 0. The age limit follows a server
        // value containing "|"; otherwise it falls back to "18|80".
        if (nearlistBean != null) {
            GsonParser gsonParser = new GsonParser();
            if (nearlistBean.getMarriage_conditions() != null) {
                PreferenceHelper.getInstance().putString("nearby_KEY_MARRIAGE_CONDITIONS_NEARLIST_" + UserManager.getInstance().getUserId(),
                        gsonParser.toJson(nearlistBean.getMarriage_conditions()));
            }

            // Starts from presenter.isEmpty() and becomes true on any stored search-setting
            // change.
            boolean changed = presenter.isEmpty();
            if (nearlistBean.getDefault_search() != null
                    && CommonUtils.isNotBlank(nearlistBean.getDefault_search().getAge())
                    && PreferenceHelper.getInstance().getInt("key_is_search_" + UserManager.getInstance().getUserId()) == 0
                    && CommonUtils.isBlank(PreferenceHelper.getInstance()
                    .getString("nearby_KEY_MARRIAGE_CONDITIONS_NEARLIST_" + UserManager.getInstance().getUserId()))) {
                PreferenceHelper.getInstance().putString("key_search_age_selected_" + UserManager.getInstance().getUserId(),
                        nearlistBean.getDefault_search().getAge());
                changed = true;
            }

            String ageLimit = PreferenceHelper.getInstance()
                    .getStringOr("key_search_age_limit_" + UserManager.getInstance().getUserId(), "18|80");
            boolean useDefaultLimit = false;
            String serverAgeLimit;
            if (nearlistBean.getDefault_search_limit() != null
                    && CommonUtils.isNotBlank(serverAgeLimit = nearlistBean.getDefault_search_limit().getAge_limit())
                    && serverAgeLimit.contains("|")) {
                if (!ageLimit.equals(serverAgeLimit)) {
                    PreferenceHelper.getInstance().putString("key_search_age_limit_" + UserManager.getInstance().getUserId(), serverAgeLimit);
                    changed = true;
                }
            } else {
                useDefaultLimit = true;
            }
            if (useDefaultLimit && !ageLimit.equals("18|80")) {
                PreferenceHelper.getInstance().putString("key_search_age_limit_" + UserManager.getInstance().getUserId(), "18|80");
                changed = true;
            }

            // The popup and new-user-guide payloads are forwarded as events whenever the response
            // carries them.
            if (nearlistBean.getMarriage_conditions_popup() != null) {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_003", nearlistBean.getMarriage_conditions_popup()));
            }

            if (nearlistBean.getNew_user_guide() != null) {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_029", nearlistBean.getNew_user_guide()));
            }

            // Any change to the stored search settings publishes nearby_EVENT_CODE_004 with no
            // payload.
            if (changed) {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_004", null));
            }
        }
    }

    /**
     * 做跳转
     */
    @Override
    public void onAction(int type, Map params) {
        // Type 2 opens voice search. Other types, and calls without an activity, are ignored.
        if (this.getActivity() == null) {
            return;
        }
        if (type == 2) {
            Intent intent = new Intent(this.getActivity(), BoyVideoTalkSearchingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public String getUserIdAt(int position) {
        // Returns "" for an out-of-range position or a row without a user id. downloadSignsound
        // then skips the cache lookup.
        if (position >= 0 && this.userList.size() > position) {
            UserBaseInfo userInfo = this.userList.get(position);
            if (userInfo != null && !CommonUtils.isBlank(userInfo.getUserid())) {
                return userInfo.getUserid();
            }
        }
        return "";
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // A pull resets paging and lastUpLoadTime, clears the host's age flag and reloads the host
        // ad for nearby lists. While a request runs, the spinner is only closed after a delay.
        if (!this.loadingData) {
            this.setLoading(true);
            this.offset = 0;
            AppLogs.logWithLevel(5, "NearByUserFragment", "开始下拉刷新 onRefresh()，offset" + this.offset);
            PrefsStore.saveLong("lastUpLoadTime", 0L);
            this.setActivityLoading(false);
            this.requestNearbyUsers(false, false, false);
            if (!fromSearchResult) {
                AppLogs.logWithLevel(5, "NearByUserFragment", "getAdInfo");
                NearByActivityNew activity = this.nearByActivity;
                if (activity != null) {
                    activity.reloadAd();
                }
            }
        } else {
            this.finishRefreshDelayed();
        }
    }

    private void showAccostAnimation(UserBaseInfo userInfo, View view, int position) {
        // Skips finishing or destroyed activities, and positions outside the adapter.
        if (this.getContext() instanceof Activity) {
            Activity activity = (Activity) this.getContext();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        BaseQuickAdapter listAdapter = this.adapter;
        if (listAdapter != null && view != null && userInfo != null && position >= 0 && position < listAdapter.getItemCount()) {
            // When the clicked view is tagged with a different user, the row has been rebound, so
            // no animation plays on the wrong user.
            if (view.getTag() instanceof UserBaseInfo) {
                UserBaseInfo tagUser = (UserBaseInfo) view.getTag();
                if (tagUser != null && !CommonUtils.emptyIfNull(tagUser.getUserid()).equals(CommonUtils.emptyIfNull(userInfo.getUserid()))) {
                    return;
                }
            }

            RensaVioSVGAImageView svgaView = (RensaVioSVGAImageView) listAdapter.getViewByPosition(position, R.id.svga_accost_click);
            if (svgaView != null) {
                // An animation already running on this row is stopped and cleared before the new
                // one is decoded from assets.
                if (svgaView.isAnimating()) {
                    svgaView.stopAnimation();
                    svgaView.clear();
                }

                svgaView.setVisibility(View.VISIBLE);
                com.opensource.svgaplayer.SVGAParser.Companion.shareParser().init(this.mContext);
                com.opensource.svgaplayer.SVGAParser.Companion.shareParser().decodeFromAssets("svga_accost_chat.svga",
                        new NearByUserSvgaListener(this, svgaView, view, userInfo, listAdapter, position));
            }
        }
    }

    public void setPreloadListener(PreloadCallback callback) {
        // Must be set before initRecyclerView builds the preloader.
        this.preloadCallback = callback;
    }

    private void saveNearList(int listOffset, List<UserBaseInfo> list) {
        // Stores a page under its offset and tag for later cold starts. Exceptions are ignored, so
        // caching has no effect on the shown list.
        try {
            new NearByUserSaver().saveNearbyUsers(listOffset, list, tag);
            AppLogs.logWithLevel(5, "Ryan", "listNear==" + this.userList.size() + " tag==" + this.tag);
        } catch (Exception e) {
        }
    }

    /**
     * Parser used on the io thread to read user rows and the timeStamp from a response.
     */
    GoldCoinJsonParser parser = new GoldCoinJsonParser();

    /**
     * 异步任务  访问完成
     */
    @Override
    @SuppressLint("CheckResult")
    public void onResult(int type, Map<String, Object> map) {
        // Dispatches by type: 1 is a list page, 8601 a voice-signature status check and 111 accost
        // info. Results that arrive after the fragment lost its activity are ignored.
        if (this.getActivity() == null) {
            return;
        }

        if (type == 1) {
            if (this.firstRefresh) {
                this.firstRefresh = false;
                this.saveRefreshTimestamp();
            }

            AppLogs.logWithLevel(5, "NearByUserFragment", "2.网络数据获取成功 ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING");
            final String result = (String) map.get("resultStr");
            // A blank response is retried once from offset 0. loadingData is cleared first, so
            // setLoading(true) updates the preloader again.
            if (CommonUtils.isBlank(result) && this.retryRequest) {
                this.loadingData = false;
                this.setLoading(true);
                this.offset = 0;
                AppLogs.logWithLevel(5, "NearByUserFragment", "开始重新请求");
                this.requestNearbyUsers(false, false, false);
                this.retryRequest = false;
                return;
            }

            // Parsing and row assembly run on Schedulers.io(). The Consumer merges the rows into
            // userList on the main thread, so userList only changes there.
            Observable.create(new ObservableOnSubscribe<ArrayList<UserBaseInfo>>() {
                @Override
                public void subscribe(ObservableEmitter<ArrayList<UserBaseInfo>> emitter) {
                    ArrayList<NearbyBannerBean> adList = new ArrayList<>();
                    ArrayList<UserBaseInfo> users;
                    if (!TextUtils.isEmpty(result)) {
                        AppLogs.logWithLevel(5, "NearByUserFragment", "3.解析数据 ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING");
                        users = parser.parseUserList(result);
                        nearlistBean = new GsonParser().parse(result, NearlistBean.class);
                        if (nearlistBean != null && CommonUtils.isNotEmpty(nearlistBean.getAd_list())) {
                            adList = nearlistBean.getAd_list();
                        }
                        applyNearlistConfig();

                        // Non-null rows mean success: timeStamp advances, and a non-empty page is
                        // cached while an empty page sets requestEmpty. A null parse result marks
                        // the request failed.
                        if (users != null) {
                            requestFailed = false;
                            timeStamp = parser.parseTimeStamp(result);
                            listSizeBeforeLoad = userList.size();
                            AppLogs.logWithLevel(5, "NearByUserFragment", "获取数据大小：" + users.size());
                            if (users.size() > 0) {
                                saveNearList(offset, users);
                                requestEmpty = false;
                            } else {
                                requestEmpty = true;
                            }

                            PullToRefreshListView.refreshState = 2;
                        } else {
                            requestFailed = true;
                            PullToRefreshListView.refreshState = 1;
                        }
                    } else {
                        PullToRefreshListView.refreshState = 1;
                        users = null;
                    }

                    // A failed or blank response still emits an empty list, so the Consumer can
                    // end the spinners and update the views.
                    if (users == null) {
                        users = new ArrayList<>();
                    }

                    // Banner rows are merged first. Tags other than 1 and 5 append the notice row
                    // only to a non-empty page. Tags 1 and 5 also append it to an empty later
                    // page, where offset is above 0.
                    NearbyListHelper.insertBanners(adList, users);
                    if (!"1".equals(NearByUserFragment.this.tag) && !"5".equals(tag)) {
                        if (nearlistBean != null && users.size() > 0) {
                            NearbyListHelper.appendNoticeInfo(nearlistBean.getNotice_info(), users);
                        }
                    } else if (nearlistBean != null && nearlistBean.getNotice_info() != null && (offset != 0 || users.size() > 0)) {
                        NearbyListHelper.appendNoticeInfo(nearlistBean.getNotice_info(), users);
                    }

                    emitter.onNext(users);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object data) throws Exception {
                    ArrayList list = (ArrayList) data;
                    if (!TextUtils.isEmpty(result) && list != null) {
                        // A first page replaces the list: playback stops, old rows are cleared,
                        // the view jumps to the top and EVENT_CODE_0014 is published.
                        if (offset == 0) {
                            stopPlayback();
                            userList.clear();
                            recyclerView.scrollToPosition(0);
                            EventMessage<Boolean> refreshEvent = new EventMessage<>("EVENT_CODE_0014", Boolean.valueOf(true));
                            EventPublisher.getInstance().sendEvent(refreshEvent);
                        }

                        try {
                            // For tags 1 and 5, a trailing near-search notice row from the
                            // previous page is removed before the new rows are added, so only the
                            // newest page ends with it.
                            if (("1".equals(NearByUserFragment.this.tag) || "5".equals(tag)) && CommonUtils.isNotEmpty(list) && CommonUtils.isNotEmpty(userList)) {
                                UserBaseInfo last = userList.getLast();
                                if (last != null && last.getNoticeInfoBean() != null && "obdario://near_search".equals(last.getNoticeInfoBean().getTag())) {
                                    userList.removeLast();
                                }
                            }
                        } catch (Exception e) {
                        }

                        userList.addAll(list);
                        AppLogs.logWithLevel(5, "NearByUserFragment", "最终刷新列表数据插入大小:" + userList.size());
                        // Only a non-empty page advances offset, for example from 0 to 20.
                        // Load-more stays off when the page is empty or the response carries a
                        // notice message.
                        if (!requestEmpty) {
                            offset += pageSize;
                            if (nearlistBean != null && nearlistBean.getNotice_info() != null && CommonUtils.isNotBlank(nearlistBean.getNotice_info().getMessage())) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        AppLogs.logWithLevel(5, "NearByUserFragment", "4.刷新adapter ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING");
                        adapter.notifyDataSetChanged();
                        loadingView.setVisibility(View.GONE);
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                    AppLogs.logWithLevel(5, "NearByUserFragment", "isRequestNearUserInfoFail:" + requestFailed);
                    AppLogs.logWithLevel(5, "NearByUserFragment", "isRequestNearUserInfoEmpty:" + requestEmpty);
                    loadingView.setVisibility(View.GONE);
                    loadingDataView.hide();
                    if (visible) {
                        updateActivityState(true);
                    }

                    // Failure shows the error view with the retry text and hides the list. An
                    // empty first page shows either the server notice or the no-result tip.
                    // Anything else shows the list. An empty page does not advance offset, so
                    // offset 0 here means the first page came back empty.
                    if (requestFailed) {
                        emptyDataLayout.setVisibility(View.VISIBLE);
                        nearlistEmptyLayout.setVisibility(View.GONE);
                        jumpTagText.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else if (requestEmpty && offset == 0) {
                        if (nearlistBean != null && nearlistBean.getNotice_info() != null && CommonUtils.isNotBlank(nearlistBean.getNotice_info().getMessage())) {
                            emptyDataLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            nearlistEmptyLayout.setVisibility(View.VISIBLE);
                            noticeInfoMsgView.setText(CommonUtils.emptyIfNull(nearlistBean.getNotice_info().getMessage()));
                            noticeInfoBtnText.setText(CommonUtils.emptyIfNull(nearlistBean.getNotice_info().getButton()));
                        } else {
                            emptyDataLayout.setVisibility(View.VISIBLE);
                            nearlistEmptyLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            AppLogs.logWithLevel(5, "NearByUserFragment", "offset:" + offset + ",searchList:" + fromSearchResult);

                            if (fromSearchResult) {
                                tipsText.setText("哎呀，无搜索结果，换换搜索条件再试试吧");
                            } else {
                                tipsText.setText("无相应搜索结果");
                            }
                        }
                    } else {
                        AppLogs.logWithLevel(5, "NearByUserFragment", "====有数据更新");
                        emptyDataLayout.setVisibility(View.GONE);
                        nearlistEmptyLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        jumpTagText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    // loadingData is released only after the views are updated. A blank response
                    // that is not retried still reaches this point.
                    setLoading(false);
                    // The location overlay hides again unless the permission check still blocks.
                    if (!checkLocationPermission() && localEmptyLayout != null) {
                        localEmptyLayout.setVisibility(View.GONE);
                    }
                    AppLogs.logWithLevel(5, "NearByUserFragment", "5.刷新完成，应该正常刷新UI ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING");
                }
            });
        } else if (type == 8601) {
            // Answers the check started in playSignsound. errno 0 goes on to download and play the
            // stored URL and position, if they are still set. Otherwise the response's dialog is
            // shown and playUserVoice is turned off. Parse exceptions are ignored.
            String checkResult = (String) map.get("result");
            try {
                if (!StringUtils2.isNullOrEmpty(checkResult)) {
                    JSONObject json = CommonUtils.parseJsonObject(checkResult, false);
                    if (json != null) {
                        if (json.optInt("errno") == 0) {
                            String path = this.signsoundPath;
                            int position = this.signsoundPosition;
                            if (StringUtils2.isNotNullOrEmpty(path) && position >= 0) {
                                this.downloadSignsound(path, this.handler, position);
                            }
                        } else {
                            DialogButton button = new Gson().fromJson(json.optString("dialog"), DialogButton.class);
                            if (button != null) {
                                SharePreferenceHelp.getInstance(ApplicationBase.appContext).setBooleanValue("playUserVoice", false);
                                (new DialogButtonHelper()).handleButtonClick(this.getActivity(), 0, "", button);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else if (type == 111) {
            // Accost info returned by a task opens the accost flow only when accostInfo is
            // present.
            UserBaseInfo userInfo = (UserBaseInfo) map.get("info");
            AccostInfo accostInfo = (AccostInfo) map.get("accostInfo");
            if (accostInfo != null) {
                this.showAccostDialog(userInfo, accostInfo);
            }
        }
    }

    public void setLoading(boolean loading) {
        // Keeps the fragment flag and the preloader's flag equal, so scroll preloading does not
        // fire during a request.
        this.loadingData = loading;
        PreloadingRecyclerView view = this.preloadingRecyclerView;
        if (view != null) {
            view.setLoadingData(this.loadingData);
        }
    }

    private void showAccostDialog(final UserBaseInfo userInfo, final AccostInfo accostInfo) {
        // The first accost for this user shows a tips dialog. Confirming stores popedAccostTips
        // and sends; cancelling does nothing. Later accosts send directly.
        if (userInfo != null && accostInfo != null) {
            if (!PrefsStore.getBoolean("popedAccostTips" + UserManager.getInstance().getUserId(), false)) {
                final ChatTipsFragmentDialog dialog = new ChatTipsFragmentDialog();
                dialog.setContent(accostInfo.getDialog().getContent());
                dialog.setCallback(new ChatTipsFragmentDialog.DialogCallback() {
                    @Override
                    public void onEnsure(String content) {
                        dialog.dismiss();
                        PrefsStore.saveBoolean("popedAccostTips" + UserManager.getInstance().getUserId(), true);
                        NearByUserFragment.this.sendAccost(accostInfo, userInfo);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                dialog.show(this.getActivity().getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                this.sendAccost(accostInfo, userInfo);
            }
        }
    }

    public void sendAccost(AccostInfo accostInfo, UserBaseInfo userInfo) {
        // When CommonUtils2 disables accosts on insufficient balance and the user lacks the gift
        // price in gold, the payment list opens and the rows redraw instead. In the background,
        // with not_start_service_with_bg set to "1", nothing is sent. Otherwise the gift service
        // runs, and the result is reported with the list type unless the target is the user.
        String giftId = accostInfo.getGift_info().getId();
        String msgId = accostInfo.getMsg_info().getId();
        if (CommonUtils2.isInterAccostInsuffDisabled() && !AppHelper.hasEnoughGold(accostInfo.getGift_info().getPrice())) {
            CommonUtils2.showPaymentList(this.getActivity());
            this.adapter.notifyDataSetChanged();
            return;
        }
        if (ActivityTracker.getInstance().isInBackground() && (ApplicationBase.getAppConfig() != null
                ? "1".equals(ApplicationBase.getAppConfig().getNot_start_service_with_bg()) : false)) {
            return;
        }
        this.sendGift(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info(), userInfo, accostInfo.getMessage_tips());
        if (!ApplicationBase.getUserInfo().getUserid().equals(userInfo.getUserid())) {
            String listType = this.getListType();
            new AccostResultTask(userInfo.getUserid(), giftId, msgId, listType, new AccostResultCallback(this)).executeTask(new String[0]);
        }
    }

    public void sendGift(String accostText, Gift gift, UserBaseInfo userInfo, UserInfo.MessageTips tips) {
        // Starts SendGiftIntentService with the gift, target user id, accost text and tips, and a
        // gift count of "1".
        this.getActivity().startService((new Intent(this.getActivity(), SendGiftIntentService.class)).putExtra("gift", gift)
                .putExtra("userId", userInfo.getUserid()).putExtra("mBlog_id", 0).putExtra("accostText", accostText)
                .putExtra("accostMessageTips", tips).putExtra("gift_number", "1"));
    }

    public void playSignsound(String url, int position, String targetUserId) {
        // Stores the URL and row first, so the status check and the handler can match them. When
        // check_signsound is "1", a server check (8601) runs before the download; otherwise the
        // download starts directly. An empty URL does nothing.
        Logger.debug("NearByUserFragment", "准备播放语音:" + url);
        if (!StringUtils2.isNullOrEmpty(url)) {
            this.signsoundPath = url;
            this.signsoundPosition = position;
            String checkSignsound = PrefsStore.getString("check_signsound", "0");
            if (StringUtils2.isNotNullOrEmpty(checkSignsound) && "1".equals(checkSignsound)) {
                new WeakStringCallbackTask(this, 8601).executeTask(new String[]{targetUserId});
            } else if (StringUtils2.isNotNullOrEmpty(url) && position >= 0) {
                this.downloadSignsound(url, this.handler, position);
            }
        }
    }

    public void forceRefresh(boolean searchChange, boolean isReset, boolean locationSet) {
        // Same as refreshIfVisible, but first sets the single blank-response retry again.
        Logger.debug(0, "NearByUserFragment", "自动刷新调试", "强制刷新,tag:" + this.tag);
        this.retryRequest = true;
        this.refreshIfVisible(searchChange, isReset, locationSet);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Keeps offset, so the next page is requested; it is ignored while a request is running.
        if (!this.loadingData) {
            this.setLoading(true);
            this.requestNearbyUsers(false, false, false);
        }
    }

    @Override
    public void setPresenter(NearbySearchPresenter presenter) {
        // Called with the presenter created in onCreate; search requests need it.
        this.presenter = presenter;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onNetResult(NetError error) {
        // Error 1001 with a non-blank AccostInfoBean body opens CommonDialogActivity from the
        // application context, which needs FLAG_ACTIVITY_NEW_TASK. Other errors show their message
        // as a toast.
        if (this.getActivity() == null) {
            return;
        }
        if (error.getData() instanceof AccostInfoBean) {
            AccostInfoBean bean = (AccostInfoBean) error.getData();
            if (error.getCode() == 1001 && bean != null && bean.getBody() != null && CommonUtils.isNotBlank(bean.getBody())) {
                Intent intent = new Intent(ApplicationBase.appContext, CommonDialogActivity.class);
                intent.putExtra("KEY_COMMONDIALOG_INDEXFROM", 1);
                intent.putExtra("KEY_COMMONDIALOG_RESBODY", bean.getBody());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationBase.appContext.startActivity(intent);
            } else {
                ToastUtils.showToast(error.getMessage());
            }
        } else {
            ToastUtils.showToast(error.getMessage());
        }
    }

    @Override
    public void showSearchResult(SearchUserListResult result) {
        // Search pages reuse the type-1 path of onResult with the presenter's result map, so both
        // list kinds share parsing and view updates.
        this.onResult(1, result.maps);
    }

    @Override
    public void showAccostInfo(AccostInfoBean bean) {
        // Opens the accost flow only when the bean carries both the user and the accost data.
        if (bean.getUserBaseInfo() != null && bean.getData() != null) {
            this.showAccostDialog(bean.getUserBaseInfo(), bean.getData());
        }
    }

    @Override
    public void showAccostClick(AccostInfoBean bean, UserBaseInfo userInfo, View view, int position) {
        // The click animation plays only when AccostManager reports the accost check is done over
        // HTTP. The dialog flow follows whenever the bean carries both user and accost data.
        if (AccostManager.isCheckAccostInHttp()) {
            this.showAccostAnimation(userInfo, view, position);
        }

        if (bean.getUserBaseInfo() != null && bean.getData() != null) {
            this.showAccostDialog(bean.getUserBaseInfo(), bean.getData());
        }
    }

    @Override
    public void showError(int code, String message, Object data) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void showClickStatus(NearClickStatusBean nearClickStatusBean) {
    }

    @Override
    public void showAddFriend(AddFriendResultBean bean, String message) {
    }

    @Override
    public void onSearchFinished() {
    }

    /**
     * 接收广播
     */
    private class RefreshReceiver extends BroadcastReceiver {
        private RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_REFRESH_NEARBY satisfies this condition. The follow and match actions
            // are registered but do not refresh. autoRefresh(200) starts the layout's refresh
            // after 200 ms.
            if (!BroadcastActions.ACTION_FOLLOW_CHANGED.equals(intent.getAction())
                    && !BroadcastActions.ACTION_MATCH_CHANGED.equals(intent.getAction())
                    && BroadcastActions.ACTION_REFRESH_NEARBY.equals(intent.getAction())) {
                refreshLayout.autoRefresh(200);
            }
        }
    }
}
