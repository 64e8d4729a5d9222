/*
 * Shows chat rooms followed by families in one RecyclerView, backed by a MultiTypeAdapter over
 * items. onCreate first fills the rooms from the per-user cache, then requests the room list
 * through CacheFetchTask. Replies come back through onResult, code 1 for rooms and 101 for
 * families, and each clears its own loading flag. Pull-to-refresh and a three-minute timer, which
 * runs only while the screen is resumed, repeat the requests. onResume and onPause send join and
 * quit messages to an official room, and the presenter loads an ad that shows once its image
 * downloads.
 */
package com.obdario.chatroom.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.ResizableImageView;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.CacheManager;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.chatroom.entity.binder.FamilyListForRoomListBinder;
import com.obdario.chatroom.entity.binder.RoomListBinder;
import com.obdario.chatroom.entity.binder.RoomListTtitleBinder;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.asynctask.FamilyQueryAsyncTask;
import com.obdario.family.data.bean.FamilyListBean;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyListTitlebean;
import com.obdario.chat.presenter.AdView;
import com.obdario.chat.presenter.ChatPresenter;
import com.obdario.chat.presenter.ChatPresenterImpl;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.task.CacheFetchTask;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.view.BaseActivity;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 聊天室列表
 */
public class ChatRoomListActivity extends BaseActivity implements AdView, ParamsCallback, AscTaskCallback, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    /**
     * When false, the cached-list path and room replies set the title from the localized chat list
     * title.
     */
    private boolean                     isChatRoomTab        = false;            // 是否有聊天室Tab
    private MultiTypeAdapter            adapter;
    /**
     * The adapter's backing list, always rebuilt as all of chatRooms followed by all of families.
     */
    private Items items = new Items();
    private RecyclerView recyclerView;
    private RoomListBinder roomListBinder;                                      // 列表项binder
    private FamilyListForRoomListBinder familyListBinder;  // 家族列表项binder
    private List<ChatRoomEntity>        chatRooms            = new ArrayList<>();// 聊天室列表
    private List<FamilyInfo>            families             = new ArrayList<>();// 家族列表, shown after the rooms
    /**
     * Loading flags are set when a request starts and cleared in onResult, so at most one room
     * request and one family request run at a time.
     */
    private boolean                     isRoomListLoading    = false;
    private boolean                     isFamilyListLoading  = false;
    public boolean                      fromMainTab          = false;
    /**
     * Reset to 0 on every refresh and passed only to the family query; the room request uses fixed
     * arguments.
     */
    private int                         pageIndex            = 0;                // 分页加载页码
    private int                         pageSize             = 20;               // 分页加载每页数量
    private ShareEntity shareEntity;
    protected String currentUserId ="";
    private List<RankingListType>       rankingTypes;
    private SmartRefreshLayout          refreshLayout;
    private CommonTitleView             titleView;
    private FrameLayout adContainer;
    private ResizableImageView adImage;
    private ChatPresenter               presenter;
    AdInfo adInfo;//广告
    /**
     * Sends the page index, the page size, an empty field and "roomlist"; with pageIndex 0 the
     * arguments are {"0", "20", "", "roomlist"}.
     */
    private void requestFamilyList() {
        if (!isFamilyListLoading) {
            isFamilyListLoading = true;
            new FamilyQueryAsyncTask(this).start(new String[]{"" + pageIndex, "" + pageSize, "", "roomlist"});
        } else {
            // A request is already running, so only the refresh animation is ended; that request's
            // reply will update the list.
            finishRefreshing();
        }
    }

    /**
     * Both are ended because either gesture may be showing, and any path that stops loading must
     * call this or the spinner stays.
     */
    private void finishRefreshing() {
        // 隐藏列表上拉下拉相关
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private void requestRoomList() {
        if (!isRoomListLoading) {
            isRoomListLoading = true;
            // Always sends "0", "20", "1", whatever pageIndex holds.
            new CacheFetchTask(this).start(new String[]{"0", "20", "1"});
        } else {
            finishRefreshing();
        }
    }

    /**
     * Replaces the adapter contents wholesale with chatRooms and the families after them.
     */
    private void refreshItems() {
        items.clear();
        items.addAll(chatRooms);
        items.addAll(families);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Only a FamilyListBean with errno 0 reaches onFamilyListLoaded; other beans and error
        // codes are ignored here.
        if (baseBean instanceof FamilyListBean) {
            if (baseBean.getErrno() == 0) {
                FamilyListBean familyListBean =  (FamilyListBean) baseBean;
                onFamilyListLoaded();
            }
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.navbar_leftButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatroom_list);
        // The presenter field is filled through setPresenter, and loadAd at the end of onCreate
        // depends on it.
        new ChatPresenterImpl(this);
        currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        // When true, the back arrow is hidden further down, since the screen is shown as a tab.
        this.fromMainTab = getIntent().getBooleanExtra("fromMainTab", false);
        shareEntity = (ShareEntity) getIntent().getSerializableExtra("body");
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText(ApplicationBase.getAfterBean().getChat_list_title());
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new BackClickListener(this));
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        adContainer = findViewById(R.id.frameLayoutAd);
        adImage = findViewById(R.id.imageViewAd);
        // Load-more is off, so onRefresh is reached only by pulling down.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView_roomlist);
        // Every class that can be placed in items must be registered on the adapter below.
        adapter = new MultiTypeAdapter(items);
        roomListBinder = new RoomListBinder();
        familyListBinder = new FamilyListForRoomListBinder();
        adapter.register(RoomListTtitleBinder.TitleItem.class,new RoomListTtitleBinder());
        adapter.register(SpaceBean.class, new CommonSpaceBinder());
        adapter.register(ChatRoomEntity.class, roomListBinder);
        adapter.register(FamilyInfo.class, familyListBinder);
        recyclerView.setAdapter(adapter);
        adImage.setOnClickListener(new OpenUrlClickListener(this));
        String buttonTabsJson = PrefsStore.getString("button_tabs", "");
        if (!StringUtils2.isNullOrEmpty(buttonTabsJson)){
            // ChatRoomMenuListType supplies the generic List<MainMenuInfo2> type that Gson needs.
            List<MainMenuInfo2> menuInfos = new Gson().fromJson(buttonTabsJson, new ChatRoomMenuListType(this).getType());
            if (menuInfos != null && menuInfos.size() > 0){
                for (MainMenuInfo2 menuInfo2:menuInfos){
                    // The first entry named "chat_room" sets the flag and ends the scan.
                    if (menuInfo2.getName().equals("chat_room")){
                        isChatRoomTab = true;
                        titleView.getTv_title().setText(ApplicationBase.getAfterBean().getChat_list_title());
                        break;
                    }
                }
            }
        }
        items.clear();
        // Cached rooms for the current user are shown at once, before the network reply replaces
        // them.
        String chatroomListStr = CacheManager.getUserCache(ApplicationBase.getUserInfo().getUserid()).read();
        AppLogs.logWithLevel(5,"ChatRoomListActivity","chatRoomListStr:"+chatroomListStr);
        if (!StringUtils2.isNullOrEmpty(chatroomListStr)){
            RoomListBean roomListBean = new GoldCoinJsonParser().parseRoomList(chatroomListStr);
            if (roomListBean != null && roomListBean.getData() != null && roomListBean.getData().size() > 0){
                if (!isChatRoomTab){//本地化文字
                    titleView.getTv_title().setText(ApplicationBase.getAfterBean().getChat_list_title());
                }
                for (int i = 0; i < roomListBean.getData().size(); i++) {
                    ChatRoomEntity chatRoomEntity = roomListBean.getData().get(i);
                    // When the config's roomchat_list_show is "0", the first "myfamily" room is
                    // removed; with [A, myfamily, B] the list becomes [A, B]. The break stops the
                    // loop right after the list is changed.
                    if ("myfamily".equals(chatRoomEntity.getType()) && roomListBean.getConfig().getShow_myfamily() != null && "0".equals(roomListBean.getConfig().getShow_myfamily().getRoomchat_list_show())) {//屏蔽显示家族列表 则移除我的家族
                        roomListBean.getData().remove(chatRoomEntity);
                        break;
                    }
                }
                // chatRooms is empty at this point, so appending gives the cached list as is.
                chatRooms.addAll(roomListBean.getData());
                refreshItems();
            }
        }
        // Also started in onResume; the null check in startRefreshTimer keeps a single timer.
        startRefreshTimer();
        if (fromMainTab){
            titleView.getIv_left().setVisibility(View.INVISIBLE);
        }
        // Only rooms are requested at startup; families are first requested by a pull refresh or
        // the timer.
        requestRoomList();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_ENTER_ROOM);
        // Unregistered in onDestroy.
        registerReceiver(roomReceiver, filter);
        ((ChatPresenterImpl) this.presenter).loadAd("13");
    }
    /**
     * Created on the main thread with its looper, so timer ticks reset the page and start both
     * requests on the UI thread.
     */
    private Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            pageIndex = 0;
            requestRoomList();
            requestFamilyList();
        }
    };
    /**
     * Null whenever no timer is running; onPause cancels it and sets it back to null.
     */
    private Timer refreshTimer;
    /**
     * Empty hook reached from doAfterAscTask after a successful family bean.
     */
    public void onFamilyListLoaded() {
    }
    private BroadcastReceiver roomReceiver = new BroadcastReceiver()//广播接收：选中聊天室
    {
        // A non-empty room_id marks that room in the binder and switches it to list type 1, then
        // redraws every row; an empty id changes nothing.
        public void onReceive(Context context, Intent intent) {
            // Locks on the class object, so all instances share this lock.
            synchronized (ChatRoomListActivity.class) {
                String roomId = intent.getStringExtra("room_id");
                if (!TextUtils.isEmpty(roomId)) {
                    roomListBinder.setRoomId(roomId);
                    roomListBinder.setListType(1);
                    adapter.notifyDataSetChanged();
                }
                return;
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(roomReceiver);
        this.presenter.detach();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (refreshTimer != null) {
            // Cancelled and cleared on pause so startRefreshTimer can make a fresh one on resume.
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // Commtype 14 sends the quit-room message when the screen leaves the foreground.
        sendRoomMessage("", 14, "", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startRefreshTimer();
        // Commtype 13 sends the join-room message each time the screen returns.
        sendRoomMessage("", 13, "", 0);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // A pull always reloads rooms; families are requested only when rankingTypes is null or
        // empty.
        this.pageIndex = 0;
        requestRoomList();
        if (DisplayUtils.isEmpty(this.rankingTypes)) {
            requestFamilyList();
        }
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    public void startRefreshTimer() {
        if (refreshTimer == null) {
            // The TimerTask runs on the Timer's own thread, so it only posts a message for the
            // handler to act on the UI thread.
            TimerTask refreshTimerTask = new TimerTask() {
                public void run() {
                    refreshHandler.sendEmptyMessage(0);
                }
            };
            this.refreshTimer = new Timer();
            // 180000 ms, three minutes, is both the first delay and the period.
            this.refreshTimer.schedule(refreshTimerTask, 180000L, 180000L);
        }
    }

    private void sendRoomMessage(String content, int commtype, String mimetype, long length) {
        // The official room id is stored per user; when it is blank, nothing is sent.
        String offcialId = PreferenceHelper.getInstance().getString("chat_KEY_MESSAGE_OFFICIAL_ID_" + UserManager.getInstance().getUserId());
        if (CommonUtils.isBlank(offcialId)) {
            return;
        }
        String userName = "";
        if (ApplicationBase.getUserInfo() != null){
            userName = ApplicationBase.getUserInfo().getNickname();
        }
        if (!StringUtils2.isNullOrEmpty(currentUserId)){
            // The message id is the user id followed by the current time in milliseconds; user
            // "42" at 5000 ms gives "425000".
            String msgId = "" + currentUserId + String.valueOf(System.currentTimeMillis());
            // Only 13 (join) and 14 (quit) send anything, each on channel "roomchat_" plus the
            // official id; any other commtype does nothing.
            if (commtype == 13) {//加入聊天室
                ChatMessage joinMessage = ChatMessageUtil.buildMessage(currentUserId, offcialId, userName, msgId, content, commtype, mimetype, length, 0, "send");
                String messageJson = ChatMessageUtil.toJoinRoomJson(joinMessage, "0", "","","","",null);
                WeihuaInterface.sendMessageByType("join_room", messageJson, "roomchat_" + offcialId);
                IMManager.getInstance().sendIMText(offcialId);
            } else if (commtype == 14) {//离开聊天室
                ChatMessage joinMessage = ChatMessageUtil.buildMessage(currentUserId, offcialId, userName, msgId, content, commtype, mimetype, length, 0, "send");
                String messageJson = ChatMessageUtil.toQuitRoomJson(joinMessage);
                WeihuaInterface.sendMessageByType("quit_room", messageJson, "roomchat_" + offcialId);
                IMManager.getInstance().sendIMCommand(offcialId);
            }
        }
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> paramsMap) {
        // 1 is the room list (CacheFetchTask), 101 the family list (FamilyQueryAsyncTask); each clears its own loading flag.
        if (resultCode == 1) {//聊天室列表
            String resultStr = (String) paramsMap.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(resultStr)) {
                RoomListBean roomListBean = new GoldCoinJsonParser().parseRoomList(resultStr);
                if (roomListBean != null) {
                    List<ChatRoomEntity> datas = roomListBean.getData();
                    if (!isChatRoomTab){//本地化文字
                        titleView.getTv_title().setText(ApplicationBase.getAfterBean().getChat_list_title());
                    }
                    if (DisplayUtils.isNotEmpty(datas)){
                        // The raw reply is saved only when it holds rooms, so an empty reply does
                        // not overwrite an earlier save.
                        PrefsStore.saveString("chatroomListReq"+ApplicationBase.getUserInfo().getUserid(), resultStr);
                    }
                    if (datas != null && datas.size() > 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            ChatRoomEntity chatRoomEntity = datas.get(i);
                            // Same "myfamily" removal as the cached path, now applied to the live
                            // reply.
                            if ("myfamily".equals(chatRoomEntity.getType()) && roomListBean.getConfig().getShow_myfamily() != null && "0".equals(roomListBean.getConfig().getShow_myfamily().getRoomchat_list_show())) {//屏蔽显示家族列表 则移除我的家族
                                datas.remove(chatRoomEntity);
                                break;
                            }
                        }
                        // Hides the separator under the last room; the size check matters because
                        // the removal can empty the list.
                        if (datas.size() > 0) {
                            datas.get(datas.size() - 1).setShowBottomLine(false);
                        }
                        // List type 0 clears the highlight mode that the enter-room receiver sets.
                        roomListBinder.setListType(0);
                        // Rooms are replaced wholesale while the current families are kept after
                        // them.
                        chatRooms.clear();
                        chatRooms.addAll(datas);
                        items.clear();
                        items.addAll(chatRooms);
                        items.addAll(families);
                        adapter.notifyDataSetChanged();
                    }
                }
                // 2 marks a reply with content, 1 an empty reply, which also shows the network
                // error toast.
                PullToRefreshListView.refreshState = 2;
            } else {
                PullToRefreshListView.refreshState = 1;
                ToastUtils.showToast("网络异常，请检查网络");
            }
            // The animation is ended and the flag cleared whatever the reply held, so the next
            // refresh can run.
            finishRefreshing();
            isRoomListLoading = false;
        } else if (resultCode == 101) {//家族列表
            String resultStr = (String) paramsMap.get("resultStr");
            // An empty reply gives null, so the check below skips it.
            FamilyListTitlebean bean = StringUtils2.isNullOrEmpty(resultStr) ? null : new Gson().fromJson(resultStr, FamilyListTitlebean.class);
            // Families are replaced only by a non-empty list with errno 0; otherwise the current
            // families stay on screen.
            if (bean != null && bean.getErrno() == 0 && DisplayUtils.isNotEmpty(bean.getFamily_list())) {
                families = bean.getFamily_list();
                refreshItems();
            }
            finishRefreshing();
            isFamilyListLoading = false;
        }
    }

    @Override
    public void showAd(AdInfo adInfo) {
        this.adInfo = adInfo;
        // With no ad or a blank picture the container is hidden; otherwise the download callback
        // decides visibility.
        if (this.adInfo != null && CommonUtils.isNotBlank(this.adInfo.getAdpic())) {
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(this.adInfo.getAdpic(), new ImageDownloadCallback() {
                @Override
                public void onLoadingComplete(String imageUri, @NonNull Object loadedImage, View view) {
                    Bitmap bitmap = (Bitmap) loadedImage;
                    adImage.setImageBitmap(bitmap);
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    adContainer.setVisibility(View.GONE);
                }
            });
            // Returns so the hide below does not undo a download still in progress.
            return;
        }
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        // Network errors from the presenter go to the base class's handleErrorAction.
        handleErrorAction(error);
    }
}
