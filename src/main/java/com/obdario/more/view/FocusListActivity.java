/*
 * Shows the user's followed accounts in a pull-to-refresh list. The list is first filled from the
 * local cache in onCreate, then replaced or extended by FollowListTask results, which onResult
 * merges on an io thread and copies back into userList on the main thread. A cached user whose id
 * is "8000" is held as serviceUser and kept at the top of the list. Unfollowing runs from
 * showUnfollowDialog through FollowResultTask to deleteSelectedUser, which an
 * ACTION_FOLLOW_CHANGED broadcast can also trigger. Sign-voice playback runs through
 * applySignsound, an optional server check (flag 8601), downloadAndPlay and messageHandler, and
 * SoundManager events drive the adapter's isPlaying and playPosition.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.DialogButtonHelper;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.AudioPlayControl;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.more.adapter.FocusListAdapter;
import com.obdario.more.asynctask.FollowListTask;
import com.obdario.nearby.asynctask.FollowResultTask;
import com.obdario.nearby.asynctask.WeakStringCallbackTask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.DownloadTask;
import com.obdario.callback.ParamsCallback;
import com.obdario.view.BaseActivity;

import app.audio.SoundManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/* 关注列表 */
public class FocusListActivity extends BaseActivity implements ParamsCallback, View.OnClickListener {

    private PullToRefreshListView pullToRefreshListView;
    private ListView             listView;
    /**
     * Backing list handed to focusAdapter; it is only cleared and refilled in place, so the
     * adapter keeps the same reference.
     */
    private LinkedList<UserBaseInfo> userList = new LinkedList<UserBaseInfo>();
    private FocusListAdapter         focusAdapter;
    /**
     * Cached follow list read in onCreate; only used to seed userList and find serviceUser.
     */
    private List<UserBaseInfo> followList       = new ArrayList<UserBaseInfo>();
    /**
     * Shared by the refresh label and the follow-state timestamps written in deleteSelectedUser.
     */
    private SimpleDateFormat   dateFormat          = new SimpleDateFormat("MM-dd HH:mm");
    UserInfoCache            followStore  = new UserInfoCache();
    /**
     * Offset sent with each FollowListTask; 0 means the next result replaces the list, any other
     * value means it is appended.
     */
    int                        loadOffset    = 0;
    private CommonTitleView commonTitleView;
    UserBaseInfo  serviceUser = null; //固定显示在列表首位的用户
    /**
     * Set when the unfollow item is picked; read by deleteSelectedUser and by the broadcast
     * receiver.
     */
    UserBaseInfo  selectedUser = null; //选择的关注的用户
    UserBaseInfo clickedUser = null; //点击播放签名语音的用户

    //语音播放
    private SoundManager audioHelper = new SoundManager();

    /**
     * Routes a stop through messageHandler's case 25, the same path used when the player reports
     * end or error, so adapter state and playback are reset together.
     */
    final void sendStopMessage() {
        Message msg = new Message();
        msg.what = 25;
        messageHandler.sendMessage(msg);
    }

    /**
     * Playback is stopped on every finish so the wake lock and headset receiver taken in
     * startPlayback are released when the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        stopPlayback();
    }

    /**
     * Any click first stops a running voice; only the left title button does more.
     */
    @Override
    public void onClick(View view) {
        if (focusAdapter.isPlaying) {
            sendStopMessage();
            focusAdapter.isPlaying = false;
        }
        switch (view.getId()) {
            case R.id.leftButton: {
                finish();
                break;
            }
        }
    }

