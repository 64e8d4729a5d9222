/*
 * Runs as a sticky service that prepares the user session when it is created. It restores the
 * saved login, fetches base URLs when either one is missing, and loads the user and the "8000"
 * friend entry when a token exists. It also trims stored room messages at most once a day and may
 * start a medal list task. User loading goes through an EventDispatcher with the shared callback
 * listener: event 1 reloads user info, then the menu config, the avatar cache and the message
 * pulls, while event 2 handles the friend entry. The static fields at the end hold flags and
 * timestamps, two of which throttle the message requests to one per five seconds.
 */
package com.obdario.model.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.dao.RoomMessageDao;
import com.rensavio.android.data.db.table.entity.RoomMessageEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.seldalia.jinzuan.R;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.obdario.cache.db.FriendDao;
import com.obdario.cache.db.ParamCache;
import com.obdario.cache.db.UserLoginCache;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chatroom.state.ChatRoomManager;
import com.obdario.task.IntParamRequestTask;
import com.obdario.common.asynctask.MedalRtpListAsyncTask;
import com.obdario.common.asynctask.RealmNameAsyncTask;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.event.EventDispatcher;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.more.entity.Upgrade;
import com.obdario.more.util.ShareUtils;
import com.obdario.network.api.DownloadTask;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.user.model.UserInfo;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音呼叫service
 */
