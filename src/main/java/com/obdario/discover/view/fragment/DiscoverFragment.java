/*
 * Shows a discovery screen as a recycler list of menu groups, an optional ad banner and an
 * optional TV-wall web ad, along with a top love-story carousel, a chat-room people count and a
 * top-three ranking. onCreateView builds the adapter once, fills the list from locally cached
 * JSON, then starts network loads through the presenter and several async tasks. Their results
 * come back through the DiscoverView, AscTaskCallback and ParamsCallback methods. Structural list
 * changes go into listItems, and refreshList then copies them into the adapter's items. The
 * requesting and isLoadingLoveStory flags keep one menu load and one love-story load pending at a
 * time, and lifecycle callbacks start and stop banners, the TV wall and the rank timer.
 */
package com.obdario.discover.view.fragment;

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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceTransBinder;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.common.asynctask.RoomListTask;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.model.bean.DiscoverMenuListBean;
import com.obdario.discover.model.bean.RanklistTop3Bean;
import com.obdario.discover.model.binder.AdInfoBinder;
import com.obdario.discover.model.binder.AdWebBinder;
import com.obdario.discover.model.binder.DiscoverDataBeanBinder;
import com.obdario.discover.model.binder.DiscoverListBinder;
import com.obdario.discover.model.binder.DiscoverRanklistDataBeanBinder;
import com.obdario.discover.view.view.DiscoverTopView;
import com.obdario.discover.presenter.DiscoverPresenter;
import com.obdario.discover.presenter.DiscoverPresenterImpl;
import com.obdario.discover.presenter.DiscoverView;
import com.obdario.discover.task.AdInfoTask;
import com.obdario.discover.task.RanklistTop3Task;
import com.obdario.dynamic.bean.DynamicBannerResult;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.nearby.asynctask.LiveHotAdTask;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.view.activity.MainTabActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class DiscoverFragment extends BaseLazyFragment implements AscTaskCallback, DiscoverView, ParamsCallback {

    /**
     * Inflated once and kept for the fragment's lifetime. Later calls to onCreateView return this
     * same view, so the setup inside onCreateView runs once per instance.
     */
    private View rootView3;
    private RecyclerView recyclerView;
    /**
     * Adapter over items, created in onCreateView. The helpers that call notifyDataSetChanged
     * expect onCreateView to have run first.
     */
    MultiTypeAdapter adapter;
    /**
     * Backing list that the adapter displays. Only refreshList replaces its contents, by copying
     * listItems into it.
     */
    Items items = new Items();
    /**
     * Working list that the loaders edit: banner, TV wall, menu groups and spacers. Nothing shows
     * until refreshList copies it into items.
     */
    private Items listItems = new Items();
    /**
     * Gap between menu groups: 11 dp, converted to pixels once with the application context when
     * the fragment is constructed.
     */
    private int spaceHeight = DensityUtil.dp2px(ApplicationBase.instance, 11);
    private GsonParser jsonParser = new GsonParser();
    private DiscoverListBinder listBinder;
    private DiscoverDataBeanBinder dataBeanBinder;
    private DiscoverRanklistDataBeanBinder ranklistBinder;
    private AdInfoBinder adInfoBinder;
    private AdWebBinder adWebBinder;
    /**
     * Suffix for the banner, TV-wall and love-story cache keys, so every read and write uses
     * entries ending in "discover".
     */
    private String sourceTag = "discover";
    /**
     * Mirrors the server's show_lovestory_list switch, where "1" means on. requestLoveStory does
     * nothing while this is false.
     */
    private boolean showLoveStory = false;
    /**
     * 发现页请求的标识
     */
    private boolean requesting = false;
    /**
     * Same guard for the love-story banner load. It is cleared by onBannerLoaded and
     * onBannerError.
     */
    private boolean isLoadingLoveStory = false;
    /**
     * When true, selects grouped menu rows, the transparent spacer binder and translucent
     * backgrounds. When false, selects flattened rows and white backgrounds. This class never
     * reassigns it.
     */
    private boolean useTransparentBar = true;
    private View statusBarView;
    private TextView tabTitleView;
    /**
     * Latest TV-wall ad, taken from the cache or from LiveHotAdTask. Null means no TV-wall row
     * should be in the list.
     */
    private AdInfo tvWallAd = null;
    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {

    }

    /**
     * Asks for rooms only when the last menu load contained a "chat_room" entry. The result lands
     * in doAfterAscTask.
     */
    private void requestChatRooms() {
        if (hasChatRoom) {
            new RoomListTask(this).execute("0", String.valueOf(20), "0");
        }
    }

    /**
     * Precondition: presenter must already have been set through setPresenter, because it is cast
     * and used without a check. The result comes back in onDiscoverLoaded or onDiscoverError.
     */
    private void requestDiscoverData() {
        if (requesting) {
            return;
        }
        requesting = true;
        ((DiscoverPresenterImpl) presenter).loadDiscover();
    }

    /**
     * The result arrives in doAfterAscTask as a RanklistTop3Bean.
     */
    final void requestRanklist() {
        new RanklistTop3Task(this).execute(new String[0]);
    }

    /**
     * 获取最新的@消息
     *
     * @return 是否显示了@消息
     */
    final boolean showAtMeMessage() {
        // Pending @ mentions are stored per user as a JSON array under "atme" plus the user id. An
        // empty string means there are none.
        String jsonString = PrefsStore.getString("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        if (!TextUtils.isEmpty(jsonString)) {
            Type type = new TypeToken<ArrayList<AtMeBean>>() {
            }.getType();
            ArrayList<AtMeBean> tempList = (ArrayList<AtMeBean>) jsonParser.parseType(jsonString, type);
            if (tempList != null && tempList.size() > 0) {
                // Walks from the end so the last stored entry wins. Entries without a room id, or
                // belonging to the family room, are skipped, and the first remaining entry with
                // text is shown. Example: with three entries where index 2 is the family room and
                // index 1 has text, index 1 is used.
                for (int i = tempList.size() - 1; i >= 0; i--) {
                    AtMeBean atMeBean = tempList.get(i);
                    if (!TextUtils.isEmpty(atMeBean.getMessageroomid())
                            && !atMeBean.getMessageroomid().equals(ApplicationBase.getFamilyRoomId())) {
                        if (!TextUtils.isEmpty(atMeBean.getText())) {
                            String userName = ApplicationBase.getUserInfo().getNickname();
                            if (StringUtils2.isNotNullOrEmpty(userName)) {
                                // The user's own "@nickname" is replaced by an HTML-coloured
                                // marker before display. The stored list is not written back here.
                                String name = "@" + userName;
                                if (atMeBean.getText().contains(name)) {
                                    atMeBean.setText(atMeBean.getText().replace(name, "<font color='#ff0000'>[有人@我]</font>"));
                                }
                            }

                            // Showing the mention overwrites the people-info line. That is why
                            // doAfterAscTask skips the room count when this method returns true.
                            dataBeanBinder.getPeopleInfo().setText(atMeBean.getText());
                            adapter.notifyDataSetChanged();
                            return true;
                        }
                    }
                }
            }
        }
        return false;

    }

    /**
     * Menu groups from the last cached or loaded response. It stays null until one arrives, and
     * onResume uses that null to trigger a preload.
     */
    private List<List<DiscoverBean.DiscoverDataBean>> menuList;
    /**
     * True when any menu entry has type "chat_room". It is recomputed on every onDiscoverLoaded
     * and gates room-list requests.
     */
    private boolean hasChatRoom;
    private DiscoverTopView topView;
    /**
     * Subscription to the event-bus channel keyed by this class name. Events go to
     * EventMsgConsumer, and the channel is unregistered in onDestroy.
     */
    protected Observable<EventMsg> eventObservable;
    /**
     * Rank-refresh timer handle, disposed in onPause and by disposeRanksTimer.
     */
    Disposable disposable;

    /**
     * 刷新界面数据
     */
    private void refreshList() {
        // Copies references, not beans, so beans changed in place (such as the matching flags)
        // show in both lists.
        items.clear();
        items.addAll(listItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Assigned only through setPresenter.
     */
    private DiscoverPresenter presenter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter object is not stored here. The field is filled only when setPresenter
        // is called.
        new DiscoverPresenterImpl(this);
    }

    /**
     * 请求爱情故事
     */
    private void requestLoveStory() {
        // Both conditions must allow the request: the server switch must be on, and no earlier
        // love-story request may still be pending.
        if (!showLoveStory) {
            return;
        }
        if (isLoadingLoveStory) {
            return;
        }

        isLoadingLoveStory = true;
        if (presenter != null) {
            ((DiscoverPresenterImpl) presenter).loadBanner(sourceTag);
        }
    }

    /**
     * 更新TV墙广告项
     */
    private void updateTvWallAd(){
        // With no ad held, every AdInfo row is removed and the list is redisplayed.
        if(tvWallAd == null){
            Iterator<Object> it = listItems.iterator();
            while (it.hasNext()){
                Object temp = it.next();
                if (temp instanceof AdInfo){
                    it.remove();
                }
            }
            refreshList();
            return;
        }

        // One pass finds whether a banner (AdInfoBean) and a TV-wall row (AdInfo) are already
        // present, so the ad is never added twice.
        Iterator<Object> it = listItems.iterator();
        boolean hasAd = false;
        boolean hasTvWall = false;

        while (it.hasNext()){
            Object temp = it.next();

            if (temp instanceof AdInfo){
                hasTvWall = true;
            }

            if (temp instanceof AdInfoBean){
                hasAd = true;
            }
        }

        // Placement depends on the banner. With a banner present, the TV wall goes to index 1;
        // when the banner is the only row it is appended, which is also index 1. Without a banner
        // it goes to index 0. Example: [banner, menu, space, menu] becomes [banner, tvWall, menu,
        // space, menu].
        if(hasAd){
            if(listItems.size()>1){
                if(!hasTvWall){
                    listItems.add(1, tvWallAd);
                }
            }else{
                if(!hasTvWall){
                    listItems.add(tvWallAd);
                }
            }
        }else{
            if(!hasTvWall){
                if(listItems.size()>0){
                    listItems.add(0, tvWallAd);
                }else{
                    listItems.add(tvWallAd);
                }
            }
        }

        refreshList();
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A source-tagged refresh reloads the menu unless it came from "myroom" or
            // "visitfamily", while a plain refresh always reloads. In both cases
            // requestDiscoverData drops the request while a load is pending.
            if (BroadcastActions.ACTION_REFRESH_WITH_SOURCE.equals(intent.getAction())) {
                String source = intent.getStringExtra("source");
                if (!"myroom".equals(source) && !"visitfamily".equals(source)){
                    requestDiscoverData();
                }
            }else if(BroadcastActions.ACTION_REFRESH.equals(intent.getAction())) {
                requestDiscoverData();
            }
        }
    };

    /**
     * 刷新TV墙广告
     */
    private void refreshTvWall() {
        // The TV-wall switch defaults to "1" (shown) when it has never been stored. Any other
        // value skips the refresh.
        String isAuthColse = PreferenceHelper.getInstance().getStringOr("dynamic_KEY_DISCOVER_SHOW_TV_WALL", "1");
        if(!"1".equals(isAuthColse)){
            return;
        }

        if (adWebBinder != null) {
            adWebBinder.updateAd();
            adWebBinder.setWebActive(true);
        }
    }

    /**
     * 刷新随机视频聊天的匹配状态
     */
    static void updateVideoChatMatching(DiscoverFragment fragment) {
        // Static helper that takes the fragment explicitly. In the flat branch, break ends the
        // whole scan. In the grouped branch it leaves only the inner loop, so later groups are
        // still checked.
        for (Object o : fragment.items) {
            if (o instanceof DiscoverBean.DiscoverDataBean) {
                DiscoverBean.DiscoverDataBean menuBean = (DiscoverBean.DiscoverDataBean) o;
                if ("random_video_chat".equals(menuBean.getType())) {
                    menuBean.setMatching(BoyVideoTalkSearchingActivity.isMatching);
                    break;
                }
            } else if (o instanceof DiscoverMenuListBean) {
                DiscoverMenuListBean discoverMenuListBean = (DiscoverMenuListBean) o;
                if (discoverMenuListBean.getMeMenuBeanList() != null) {
                    for (DiscoverBean.DiscoverDataBean menuBean : discoverMenuListBean.getMeMenuBeanList()) {
                        if ("random_video_chat".equals(menuBean.getType())) {
                            menuBean.setMatching(BoyVideoTalkSearchingActivity.isMatching);
                            break;
                        }
                    }
                }
            }
        }
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when no timer is held or the timer is already disposed.
     */
    static void disposeRanksTimer(DiscoverFragment fragment) {
        if (fragment.disposable != null && !fragment.disposable.isDisposed()) {
            fragment.disposable.dispose();
        }
    }

    /**
     * Currently just the TV-wall refresh. onResume calls it when a TV-wall ad loaded without
     * error.
     */
    protected void refreshAdInfo() {
        refreshTvWall();
    }

    /**
     * Toggles the TV-wall web content; onPause passes false.
     */
    protected void setTvWallVisibility(boolean show){
        if(adWebBinder != null){
            adWebBinder.setWebActive(show);
        }
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Results from several tasks share this callback, so the bean's runtime type picks the
        // branch.
        if (baseBean instanceof AdInfoBean){
            //广告横幅
            AdInfoBean adInfoBean = (AdInfoBean) baseBean;
            // The banner response is cached as JSON under the source-tagged key. onCreateView can
            // then show it before the next network reply.
            CacheDatabase.getInstance().put("KEY_GET_MY_ADV_INFO_"+sourceTag, new GsonParser().toJson(adInfoBean));
            updateAdBanner(adInfoBean);
        }else if (baseBean instanceof RoomListBean) {
            // 聊天室
            if (!showAtMeMessage()) {
                RoomListBean mRoomListBean = (RoomListBean) baseBean;
                if (mRoomListBean.getData() != null && mRoomListBean.getData().size() > 0) {
                    // Adds up the member counts of "hall" rooms when the count is non-empty. It
                    // also adds "myfamily" rooms when the config has show_myfamily and its
                    // roomchat_list_show is not "0". Example: halls with "12" and "30" plus a
                    // shown family room with "5" give 47.
                    int joinCount = 0;
                    for (int i = 0; i < mRoomListBean.getData().size(); i++) {
                        ChatRoomEntity data = mRoomListBean.getData().get(i);
                        if ("hall".equals(data.getType())) {
                            if (!StringUtils2.isNullOrEmpty(data.getUsers().getCount())) {
                                joinCount += StringUtils2.parseIntSafe(data.getUsers().getCount());
                            }

                        } else if ("myfamily".equals(data.getType()) && mRoomListBean.getConfig().getShow_myfamily() != null
                                && !"0".equals(mRoomListBean.getConfig().getShow_myfamily().getRoomchat_list_show())) {
                            joinCount += StringUtils2.parseIntSafe(data.getUsers().getCount());
                        }
                    }
                    // Replaces the count shown in the people-info row. This is only reached when
                    // no @ message took the row.
                    dataBeanBinder.getPeopleInfo().setCount(joinCount);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (baseBean instanceof RanklistTop3Bean) {
            // 前三名
            RanklistTop3Bean ranklistTop3Bean = (RanklistTop3Bean) baseBean;
            // Replaces the cached top-three list that onCreateView loaded from "ranklist_top3".
            ranklistBinder.setRankList(ranklistTop3Bean.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBannerError(NetError error) {
        // Clearing the flag lets the next requestLoveStory call, including the one from
        // onDiscoverLoaded, try again.
        isLoadingLoveStory = false;
    }

    @Override
    public void onDiscoverError(NetError error) {
        // Without this reset, requestDiscoverData would ignore every later refresh.
        requesting = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeat call, the cached view is detached from its old parent, since a view can have
        // only one parent, and returned as is. None of the setup below runs again.
        if (rootView3 != null) {
            ViewGroup parent = (ViewGroup) rootView3.getParent();
            if (parent != null) {
                parent.removeView(rootView3);
            }
        } else {
            rootView3 = inflater.inflate(R.layout.fragment_discover, container, false);
            if (useTransparentBar) {
                statusBarView = rootView3.findViewById(R.id.statusBarTintView);
                StatusBarUtil.setBarHeight(statusBarView);
                // The light-status-bar flag exists from API 23 (M). Older devices only get the
                // translucent background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    statusBarView.setBackgroundResource(R.color.translucent_background);
                    getActivity().getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
                } else {
                    statusBarView.setBackgroundResource(R.color.translucent_background);
                }
            }
            topView = rootView3.findViewById(R.id.top_view);
            tabTitleView = rootView3.findViewById(R.id.tv_tab_title);
            recyclerView = (RecyclerView) rootView3.findViewById(R.id.recyclerView);
            recyclerView.setNestedScrollingEnabled(false);
            // Change animations are turned off so rows updated through notifyDataSetChanged don't
            // cross-fade.
            if (recyclerView.getItemAnimator() != null) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }

            adapter = new MultiTypeAdapter(items);
            adInfoBinder = new AdInfoBinder();
            adWebBinder = new AdWebBinder();
            adapter.register(AdInfoBean.class, adInfoBinder);
            adapter.register(AdInfo.class, adWebBinder);

            ranklistBinder = new DiscoverRanklistDataBeanBinder();
            dataBeanBinder = new DiscoverDataBeanBinder();
            // listBinder receives the same two binder instances that the flat rows use.
            listBinder = new DiscoverListBinder(dataBeanBinder, ranklistBinder);
            adapter.register(DiscoverMenuListBean.class, listBinder);
            // DiscoverDataBean is bound one-to-many: DiscoverFragmentBinderSelector chooses
            // between dataBeanBinder and ranklistBinder for each bean.
            adapter.register(DiscoverBean.DiscoverDataBean.class).to(dataBeanBinder, ranklistBinder).withClassLinker(new DiscoverFragmentBinderSelector(DiscoverFragment.this));

            if (useTransparentBar) {
                adapter.register(SpaceBean.class, new CommonSpaceTransBinder());
            } else {
                adapter.register(SpaceBean.class, new CommonSpaceBinder());
            }

            recyclerView.setAdapter(adapter);

            if (useTransparentBar) {
                tabTitleView.setBackgroundColor(getResources().getColor(R.color.translucent_background));
                topView.getRootView().setBackgroundColor(getResources().getColor(R.color.translucent_background));
            } else {
                tabTitleView.setBackgroundColor(getResources().getColor(R.color.white));
                topView.getRootView().setBackgroundColor(getResources().getColor(R.color.white));
            }

            // Cached menu response, stored as JSON under "discover_menu". It gives an immediate
            // list before the network reply arrives.
            String jsonString = PrefsStore.getString("discover_menu", "");

            if (!TextUtils.isEmpty(jsonString)) {
                DiscoverBean bean = jsonParser.parse(jsonString, DiscoverBean.class);

                if (bean != null && bean.getData() != null && bean.getData().getMenu_list() != null && bean.getData().getMenu_list().size() > 0) {
                    menuList = bean.getData().getMenu_list();
                    // Built the same way as in onDiscoverLoaded. Each non-empty group gets its
                    // last bean flagged and becomes one grouped row (or its separate beans in flat
                    // mode). A spacer follows every group whose index is not the last. Example:
                    // three groups give group, space, group, space, group.
                    for (int i = 0; i < bean.getData().getMenu_list().size(); i++) {
                        List<DiscoverBean.DiscoverDataBean> list = bean.getData().getMenu_list().get(i);
                        if (list.size() > 0) {
                            list.get(list.size() - 1)
                                    .setLastItem(true);

                            if (useTransparentBar) {
                                DiscoverMenuListBean discoverMenuListBean = new DiscoverMenuListBean();
                                discoverMenuListBean.setMeMenuBeanList(list);
                                listItems.add(discoverMenuListBean);
                            } else {
                                listItems.addAll(list);
                            }
                            if (i < bean.getData().getMenu_list().size() - 1) {
                                listItems.add(new SpaceBean(spaceHeight, R.color.transparent));
                            }
                        }
                    }

                    // The cached top-three ranking is applied to the binder before the first
                    // display.
                    String rankStr = PrefsStore.getString("ranklist_top3", "");

                    if (!TextUtils.isEmpty(rankStr)) {
                        RanklistTop3Bean rankBean = jsonParser.parse(rankStr, RanklistTop3Bean.class);
                        if (rankBean != null) {
                            ranklistBinder.setRankList(rankBean.getData());
                        }
                    }

                    refreshList();
                }

                if (bean != null && bean.getData() != null) {
                    if (CommonUtils.isNotBlank(bean.getData().getLove_story_image())) {
                        topView.setLoveImage(bean.getData().getLove_story_image());
                    }

                    if (CommonUtils.isNotBlank(bean.getData().getLove_story_icon())) {
                        topView.setIconImage(bean.getData().getLove_story_icon());
                    }

                    // When the switch is off, the carousel is hidden at once through
                    // showLoveStory(null, null).
                    showLoveStory = "1".equals(bean.getData().getShow_lovestory_list());
                    if (!showLoveStory) {
                        showLoveStory(null, null);
                    }
                }

            }

            // The TV-wall and banner caches are applied after the menu, and each inserts near the
            // top. Each switch defaults to "1" when it has never been stored, and each cache load
            // is followed right away by a network refresh.
            String isAuthColse = PreferenceHelper.getInstance().getStringOr("dynamic_KEY_DISCOVER_SHOW_TV_WALL", "1");
            // TV wall cache
            if ("1".equals(isAuthColse)) {
                String adjson = CacheDatabase.getInstance().getString("KEY_GET_TV_INFO_" + sourceTag);
                if(CommonUtils.isNotBlank(adjson)){
                    tvWallAd = new GsonParser().parse(adjson, AdInfo.class);
                    if (tvWallAd != null) {
                        updateTvWallAd();
                    }
                }

                AppLogs.logWithLevel(5, TAG, "getAdInfo");
                // The async result comes back through onResult with type 2.
                new LiveHotAdTask(DiscoverFragment.this).execute(String.valueOf(19));
            }

            String isBannerClose = PreferenceHelper.getInstance().getStringOr("dynamic_KEY_DISCOVER_SHOW_AD_BANNER", "1");
            // AD Banner Cache
            if ("1".equals(isBannerClose)) {
                String lastAd = CacheDatabase.getInstance().getString("KEY_GET_MY_ADV_INFO_" + sourceTag);
                if (CommonUtils.isNotBlank(lastAd)) {
                    AdInfoBean adInfoBean = new GsonParser().parse(lastAd, AdInfoBean.class);
                    if (adInfoBean != null) {
                        updateAdBanner(adInfoBean);
                    }
                }
                // The result comes back in doAfterAscTask as an AdInfoBean.
                new AdInfoTask(this).execute("8");
            }



            // Starts the network menu load. The cached menu stays visible until onDiscoverLoaded
            // rebuilds the list.
            requestDiscoverData();

            //先加载缓存中的数据
            String result = CacheDatabase.getInstance().getString("KEY_GET_LOVE_HISTORY_CACHE_" + sourceTag);
            if (CommonUtils.isNotBlank(result)) {
                // Cached carousel entries are shown only if parsing yields a non-empty list. The
                // cached fixed ad is dropped when its picture is blank, matching what
                // onBannerLoaded stores.
                Object o = new GsonParser().parseType(result, new BlogTopListTypeToken(this).getType());

                if (o instanceof List){
                    List<BlogTopEntity> blogTopEntityList = (List<BlogTopEntity>) o;
                    if (DisplayUtils.isNotEmpty(blogTopEntityList)){
                        BlogTopEntity blogTopEntity = null;
                        String adResult = CacheDatabase.getInstance().getString("KEY_GET_LOVE_HISTORY_AD_CACHE_" + sourceTag);
                        if (CommonUtils.isNotBlank(adResult)) {
                            blogTopEntity = new GsonParser().parse(adResult, BlogTopEntity.class);
                            if (blogTopEntity != null && CommonUtils.isBlank(blogTopEntity.getAdpic())){
                                blogTopEntity = null;
                            }
                        }
                        showLoveStory(blogTopEntityList, blogTopEntity);
                    }
                }
            }
            // Runs after the cache load, so the cached carousel shows while the fresh one loads.
            // It does nothing when the switch is off.
            requestLoveStory();
            eventObservable = EventBus.getDefault().register(DiscoverFragment.class.getName());
            eventObservable.subscribe(new EventMsgConsumer(this));

            // Refresh broadcasts are registered on the hosting activity and unregistered there in
            // onDestroy.
            IntentFilter filter = new IntentFilter();
            filter.addAction(BroadcastActions.ACTION_REFRESH_WITH_SOURCE);
            filter.addAction(BroadcastActions.ACTION_REFRESH);
            if (getActivity() != null) {
                getActivity().registerReceiver(refreshReceiver, filter);
            }
        }
        return rootView3;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the bus and receiver registrations that onCreateView made once, then detaches the
        // presenter.
        if (eventObservable != null) {
            EventBus.getDefault().unregister(DiscoverFragment.class.getName(), eventObservable);
        }

        if (getActivity() != null && refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }

        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banners and the TV-wall web content pause while the fragment is hidden and restart in
        // onResume. The rank timer is disposed here as well.
        if (adInfoBinder != null) {
            adInfoBinder.stopBanner();
        }
        setTvWallVisibility(false);
        if (topView != null) {
            topView.stopBanner();
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adInfoBinder != null) {
            adInfoBinder.startBanner();
        }
        // The carousel restarts only when it is visible, that is, when love stories are switched
        // on and loaded.
        if (topView != null && topView.getVisibility() == View.VISIBLE) {
            topView.startBanner();
        }
        // An errno of 0 marks a TV-wall ad that loaded without error, and only then is the web
        // content refreshed.
        if (adWebBinder != null && tvWallAd != null && tvWallAd.getErrno() == 0) {
            Logger.debug(TAG, "==reloadAdinfo==");
            refreshAdInfo();
        }
        if (hasChatRoom) {
            new RoomListTask(this).execute("0", String.valueOf(20), "0");
        }

        // Throttles rank refreshes. The stored interval is in seconds (default 60) and the last
        // refresh time is in milliseconds. Example: a refresh 45 s ago with the default gives
        // 45000 > 60000, which is false, so no request is sent.
        if (System.currentTimeMillis() - PrefsStore.getLong("discover_ranks_refresh", 0) > PrefsStore.getLong("discover_ranks_refresh_tag", 60) * 1000) {
            new RanklistTop3Task(this).execute(new String[0]);
            PrefsStore.saveLong("discover_ranks_refresh", System.currentTimeMillis());
        }

        // Schedules a one-shot timer for the same interval, delivered on the main thread to
        // DiscoverCountdownObserver.
        Observable.timer(PrefsStore.getLong("discover_ranks_refresh_tag", 60) * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DiscoverCountdownObserver(this));

        if (menuList != null && menuList.size() > 0) {
            boolean showRedCircleGlobal = false;
            for (int i = 0; i < menuList.size(); i++) {
                List<DiscoverBean.DiscoverDataBean> menuBeans = menuList.get(i);
                if (menuBeans != null && menuBeans.size() > 0) {
                    for (int j = 0; j < menuBeans.size(); j++) {
                        DiscoverBean.DiscoverDataBean menuBean = menuBeans.get(j);

                        // An entry needs a red dot when its flag is "new" and its stored
                        // "red_point_" counter for that type is zero or missing. One such entry is
                        // enough to set the global flag sent to the main tab with event 1007.
                        boolean showRedCircleLocal = "new".equals(menuBean.getFlag()) && PrefsStore.getInt("red_point_" + menuBean.getType(), 0) <= 0;
                        if (showRedCircleLocal) {
                            showRedCircleGlobal = true;
                        }
                    }
                }
            }
            EventBus.getDefault().post(MainTabActivity.class.getName(), new EventMsg(1007, showRedCircleGlobal));
        }

        // Syncs both random-chat entries with the current static matching state of their searching
        // activities, in flat and grouped rows alike.
        for (Object o : items) {
            if (o instanceof DiscoverBean.DiscoverDataBean) {
                DiscoverBean.DiscoverDataBean menuBean = (DiscoverBean.DiscoverDataBean) o;
                String type = menuBean.getType();
                if ("random_video_chat".equals(type)) {
                    menuBean.setMatching(BoyVideoTalkSearchingActivity.isMatching);
                }
                if ("randomchat".equals(type)) {
                    menuBean.setMatching(BoySearchingActivity.isActive);
                }

            }else if(o instanceof DiscoverMenuListBean){
                DiscoverMenuListBean discoverMenuListBean = (DiscoverMenuListBean) o;
                if(discoverMenuListBean.getMeMenuBeanList() != null){
                    for(DiscoverBean.DiscoverDataBean menuBean : discoverMenuListBean.getMeMenuBeanList()){
                        String type = menuBean.getType();
                        if ("random_video_chat".equals(type)) {
                            menuBean.setMatching(BoyVideoTalkSearchingActivity.isMatching);
                        }
                        if ("randomchat".equals(type)) {
                            menuBean.setMatching(BoySearchingActivity.isActive);
                        }
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
        // 预加载
        if(!requesting && menuList == null){
            // Preloads the menu when neither the cache nor the network has supplied one and no
            // load is pending.
            requestDiscoverData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 刷新随机聊天的匹配状态
     */
    static void updateRandomChatMatching(DiscoverFragment fragment) {
        // Works like updateVideoChatMatching but for "randomchat". The inner break leaves only the
        // current group.
        for (Object o : fragment.items) {
            if (o instanceof DiscoverBean.DiscoverDataBean) {
                DiscoverBean.DiscoverDataBean menuBean = (DiscoverBean.DiscoverDataBean) o;
                if ("randomchat".equals(menuBean.getType())) {
                    menuBean.setMatching(BoySearchingActivity.isActive);
                    break;
                }
            } else if (o instanceof DiscoverMenuListBean) {
                DiscoverMenuListBean discoverMenuListBean = (DiscoverMenuListBean) o;
                if (discoverMenuListBean.getMeMenuBeanList() != null) {
                    for (DiscoverBean.DiscoverDataBean menuBean : discoverMenuListBean.getMeMenuBeanList()) {
                        if ("randomchat".equals(menuBean.getType())) {
                            menuBean.setMatching(BoySearchingActivity.isActive);
                            break;
                        }
                    }
                }
            }
        }
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * A non-null list feeds the carousel, which is shown only when showLoveStory is on. A null
     * list hides the carousel, shows the title and stops the banner. In transparent-bar mode the
     * title is hidden at the end regardless.
     */
    public void showLoveStory(List<BlogTopEntity> blogTopEntityList, BlogTopEntity adBlogTopEntity) {
        if (topView != null) {
            if (blogTopEntityList != null) {
                topView.setData(blogTopEntityList, adBlogTopEntity);
                if (showLoveStory) {
                    tabTitleView.setVisibility(View.GONE);
                    topView.setVisibility(View.VISIBLE);
                } else {
                    topView.setVisibility(View.GONE);
                    tabTitleView.setVisibility(View.VISIBLE);
                }
            } else {
                topView.setVisibility(View.GONE);
                tabTitleView.setVisibility(View.VISIBLE);
                topView.stopBanner();
            }
        }

        if (useTransparentBar) {
            tabTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新广告条刷新
     * @param adInfoBean
     */
    private void updateAdBanner(AdInfoBean adInfoBean) {

        // The banner switch defaults to "1" (shown). Otherwise the response is ignored, and any
        // banner already in the list stays.
        String isAuthColse = PreferenceHelper.getInstance().getStringOr("dynamic_KEY_DISCOVER_SHOW_AD_BANNER", "1");
        if(!"1".equals(isAuthColse)){
            return;
        }

        if (adInfoBean.getData() != null && adInfoBean.getData().size() > 0) {

            Iterator<Object> it = listItems.iterator();
            boolean hasTvWall = false;
            boolean hasAd = false;
            while (it.hasNext()) {
                Object temp = it.next();

                if (temp instanceof AdInfo){
                    hasTvWall = true;
                }

                if (temp instanceof AdInfoBean) {
                    hasAd = true;
                }

            }

            // Order matters here. The TV wall goes to index 0 first, then a new banner is put at
            // index 0 ahead of it, giving [banner, tvWall, menu...]. An existing banner is
            // replaced in place instead.
            if(tvWallAd != null && !hasTvWall) {
                listItems.add(0, tvWallAd);
            }

            if(!hasAd) {
                listItems.add(0, adInfoBean);
            } else {
                for (int i = 0; i < listItems.size(); i++) {
                    if (listItems.get(i) instanceof AdInfoBean) {
                        listItems.set(i, adInfoBean);
                    }
                }
            }

            refreshList();

        } else {
            // An empty banner response removes every banner row.
            if (listItems != null && listItems.size() != 0) {
                Iterator<Object> it = listItems.iterator();
                while (it.hasNext()) {
                    if (it.next() instanceof AdInfoBean) {
                        it.remove();
                    }
                }
                refreshList();
            }
        }
    }

    @Override
    public void onBannerLoaded(String area, DynamicBannerResult dynamicBannerResult) {
        isLoadingLoveStory = false;
        // Empty data clears the carousel cache, so onCreateView won't show stale entries, and
        // hides the carousel.
        if (!DisplayUtils.isNotEmpty(dynamicBannerResult.data)) {
            CacheDatabase.getInstance().put("KEY_GET_LOVE_HISTORY_CACHE_"+sourceTag, "");
            showLoveStory(null, null);
        } else {
            CacheDatabase.getInstance().put("KEY_GET_LOVE_HISTORY_CACHE_"+sourceTag, new GsonParser().toJson(dynamicBannerResult.data));
            BlogTopEntity blogTopEntity = null;
            // The fixed first ad is kept only when its picture is non-blank. Otherwise its cache
            // entry is cleared.
            if(dynamicBannerResult.fixed_first != null && CommonUtils.isNotBlank(dynamicBannerResult.fixed_first.getAdpic())){
                blogTopEntity = dynamicBannerResult.fixed_first;
                CacheDatabase.getInstance().put("KEY_GET_LOVE_HISTORY_AD_CACHE_"+sourceTag, new GsonParser().toJson(dynamicBannerResult.fixed_first));
            }else{
                CacheDatabase.getInstance().put("KEY_GET_LOVE_HISTORY_AD_CACHE_"+sourceTag, "");
            }
            showLoveStory(dynamicBannerResult.data, blogTopEntity);
        }

        // Scrolls back to the top so the refreshed carousel area is in view.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDiscoverLoaded(DiscoverBean bean) {
        // Cleared first so that a null bean still frees the guard. A null bean also skips the 1007
        // event at the end.
        requesting = false;
        if (bean == null) {
            return;
        }
        // Stores the server's TV-wall and banner switches, so later reads here, in onCreateView
        // and in the update methods use them.
        if (bean.getData() != null){
            // 记录最新开关状态
            PreferenceHelper.getInstance().putString("dynamic_KEY_DISCOVER_SHOW_TV_WALL", bean.getData().getShow_tv_wall());
            PreferenceHelper.getInstance().putString("dynamic_KEY_DISCOVER_SHOW_AD_BANNER", bean.getData().getShow_ad_banner());

        }
        if (bean.getData() != null && bean.getData().getMenu_list() != null && bean.getData().getMenu_list().size() > 0) {
            String isAuthColse = PreferenceHelper.getInstance().getStringOr("dynamic_KEY_DISCOVER_SHOW_TV_WALL", "1");
            String isBannerClose = PreferenceHelper.getInstance().getStringOr("dynamic_KEY_DISCOVER_SHOW_AD_BANNER", "1");
            // The rebuild keeps, in this order, the banner (only if it sits first and its switch
            // is on) and the TV wall (if its switch is on and an ad is held). The new menu groups
            // follow them.
            if(listItems.size() > 0 && listItems.get(0) instanceof AdInfoBean){
                AdInfoBean adInfoBean = (AdInfoBean) listItems.get(0);
                listItems.clear();
                if("1".equals(isBannerClose)){
                    listItems.add(adInfoBean);
                }
                if ("1".equals(isAuthColse)) {
                    if(tvWallAd != null){
                        listItems.add(tvWallAd);
                    }
                }
            }else{
                listItems.clear();
                if ("1".equals(isAuthColse)) {
                    if(tvWallAd != null){
                        listItems.add(tvWallAd);
                    }
                }
            }

            menuList = bean.getData().getMenu_list();
            // Recomputed from scratch. The first "chat_room" entry sets it and triggers one
            // room-list request, and later groups skip the scan.
            hasChatRoom = false;

            for (int i = 0; i < bean.getData().getMenu_list().size(); i++) {
                List<DiscoverBean.DiscoverDataBean> list = bean.getData().getMenu_list().get(i);
                if (list.size() > 0) {
                    list.get(list.size() - 1)
                            .setLastItem(true);

                    if (useTransparentBar) {
                        DiscoverMenuListBean discoverMenuListBean = new DiscoverMenuListBean();
                        discoverMenuListBean.setMeMenuBeanList(list);
                        listItems.add(discoverMenuListBean);
                    } else {
                        listItems.addAll(list);
                    }
                    if (i < bean.getData().getMenu_list().size() - 1) {
                        listItems.add(new SpaceBean(spaceHeight, R.color.transparent));
                    }
                    if (!hasChatRoom) {
                        for (int j = 0; j < list.size(); j++) {
                            if ("chat_room".equals(list.get(j).getType())) {
                                hasChatRoom = true;
                                requestChatRooms();
                                break;
                            }
                        }
                    }
                }
            }

            refreshList();

            if (bean.getData() != null) {
                if (CommonUtils.isNotBlank(bean.getData().getLove_story_image())) {
                    topView.setLoveImage(bean.getData().getLove_story_image());
                }
                if (CommonUtils.isNotBlank(bean.getData().getLove_story_icon())) {
                    topView.setIconImage(bean.getData().getLove_story_icon());
                }
                showLoveStory = "1".equals(bean.getData().getShow_lovestory_list());

                // When the switch is on, the carousel has no data and no load is pending, the love
                // stories are fetched.
                if (showLoveStory) {
                    tabTitleView.setVisibility(View.GONE);
                    topView.setVisibility(View.VISIBLE);
                    if(!isLoadingLoveStory && DisplayUtils.isEmpty(topView.getBlogTopEntityList())){
                        requestLoveStory();
                    }

                } else {
                    topView.setVisibility(View.GONE);
                    tabTitleView.setVisibility(View.VISIBLE);
                }
                if (useTransparentBar) {
                    tabTitleView.setVisibility(View.GONE);
                }

            }
        }

        // Sent after every non-null response: the main tab receives event 1007 with no payload.
        EventBus.getDefault().post(MainTabActivity.class.getName(), new EventMsg(1007, null));
        requesting = false;
    }


    @Override
    public void setPresenter(DiscoverPresenter presenter) {
        // The only assignment of presenter. requestDiscoverData and requestLoveStory depend on it.
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        // Network errors are handed to the inherited handleErrorAction.
        handleErrorAction(error);
    }

    @Override
    public void onResult(int type, Map<String, Object> params) {

        // Only type 2 is handled; every other type is ignored.
        switch (type) {
            case 2:   // TV Wall
                AppLogs.logWithLevel(5, TAG, "ASYNCTASK_TYPE_GET_AD_INFO");
                // The ad is cached as JSON for the next onCreateView. It is then placed in or
                // removed from the list, and its web content is refreshed when the switch allows.
                tvWallAd = (AdInfo) params.get("adInfo");
                CacheDatabase.getInstance().put("KEY_GET_TV_INFO_"+sourceTag, new GsonParser().toJson(tvWallAd));
                updateTvWallAd();
                refreshTvWall();
                break;
        }
    }

}
