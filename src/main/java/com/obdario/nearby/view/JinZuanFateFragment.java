/*
 * Shows a paged vertical list of nearby users, one item per page, and plays a voice signature, a
 * background track or a video for the row in view; server-sent dialogs can block refreshes and
 * detail clicks. Refreshes come from pull-to-refresh, the empty-view button, first lazy
 * visibility, bus events, a location change or an elapsed interval, and all of them go through
 * updateValue2 or requestNearbyUsers. Those build a NearlistRequest from preferences and cached
 * search parameters and run NearlistTask. The response comes back through onResult code 1, which
 * reads extra JSON fields on the main thread, parses the rows on a background task, then replaces
 * or extends userList, the list the adapter shows. The loading flag, offset and limit tie requests
 * to their results, while showError, showClickStatus and onSearchFinished fill and clear the
 * fields that showDialogIfNeeded and openUserDetail read.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.bumptech.glide.RequestManager;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;
import com.rensavio.obdario.commonlibrary.bean.NobilityAlert;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.rensavio.obdario.commonlibrary.view.refresh.RensaVioRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.accost.AccostResultCallback;
import com.obdario.accost.AccostSender;
import com.obdario.chat.utils.ChatFunctionUtils;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.model.bean.CommonStatus;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.GeoDistance;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.callback.ParamsCallback;
import com.obdario.bgmusic.BgMusicChangeListener;
import com.obdario.bgmusic.BgMusicManager;
import com.obdario.bgmusic.BgMusicPlayer;
import com.obdario.bgmusic.MusicPlayer;
import com.obdario.bgmusic.MusicPlayerController;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.nearby.presenter.NearbySearchPresenter;
import com.obdario.nearby.presenter.NearBySearchPresenter;
import com.obdario.nearby.presenter.NearbySearchView;
import com.obdario.aboutme.NearByUserSaver;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.adapter.JinZuanFateListAdapterNew;
import com.obdario.nearby.asynctask.NearlistTask;
import com.obdario.nearby.entity.NearClickStatusBean;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.model.bean.AddFriendResultBean;
import com.obdario.nearby.model.bean.NearlistRequest;
import com.obdario.nearby.model.bean.SearchUserListResult;
import com.obdario.nearby.model.bean.pl.PLSearchResult;
import com.obdario.nearby.util.NearbyConfigUtil;
import com.obdario.nearby.util.VideoPlayHelper;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.ranking.entity.NearlistTabDialog;
import com.obdario.view.BaseFragmentActivity;
import com.weihua.tools.SharePreferenceHelp;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@EventMarker
public class JinZuanFateFragment extends BaseLazyFragment implements NearbySearchView, View.OnClickListener, ParamsCallback {

    /**
     * Set true by onLazyLoadVisible and false by onLazyLoadInvisible; nothing else in this class
     * writes it.
     */
    boolean visible;
    /**
     * Read from the "tag" argument in onCreate; it keys the refresh timestamp, the play-background
     * flag, the request, the result cache and the bus refresh filter, so each tab instance keeps
     * its own state.
     */
    String tag;
    /**
     * Sent with every request and replaced from each parsed response that yields a user list; a
     * response whose list parses to null leaves the previous value in place.
     */
    private String timeStamp = "";
    /**
     * This same list object is handed to the adapter, so clearing or adding here changes what the
     * adapter shows once it is notified.
     */
    private LinkedList<UserBaseInfo> userList = new LinkedList<>();//你能看到的附近的人的列表内容
    JinZuanFateListAdapterNew adapter;
    MainJZRecyclerView recyclerView;
    private View emptyView;
    RensaVioRefreshView refreshView;
    MainPicViewPager picViewPager;
    /**
     * Makes the very first result save the refresh timestamp, on top of the save that every
     * request makes.
     */
    private boolean firstLoad = true;
    /**
     * True until the first onLazyLoadVisible call, which schedules the initial load and then
     * clears it.
     */
    private boolean lazyLoadPending = true;

    /**
     * Index of the next page. Each refresh resets it to 0, and each non-empty page moves it on by
     * limit: 0, then 20, then 40.
     */
    private int offset = 0;  // 起始偏移值
    private int limit = 20;//每页读取数据数量
    /**
     * While true, updateValue2 and the first lazy load skip starting a request. It is set before a
     * request and cleared in onPostExecute once the rows are applied.
     */
    boolean loading = false;

    /**
     * Ensures the 1-pixel nudge scroll runs once per first-page load; it is reset when a first
     * page is applied.
     */
    private boolean scrolled;
    /**
     * Reset to -1 whenever a fresh first page is applied; playVisibleMusic stops all players when
     * this differs from the row in view.
     */
    public int lastShowAdapterPosition = -1;
    private SharePreferenceHelp prefHelper = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    private GoldCoinJsonParser dataParser = new GoldCoinJsonParser();
    private GsonParser gson = new GsonParser();

    private MusicPlayerController musicPlayer;
    private MusicPlayer audioPlayer;

    /**
     * Non-zero while a server-sent dialog is pending. showError writes this group of four fields,
     * showDialogIfNeeded reads them and onSearchFinished clears them.
     */
    private int dialogCode;
    private String dialogMessage;
    private JinzuanCommonDialogButton dialogButton;
    private NobilityAlert nobilityAlert;
    /**
     * Set by showClickStatus and cleared by hideLoading. openUserDetail intercepts a tap only
     * while this holds the tapped user's id.
     */
    NearClickStatusBean clickStatus;
    /**
     * Filled only through setPresenter; the presenter built in onCreate is not stored anywhere
     * else.
     */
    NearbySearchPresenter presenter;
    int cachedPosition = -1;

    /**
     * Reset on every onResume; no other shown code reads or writes it.
     */
    boolean resumeHandled;
    float dragOffset = 0f;
    boolean hasInterceptedClick;

    private boolean mainGuideShown;// 记录引导页是否已经显示过
    /**
     * From the "isCheck" argument; the main guide is shown only when it equals "1".
     */
    private String checkFlag;

    /**
     * Button image sources read from each response. accostButton replaces the add-friend icon of
     * the visible row in the me_EVENT_CODE_014 handler.
     */
    private String accostButton = null;
    private String addFriendButton = null;
    public JinZuanFateFragment() {
        new ArrayList<>();
    }

    /**
     * Loaded in onCreate and again for each first page from a config flag keyed by tag; while
     * false, playVisibleMusic plays nothing.
     */
    private boolean playBgEnabled = false;

    /**
     * Inflated once and kept for the fragment's life, so onCreateView can hand back the same view
     * tree after the view is destroyed.
     */
    private View rootView;
    MainDraggingGuideView draggingGuideView;
    MainClickGuideView clickGuideView;

    /**
     * 刷新列表，并处理当前第一个可见 item。
     */
    private void refreshVisibleItem() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The notify above runs even without a recycler view; the badge step below needs both the
        // view and the adapter.
        if (recyclerView == null || adapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Only the top visible row is touched, because it is the only row whose already-bound view
        // is fetched here.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        if (isValidPosition(firstVisiblePosition)) {
            UserBaseInfo userBaseInfo = adapter.getData().get(firstVisiblePosition);
            View view = layoutManager.findViewByPosition(firstVisiblePosition);
            if (view != null && userBaseInfo != null) {
                hideVerifyBadge(userBaseInfo, view);
            }
        }
    }

    /**
     * Created in onCreateView, told the selected page by the page listener, and released in
     * onDestroyView.
     */
    VideoPlayHelper videoPlayHelper;

    /**
     * Stays registered with the rx bus until onDestroyView unregisters it under the same
     * class-name key.
     */
    private io.reactivex.Observable<EventMsg> eventSubscription;

    /**
     * 播放音乐
     *
     */
    final void playVisibleMusic() {
        // When the switch value is "1", nothing plays while the app is in the background.
        if (TextUtils.equals(NearbyConfigUtil.getSwitchValue(), "1") && ActivityTracker.isInBackground) {
            return;
        }
        // 获取当前可见的 position
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // A completely visible item is needed, so during a page swipe with no fully shown row the
        // result is -1 and nothing plays.
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        AppUtils.logIntPair("play music view position : ", position, TAG);
        if(position == - 1){
            return;
        }
        Logger.logTag(TAG, "lastShowAdapterPosition = " + lastShowAdapterPosition + "        position = " + position);
        // A change of row stops both players, so the previous user's sound does not overlap the
        // next one.
        if (lastShowAdapterPosition != position) {
            stopMusic();
        }
        // Protects against a stale position after the list has shrunk, for example right after a
        // first-page clear.
        if (adapter.getData().size() <= position){
            return;
        }
        UserBaseInfo currentUserBaseInfo = adapter.getData().get(position);

        // Rows of item type 5 never start sound.
        if (currentUserBaseInfo.getItemType() == 5) {
            return;
        }

        // 检查界面是否展示中
        if (getContext() instanceof BaseFragmentActivity) {
            boolean isOnTop = ((BaseFragmentActivity) getContext()).isOnTop();
            if (!isOnTop) {
                return;
            }
        } else {
            return;
        }
        //判断父activity是否可见
        if(!getUserVisibleHint()){
            return;
        }
        // While either guide overlay is up, sound waits; the click guide's dismiss handler calls
        // this method again.
        if (clickGuideView.getVisibility() == View.VISIBLE || draggingGuideView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!playBgEnabled) {
            return;
        }
        // A user with no sign sound gets the shared background player, which is indexed by row. If
        // its current index is this row it resumes, otherwise it plays that row, so returning to a
        // row continues rather than restarts.
        if (TextUtils.isEmpty(currentUserBaseInfo.getSignsound())) {
            if (adapter != null && adapter.getData() != null
                    && adapter.getData().size() > 0 && audioPlayer != null) {
                if (position != ((BgMusicPlayer) audioPlayer).getCurrentIndex()) {
                    Logger.logTag(TAG, "lastShowAdapterPosition = " + "执行play");
                    ((BgMusicPlayer) audioPlayer).play(position);
                } else {
                    Logger.logTag(TAG, "lastShowAdapterPosition = " + "执行resume");
                    ((BgMusicPlayer) audioPlayer).resume();
                }
            }
        } else {
            // A user with a sign sound gets the external controller, keyed by user id: the same id
            // resumes and a new id plays that user's sound. The controller only exists after
            // setMusicPlayer; until then nothing plays here.
            if (position >= 0 && adapter.getData().size() > position) {
                UserBaseInfo userBaseInfo = adapter.getData().get(position);
                if (adapter != null && adapter.getData() != null && adapter.getData().size() > position) {
                    if (null!=musicPlayer){
                        if (adapter != null && adapter.getData() != null && adapter.getData().size() > position && TextUtils.equals(adapter.getData().get(position).getUserid(), musicPlayer.getCurrentKey())) {
                            musicPlayer.resume();
                        } else {
                            musicPlayer.play(userBaseInfo.getUserid(), userBaseInfo.getSignsound());
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy. When the background music changes and the
     * shared player has gone idle, the row in view is re-checked so that playback can restart.
     */
    private BgMusicChangeListener playListener = new BgMusicChangeListener() {
        @Override
        public void onChanged() {
            if (audioPlayer != null && !((BgMusicPlayer)audioPlayer).isPlaying()) {
                playVisibleMusic();
            }
        }
    };

    /**
     * Stops each player only if it is playing, so it can be called freely, for example on every
     * row change or on a new first page.
     */
    private void stopMusic() {
        if (audioPlayer != null && ((BgMusicPlayer)audioPlayer).isPlaying()) {
            ((BgMusicPlayer)audioPlayer).stop();
        }
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.stop();
        }
    }

    /**
     * 保存本次刷新数据的时间戳，用于自动刷新判断。
     */
    private void saveRefreshTimestamp() {
        AppUtils.logAppendTwo(new StringBuilder().append("更新本次刷新数据时间,tag:"), tag, TAG);
        // Each tag keeps its own key; tag "city" writes "city_list_timestamp", which
        // autoRefreshCheck later compares against the refresh interval.
        prefHelper.setLongValue(tag + "_list_timestamp", System.currentTimeMillis());
    }

    /**
     * 用于判断是否拦截主副纸点击事件
     *
     * @return true 拦截  false  不拦截
     */
    final boolean checkInterceptClick() {
        // The value comes from the app-wide config bean, so the result can change between calls
        // without this fragment knowing.
        return TextUtils.equals(ApplicationBase.getAfterBean().getOpen_click_intercept(), "1");
    }

    /**
     * Wires up the views of a freshly inflated root; onCreateView calls it only once per root
     * view, before the adapter exists.
     */
    private void initView(View view) {

        recyclerView = view.findViewById(R.id.mainDataRv);
        draggingGuideView = view.findViewById(R.id.draggingGuideView);
        clickGuideView = view.findViewById(R.id.clickGuideView);

        emptyView = view.findViewById(R.id.empty_view);
        view.findViewById(R.id.empty_bt).setOnClickListener(this);
        CustomLayoutManager layoutManager = new CustomLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setItemPrefetchEnabled(true);

        layoutManager.setMode(1);
        // When a page settles, the video helper learns the position. If that row's holder is a
        // video holder, it starts playing; other rows give null and play nothing.
        layoutManager.setPageListener(new CustomLayoutManager.PageListener() {
            @Override
            public void onPageSelected(int position) {
                videoPlayHelper.setPosition(position);
                JinZuanFateListAdapterNew.VideoViewHolder holder = findVideoViewHolder(JinZuanFateFragment.this, position);
                if (holder != null) {
                    videoPlayHelper.playHolder(holder);
                }
            }

            public void onPageReleased(int position) {
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        refreshView = view.findViewById(R.id.refreshView);
        refreshView.setEnableOverScrollBounce(false);
        refreshView.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // showDialogIfNeeded(true) shows any pending dialog as a side effect before the
                // check. With a pending dialog and 3 rows the refresh ends without a request; with
                // a pending dialog and 0 rows the dialog shows and the request still goes out.
                if (!showDialogIfNeeded(true) || adapter.getData().size() == 0) {
                    loading = true;
                    offset = 0;
                    // The refresh spinner is finished later, in onPostExecute, after the rows are
                    // applied.
                    requestNearbyUsers(false, false, false);
                } else {
                    refreshView.finishRefresh();
                }
            }
        });
        // The refresh view's own load-more is off; paging is driven by the adapter's load-more
        // listener set in onCreateView.
        refreshView.setEnableLoadMore(false);

        // 滑动指引逻辑
        draggingGuideView.setMoveListener(new MainDraggingGuideView.MoveListener() {
            @Override
            public void moveUpToHide() {
                // The drag guide slid away; the click guide comes next.
                draggingGuideView.setVisibility(View.GONE);
                clickGuideView.setVisibility(View.VISIBLE);
            }
        });

        // Dismissing the click guide ends the guide sequence, so music starts and, if the first
        // row is a picture pager (item type 4), its auto-play begins.
        clickGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickGuideView.setVisibility(View.GONE);
                AppUtils.sendEventString("EVENT_CODE_0153", EventPublisher.getInstance());
                playVisibleMusic();
                if (adapter.getData().size() > 0) {
                    UserBaseInfo userBaseInfo = adapter.getData().get(0);
                    if (userBaseInfo.getItemType() == 4) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            View item = layoutManager.findViewByPosition(0);
                            if (item != null) {
                                // Kept in the field so that pauseVideo and resumeVideo can later
                                // stop and restart this pager.
                                picViewPager = item.findViewById(R.id.mainPicVg);
                                if (picViewPager != null) {
                                    picViewPager.startAutoPlay();
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 停止第一个可见 item 的视频
     */
    static void stopFirstVisibleVideo(JinZuanFateFragment fragment) {
        // Static so that helper classes outside this instance can call it; it needs recyclerView
        // to have been set by initView.
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Only a video holder has a player; any other row, or a row not laid out, yields null
            // and is skipped.
            JinZuanFateListAdapterNew.VideoViewHolder currentHolder = fragment.getVideoViewHolder(layoutManager.findFirstVisibleItemPosition());
            if (currentHolder != null) {
                currentHolder.getPlayer().stop();
            }
        }
    }

    /**
     * 显示引导并记录已显示
     */
    static void showMainGuide(JinZuanFateFragment fragment) {
        // The preference makes the guide a one-time event across launches; onCreateView reads it
        // back into mainGuideShown.
        fragment.mainGuideShown = true;
        PreferenceHelper.getInstance().putBoolean("nearby_KEY_SHOW_MAIN_GUIDE", true);
        fragment.draggingGuideView.playGuideAnimation();
    }

    /**
     * 有弹框信息时弹出
     */
    public void refreshList() {
        // Despite the name no request is made; any pending dialog is shown and the result is
        // ignored.
        showDialogIfNeeded(true);
    }

    public MainClickGuideView getClickGuideView() {
        return clickGuideView;
    }

    public MainDraggingGuideView getDraggingGuideView() {
        return draggingGuideView;
    }

    /**
     * 暂停所有播放器
     */
    public void releasePlayers() {
        // Pauses instead of stopping, so playVisibleMusic can resume the same track when the page
        // becomes visible again.
        if (audioPlayer != null) {
            ((BgMusicPlayer)audioPlayer).pause();
        }
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    /**
     * 暂停轮播和视频播放
     */
    void pauseVideo(){
        // The picture pager is the last one stored by the click-guide handler, not necessarily the
        // row now on screen.
        if(picViewPager!=null){
            picViewPager.stopAutoPlay();
        }
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                JinZuanFateListAdapterNew.VideoViewHolder currentHolder = getVideoViewHolder(layoutManager.findFirstVisibleItemPosition());
                if (currentHolder != null) {
                    currentHolder.getPlayer().pause();
                }
            }
        }
    }

    /**
     * 超过刷新间隔时自动刷新列表
     */
    public void autoRefreshCheck() {

        // Despite the log text, the decision below is just elapsed time compared with an interval.
        AppUtils.logAppendTwo(new StringBuilder().append("检查 刷新数据时间是否ok,tag:"), tag, TAG);
        String dbgPrefix = "自动刷新调查";
        AppUtils.logSdkTagged(new StringBuilder().append("检查 刷新数据时间是否ok,tag:"), tag, 0, TAG, "自动刷新调查");

        // Example: saved at 1,000,000 ms, now 1,400,000 ms and an interval of 300,000 ms gives
        // 400,000 > 300,000, so a refresh starts; at 1,200,000 ms it does not.
        if (System.currentTimeMillis() - prefHelper.getLongValue(tag + "_list_timestamp") > CommonUtils2.getRefreshInterval()) {
            AppUtils.logSdkTagged(new StringBuilder().append("时间到了，要刷新数据,tag:"), tag, 0, TAG, dbgPrefix);
            updateValue2(false, false, false);
        }
    }

    /**
     * While near-check is on, asks the presenter about the next row (position + 1) ahead of time
     * with flag "1", and about the current row's click status when click interception is enabled.
     */
    public void reportVisibleUser() {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (position == -1) {
            return;
        }
        if (TextUtils.equals("1", ApplicationBase.getCdeBean().getNearcheck())) {
            // The check for size > position + 1 keeps the look-ahead inside the list when the last
            // row is in view.
            if (adapter != null && adapter.getData().size() > position + 1) {
                UserBaseInfo userBaseInfo = adapter.getData().get(position + 1);
                presenter.searchWithFilter(userBaseInfo.getUserid(), tag, "1");
            }
            if (checkInterceptClick() && adapter != null && adapter.getData().size() > position) {
                UserBaseInfo userBaseInfo = adapter.getData().get(position);
                presenter.checkInterceptClick(userBaseInfo.getUserid(), tag);
            }
        }
    }

    public void onVisibleUpdate() {
        playVisibleMusic();
    }

    /**
     * 恢复轮播和视频播放
     */
    void resumeVideo() {
        // Picture auto-play restarts only when both guides exist and are hidden and the pager says
        // it is ready.
        if (clickGuideView != null && clickGuideView.getVisibility() != View.VISIBLE && draggingGuideView != null && draggingGuideView.getVisibility() != View.VISIBLE
                && picViewPager!=null && picViewPager.autoScrollReady) {
            picViewPager.startAutoPlay();
        }
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                JinZuanFateListAdapterNew.VideoViewHolder currentHolder = getVideoViewHolder(layoutManager.findFirstVisibleItemPosition());
                if (currentHolder != null) {
                    currentHolder.getPlayer().start();
                }
            }
        }
    }

    /**
     * 判断接口是否返回了弹框信息
     *
     * @return 是否有弹框需要显示
     */
    public boolean hasDialogCode() {
        // Reports only whether a dialog is pending; unlike showDialogIfNeeded it never shows one.
        return TextUtils.equals("1", ApplicationBase.getCdeBean().getNearcheck()) && dialogCode != 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.empty_bt) {
           // autoRefresh runs the same refresh listener as a pull, so the pending-dialog check
           // applies here too.
           refreshView.autoRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared background player needs a context, so without one it stays null and every
        // later use is skipped by null checks.
        if (getContext() != null) {
            audioPlayer = new BgMusicPlayer(getContext());
            ((BgMusicPlayer)audioPlayer).reset();
        }
        // The created presenter is not kept here; the presenter field is filled only by
        // setPresenter.
        new NearBySearchPresenter(this);
        SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        if (getArguments() != null) {
            getArguments().getInt("show_tag", 0);
            // A missing argument falls back to an empty tag.
            tag = getArguments().getString("tag", "");
            checkFlag = getArguments().getString("isCheck");
        }
        BgMusicManager.getInstance().addListener(playListener);
        // The config key is the prefix followed by tag, so each tab can enable background sound on
        // its own.
        playBgEnabled = AppUtils.checkConfigFlag(new StringBuilder().append("nearby_KEY_NEAR_LIST_TAB_PLAY_BG_"), tag, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, and view initialisation runs only once. On
        // reuse the presenter and subscription are set up again, and the view is removed from its
        // old parent, because a view with a parent cannot be added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_jinzuan_fate, container, false);
            initView(rootView);
            getContext();
            videoPlayHelper = new VideoPlayHelper();
            mainGuideShown = PreferenceHelper.getInstance().getBoolean("nearby_KEY_SHOW_MAIN_GUIDE", false);
            ViewPreloadSizeProvider sizeProvider = new ViewPreloadSizeProvider<>();
            adapter = new JinZuanFateListAdapterNew(getContext(), userList, sizeProvider);

            // With a retained userList the recycler view is made visible before the adapter is
            // attached.
            if (DisplayUtils.isNotEmpty(userList)) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            recyclerView.setAdapter(adapter);
            RequestManager imageRequests = Glide.with(recyclerView);
            // Glide preloads images for up to 5 rows ahead, with sizes taken from the shared size
            // provider that is also passed to the adapter.
            RecyclerViewPreloader preloader = new RecyclerViewPreloader<>(
                    imageRequests, adapter, sizeProvider, 5);

            recyclerView.addOnScrollListener(preloader);

            // These helpers receive the fragment itself and reach its members through the static
            // bridge methods below.
            adapter.setVideoListener(new VideoListener(this));
            recyclerView.addOnScrollListener(new MediaMenuCache(this));
            adapter.setLoadMoreListener(new LoadMoreListener(this));

            adapter.setItemActionListener(new JinZuanFateItemListener(this));
            // Keyed by NearByUserFragment's class name; onDestroyView must unregister with the
            // same key.
            eventSubscription = EventBus.getDefault().register(NearByUserFragment.class.getName());
            eventSubscription.subscribe(new FateEventConsumer(this));
        } else {
            // On reuse only the presenter and the bus subscription are created again, since
            // onDestroyView tore them down; the views and the adapter are kept.
            new NearBySearchPresenter(this);
            eventSubscription = EventBus.getDefault().register(NearByUserFragment.class.getName());
            eventSubscription.subscribe(new FateEventConsumer(this));
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener first stops a late music change from calling playVisibleMusic on a
        // destroyed fragment.
        BgMusicManager.getInstance().removeListener(playListener);
        if (audioPlayer != null) {
            ((BgMusicPlayer)audioPlayer).release();
            // Nulling the player makes every later null check skip it.
            audioPlayer = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, so onCreateView creates a new presenter when the retained
        // view is reused.
        presenter.detach();
        if (eventSubscription != null) {
            EventBus.getDefault().unregister(NearByUserFragment.class.getName(), eventSubscription);
        }
        if(null!=videoPlayHelper){
            videoPlayHelper.release();
        }
    }

    @Override
    public void onLazyLoadInvisible() {
        visible = false;
    }

    @Override
    public void onLazyLoadVisible() {
        visible = true;
        // Only the first visibility triggers loading, and the flag is cleared even when a request
        // is already running, so that case gets no extra load from here.
        if(lazyLoadPending) {
            if(!loading) {
                if(lazyLoadPending) {
                    // Posting defers the initial refresh to a later pass of the main looper, after
                    // the current layout work.
                    refreshView.post( new InitialRefreshRunnable(this));
                } else {
                    refreshView.autoRefresh();
                }
            }
            lazyLoadPending = false;
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);

        switch(event.getKey()) {
            // A friend-state change updates the first row whose id matches and rebinds; later
            // duplicates of the same id keep the old state.
            case "EVENT_CODE_0140":
                if (event.getValue() instanceof AddFriendResultBean.MsgInfoBean) {
                    AddFriendResultBean.MsgInfoBean msgInfoBean = (AddFriendResultBean.MsgInfoBean) event.getValue();
                    for (UserBaseInfo userBaseInfo : userList) {
                        if (TextUtils.equals(userBaseInfo.getUserid(), msgInfoBean.getUserId())) {
                            userBaseInfo.setIs_friend(msgInfoBean.getState()); //修改用户的关注状态
                            if (adapter != null) {
                                refreshVisibleItem();
                            }
                            break;
                        }
                    }
                }
                break;
            // A string value limits the refresh to the tab whose tag equals it (a null tag counts
            // as empty); any other value refreshes every listening tab.
            case "nearby_EVENT_CODE_008":
                if (event.getValue() instanceof String) {
                    String value = (String) event.getValue();
                    if (CommonUtils.emptyIfNull(tag).equals(value)) {
                        forceRefresh( true, false, false);
                    }
                } else {
                    forceRefresh( true, false, false);
                }
                break;
            // If the affected user is the top visible row, only its add-friend icon is swapped for
            // the accost button image and the handler returns; otherwise a rebind runs when the
            // user is anywhere in the list.
            case "me_EVENT_CODE_014":
                if (event.getValue() instanceof String) {
                    String userId = (String) event.getValue();
                    if (recyclerView != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            // The position is used as an index without a size check, so the
                            // adapter data must cover the first visible row here.
                            if (firstVisiblePosition >= 0 && TextUtils.equals(userId,
                                    adapter.getData().get(firstVisiblePosition).getUserid())) {
                                View itemView = layoutManager.findViewByPosition(firstVisiblePosition);
                                if (itemView != null) {
                                    ImageView addFriendIv = itemView.findViewById(R.id.addFriendIv);
                                    if (addFriendIv != null) {
                                        // 当前可见 item 直接替换按钮图片
                                        RensaVioImageLoader.getInstance().loadImage(mContext, (Object) accostButton,
                                                addFriendIv, R.drawable.icon_nearby_go_chat);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    for (UserBaseInfo userBaseInfo : userList) {
                        if (TextUtils.equals(userBaseInfo.getUserid(), userId)) {
                            refreshVisibleItem();
                            break;
                        }
                    }
                }
                break;
            // A location update is compared against the "lat-lng" string saved by
            // requestNearbyUsers, with "0.00-0.00" as the value before any save.
            case "EVENT_CODE_0026":
                String prevLatLng = PreferenceHelper.getInstance()
                        .getStringOr("KEY_NEARBY_KEY_LOCATION_VALUE_REFRESH_LAST", "0.00-0.00");
                // The regex splits only on a hyphen that follows a digit, so a negative number
                // keeps its sign: "30.5-104.1" gives ["30.5", "104.1"] and "30.5--104.1" gives
                // ["30.5", "-104.1"].
                String lats[] = prevLatLng.split("(?<=\\d)-");
                String dbgPrefix = "百度定位";

                AppUtils.logSdkTagged(new StringBuilder().append("上一次记录为locations:").append(lats[0]).append(","), lats[1], 0, TAG, "百度定位");
                // A zero coordinate on either side means no position was recorded, so a refresh is
                // forced.
                if ("0.00".equals(lats[0]) || "0.00".equals(lats[1])) {
                    Logger.logCategory(0, TAG, "百度定位", "上一次记录为0，需要刷新");
                    updateValue2(false, false, false);

                } else {
                    double distance = GeoDistance.getDistance(Double.parseDouble(lats[0]), Double.parseDouble(lats[1]), ApplicationBase.latitude, ApplicationBase.longitude);
                    // A distance above 1 from the new position triggers a refresh; the log message
                    // treats the unit as kilometres.
                    if (distance > 1) {
                        Logger.logCategory(0, TAG, dbgPrefix, "上一次记录为位置 与本次记录位置相关距离超过 1km，需要刷新");
                        updateValue2(false, false, false);
                    } else {
                        Logger.logCategory(0, TAG, dbgPrefix, "上一次记录位置正常，不需要刷新");
                    }

                }
                break;

            case "EVENT_CODE_0156":
                if (adapter != null) {
                    // Rebinds every row with a false payload, so the adapter can treat it as a
                    // partial update.
                    adapter.notifyItemRangeChanged(0, adapter.getData().size(), false);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on each resume; nothing in this class sets it back to true.
        resumeHandled = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //界面可见恢复播放
            resumeVideo();
            playVisibleMusic();
        } else {
            //不可见时停止播放
            pauseVideo();
            releasePlayers();
        }
    }

    /**
     * Static bridges give classes outside this instance access to private members of a given
     * fragment.
     */
    static JinZuanFateListAdapterNew.VideoViewHolder findVideoViewHolder(JinZuanFateFragment fragment, int position) {
        return fragment.getVideoViewHolder(position);
    }

    static boolean checkValidPosition(JinZuanFateFragment fragment, int position) {
        return fragment.isValidPosition(position);
    }

    @Override
    public void hideLoading() {
        // Dropping the click status means openUserDetail stops intercepting until the presenter
        // supplies a new one.
        clickStatus = null;
    }

    /**
     * 清除弹框信息
     */
    @Override
    public void onSearchFinished() {
        // Clearing the dialog state unblocks refreshes and unlocks scrolling, reversing what
        // showError did.
        dialogMessage = "";
        dialogCode = 0;
        dialogButton = null;
        nobilityAlert = null;
        if (recyclerView.getLayoutManager() instanceof CustomLayoutManager) {
            ((CustomLayoutManager) recyclerView.getLayoutManager()).setScrollLocked(false);
        }
    }

    static void sendAccostTo(JinZuanFateFragment fragment, UserBaseInfo user) {
        fragment.sendAccost(user);
    }

    /**
     * 请求服务端获取附近的人列表
     */
    final void requestNearbyUsers(boolean ignoreCache, boolean isArea, boolean isUpdateCenter) {

        // Callers set offset before calling: 0 for a refresh, or the running page offset for
        // load-more.
        Logger.logCategory(0, TAG, "自动刷新调查", "getServerNearbyUserInfo offset:" + offset);
        // Index 0 is latitude and index 1 longitude, as the request setters below use them.
        Double[] latlng = ApplicationBase.getLatLng();
        String sex;
        if (prefHelper != null) {
            // Sex is stored per user id and parsed to an integer for the request.
            sex = prefHelper.getStringValue("sex" + UserManager.getInstance().getUserId());
        } else {
            sex = "";
        }
        int onecity = prefHelper == null ? 0 : prefHelper.getIntValue("onecity", -1);

        // -1 means the preference was never set; it is seeded from the service value (default 0)
        // and read back.
        if (onecity == -1) {
            prefHelper.setIntValue("onecity", PrefsStore.getInt("service_onecity", 0));
            onecity = prefHelper.getIntValue("onecity", -1);
        }

        int avatarstatus = prefHelper == null ? 0 : prefHelper.getIntValue("avatarstatus");

        String search_province = "";
        String search_city = "";
        // 更新本次刷新数据时间
        saveRefreshTimestamp();
        //记录  百度定位上一次刷新的  经纬度
        PreferenceHelper.getInstance().putStringAsync("KEY_NEARBY_KEY_LOCATION_VALUE_REFRESH_LAST", latlng[0] + "-" + latlng[1]);

        // Stored per device with a default of "18|80"; the no-limit value "不限" is sent as an empty
        // age.
        String age = AppUtils.getPrefWithDevice(new StringBuilder().append("key_search_age_selected_"), SharePreferenceHelp.getInstance(ApplicationBase.instance), "18|80");
        if ("不限".equals(age)) {
            age = "";
        }
        String position = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(AppUtils.appendDeviceIdReturn(new StringBuilder().append("key_search_area_")), CommonUtils2.getSearchPosition());
        boolean isVip = SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("key_search_area_limit_" + UserManager.getInstance().getUserId(), false);
        if (!StringUtils2.isNullOrEmpty(position)) {
            // The area is stored as "province|city". For non-VIP users a "不限" part is sent empty,
            // so "A|不限" sends province "A" and city ""; VIP users send the text as stored.
            String[] positions = position.split("\\|");
            if (CommonUtils.isNotEmptyArray(positions) && positions.length >= 2) {
                search_province = positions[0];
                if (!isVip && "不限".equals(search_province)) {
                    search_province = "";
                }
                search_city = positions[1];
                if (!isVip && "不限".equals(search_city)) {
                    search_city = "";
                }
            }
        }
        // The three boolean parameters are sent as "1" or "0".
        String search_change = ignoreCache ? "1" : "0";
        String is_reset = isArea ? "1" : "0";
        String location_set = isUpdateCenter ? "1" : "0";
        String my_birthday = AppUtils.getStoredString(new StringBuilder().append("login_KEY_REGISTER_SUBMIT_BIRTHDAY_"), PreferenceHelper.getInstance(), "");
        String my_gender = AppUtils.getStoredString(new StringBuilder().append("login_KEY_REGISTER_SUBMIT_GENDER_"), PreferenceHelper.getInstance(), "");
        NearlistRequest nearlistRequest = new NearlistRequest();
        nearlistRequest.setCity(ApplicationBase.locationDesc);
        nearlistRequest.setSearch_province(search_province);
        nearlistRequest.setSearch_city(search_city);
        nearlistRequest.setSex(StringUtils2.parseInteger(sex));
        nearlistRequest.setLongitude(latlng[1]);
        nearlistRequest.setLatitude(latlng[0]);
        nearlistRequest.setOffset(offset);
        nearlistRequest.setLimit(limit);
        nearlistRequest.setTimeStamp(timeStamp);
        nearlistRequest.setOnecity(onecity + "");
        nearlistRequest.setAvatarstatus(avatarstatus + "");
        nearlistRequest.setTag(tag);
        nearlistRequest.setComefrom("list");
        nearlistRequest.setAge(age);
        nearlistRequest.setSearch_change(search_change);
        nearlistRequest.setLocation_set(location_set);
        nearlistRequest.setIs_reset(is_reset);
        nearlistRequest.setMy_birthday(my_birthday);
        nearlistRequest.setMy_gender(my_gender);

        ArrayList<SearchParameterEntity> autoParamList = new ArrayList<>();
        // Cached search configuration: entries in its hot and senior groups marked is_auto "1" are
        // collected, and every entry in those groups has its level reset to 0.
        AppCacheEntity appCacheEntity = CacheDatabase.getInstance().getCache("KEY_SEARCH_PARMEAR_PL");
        if (appCacheEntity != null) {
            PLSearchResult plSearchResult = AppUtils.parseJsonObject(appCacheEntity.getJson(), PLSearchResult.class);
            if (plSearchResult != null) {
                if (CommonUtils.isNotEmptyObject(plSearchResult.data)) {
                    List<SearchParameterEntity> hot = plSearchResult.data.hot;
                    if (hot != null) {
                        if (CommonUtils.isNotEmpty(hot)) {
                            for (SearchParameterEntity searchParameterEntity : plSearchResult.data.hot) {
                                searchParameterEntity.setLevel(0);
                                if ("1".equals(searchParameterEntity.getIs_auto())) {
                                    autoParamList.add(searchParameterEntity);
                                }
                            }
                        }
                    }
                    List<SearchParameterEntity> senior = plSearchResult.data.senior;
                    if (senior != null) {
                        if (CommonUtils.isNotEmpty(senior)) {
                            for (SearchParameterEntity searchParameterEntity : plSearchResult.data.senior) {
                                searchParameterEntity.setLevel(0);
                                if ("1".equals(searchParameterEntity.getIs_auto())) {
                                    autoParamList.add(searchParameterEntity);
                                }
                            }
                        }
                    }
                }
            }
        }
        HashMap<String, String> param = new HashMap<>();
        if (!CommonUtils.isEmpty(autoParamList)) {
            for (SearchParameterEntity searchParameterEntity : autoParamList) {
                if (CommonUtils.isNotEmpty(searchParameterEntity.getOptions())) {
                    // Each auto parameter sends the user's stored value, falling back to its first
                    // option, under the parameter's key; entries with no options are left out.
                    String defaultValue = searchParameterEntity.getOptions().get(0).getValue();
                    String searchKey = searchParameterEntity.getKey();
                    String userId = UserManager.getInstance().getUserId();
                    String enName = "KEY_NEARBY_" + searchKey + "_VALUE";
                    String value = PreferenceHelper.getInstance().getStringInFile(userId, enName, defaultValue);
                    String key = searchParameterEntity.getKey();
                    param.put(key, value);
                }
            }
        }
        nearlistRequest.setAutoMap(param);


        // The task is created with code 1, the only code onResult handles, so the response lands
        // in that case.
        NearlistTask nearlistTask = new NearlistTask(this, 1, nearlistRequest);
        nearlistTask.execute(new String[0]);
    }


    /**
     * 判断是否有弹框信息，force 为 true 时弹出
     */
    final boolean showDialogIfNeeded(boolean force) {
        if (TextUtils.equals("1", ApplicationBase.getCdeBean().getNearcheck())) {
            if (dialogCode != 0) {
                if (force) {
                    // VIP status codes go to the common status handler. Otherwise the first match
                    // is shown: button dialog, then nobility alert, then a plain dialog with the
                    // message.
                    if (CommonUtils2.isVipStatusCode(dialogCode)) {
                        CommonStatus commonStatus = new CommonStatus(dialogCode);
                        commonStatus.setMessage(dialogMessage);
                        CommonUtils2.handleCommonStatus(commonStatus);
                    } else {
                        if (dialogButton != null) {
                            CommonUtils2.showJinzuanDialog(dialogButton);
                        } else if (nobilityAlert != null) {
                            CommonUtils2.showNobilityAlert(nobilityAlert);
                        } else {
                            CenterCommonDialog centerCommonDialog = new CenterCommonDialog(getActivity());
                            centerCommonDialog.setContent(dialogMessage);
                            centerCommonDialog.setOkText("确定");
                            centerCommonDialog.setBackDismissEnabled(false);
                            centerCommonDialog.show();
                        }
                    }
                }
                // True whenever a dialog is pending, even when force is false and nothing is
                // shown; updateValue2 relies on this to skip a refresh silently.
                return true;
            }
        }

        return false;
    }

    static void hideVerifyBadgeOf(JinZuanFateFragment fragment, UserBaseInfo userBaseInfo, View view) {
        fragment.hideVerifyBadge(userBaseInfo, view);
    }

    /**
     * 判断position是否在有效范围内
     */
    private boolean isValidPosition(int position) {
        // Guards list indexing: -1 from the layout manager, an empty list and positions past the
        // end all return false.
        return position > -1 && CommonUtils.isNotEmpty(adapter.getData()) && adapter.getData().size() > position;
    }

    /**
     * 更新界面
     */
    public void updateValue2(boolean ignoreCache, boolean isArea, boolean isUpdateCenter) {
        AppLogs.logWithLevel(5, TAG, "NearByUserFragment updateValue()");
        if (recyclerView == null) {
            return;
        }
        // 检查拦截
        if (showDialogIfNeeded(false)) {
            return;
        }
        // The loading flag is set before the request and cleared in onPostExecute, so a second
        // call during a load is ignored.
        if (!loading) {
            // Plays only the refresh animation; the request is started directly rather than
            // through the refresh listener.
            refreshView.autoRefreshAnimationOnly();
            setLoading(true);
            offset = 0;
            requestNearbyUsers(ignoreCache, isArea, isUpdateCenter);
        }
    }

    public void setMusicPlayer(MusicPlayerController musicPlayer) {
        this.musicPlayer = musicPlayer;
    }

    /**
     * Does nothing unless friend mode is on. A non-empty error message is shown as a toast, and
     * success has no visible effect here.
     */
    private void sendAccost(UserBaseInfo user) {

        if (!AccostManager.getInstance().isFriendModeOn()) {
            return;
        }

        new AccostSender(getContext(), user.getUserid(), "nearlist")
                .sendAccostRequest(new AccostResultCallback() {
                    @Override
                    public void onError(int actionType, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Object accostData) {

                    }
                });
    }

    /**
     * A delayed refresh waits 50 ms, otherwise 0. The runnable is posted on the recycler view, so
     * it runs on the main thread after pending layout work.
     */
    static void postDelayedRefresh(JinZuanFateFragment fragment, boolean ignoreCache, boolean delayed, boolean isUpdateCenter) {
        long delay = delayed ? 50L : 0L;
        fragment.recyclerView.postDelayed(new DelayedRefreshRunnable(fragment, ignoreCache, isUpdateCenter), delay);
    }

    /**
     * 点击进入用户详情，需要拦截时弹出对应提示
     */
    static void openUserDetail(JinZuanFateFragment fragment, UserBaseInfo userBaseInfo) {
        // Interception applies only when the stored click status belongs to the tapped user; a
        // status for another user lets the tap through.
        if (fragment.checkInterceptClick()) {
            NearClickStatusBean statusBean = fragment.clickStatus;
            if (statusBean != null && TextUtils.equals(statusBean.getUserId(), userBaseInfo.getUserid())) {
                // The same order as showDialogIfNeeded: VIP status code first, then button dialog,
                // then nobility alert, then a plain dialog. Each shows and returns without opening
                // details.
                if (CommonUtils2.isVipStatusCode(fragment.clickStatus.getCode())) {
                    CommonStatus commonStatus = new CommonStatus(fragment.clickStatus.getCode());
                    commonStatus.setMessage(fragment.clickStatus.getMessage());
                    CommonUtils2.handleCommonStatus(commonStatus);
                    return;
                }
                if (fragment.clickStatus.getTag() instanceof JinzuanCommonDialogButton) {
                    CommonUtils2.showJinzuanDialog((JinzuanCommonDialogButton) fragment.clickStatus.getTag());
                    return;
                }
                if (fragment.clickStatus.getTag() instanceof NobilityAlert) {
                    CommonUtils2.showNobilityAlert((NobilityAlert) fragment.clickStatus.getTag());
                    return;
                }
                CenterCommonDialog centerCommonDialog = new CenterCommonDialog(fragment.getActivity());
                centerCommonDialog.setContent(fragment.clickStatus.getMessage());
                centerCommonDialog.setOkText("确定");
                centerCommonDialog.setBackDismissEnabled(false);
                centerCommonDialog.show();
                return;
            }
        }
        // System accounts never open a detail page.
        if (userBaseInfo != null && !AppHelper.isSystemAccount(userBaseInfo.getUserid())) {
            Intent intent = new Intent(fragment.getContext(), UserInfoDetailActivity.class);
            intent.putExtra("comefrom", "nearlist");
            intent.putExtra("userid", userBaseInfo.getUserid());
            intent.putExtra("album_switch", userBaseInfo.getAlbum_switch());
            fragment.startActivity(intent);
        }
    }

    @Override
    public void showSearchResult(SearchUserListResult result) {
    }
    @Override
    public void showAccostInfo(AccostInfoBean accostInfoBean) {

    }
    @Override
    public void showAccostClick(AccostInfoBean bean, UserBaseInfo userBaseInfo, View v, int position) {
    }

    @Override
    public void showAddFriend(AddFriendResultBean result, String source) {
        ChatFunctionUtils.showAddFriendDialog(getActivity(), result, source);
    }

    /**
     * 记录接口返回的弹框信息
     *
     * @param code
     * @param message
     */
    @Override
    public void showError(int code, String message, Object data) {
        // Both data checks run independently, so a new call can leave a button or alert from an
        // earlier call in place until onSearchFinished clears them.
        dialogCode = code;
        dialogMessage = message;
        if (data instanceof JinzuanCommonDialogButton) {
            dialogButton = (JinzuanCommonDialogButton) data;
        }
        if (data instanceof NobilityAlert) {
            nobilityAlert = (NobilityAlert) data;
        }
        // Scrolling stays locked until onSearchFinished unlocks it, so the user cannot page past
        // the blocked state.
        if (recyclerView.getLayoutManager() instanceof CustomLayoutManager) {
            ((CustomLayoutManager) recyclerView.getLayoutManager()).setScrollLocked(true);
        }
    }

    @Override
    public void showClickStatus(NearClickStatusBean data) {
        clickStatus = data;
    }
    @Override
    public void setPresenter(NearbySearchPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onNetResult(NetError result) {
        // Add-friend responses go to the chat helper; every other error goes to the base class's
        // error handling.
        if( result.getData() instanceof AddFriendResultBean ) {
            ChatFunctionUtils.handleAddFriendResponse(result);
        } else {
            handleErrorAction(result);
        }
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> paramMap) {
        switch(resultCode) {
            case 1:
                // The loading flag is cleared once the rows are parsed and applied. The refresh
                // timestamp is saved here only for the very first load.
                if(firstLoad) {
                    firstLoad = false;
                    saveRefreshTimestamp();
                }
                Logger.log("触发 doAfterAscTask");
                AppLogs.logWithLevel(5, TAG, "2.网络数据获取成功 ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING");

                final String resultStr = (String) paramMap.get("resultStr");
                try {
                    // These fields are read on the main thread before row parsing. A parse failure
                    // is ignored, so the rows below are still processed.
                    JSONObject jsonObject1 = new JSONObject(resultStr);
                    accostButton = jsonObject1.optString("accost_button");
                    addFriendButton = jsonObject1.optString("add_friend_button");
                    // Button images are pushed to the adapter only for a first page; later pages
                    // keep the ones already set.
                    if (adapter != null && offset == 0) {
                        adapter.setAvatarPlaceholders(accostButton, addFriendButton);
                    }
                    // 解析 Tab 弹框和 filter_status
                    String tabJson = jsonObject1.optString("nearlist_tab_dialog");
                    // Missing keys read as empty strings through optString. The tab dialogs and
                    // filter status are dropped if no tab listener is set.
                    ArrayList<NearlistTabDialog> tabDialogs = (ArrayList<NearlistTabDialog>) gson.parseType(tabJson,
                            new TypeToken<ArrayList<NearlistTabDialog>>() {
                            }.getType());
                    String filterStatus = jsonObject1.optString("filter_status");
                    if (tabListener != null) {
                        tabListener.setTabDialogs(tabDialogs);
                        tabListener.setFilterStatus(filterStatus);
                    }
                } catch (Exception e) {
                }

                new AsyncTask() {

                    @Override
                    protected Object doInBackground(Object[] params) throws JSONException {
                        // A null parse becomes an empty list, so onPostExecute always receives a
                        // list. The response is cached under tag whatever the outcome.
                        ArrayList<UserBaseInfo> myUserList = dataParser.parseUserList(resultStr);
                        dataParser.cacheResult(resultStr, tag);

                        if(myUserList != null) {
                            timeStamp = dataParser.parseTimeStamp(resultStr);
                        } else {
                            myUserList = new ArrayList<UserBaseInfo>();
                        }
                        // Only first pages are persisted through NearByUserSaver, replacing the
                        // saved snapshot for this tag.
                        if (offset == 0) {
                            saveUserList(JinZuanFateFragment.this, offset, myUserList);
                        }
                        return myUserList;
                    }

                    @Override
                    protected void onPostExecute(Object result) {
                        ArrayList<UserBaseInfo> resultList = (ArrayList<UserBaseInfo>) result;
                        // A first page replaces the list: it is cleared, the view is scrolled to
                        // the top and the played-row marker is reset.
                        if (offset == 0) {
                            scrolled = false;
                            userList.clear();
                            recyclerView.scrollToPosition(0);
                            lastShowAdapterPosition = -1;
                            // Needs at least two rows; the second row's status is requested ahead
                            // of time with flag "0".
                            if (resultList.size() > 0 && presenter != null && resultList.size()>1
                                    &&  TextUtils.equals("1", ApplicationBase.getCdeBean().getNearcheck())){
                                presenter.searchWithFilter(resultList.get(1).getUserid(), tag, "0");
                            }
                        }
                        // Empty later pages change nothing, while an empty first page still leaves
                        // the list cleared and refreshed.
                        if (offset == 0 || resultList.size() > 0) {
                            userList.addAll(resultList);
                            if (offset == 0) {
                                // The play flag is re-read on each first page so that config
                                // changes take effect, and the adapter's mute setting follows it.
                                playBgEnabled = AppUtils.checkConfigFlag(new StringBuilder().append("nearby_KEY_NEAR_LIST_TAB_PLAY_BG_"), tag, false);
                                if (adapter != null) {
                                    adapter.setMuteEnabled(playBgEnabled);
                                }
                                // 刷新前停止所有播放器
                                stopMusic();
                                stopFirstVisibleVideo(JinZuanFateFragment.this);
                            }
                            refreshVisibleItem();
                        }
                        // A 1-pixel smooth scroll makes the RecyclerView fire its scroll callbacks
                        // once for the fresh list.
                        if (offset == 0 && !scrolled) {
                            scrolled = true;
                            Logger.log("触发smoothScrollBy");
                            recyclerView.smoothScrollBy(0, 1);
                        }
                        //当列表请求为空数据时 不显示引导
                        if (offset == 0 && !mainGuideShown  &&(TextUtils.equals(checkFlag, "1") ) && resultList.size()>0) {
                            showMainGuide(JinZuanFateFragment.this);
                        }

                        // Only a non-empty page advances the offset: 0 becomes 20 after 20 rows,
                        // while an empty page keeps 20, so the next load-more asks for the same
                        // offset again.
                        if (resultList.size() > 0) {
                            offset = offset + limit;
                        }
                        loading = false;

                        refreshView.finishRefresh();
                        // The empty view follows the adapter data, so it also shows after an empty
                        // first page.
                        if (adapter.getData().size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }.execute(new Void[0]);
                break;
            default:
                break;
        }
    }

    /**
     * The offset is passed along so the saver receives the page position together with the rows.
     */
    static void saveUserList(JinZuanFateFragment fragment, int offset, List list) {
        new NearByUserSaver().saveNearbyUsers(offset, list, fragment.tag);
    }

    /**
     * 强制刷新列表
     */
    public void forceRefresh(boolean ignoreCache, boolean isArea, boolean isUpdateCenter) {
        // The same as updateValue2, including its dialog and loading checks; "force" adds only the
        // log line.
        AppUtils.logSdkTagged(new StringBuilder().append("强制刷新,tag:"), tag, 0, TAG, "自动刷新调查");
        updateValue2(ignoreCache, isArea, isUpdateCenter);
    }

    /**
     * Hides only the SVGA verify badge; rows without that view are left unchanged.
     */
    private void hideVerifyBadge(UserBaseInfo userBaseInfo, View view) {
        if (view != null && userBaseInfo != null) {
            RensaVioSVGAImageView iv_auth = view.findViewById(R.id.svga_v_verify);
            if (iv_auth != null) {
                iv_auth.setVisibility(View.GONE);
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Returns null when there is no laid-out holder at the position or when it is not a video
     * holder.
     */
    private JinZuanFateListAdapterNew.VideoViewHolder getVideoViewHolder(int position) {
        return recyclerView.findViewHolderForAdapterPosition(position) instanceof JinZuanFateListAdapterNew.VideoViewHolder ? (JinZuanFateListAdapterNew.VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(position) : null;
    }

    /**
     * Receives the tab dialogs and filter status from every response that parses; stays null until
     * setTabListener is called.
     */
    private NearlistTabListener tabListener;

    public void setTabListener(NearlistTabListener listener) {
        this.tabListener = listener;
    }

    public void showAccostInfo(AccostInfoBean accostInfoBean, int unused) {
    }

    /**
     * Tab 弹框数据和筛选状态的回调接口。
     */
    public interface NearlistTabListener {
        void setTabDialogs(List<NearlistTabDialog> tabDialogs);

        /**
         * Receives the raw "filter_status" string, which is empty when the response lacks it.
         */
        void setFilterStatus(String filterStatus);
    }

}