public class IICallService extends Service  implements ParamsCallback, AscTaskCallback {
    Gson gson = new Gson();
    /**
     * Shared listener for both dispatched events; it branches on the event value, and any value
     * other than 1 or 2 does nothing.
     */
    public ActivityEventListener callback = new ActivityEventListener() {
        @Override
        public void onEvent(ActivityEvent event) {
            if (((int) event.getValue()) == 1) {
                // Without login info the reload stops here, so restoreUserSession must run first
                // for event 1 to do anything.
                if(ApplicationBase.getUserLoginInfo() == null){
                    return;
                }
                ActivityEvent ae = AppHelper.loadUserInfo(ApplicationBase.getUserLoginInfo().getUserid());
                // getKey is cast to boolean and getData to UserInfo. When the key is false, no
                // user state changes.
                if ((boolean) ae.getKey()) {
                    UserInfo temp = (UserInfo) ae.getData();
                    ApplicationBase.userInfo = temp;
                    Logger.logInfo("IICallService", "获取用户成功:" + temp.getUserid());
                    UserManager.getInstance().setCurrentUserId(temp.getUserid());
                    StringBuilder builder = new StringBuilder().append("=insertUserInfo=");
                    AppUtils.logPrefValue(ApplicationBase.appContext, "userid", builder, 5, "Jordan");
                    AppUtils.saveUserInfo(ApplicationBase.appContext, "userid", temp);
                    // isUserInfoLoaded is set only after a successful load, and it stays true for
                    // the life of the process because it is static.
                    isUserInfoLoaded = true;

                    updateMenuItems(temp);

                    cacheUserAvatar(temp.getAvatar());
                    AppUtils.checkConfigFlag(new StringBuilder("登录成功之后，isLoadingHistoryMsg："), isLoadingHistory, "IICallService");
                    // Each busy flag stops a second request from starting while one started
                    // earlier is still marked in progress.
                    if(!isLoadingHistory){
                        loadHistoryMessages();
                    }
                    if(!isFetchingRoomMessages){
                        fetchRoomMessages();
                    }
                }
            } else if (((int) event.getValue()) == 2) {
                AppHelper.loadUserInfo("8000");
                // The entry "8000" is saved with fixed detail values only when removeFriend
                // returns false.
                if (!FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid")).removeFriend("8000")) {
                    FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid")).saveFriendDetail("8000","1","2020-01-01 00:00:00","2020-01-01 00:00:00");
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The flag is set before any other startup work, so other classes can see the service as
        // started while onCreate is still running.
        isServiceStarted = true;
        // On API 26 and above the service is moved to the foreground at once, with notification id
        // 1; the system takes it only with an icon and a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createChannel(this, "iicall_service", "消息服务", NotificationManager.IMPORTANCE_LOW);
            startForeground(1, new Notification.Builder(this, "iicall_service").setSmallIcon(R.drawable.ms_notice_logo).build());
        }

        // restoreUserSession fills ApplicationBase.userLoginInfo from saved preferences;
        // fetchUserInfo below relies on it, since the event 1 callback returns early without it.
        restoreUserSession();

        String baseUrl = PrefsStore.getString("baseUrl","");
        String reserveBaseUrl = PrefsStore.getString("reserve_baseUrl","");
        // Either URL being empty is enough to start RealmNameAsyncTask.
        if (StringUtils2.isNullOrEmpty(baseUrl) || StringUtils2.isNullOrEmpty(reserveBaseUrl)) {
            new RealmNameAsyncTask().executeTask(new String[0]);
        }
        // Both user loading and the friend entry step are skipped when no token is stored.
        if(!TextUtils.isEmpty(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("token"))){
            fetchUserInfo();
            ensureServiceRoom();
        }
        trimRoomMessages();
        if (Upgrade.update == 1 || Upgrade.update == 2) {
            CommonUtils.sendEventBroadcast();
        }

        // A missing switch value defaults to "1", so the medal task runs unless the preference
        // holds some other value.
        if ("1".equals(PreferenceHelper.getInstance().getStringOr("common_KEY_RTP_SERV_SWITCH","1"))) {
            new MedalRtpListAsyncTask().executeTask(new Void[0]);
        }
    }

    /**
     * Pulls the latest room message, but returns early when a room switch is not allowed, the room
     * id is blank, or the last completed pull was under 5000 ms ago. For example, a last pull at
     * 10000 and a current time of 14000 give a gap of 4000, so nothing is sent.
     */
    private void fetchRoomMessages(){
        if(!ChatRoomManager.getInstance().isRoomSwitchAllowed(false)){
            return;
        }
        final String roomId = ChatRoomManager.getInstance().getRoomId();
        if(CommonUtils.isBlank(roomId)){
            return;
        }

        // 5秒内不重复拉取
        if(System.currentTimeMillis()-lastRoomFetchTime<5000){
            return;
        }
        // The flag is set before sending, and it is cleared together with the timestamp only when
        // the handler reaches its end.
        isFetchingRoomMessages = true;
        new IntParamRequestTask(new ParamsCallback() {
            @Override
            public void onResult(int flag, Map<String, Object> map) {
                try{
                    String result = (String)map.get("resultStr");
                    if(CommonUtils.isBlank(result)){
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray array = jsonObject.getJSONArray("messages");
                    // Only the first parsed message is saved as the room's recent entry, with
                    // state 3; the refresh broadcast goes out only when saveRoomRecent returns
                    // true.
                    List<ChatMessage> chatMessageList = ChatModuleManager.getInstance().parseMessageHistory(array, 0);
                    if(DisplayUtils.isNotEmpty(chatMessageList)){
                        ChatMessage chatMessage = chatMessageList.get(0);
                        chatMessage.setRoomID(roomId);
                        chatMessage.setState(3);
                        boolean b = ChatModuleManager.getInstance().saveRoomRecent(chatMessage);
                        if(b){
                            Intent recentIntent = new Intent(BroadcastActions.RECENT_MESSAGE_REFRESH_ACTION);
                            ApplicationBase.appContext.sendBroadcast(recentIntent);
                        }
                    }
                    isFetchingRoomMessages = false;
                    lastRoomFetchTime = System.currentTimeMillis();
                }catch (Exception e){

                }
            }
        }).executeTask(new String[]{"0", roomId,"0","1"});
    }

    /**
     * Needs a loaded userInfo and a family room; the room id comes from the family record and the
     * same 5000 ms throttle applies, based on lastHistoryLoadTime.
     */
    private void loadHistoryMessages(){
        if(ApplicationBase.userInfo == null){
            return;
        }
        if(!ChatModuleManager.getInstance().isInFamilyRoom()){
            return;
        }
        final String roomId = ChatModuleManager.getInstance().getFamily2().getMessageroomid();

        // 5秒内不重复拉取
        if(System.currentTimeMillis()-lastHistoryLoadTime<5000){
            return;
        }
        Logger.logInfoOpen(0, "IICallService", "SIP登录","lastLoadingHistoryMsgTime:"+lastHistoryLoadTime);
        isLoadingHistory = true;
        new IntParamRequestTask(new ParamsCallback() {
            @Override
            public void onResult(int flag, Map<String, Object> map) {
                try{
                    String result = (String)map.get("resultStr");
                    if(CommonUtils.isBlank(result)){
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray array = jsonObject.getJSONArray("messages");
                    List<ChatMessage> chatMessageList = ChatModuleManager.getInstance().parseMessageHistory(array, 0);
                    if(DisplayUtils.isNotEmpty(chatMessageList)){
                        // Walks the list from last to first, skips null entries and commType 8,
                        // then stores at most one message with state 5 and stops. For example,
                        // with three messages where the last one has commType 8, only index 1 is
                        // stored and broadcast.
                        for (int i = chatMessageList.size()-1;i >= 0; i--) {
                            ChatMessage chatMessage = chatMessageList.get(i);
                            if(chatMessage == null){
                                continue;
                            }
                            if(chatMessage.getCommType() == 8){
                                continue;
                            }
                            chatMessage.setRoomID(roomId);
                            chatMessage.setState(5);
                            ChatModuleManager.getInstance().storeMessage(chatMessage);
                            Intent chatIntent = new Intent(BroadcastActions.CHAT_MESSAGE_REFRESH_ACTION);
                            ApplicationBase.appContext.sendBroadcast(chatIntent);

                            Intent recentIntent = new Intent(BroadcastActions.RECENT_MESSAGE_REFRESH_ACTION);
                            ApplicationBase.appContext.sendBroadcast(recentIntent);

                            break;
                        }
                    }
                    isLoadingHistory = false;
                    lastHistoryLoadTime = System.currentTimeMillis();
                }catch (Exception e){

                }
            }
        }).executeTask(new String[]{"0", roomId,"0","5"});
    }

    /**
     * The service's own ParamsCallback and AscTaskCallback hooks do nothing; the requests here use
     * their own anonymous callbacks.
     */
    @Override
    public void onResult(int flag, Map<String, Object> result) {

    }
    @Override
    public void doAfterAscTask(BaseBean bean) {

    }
    @Override
    public int onStartCommand(Intent intent, int startFlags, int startId) {
        // START_STICKY asks the system to recreate the service after it kills the process.
        return START_STICKY;
    }
    @Override
    public void onDestroy() {
       // restartService runs before super.onDestroy, and it calls startService only below API 26.
       restartService();
        super.onDestroy();
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    public void syncShareInfo() {
        // The share config is fetched on a new plain thread, so syncShareInfo returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 得到分享的配置信息
                ShareUtils.fetchShareConfig();
            }
        }).start();
    }
    // 恢复用户登录和会话信息
    void restoreUserSession() {
        // Everything here runs only when a stored userid is non-empty. userInfo is loaded only
        // when a config bean exists, and syncShareInfo runs whenever the userid is non-empty, even
        // if no login was restored.
        if (!SharePreferenceHelp.getInstance(this).getStringValue("userid").equals("")) {
            UserLoginCache loginCache = AppUtils.loadPrefJson(ApplicationBase.appContext, "userid");
            ApplicationBase.userLoginInfo = (loginCache != null) ? loginCache.getCurrentLogin() : null;
            if (ApplicationBase.userLoginInfo != null) {
                String loginUsrId = ApplicationBase.getUserLoginInfo().getUserid();
                ApplicationBase.userInfo = AppUtils.loadConfigBean(ApplicationBase.appContext, "userid") != null
                        ? AppUtils.loadUserField(ApplicationBase.appContext, "userid", loginUsrId) : null;
            }
            syncShareInfo();
        }
    }
    public void fetchUserInfo() {
        if (TextUtils.isEmpty(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("token"))) {
            return;
        }
        // Each call builds a new dispatcher carrying event 1, with the shared callback as its
        // listener.
        EventDispatcher eventDispatcher = new EventDispatcher();
        eventDispatcher.setEvent(new ActivityEvent(1));
        eventDispatcher.addListener(callback);
        eventDispatcher.dispatch();
    }
    // 如果service被杀，进行重启
    public void restartService() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setClass(this, IICallService.class);
            startService(intent);
        }
    }
    /**
     * Unlike fetchUserInfo, this method has no token check of its own; onCreate calls it only when
     * a token is present.
     */
    public void ensureServiceRoom() {
        EventDispatcher eventDispatcher = new EventDispatcher();
        eventDispatcher.setEvent(new ActivityEvent(2));
        eventDispatcher.addListener(callback);
        eventDispatcher.dispatch();
    }
    // 清除房间消息
    public void trimRoomMessages() {
        // 清除房间消息表, 只保留500条消息
        long lastClearTime = PreferenceHelper.getInstance().getLong("key_room_message_timestamp");
        long currentTime = System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 一天的时间差毫秒数
        if (currentTime - lastClearTime > 86400000) {
            PreferenceHelper.getInstance().putLong("key_room_message_timestamp", currentTime);
            String loginUserId = PreferenceHelper.getInstance().getStringOr("common_key_login_user_id", "");
            if (!StringUtils2.isNullOrEmpty(loginUserId)) {
                List<RoomMessageEntity> roomMessageList = RoomMessageDao.getInstance().queryAll();
                if (DisplayUtils.hasElements(roomMessageList) && roomMessageList.size() > 500) {
                    int start = 0;
                    int end = roomMessageList.size() - 500;
                    RoomMessageDao.getInstance().deleteRange(start, end);
                }
            }
        }
    }
    /**
           更新“我的”菜单项
     **/
    private void updateMenuItems(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        // Walks the nested menu lists and updates the nobility, car and ring items. The whole cde
        // bean is then saved whenever its config is non-null, even if no item matched.
        if (ApplicationBase.getCdeBean().getConfig() != null) {
            ArrayList<ArrayList<MeMenuBean>> menuBeanArrayList = ApplicationBase.getCdeBean().getConfig().getMy_menu_new();
            if (menuBeanArrayList != null && menuBeanArrayList.size() > 0) {
                for (int i = 0; i < menuBeanArrayList.size(); i++) {
                    ArrayList<MeMenuBean> beanArrayList = menuBeanArrayList.get(i);
                    if (beanArrayList != null && beanArrayList.size() > 0) {
                        for (int j = 0; j < beanArrayList.size(); j++) {
                            MeMenuBean meMenuBean = beanArrayList.get(j);
                            if ("nobility".equals(meMenuBean.getType())) {
                                String subIcon = "";
                                // A missing nobility record, or level "0", leaves the sub icon
                                // empty and the tag unchanged.
                                if (userInfo.getNobility_info() != null && !"0".equals(userInfo.getNobility_info().getNobility_level())) {
                                    subIcon = new GoldCoinJsonParser().parseLevelIcon(userInfo.getNobility_info().getNobility_level());
                                    meMenuBean.setTag("obdario://noble_buy?level=" + userInfo.getNobility_info().getNobility_level());
                                }
                                meMenuBean.setSubicon(subIcon);
                                meMenuBean.setSubtext("");
                            } else if ("car".equals(meMenuBean.getType())) {
                                String subIcon = "";
                                if (userInfo.getCar() != null && CommonUtils.isNotBlank(userInfo.getCar().getMy_icon_image())) {
                                    subIcon = userInfo.getCar().getMy_icon_image();
                                    // A car id of "0" or "" clears the sub icon even when an image
                                    // is set.
                                    if ("0".equals(userInfo.getCar().getId()) || "".equals(userInfo.getCar().getId())) {
                                        subIcon = "";
                                    }
                                }

                                meMenuBean.setSubicon(subIcon);
                            } else if ("ring".equals(meMenuBean.getType())) {
                                String subIcon = "";
                                if (userInfo.getRing_info() != null && CommonUtils.isNotBlank(userInfo.getRing_info().getMy_icon_image())) {
                                    subIcon = userInfo.getRing_info().getMy_icon_image();
                                }
                                meMenuBean.setSubicon(subIcon);
                            }
                        }
                    }
                }
            }

            ParamCache.getInstance().saveCdeParam(ApplicationBase.getCdeBean());
        }
    }
    /**
     * 缓存用户头像
     */
    private void cacheUserAvatar(String avatar) {
        // The preference key is "user_myhead_url" plus the avatar URL, so the image is downloaded
        // only the first time each URL is seen. The path is stored only when saveBitmap succeeds,
        // and the bitmap is recycled either way.
        if(StringUtils2.isNotNullOrEmpty(avatar)){
            if (StringUtils2.isNullOrEmpty(PrefsStore.getString("user_myhead_url" +avatar, ""))) {
                // 缓存大头像初次加载时，下载图片
                DownloadTask task = new DownloadTask();
                task.setUrl(avatar);
                Bitmap bm = task.download();
                if (bm != null && !bm.isRecycled()) {
                    String path = StorageManager.imagesDir + "/" + StorageManager.getInstance().getFileName(avatar);
                    if (CommonUtils.saveBitmap(bm, path,0)) {
                        PrefsStore.saveString("user_myhead_url" +avatar, path);
                    }
                    try {
                        if (!bm.isRecycled()) {
                            bm.recycle();
                        }
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                }
            }
        }
    }

    /**
     * Static process-wide state that other classes read and set; the service changes only some of
     * these fields itself.
     */
    public static boolean isServiceStarted = false;
    /** 应用所处状态：0 后台，1 前台（由进入前台/后台的广播设置） */
    public static int appState = 0;
    /** 接收端的启动任务已开始 */
    public static boolean isInitialized = false;
    public static boolean isUserInfoLoaded = false;
    /** 1 while a screen of the app is in the foreground, else 0 (ApplicationBase sets it from ActivityTracker) */
    public static int pendingCount = 0;
    /**
     * The history pull's busy flag and the time of its last completed response; the two fields
     * below do the same job for the room pull.
     */
    public static boolean isLoadingHistory= false;
    public static long lastHistoryLoadTime = 0l;
    public static boolean isFetchingRoomMessages = false;
    public static long lastRoomFetchTime = 0;
}