    /**
     * The player listener is attached before anything can start playback, so end and error events
     * always reach messageHandler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fouse_fans);
        audioHelper.listener = playerListener;
        commonTitleView =  findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("关注");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new FocusListCloseListener(this));
        // Replaces the plain title set just above with a count, which starts at 0 until the cache
        // or network fills the list.
        commonTitleView.getTv_title().setText("关注(0)");
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.plv_nearby_user_list);
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setShowIndicator(false);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(new FocusListRefreshListener(this));
        pullToRefreshListView.setOnLastItemVisibleListener(new LoadMoreListener(this));
        focusAdapter = new FocusListAdapter(this, userList,itemCallback);
        listView.setAdapter(focusAdapter);
        listView.setOnItemClickListener(new FocusItemClickListener(this));
        listView.setOnItemLongClickListener(new FocusItemLongClickListener(this));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setFadingEdgeLength(0);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setDivider(null);
        // Cached users are shown at once, before the network result arrives in onResult.
        followList = followStore.getFriendList("2");
        if (followList != null && followList.size() > 0) {
            for (UserBaseInfo userBaseInfo : followList) {
                // Only the first entry with id "8000" is taken as serviceUser.
                if (null != userBaseInfo && "8000".equals(userBaseInfo.getUserid())) {
                    serviceUser = userBaseInfo;
                    break;
                }
            }
            userList.clear();
            userList.addAll(followList);
            focusAdapter.notifyDataSetChanged();
            commonTitleView.getTv_title().setText("关注(" + userList.size() + ")");
            // Stores one less than the cached size, e.g. 5 cached users give "4".
            ApplicationBase.getUserInfo().setFollowing(followList.size()-1 + "");
        }
        // loadOffset is still 0 here, so the first network page replaces the cached list.
        loadFollowList();
        // Near the sensor the speaker goes off; when far it comes back on only if earpiece mode is
        // not set.
        ProximityWakeLockManager.getInstance().setDistanceListener(new ProximityWakeLockManager.DistanceListener() {
            @Override
            public void onNear() {
                setSpeakOn(false);
            }

            @Override
            public void onFar() {
                if (!AudioPlayControl.getInstance().isEarpieceMode()) {
                    setSpeakOn(true);
                }else{
                    setSpeakOn(false);
                }
            }
        });
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(BroadcastActions.ACTION_FOLLOW_CHANGED);
        // Registered here and unregistered in onDestroy, where the field is nulled so the
        // unregister runs once.
        registerReceiver(focusReceiver, localIntentFilter);
    }

    /**
     * Clears the proximity listener so the singleton no longer calls back into this activity after
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        unRegisterHearset();
        if (null != focusReceiver) {
            unregisterReceiver(focusReceiver);
            focusReceiver = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Forces the speaker on, then takes the proximity wake lock and headset receiver that
     * stopPlayback releases.
     */
    public void startPlayback(String filename) {
        audioHelper.setSpeakerOn(true);
        audioHelper.playFile(filename);
        ProximityWakeLockManager.getInstance().acquire();
        registerHeadsetPlugReceiver();
        checkSHowPlayToast();
    }

    /**
     * Sends the current loadOffset as the only task parameter.
     */
    final void loadFollowList() {
        FollowListTask followListTask = new FollowListTask(this, 1);
        followListTask.startTask(new String[]{String.valueOf(loadOffset)});

    }

    /**
     * Each entry is written twice: its follow state with dateline, then the full user record.
     */
    private void saveFollowList(List<UserBaseInfo> list) {
        UserBaseInfo userBaseInfo = null;
        for (int i = 0; i < list.size(); i++) {
            userBaseInfo = list.get(i);
            followStore.saveFollowState(userBaseInfo.getUserid(), userBaseInfo.getIsfollowed(), userBaseInfo.getDateline());
            followStore.saveUser(userBaseInfo);

        }
    }

    /**
     * Labels the pull header with the current time in "MM-dd HH:mm" form.
     */
    private void updateRefreshLabel() {
        long lastRefreshTime = System.currentTimeMillis();
        String timeStr = (0L == lastRefreshTime ? "" : dateFormat.format(new Date(lastRefreshTime)));
        pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(timeStr);
    }

    /**
     * Undoes each step of startPlayback, including turning the speaker back off.
     */
    public void stopPlayback() {
        audioHelper.stopPlayback();
        audioHelper.setSpeakerOn(false);
        ProximityWakeLockManager.getInstance().release();
        unRegisterHearset();
    }

