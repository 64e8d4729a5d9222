/*
 * Lists the user's follows, or fans when the "dynamicTypeName" argument is "fans", in a
 * pull-to-refresh list. The list is filled first from UserInfoCache, then page by page by
 * FollowListTask or FansListTask. Results come back through onResult, which replaces or appends
 * rows, advances offset and ends the refresh in finishRefresh. Rows can also play a user's voice
 * signature. The adapter callback calls playVoiceMessage, a ready local path reaches the handler
 * as message 2023, and SoundManager events come back as 25 or 26 to update the adapter's playing
 * flag. Tapping a row opens a chat, a live playback or a profile.
 */
package com.obdario.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.smtt.sdk.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.AudioPlayControl;
import com.obdario.dynamic.fragment.BaseDynamicListFragment;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.more.asynctask.FansListTask;
import com.obdario.more.asynctask.FollowListTask;
import com.obdario.nearby.adapter.NearbyUserInfoAdapter;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.DownloadTask;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.view.BaseFragmentActivity;
import com.weihua.tools.SharePreferenceHelp;

import app.audio.SoundManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 关注与粉丝列表
 */
public class RecentFollowFragment extends BaseDynamicListFragment implements ChatActionListener2
        , ParamsCallback, View.OnClickListener {

    private View rootView;

    private NearbyUserInfoAdapter userAdapter;

    private WebView adWebView;
    private String userId = "";//个人信息id

    /**
     * Position of the next page to request. It is reset to 0 for a full reload and raised by
     * pageSize after each non-empty result: 0, 20, 40.
     */
    private int offset = 0;
    private int pageSize = 20;
    /**
     * Marker returned with fans results and sent with the next fans request. When empty, it is
     * read back from PrefsStore under Msg_list_lasttime plus dynamicTypeName.
     */
    private String backTime = "";

    /**
     * Blocks overlapping requests. It is set before a task starts and cleared in finishRefresh or
     * when the page is shown after init.
     */
    private boolean loading = false; //是否正在加载
    /**
     * Backing list shared with userAdapter. It is a LinkedList so later pages can use addLast.
     * Each change needs notifyDataSetChanged before the list redraws.
     */
    private LinkedList<UserBaseInfo> userList = new LinkedList<UserBaseInfo>();
    private List<UserBaseInfo> followList = new ArrayList<UserBaseInfo>();
    private UserInfoCache followRepository = new UserInfoCache();

    /**
     * Row whose voice signature is playing. Handler case 2023 writes the resolved local path back
     * into it.
     */
    private UserBaseInfo selectedUser=null;

    private SoundManager player = new SoundManager();

    /**
     * Cached entry whose user id is "8000". It is found in onCreateView and put back at the head
     * of the list after every first-page load.
     */
    private UserBaseInfo topUser=null;

    private String familyId="";
    private String dynamicTypeName;                // 动态类型名称
    /**
     * When 1, a row tap opens a chat carrying the share extras, and the header WebView is not
     * loaded. onDestroyView resets it to 0.
     */
    private int intoFriend;
    private String shareBody;
    private String shareUrl;

    public RecentFollowFragment() {
        super();
        Integer.valueOf(1);
    }

    /**
     * Row actions from the adapter. object1 is the row's UserBaseInfo and object2 its position as
     * an Integer. Type 100 marks the row and starts its voice; type 101 marks it and stops
     * playback.
     */
    ChatActionListener userCallback = new ChatActionListener() {

        @Override
        public void onAction(int type, Object object1, Object object2, Object object3) {
            if (type == 100) {//播放声音开始
                selectedUser = (UserBaseInfo) object1;
                int position = (Integer) object2;
                userAdapter.playingPosition = position;
                playVoiceMessage(selectedUser.getSignsound(), handler);
            } else if (type == 101) {//停止播放声音
                selectedUser = (UserBaseInfo) object1;
                int position = (Integer) object2;
                userAdapter.playingPosition = position;
                resetPlayer();
            }
        }

        @Override
        public void onAction(int what, Object object) {

        }

    };


    /**
     * Starts one request for the page at offset. A call while a request is running only ends the
     * refresh animation. Fans requests also carry backTime; follow requests carry only the offset.
     */
    private void loadData() {
        if (loading) {
            finishRefresh();
            loading = true;
            return;
        }
        loading = true;

        if (isFansList()) {

            if (StringUtils2.isNullOrEmpty(backTime)) {
                backTime = PrefsStore.getString("Msg_list_lasttime" + dynamicTypeName, backTime);
            }

            // The numbers passed to the tasks, 3 here and 2 for follows, match the two result
            // types onResult handles.
            new FansListTask(this, 3).executeTask(new String[]{String.valueOf(offset),
                    backTime});//粉丝
        } else {
            new FollowListTask(this, 2).executeTask(new String[]{String.valueOf(offset)});//关注
        }
    }

    private boolean isFansList() {
        return StringUtils2.isNotNullOrEmpty(dynamicTypeName) && "fans".equals(dynamicTypeName);
    }

    private void finishRefresh() {
        loading = false;

        // refreshState is static, so this value applies to every PullToRefreshListView instance,
        // not only this list.
        PullToRefreshListView.refreshState = 2;
        PullToRefreshListView listView = getListView();
        if (listView != null) {
            // The last-updated label gets the current time as month-day hour:minute.
            // onRefreshComplete runs one second later on a new Handler. The mode is set back to
            // BOTH so both pull directions work again.
            long time = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            String timeLabel = 0L == time ? "" : format.format(new Date(time));

            getListView().getLoadingLayoutProxy().setLastUpdatedLabel(timeLabel);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 1000L);
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Inflates the ad header and keeps its WebView for onVisibilityChanged to load. The close-tip
     * icon is hidden.
     */
    public void initHeaderView() {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_ad_headview, null);
        ImageView iv_close_ad_tip = (ImageView) rootView.findViewById(R.id.iv_close_ad_tip);
        iv_close_ad_tip.setVisibility(View.GONE);
        adWebView = (WebView) rootView.findViewById(R.id.webView_ad);
        ListView listView_nearby_user = getListView().getRefreshableView();

        getListView().setShowIndicator(false);
    }

    /**
     * Message 25 clears the playing flag and resets the player, and 26 sets the playing flag.
     * Message 2023 carries a local audio path to play, sent directly by playVoiceMessage for
     * non-http paths. For downloads, DownloadTask is given this same handler.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 25://播放完成
                    if (userAdapter != null) {
                        userAdapter.playing = false;
                        userAdapter.notifyDataSetChanged();
                    }
                    resetPlayer();
                    break;
                case 26:
                    if (userAdapter != null) {
                        userAdapter.playing = true;
                        userAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2023:
                    // Once the local path is stored in selectedUser, a later tap on that row finds
                    // a non-http path and skips the download.
                    String path = (String) msg.obj;
                    if (!StringUtils2.isNullOrEmpty(path)) {
                        if (selectedUser != null) {
                            selectedUser.setSignsound(path);
                        }
                        startPlaying(path);
                        userAdapter.playing = true;
                        userAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Stops playback, turns the speaker back on, releases the proximity lock and its listener,
     * unregisters the headset receiver and clears the adapter's playing flag. It runs on stop
     * events, on hide and in onDestroyView, so the player, activity and adapter are each
     * null-checked. The host must be a BaseFragmentActivity.
     */
    public void resetPlayer() {
        if (player != null) {
            player.stopPlayback();
            player.setSpeakerOn(true);
        }
        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        if (getActivity() != null) {
            ((BaseFragmentActivity) getActivity()).unRegisterHearset();
        }
        if (userAdapter != null) {
            userAdapter.playing = false;
            userAdapter.notifyDataSetChanged();
        }
    }

    private SoundManager.SoundListener playerListener = new SoundManager.SoundListener() {
        @Override
        public void TrackTimerChange(SoundManager.PlayThread arg0, long arg1, float arg2) {
        }

        @Override
        public void TrackEventActivated(SoundManager.PlayThread arg0, int arg1) {
            // -1 and 2 are both handled as playback ending. The wake lock and headset receiver are
            // released here, and message 25 completes the reset on the handler. 1 posts 26 to show
            // the playing state.
            if (arg1 == -1 || arg1 == 2) {

                ProximityWakeLockManager.getInstance().release();
                ((BaseFragmentActivity) getActivity()).unRegisterHearset();

                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = arg1;
                if (handler != null)
                    handler.sendMessage(msg);
            } else if (arg1 == 1) {
                Message msg = new Message();
                msg.what = 26;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void RecordTimerChange(SoundManager.RecordThread arg0, long arg1, float arg2) {
        }

        @Override
        public void RecordEventActivated(SoundManager.RecordThread arg0, boolean arg1) {
        }
    };

    /**
     * Plays a local file with this fragment as listener. Audio starts on the earpiece, then the
     * proximity sensor switches it: near means earpiece, far means the speaker unless a headset is
     * connected. The wake lock, headset receiver and one-time tip are set up after playback
     * starts.
     */
    public void startPlaying(String path) {
        player.setSpeakerOn(true);
        player.listener = playerListener;
        player.playFile(path);
        ProximityWakeLockManager.getInstance().setDistanceListener(new ProximityWakeLockManager.DistanceListener() {
            @Override
            public void onNear() {
                switchAudioRoute(false);
            }

            @Override
            public void onFar() {
                if (!AudioPlayControl.getInstance().isHeadsetConnected()) {
                    switchAudioRoute(true);
                } else {
                    switchAudioRoute(false);
                }
            }
        });
        switchAudioRoute(false);
        ProximityWakeLockManager.getInstance().acquire();
        ((BaseFragmentActivity) getActivity()).registerHeadsetPlugReceiver();
        showHeadsetTipOnce();
    }

    /** Speaker (true) or earpiece (false); the activity keeps a plugged headset in charge. */
    private void switchAudioRoute(boolean speakerOn) {
        ((BaseFragmentActivity) getActivity()).setSpeakOn(speakerOn);
    }

    /** The ear-tip toast, shown on the first play only. */
    private void showHeadsetTipOnce() {
        ((BaseFragmentActivity) getActivity()).checkSHowPlayToast();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reload:
                // The reload button resets to the first page only while no request is running, so
                // quick repeated taps start at most one request.
                if (!loading) {
                    offset = 0;
                    loadData();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built once here, before any view exists, so it stays bound to userList
        // and userCallback for the fragment's whole life.
        userAdapter = new NearbyUserInfoAdapter(getActivity(), userList, userCallback);
        userAdapter.setListType(1);

        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        Bundle bundle = getArguments();
        // Arguments are required: a null bundle would throw at getInt.
        intoFriend = bundle.getInt("into_friend");
        shareBody= bundle.getString("shareBody");
        familyId= bundle.getString("familyId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = super.onCreateView(inflater, container, savedInstanceState);

        // This must be read before the cache lookup below, which picks list type "3" for fans and
        // "2" for follows.
        dynamicTypeName = getArguments().getString("dynamicTypeName");

        initHeaderView();
        followList = followRepository.getFriendList(isFansList()? "3" : "2");
        // Cached rows are shown at once, before any network page arrives.
        if (followList != null && followList.size() > 0) {
            for (UserBaseInfo item : followList) {
                if (item != null && "8000".equals(item.getUserid())) {
                    topUser = item;
                    break;
                }
            }

            userList.clear();
            userList.addAll(followList);
            userAdapter.notifyDataSetChanged();
            if (!isFansList() && ApplicationBase.getUserInfo() != null && followList != null) {
                // The following count is the cached size minus one, e.g. 21 cached entries give
                // "20". A later follow result sets it to the full row count.
                ApplicationBase.getUserInfo().setFollowing(new StringBuilder("").append(followList.size()-1).toString());
            }
        }

        getListView().setAdapter(userAdapter);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity();
        // Stops any voice playback and frees the wake lock when the view goes. Clearing intoFriend
        // makes later taps on a rebuilt view open profiles unless onCreate runs again.
        resetPlayer();
        intoFriend=0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent != null && getActivity() != null) {
            UserBaseInfo user = (UserBaseInfo) parent.getItemAtPosition(position);
            // Order of choice: a chat when intoFriend is 1, a live playback when isliveing is "1",
            // and otherwise a profile screen, unless the id is a system account.
            if(intoFriend==1){
                Intent intent_userInfo = new Intent(getActivity(), NewChatActivity.class);
                intent_userInfo.putExtra("userid", user.getUserid());
                intent_userInfo.putExtra("shareBody",shareBody);
                intent_userInfo.putExtra("familyId",familyId);
                getActivity().startActivity(intent_userInfo);
            }else {
                if ("1".equals(user.getIsliveing())) {
                    EventTracker.track(84);
                    // Live playback is given only the anchor id; the other extras are empty
                    // strings or false.
                    Intent intent = new Intent(getActivity(), PlaybackActivity.class);
                    intent.putExtra("videoPath", "");
                    intent.putExtra("roomName", "");
                    intent.putExtra("liveRoomId", "");
                    intent.putExtra("liveAnchorId", user.getUserid());
                    intent.putExtra("liveBgPic", "");
                    intent.putExtra("extCapture", false);
                    intent.putExtra("orientation", false);
                    startActivity(intent);
                    return;
                }
                // Own and other users' profiles open the same screen. Only other users also
                // receive the distance extra.
                if (StringUtils2.isNotNullOrEmpty(userId) && userId.equals(user.getUserid())) {//进入个人详情
                    // No detail screen opens when AppHelper.isSystemAccount returns true for the user id.
                    if (AppHelper.isSystemAccount(user.getUserid())) {
                        return;
                    }
                    Intent intent_userInfo = new Intent(getActivity(), UserInfoDetailActivity.class);
                    intent_userInfo.putExtra("userid", user.getUserid());
                    intent_userInfo.putExtra("userInfo", user);
                    startActivity(intent_userInfo);
                } else {//其他人的详情
                    if (AppHelper.isSystemAccount(user.getUserid())) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                    intent.putExtra("distance", user.getDistance());
                    intent.putExtra("userid", user.getUserid());
                    intent.putExtra("userInfo", user);
                    startActivity(intent);
                }
            }
        }
    }

    /** The list's one refresh callback: a pull from the top reloads from the start, one from the bottom loads more. */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            onPullDownToRefresh(refreshView);
        } else {
            onPullUpToRefresh(refreshView);
        }
    }

    /**
     * Pulling up keeps offset, so the next page is requested.
     */
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData();
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down resets offset so the first page replaces the whole list.
        offset = 0;
        loadData();
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean isInitCompleted) {
        // When shown after init, loading is cleared so an earlier flag cannot block the fetch. The
        // header ad loads shareUrl, or a blank page, unless intoFriend is set.
        if (isInitCompleted) {
            loading = false;
            if (intoFriend == 0 && adWebView != null) {
                adWebView.loadUrl(!StringUtils2.isNullOrEmpty(shareUrl) ? shareUrl : "");
            }

            long lastGetListTime = PrefsStore.getLong("Msg_time_list"+dynamicTypeName, 0L);
            // 180000 ms is three minutes: a list fetched at t reloads when shown at t+200000 but
            // not at t+100000. A missing timestamp reads as 0, so the first showing loads.
            if (System.currentTimeMillis() - lastGetListTime > 180000L) {
                offset = 0;
                loadData();
            }

            if (isFansList()) {
                // Showing the fans list clears the new-fans flag and broadcasts FANS_ACTION.
                PrefsStore.saveBoolean("msg.new.fans", false);
                getActivity().sendBroadcast(new Intent(BroadcastActions.FANS_ACTION));
            }
        } else {
            // When hidden, the ad is blanked, playback stops and any running refresh is closed.
            if (intoFriend == 0&&adWebView != null)
                adWebView.loadUrl( "");

            resetPlayer();
            if (getListView() != null) {
                getListView().setMode(PullToRefreshBase.Mode.BOTH);
                getListView().onRefreshComplete();
            }
        }

        if (isVisibleToUser) {
            // The shared player's listener is reattached each time the page becomes visible.
            player.listener = playerListener;
        }
    }

    public void playVoiceMessage(String path,Handler handler) {

        // The target path is StorageManager.audioDir plus the file name MediaManager derives. Even
        // a non-http path is replaced by this mapped path before being sent as message 2023.
        String fileName = MediaManager.getFileName(path);//声音文件名

        String filePath = new StringBuilder().append(StorageManager.audioDir).append("/").append(fileName).toString();

        if (!path.startsWith("http")) {
            Message message = Message.obtain();
            message.what = 2023;
            message.obj=filePath;
            handler.sendMessage(message);
        } else {//等待下载完成在播放。
            // An http path is downloaded to that same filePath. The task gets this handler and the
            // url both in its constructor and through setUrl.
            DownloadTask downloadTask = new DownloadTask(path, handler);
            downloadTask.setUrl(path);
            downloadTask.setFilePath(filePath);
            downloadTask.start();
        }
    }

    /**
     * Stores each user's follow state and profile in UserInfoCache. It is called only for first
     * pages, which include the top user.
     */
    private void saveUsers(List<UserBaseInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            UserBaseInfo user = list.get(i);
            followRepository.saveFollowState(user.getUserid(), user.getIsfollowed(), user.getDateline());
            followRepository.saveUser(user);
        }
    }

    @Override
    public void onResult(int resultType, Map<String, Object> map) {
        if (resultType == 2) {
            // Both result types stamp Msg_time_list for this list type, even when the page is
            // empty. onVisibilityChanged compares against that stamp.
            PrefsStore.saveLong("Msg_time_list"+dynamicTypeName, System.currentTimeMillis());
            ArrayList<UserBaseInfo> list = new ArrayList<UserBaseInfo>();
            list = (ArrayList<UserBaseInfo>) map.get("list");
            if (list != null && list.size() > 0) {
                // A first page of 20 with a top user leaves 21 rows and offset 20. A later page
                // appends and moves offset to 40. An empty page leaves offset unchanged.
                if (offset == 0) {
                    userList.clear();
                    userList.addAll(list);
                    if (topUser != null) {
                        userList.add(0, topUser);
                    }
                    saveUsers(userList);
                } else {
                    for (UserBaseInfo info : list) {
                        userList.addLast(info);
                    }
                }
                offset += pageSize;
                // Only the follow list sets the following count, from the full row count including
                // any top user.
                if (ApplicationBase.getUserInfo() != null && userList != null)
                    ApplicationBase.getUserInfo().setFollowing(new StringBuilder("").append(userList.size()).toString());
                if (userAdapter != null)
                    userAdapter.notifyDataSetChanged();
            }

        } else if (resultType == 3) {//粉丝列表
            PrefsStore.saveLong("Msg_time_list"+dynamicTypeName, System.currentTimeMillis());

            ArrayList<UserBaseInfo> list = new ArrayList<UserBaseInfo>();
            list = (ArrayList<UserBaseInfo>) map.get("list");
            // Each fans response gives a new backtime. It is stored per list type and sent with
            // the next fans request.
            backTime = (String) map.get("backtime");

            PrefsStore.saveString("Msg_list_lasttime"+dynamicTypeName,backTime);

            if (list != null && list.size() > 0) {
                if (offset == 0) {
                    userList.clear();
                    userList.addAll(list);
                    if (topUser != null) {
                        userList.add(0, topUser);
                    }
                    saveUsers(userList);
                } else {
                    for (UserBaseInfo info : list) {
                        userList.addLast(info);
                    }
                }
                offset += pageSize;
                if (userAdapter != null)
                    userAdapter.notifyDataSetChanged();
            }

        }
        // Runs for every result type, so loading is cleared and the refresh ends whether or not
        // rows came back.
        finishRefresh();
    }

    public void onFailure(int resultType, Map map) {

    }

    @Override
    public void onAction(int action, Map params) {
    }
}