    /**
     * Type 0 follows this screen's own successful unfollow and also persists the new follow state;
     * type 1 comes from the broadcast and only updates the list and title.
     */
    private void deleteSelectedUser(int type) {
        AppLogs.debug("======delBaseInfo===" + selectedUser);
        if (selectedUser != null) {
            if (userList != null) {
                // Removes the first entry equal to selectedUser, so the title count drops by one
                // when it is found.
                userList.remove(selectedUser);
            }
            if (focusAdapter != null) {
                focusAdapter.notifyDataSetChanged();
            }
            if (type == 0) {
                if (!StringUtils2.isNullOrEmpty(selectedUser.getIsfollowed())) {
                    // A state of "1" becomes "3"; any other non-empty state becomes "0". Both are
                    // saved with the current time.
                    if (selectedUser.getIsfollowed().equals("1")) {
                        selectedUser.setIsfollowed("3");
                        if (followStore != null) {
                            followStore.saveFollowState(selectedUser.getUserid(), "3", dateFormat.format(new Date()));
                        }
                    } else {
                        selectedUser.setIsfollowed("0");
                        if (followStore != null) {
                            followStore.saveFollowState(selectedUser.getUserid(), "0", dateFormat.format(new Date()));
                        }
                    }
                }
                if (followStore != null) {
                    // Writes the stored following count back after parsing it; the count is not
                    // decremented here.
                    followStore.updateFollowingCount(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils2.parseIntSafe(ApplicationBase.getUserInfo().getFollowing())));
                }
            }
            commonTitleView.getTv_title().setText("关注(" + userList.size() + ")");
            ToastUtils.show("成功取消关注");
        }
    }

    /**
     * Static entry point that forwards to showUnfollowDialog on the given activity.
     */
    static void openUnfollowDialog(FocusListActivity activity, UserBaseInfo baseInfo, int position) {
        activity.showUnfollowDialog(baseInfo, position);
    }

    /**
     * The local path is audioDir plus "/" plus the file name MediaManager derives from url.
     */
    public void downloadAndPlay(String url, final Handler handler) {
        String filename = MediaManager.getFileName(url);
        final String localFilePath = new StringBuilder().append(StorageManager.audioDir).append("/").append(filename).toString();
        // Values without an "http" prefix are not downloaded: case 2023 is posted at once with the
        // audioDir path.
        if(!url.startsWith("http")){
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = localFilePath;
            handler.sendMessage(msg);
        } else {

            // DownloadTask receives the caller's handler and the same save path.
            DownloadTask downloadTask = new DownloadTask(url, handler);
            downloadTask.setUrl(url);
            downloadTask.setSavePath(localFilePath);
            downloadTask.start();
        }
    }

    /**
     * Created with the activity on the main thread, so every case below runs on the UI thread and
     * may touch the adapter.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                //播放结束或出错，停止播放
                case 25:
                    focusAdapter.isPlaying = false;
                    FocusListActivity.this.focusAdapter.notifyDataSetChanged();
                    stopPlayback();
                    break;
                case 26:
                    focusAdapter.isPlaying = true;
                    FocusListActivity.this.focusAdapter.notifyDataSetChanged();
                    break;

                //语音文件已就绪，开始播放
                case 2023:
                    // The path is written back into clickedUser's signsound. A later tap on the
                    // same user passes this non-http path to downloadAndPlay, which then plays the
                    // local file directly.
                    String localFilePath = (String) message.obj;
                    clickedUser.setSignsound(localFilePath);
                    if (!StringUtils2.isNullOrEmpty(localFilePath)) {
                        startPlayback(localFilePath);
                        focusAdapter.isPlaying = true;
                        FocusListActivity.this.focusAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2024:
                    ToastUtils.show("网络异常，请检查网络");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A null user shows nothing; the dialog holds a single item with menu id 0.
     */
    void showUnfollowDialog(UserBaseInfo baseInfo, int position) {
        if (baseInfo == null) {
            return;
        }

        final ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>(4);
        items.add(new ListDialogBinder.ListDialogBean(0, "取消关注"));

        final ListDialog listDialog = new ListDialog(this);
        listDialog.setTitleText(baseInfo.getNickname());
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.setItems(items);
        listDialog.setTag(baseInfo);
        listDialog.setExtra(position);

        listDialog.setItemClickListener(new BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {

            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean menulist) {
                // The picked user becomes selectedUser before the task starts, so a successful
                // result removes that user.
                UserBaseInfo baseInfo = (UserBaseInfo) listDialog.getTag2();
                if (menulist.getMenuId() == 0) {
                    selectedUser = baseInfo;
                    FollowResultTask followResultTask = new FollowResultTask(FocusListActivity.this);
                    followResultTask.startTask(new String[]{String.valueOf(baseInfo.getUserid())});
                }
            }
        });
        listDialog.show();
    }

    /**
     * Action 100 plays a user's sign voice at the given position and action 101 stops it; data2 is
     * unboxed to int, so it must be an Integer.
     */
    ChatActionListener itemCallback = new ChatActionListener() {
        @Override
        public void onAction(int actionId, Object data1, Object data2, Object data3) {
            if (actionId == 100) {
                clickedUser = (UserBaseInfo) data1;
                if (null != clickedUser) {
                    int position = (int) data2;
                    applySignsound(clickedUser.getSignsound(), position, clickedUser.getUserid());
                }

            } else if (actionId == 101) {
                clickedUser = (UserBaseInfo) data1;
                int position = (int) data2;
                // Moves playPosition to the tapped row and clears isPlaying before the list is
                // redrawn.
                focusAdapter.playPosition = position;
                focusAdapter.isPlaying = false;
                focusAdapter.notifyDataSetChanged();
                stopPlayback();

            }
        }

        @Override
        public void onAction(int id, Object data) {

        }
    };
    /**
     * Player events are forwarded as messages: -1 and 2 go to stop (25), 1 goes to playing (26),
     * and others are ignored.
     */
    SoundManager.SoundListener playerListener = new SoundManager.SoundListener() {
        @Override
        public void TrackEventActivated(SoundManager.PlayThread thread, int event) {
            if (event == -1 || event == 2) {
                Message msg1 = new Message();
                msg1.what = 25;
                msg1.arg1 = event;
                if (messageHandler != null) {
                    messageHandler.sendMessage(msg1);
                }
            } else if (event == 1) {
                Message msg2 = new Message();
                msg2.what = 26;
                messageHandler.sendMessage(msg2);
            }

        }

        @Override
        public void RecordEventActivated(SoundManager.RecordThread thread, boolean state) {

        }

        @Override
        public void RecordTimerChange(SoundManager.RecordThread thread, long millisecond, float db) {

        }

        @Override
        public void TrackTimerChange(SoundManager.PlayThread thread, long cur, float percent) {

        }
    };
    /**
     * Only a type 1 change with a selected user removes an entry; type defaults to 0 when missing.
     */
    private BroadcastReceiver focusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            if (paramIntent == null) {
                return;
            }
            String ACTION = paramIntent.getAction();
            if (BroadcastActions.ACTION_FOLLOW_CHANGED.equals(ACTION)) {
                int int1 = paramIntent.getIntExtra("type", 0);
                if (selectedUser != null && int1 == 1) {
                    deleteSelectedUser(1);
                }
            }
        }
    };

    @Override
    public void onResult(int flag, Map<String, Object> data) {
        switch (flag) {
            case 1: {
                final ArrayList results = (ArrayList<UserBaseInfo>) data.get("list");
                // An empty or missing page skips the merge: loadOffset stays the same and only the
                // refresh UI is closed, with state 1.
                if (results != null && results.size() > 0) {
                    Observable.create(new ObservableOnSubscribe<LinkedList<UserBaseInfo>>() {
                        @Override
                        public void subscribe(ObservableEmitter<LinkedList<UserBaseInfo>> e) throws Exception {
                            // Merges into a copy so the list the adapter shows is not changed off
                            // the main thread.
                            LinkedList<UserBaseInfo> adapterList = new LinkedList<UserBaseInfo>(userList);
                            if (loadOffset == 0) {
                                if (results != null && results.size() > 0) {
                                    adapterList.clear();
                                    adapterList.addAll(results);
                                }
                            } else {
                                if (results != null) {
                                    Iterator<UserBaseInfo> iterator = results.iterator();
                                    while (iterator.hasNext()) {
                                        adapterList.addLast(iterator.next());
                                    }
                                }
                            }
                            // Advances by 20 for each non-empty page, e.g. 0 to 20 to 40, so the
                            // next load appends.
                            loadOffset =  (loadOffset + 20);
                            saveFollowList(results);
                            // The count is the merged size and includes serviceUser if it is in
                            // the list.
                            ApplicationBase.getUserInfo().setFollowing(adapterList.size() + "");
                            // The first entry equal to serviceUser is removed and serviceUser is
                            // reinserted at index 0, so it heads the list even when the page
                            // ordered it elsewhere.
                            if (serviceUser != null) {
                                adapterList.remove(serviceUser);
                                adapterList.add(0, serviceUser);
                            }
                            e.onNext(adapterList);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<LinkedList<UserBaseInfo>>() {
                                @Override
                                public void accept(LinkedList<UserBaseInfo> useradapterList) throws Exception {
                                    // Swapping contents inside the main-thread consumer keeps
                                    // userList and the adapter in step.
                                    userList.clear();
                                    userList.addAll(useradapterList);
                                    focusAdapter.notifyDataSetChanged();
                                    // Static refresh state 2 marks a page that returned users; 1
                                    // is set when the page was empty.
                                    PullToRefreshListView.refreshState = 2;
                                    updateRefreshLabel();
                                    pullToRefreshListView.onRefreshComplete();
                                    commonTitleView.getTv_title().setText("关注(" + userList.size() + ")");
                                }
                            });
                } else {
                    PullToRefreshListView.refreshState = 1;
                    updateRefreshLabel();
                    pullToRefreshListView.onRefreshComplete();
                    commonTitleView.getTv_title().setText("关注(" + userList.size() + ")");
                }
                break;
            }
            case 2: {
                // "suc" is unboxed, so it must be present; only true removes selectedUser.
                boolean isSuccess = (boolean) data.get("suc");
                if (isSuccess) {
                    deleteSelectedUser(0);
                }
                break;
            }
            // errno 0 plays the pending sign voice. Any other errno shows the server's "dialog"
            // object through DialogButtonHelper, and parse failures are only printed.
            case 8601: {
                String result = (String) data.get("result");
                try {
                    if (!StringUtils2.isNullOrEmpty(result)) {

                        JSONObject jsonObject = CommonUtils.parseJsonObject(result, false);
                        if (jsonObject != null) {
                            if (jsonObject.optInt("errno") == 0) {
                                // Uses the values saved by the latest applySignsound call, so with
                                // two checks in flight both play the later tap.
                                String localFilePath = pendingSignsound;
                                int position = pendingPosition;
                                focusAdapter.playPosition = position;
                                focusAdapter.notifyDataSetChanged();
                                if (StringUtils2.isNotNullOrEmpty(localFilePath)) {
                                    downloadAndPlay(localFilePath, messageHandler);
                                }
                                checkSHowPlayToast();
                            }else{
                                DialogButton dialogButton = new Gson().fromJson(jsonObject.optString("dialog"), DialogButton.class);
                                if(dialogButton != null) {
                                    new DialogButtonHelper().handleButtonClick(this, 0, "", dialogButton);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;

        }
    }

    /**
     * Hold the sign voice and row from applySignsound until the 8601 result arrives.
     */
    private  String pendingSignsound ;
    private int pendingPosition;

    /**
     * An empty signsound does nothing. The "check_signsound" preference, default "0", decides
     * whether a server check runs before playing or playback starts at once.
     */
    public void applySignsound(String signsound, int position, String userid) {
        if (!StringUtils2.isNullOrEmpty(signsound)) {
            pendingSignsound = signsound;
            pendingPosition = position;
            String s = PrefsStore.getString("check_signsound", "0");
            if (StringUtils2.isNotNullOrEmpty(s) && s.equals("1")) {
                WeakStringCallbackTask weakStringCallbackTask = new WeakStringCallbackTask(this, 8601);
                weakStringCallbackTask.startTask(new String[]{userid});
            } else {
                focusAdapter.playPosition = position;
                focusAdapter.notifyDataSetChanged();
                if (StringUtils2.isNotNullOrEmpty(signsound)) {
                    downloadAndPlay(signsound, messageHandler);
                }
                checkSHowPlayToast();
            }
        }
    }
}
