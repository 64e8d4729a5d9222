/*
 * Singleton that receives app-wide broadcasts and event-bus messages and turns them into
 * background work: refreshing the user, settings and gold coins, taking a location fix,
 * downloading images and a model, loading family chat messages, and opening screens. It also
 * publishes locally stored blog posts in stages: startPublicDynamic selects the post through
 * loopBlogList, uploadTaskFiles sends its files one at a time, publishBlog submits it, and
 * onResult with code 3 cleans up. uploadTasks, currentBlog, publishingMap and networkConnected are
 * shared by the receiver, worker threads and two handlers. initialize must run first, since it
 * sets context and registers the receiver.
 */
package com.obdario.model.receiver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.dao.RoomMessageDao;
import com.rensavio.android.data.db.table.entity.RoomMessageEntity;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.ad.entity.AdInfo;
import com.obdario.advert.dao.AdInfoDao;
import com.obdario.usercenter.cache.UserCacheHelper;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.DownloadTask;
import com.obdario.network.api.HttpNet;
import com.obdario.network.api.NetworkUtil;
import com.obdario.cache.db.FriendDao;
import com.obdario.cache.db.ParamCache;
import com.obdario.cache.db.UserLoginCache;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.userlogin.UserLoginBiz;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.floating.FloatingCallManager;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chatroom.state.ChatRoomManager;
import com.obdario.task.IntParamRequestTask;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.VersionUpgradeActivity;
import com.obdario.common.asynctask.FireAndForgetTask;
import com.obdario.common.asynctask.MedalRtpListAsyncTask;
import com.obdario.common.asynctask.RealmNameAsyncTask;
import com.obdario.common.constants.AppConstants;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.common.model.bean.CommonStatus;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.callback.ResultCallback;
import com.obdario.control.dialog.CommonDialog;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.event.EventDispatcher;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.reciver.ReceiverBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.AppUtils;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.control.util.ToastHelper;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.dynamic.asynctask.PublishDynamicTask;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.family.asynctask.FamilyIntArgsAsyncTask;
import com.obdario.family.entity.FamilyMember;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.local.cache.DynamicPositionCache;
import com.obdario.localdb.BlogDao;
import com.obdario.localdb.TaskUploadDao;
import com.obdario.me.asynctask.UploadAudioTask;
import com.obdario.me.asynctask.VisitorNewCountTask;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.VisitorNewCountBean;
import com.obdario.me.model.result.UploadAudioResult;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.model.entity.UserSet;
import com.obdario.model.net.entry.ConfigRequestHelper;
import com.obdario.model.service.IICallService;
import com.obdario.more.asynctask.GoldCoinAsyncTask;
import com.obdario.more.asynctask.MoreListAsyncTask;
import com.obdario.more.entity.Upgrade;
import com.obdario.nearby.asynctask.FollowStatusTask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.util.CheckRuleManager;
import com.obdario.me.badge.MenuBadgeManager;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.DisplayUtil;
import com.obdario.view.activity.AppStartPager;
import com.obdario.view.activity.NewRecommendAnchorActivity;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Serves as ParamsCallback for the follow task (branch code 2), the publish task (code 3) and
 * family-member results (code 100), and as AscTaskCallback for VisitorNewCountTask, whose bean
 * updates the menu badges.
 */
public class IICallReceiver implements ParamsCallback, AscTaskCallback {

    /**
     * Single receiver registered in initialize for every action tested below; each intent is
     * matched on its action and, for ACTION_EVENT, on the int extra event_tag, where a missing tag
     * reads as -1 and falls to default.
     */
    protected class AppServerReceiver extends ReceiverBase {

        public AppServerReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastActions.ACTION_EVENT.equals(intent.getAction())) {
                switch (intent.getIntExtra("event_tag", -1)) {
                    case 2:
                        try {
                            // Case 2 reads the sipMessage extra as JSON and acts only when errno
                            // is 0 and data carries status: the status becomes the cached user's
                            // avatar verification state and ACTION_AVATAR_VERIFY tells listeners
                            // to read it again. Malformed JSON ends in the catch below.
                            final String sip_message = intent.getStringExtra("sipMessage");
                            JSONObject jo = new JSONObject(sip_message);
                            if (jo.has("errno") && jo.getInt("errno") == 0 && jo.has("data")) {
                                JSONObject data = jo.getJSONObject("data");
                                if (data.has("status")) {
                                    String status = data.getString("status");
                                    ApplicationBase.getUserInfo().setAvatar_verify(status);
                                    Intent broadcast = new Intent(BroadcastActions.ACTION_AVATAR_VERIFY);
                                    ApplicationBase.instance.sendBroadcast(broadcast);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        break;
                    case 8:
                        // The context handed to onReceive is not an activity, so
                        // FLAG_ACTIVITY_NEW_TASK is needed to start the upgrade screen from here.
                        Intent upgradeIntent = new Intent(context, VersionUpgradeActivity.class);
                        upgradeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(upgradeIntent);
                        break;
                    // Tags 9 and 10 run the same steps: with any network type above 0 they mark
                    // the network as up and start publishing the post named by blogTaskId on a
                    // worker thread; otherwise resetBlogTask broadcasts a retry after one second
                    // and clears the post's publishing flag.
                    case 9:
                        Logger.logDetail(0, "IICallService", "动态发布", "===IICall");
                        String blogTaskId = intent.getStringExtra("blogTaskId");
                        if (NetworkUtil.getNetworkType() > 0) {
                            networkConnected = true;
                            startPublicDynamic(intent);
                        } else {
                            resetBlogTask(blogTaskId);
                        }
                        break;
                    case 10:
                        // This assigns the blogTaskId declared under case 9, since all cases of
                        // one switch share a single scope.
                        blogTaskId = intent.getStringExtra("blogTaskId");
                        if (NetworkUtil.getNetworkType() > 0) {
                            networkConnected = true;
                            startPublicDynamic(intent);
                        } else {
                            resetBlogTask(blogTaskId);
                        }
                        break;
                    case 18:
                    case 20:
                        break;
                    case 19:
                        String dailyMsg = intent.getStringExtra("sipMessage");
                        // The daily message is kept only when non-empty and only while appState is
                        // 0, the value the background branch below sets; commit writes it
                        // synchronously before the receiver returns.
                        if (!StringUtils2.isNullOrEmpty(dailyMsg) && IICallService.appState == 0) {
                            ApplicationBase.preferences.edit().putString("daily", dailyMsg).commit();
                        }
                        break;
                    // Tags 100, 101 and 102 become dispatcher events 5, 6 and 7, which
                    // dispatchCallback maps to downloading the packets picture, calling the notice
                    // URL and greeting recommended users.
                    case 100:
                        sendPacketsPicEvent();
                        break;
                    case 101:
                        String notice_id = intent.getStringExtra("noticeid");
                        if (StringUtils2.isNotNullOrEmpty(notice_id)) {
                            sendNoticeEvent(notice_id);
                        }
                        break;
                    case 102:
                        RecommendList recommendList = (RecommendList) intent.getSerializableExtra("recommendList");
                        if (recommendList != null) {
                            sendRecommendEvent(recommendList);
                        }
                        break;
                    case 10003:
                        Logger.logInfo("IICallService", "EVENT_TAG_AUDIO_UPLOAD");
                        String me_KEY_VOICE_PATH = intent.getStringExtra("me_KEY_VOICE_PATH");
                        String me_KEY_VOICE_TIME = intent.getStringExtra("me_KEY_VOICE_TIME");
                        // Upload starts only with a non-blank file path; the duration string is
                        // passed on as read, even when absent.
                        if (CommonUtils.isNotBlank(me_KEY_VOICE_PATH)) {
                            uploadVoice(me_KEY_VOICE_PATH, me_KEY_VOICE_TIME);
                        }
                        break;
                    default:
                        break;
                }
            } else if (BroadcastActions.ACTION_APP_BACKGROUND.equals(intent.getAction())) {
                // Going to the background sets appState 0, stops any running location request and
                // closes the soft keyboard through setSoftKeyboard(0) before the event is logged.
                AppLogs.logInfo(5, "IICallService", "进入后台:");
                IICallService.appState = 0;
                if (locationClient != null) {
                    locationClient.stop();
                }
                setSoftKeyboard(0);
                app.log.AppUtils.sendEventText("EVENT_CODE_0018", "PATH_OTHER", EventPublisher.getInstance());
            } else if (BroadcastActions.ACTION_FOLLOW_USER.equals(intent.getAction())) {
                String userid = intent.getStringExtra("userid");
                // The follow task gets this receiver as its callback; onResult's code 2 branch
                // shows the outcome.
                FollowStatusTask gloFollowTask = new FollowStatusTask(IICallReceiver.this);
                gloFollowTask.executeTask(new String[]{userid});
            } else if (BroadcastActions.ACTION_REFRESH_USER_SET.equals(intent.getAction())) {
                //刷新系统消息开关
                requestUserSet();
            } else if (BroadcastActions.ACTION_APP_FOREGROUND.equals(intent.getAction())) {
                // Foreground order: appState 1 first, then keyboard, location and notification
                // cleanup, then the optional start ad, visitor count, family join refresh and any
                // pending floating call intent. The keyboard opens only after the agreement dialog
                // has been shown, the same flag startLocationIfAgreed requires.
                AppLogs.logInfo(5, "IICallService", "进入前台:");
                IICallService.appState = 1;
                if (PrefsStore.getBoolean("agreement_dialog_show", false)) {
                    setSoftKeyboard(1);
                }
                startLocationIfAgreed();
                // Every notification this app posted is removed once the user is back in the app.
                NotificationHelper.getNotificationManager(IICallReceiver.this.context).cancelAll();

                // Both preference switches default to false, so the start ad and the family join
                // refresh run only when enabled in stored settings.
                boolean foreground_load_ad = PreferenceHelper.getInstance().getBoolean("common_KEY_FOREGROUND_LOAD_AD", false);
                if (foreground_load_ad) {
                    showStartAd();
                }
                refreshUserInfo();
                if (PreferenceHelper.getInstance().getBoolean("common_KEY_FOREGROUND_JOIN_ROOM", false)) {
                    refreshFamilyJoin();
                }
                FloatingCallManager.getInstance().sendPendingIntent();

                app.log.AppUtils.sendEventString("EVENT_CODE_0166", EventPublisher.getInstance());
            } else if (BroadcastActions.ACTION_SIMULATE_FOREGROUND.equals(intent.getAction())) {
                // A simulated foreground only retries location; it leaves appState, the keyboard
                // and notifications alone.
                startLocationIfAgreed();
            } else if (BroadcastActions.ACTION_SIMULATE_BACKGROUND.equals(intent.getAction())) {
                // 模拟进入后台时不做处理
            } else if (BroadcastActions.ACTION_LOGIN_WEB.equals(intent.getAction())) {
                Logger.logInfo("IICallService", "LOGIN_WEB_ACTION");
                autoLogin();
            } else if (BroadcastActions.ACTION_RECOMMEND.equals(intent.getAction())) {
                requestRecommend();
            } else if (BroadcastActions.ACTION_LOGIN_SUCCESS.equals(intent.getAction())) {
                // After a login success the share config, user info, VIP gift record and settings
                // are requested, isFirst is set to true, and then gold coins and the user list are
                // loaded.
                Logger.logInfo("IICallService", "LOGIN_WEB_SUCCESS_ACTION");
                initShareUtils();
                requestUserInfo();
                ensureVipGiftRecord();
                requestUserSet();
                ApplicationBase.preferences.edit().putBoolean("isFirst", true).commit();
                loadGoldCoinAndPoints();
                loadRecommendList();

            } else if (BroadcastActions.ACTION_NETWORK_CHANGED.equals(intent.getAction())) {
                if (NetworkUtil.isNetworkConnected()) {
                    AppLogs.logInfo(5, "Morgan", "无网到有网：");
                    ConnectivityManager cm = (ConnectivityManager) ApplicationBase.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    // The active network type decides the contact extra: a Wi-Fi network gives
                    // true, any other type or a null active network (read as -1) gives false.
                    boolean isWifi = (ni != null ? ni.getType() : -1) == ConnectivityManager.TYPE_WIFI;
                    Intent intent2 = new Intent(BroadcastActions.ACTION_NETWORK_CONTACT);
                    intent2.putExtra("contact", Boolean.valueOf(isWifi));
                    ApplicationBase.instance.sendBroadcast(intent2);

                    // Clearing both collections under the receiver's lock, the same one
                    // startPublicDynamic holds, means the next publish request sees an empty
                    // upload queue and may start again from the stored tasks.
                    networkConnected = true;
                    synchronized (IICallReceiver.this) {
                        //重新设置所有任务为等待上传
                        pendingMap.clear();
                        uploadTasks.clear();
                    }
                } else {
                    // With no connection, networkConnected false makes startPublicDynamic reset
                    // new posts and loopBlogList skip file uploads until a reconnect or event tag
                    // 9 or 10 sets it back to true.
                    networkConnected = false;
                }
            } else if (BroadcastActions.ACTION_INIT_LOCATION.equals(intent.getAction())) {
                initLocation();
            } else if (BroadcastActions.ACTION_FACE_MODEL.equals(intent.getAction())) { //监听人脸模型
                String oprate = intent.getStringExtra("oprate");
                // Only the operation "model_get" starts a download; the "down" value that
                // downloadCallback sends on this same action is ignored here.
                if (StringUtils2.isNotNullOrEmpty(oprate) && "model_get".equals(oprate)) {
                    downloadFaceModel();
                }
            } else if (BroadcastActions.ACTION_SIP_LOGIN_STATE.equals(intent.getAction())) { //监听sip
                int state = intent.getIntExtra("state", -1);
                Logger.logDetail(0, "IICallService", "SIP登录", "state:" + state);
                // State 200 is the only value acted on; each loader runs only when its in-progress
                // flag is clear, and each also throttles itself to one request per five seconds.
                if (state == 200) {
                    if (!IICallService.isLoadingHistory) {
                        loadChatHistory();
                    }
                    if (!IICallService.isFetchingRoomMessages) {
                        loadLatestMessages();
                    }
                }
            } else if (BroadcastActions.ACTION_REFRESH_GOLD_COIN.equals(intent.getAction())) {
                loadGoldCoinAndPoints();
            }
        }
    }

    /**
     * Application context set by initialize and startup; used for dialogs, activity starts,
     * permission checks and the location client.
     */
    private Context context;
    /**
     * Event-bus stream registered under the tag IICallService; the subscription in initialize
     * handles message types 1 and 2.
     */
    private Observable<EventMsg> eventObservable;

    /**
     * Path of the downloaded APK, stored by handler message 2023 and read when the install
     * dialog's OK button is pressed.
     */
    private String apkFilePath;
    /**
     * Last gold coin and points strings; each keeps its old value when a response lacks its key,
     * and both are written back to storage on every successful response.
     */
    private String goldCoin;
    private String points;
    /**
     * Recreated on each showStartAd call.
     */
    private AdInfoDao adDao;

    /**
     * Per-user DAOs set by initTaskDao from the stored userid; startPublicDynamic and loopBlogList
     * refresh them before each run.
     */
    TaskUploadDao taskDao = null;
    BlogDao blogDao = null;
    /**
     * Publishing flag per local post id: true while startPublicDynamic is handling the post, false
     * once loopBlogList, uploadTaskFiles, onResult or BlogRetryTask finish with it or give up.
     */
    HashMap<String, Boolean> publishingMap = new HashMap<String, Boolean>();
    /**
     * Network state as last reported by the receiver; starts true and must be true, together with
     * a live connection check, for startPublicDynamic to go on.
     */
    boolean networkConnected = true;
    /**
     * File tasks of the post being published, in upload order; startPublicDynamic refuses to start
     * another post until this list is empty again.
     */
    ArrayList<TaskEntity> uploadTasks = new ArrayList<TaskEntity>();

    private HashMap<String, Boolean> pendingMap = new HashMap<String, Boolean>();
    /**
     * Post chosen by loopBlogList; uploadTaskFiles and handler message 2 publish it once all its
     * files are uploaded, and message 3 clears it.
     */
    BlogEntity currentBlog = null;

    // 用户升级dialog
    CommonDialog upgradeDialog = null;
    /**
     * 动态发布流程与升级安装的消息处理
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 2 rechecks a post's stored tasks by local id and publishes currentBlog only
            // when every task has upState 2; an empty list counts as complete. Message 3 resets
            // after a successful publish, and 4 resumes uploads for a task id. Messages 2022 to
            // 2024 report the upgrade download: progress percent in arg1, finished with the APK
            // path in obj, and failure.
            switch (msg.what) {
                case 2:
                    String localId = (String) msg.obj;
                    List<TaskEntity> tasks = taskDao.getTasks(localId);
                    // 所有文件都上传完成后再发布动态
                    boolean allUploaded = true;
                    for (int i = 0; i < tasks.size(); i++) {
                        if (tasks.get(i).getUpState() != 2) {
                            allUploaded = false;
                            break;
                        }
                    }
                    if (allUploaded) {
                        publishBlog(currentBlog, tasks);
                    }
                    break;
                case 3:
                    AppLogs.logMessage("=======开始下一个动态的递归======");
                    currentBlog = null;
                    if (uploadTasks != null) {
                        uploadTasks.clear();
                    }
                    break;
                case 4:
                    String blogTaskId = (String) msg.obj;
                    // 上传动态任务如果有需要上传的文件先上传完所有文件，再启动动态
                    uploadTaskFiles("" + blogTaskId);
                    break;
                case 2022:
                    // Progress and failure messages update the existing upgradeDialog, so one must
                    // already be shown before 2022 or 2024 arrive.
                    upgradeDialog.setMessage("已下载 " + msg.arg1 + "%...");
                    break;
                case 2023:
                    upgradeDialog.dismiss();
                    apkFilePath = (String) msg.obj;
                    upgradeDialog = new CommonDialog(context);
                    // The dialog is built on the application context, which has no activity
                    // window, so it is given a system alert window type to be shown at all.
                    upgradeDialog.getWindow().setType(
                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    upgradeDialog.setTitle("安装聊吧");
                    upgradeDialog.setMessage("确定要安装最新版本的聊吧?");
                    upgradeDialog.setButtonType(
                            DialogEnum.DialogType.ok_cancel,
                            new CommonDialog.DialogClickListener() {

                                @Override
                                public void onDialogClick(DialogEnum.DialogPick dialogPick, CommonDialog dialog, Object param1, Object param) {
                                    // 确定按钮，执行升级操作
                                    if (dialogPick.equals(DialogEnum.DialogPick.ok)) {
                                        Intent it = new Intent();
                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        it.setAction(Intent.ACTION_VIEW);
                                        File file = new File(apkFilePath);
                                        // From Android N a file URI in an intent throws
                                        // FileUriExposedException, so the APK is shared through a
                                        // FileProvider content URI with read permission granted;
                                        // the authority must match a provider declared as the
                                        // package name plus .fileprovider.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android 7.0权限问题
                                            Uri apkUri = FileProvider.getUriForFile(context, AppUtils.getAppPackageName() + ".fileprovider", file);
                                            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            it.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                        } else {
                                            it.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                        }
                                        context.startActivity(it);
                                    }
                                }
                            });
                    upgradeDialog.show();
                    break;
                case 2024:
                    upgradeDialog.dismiss();
                    ToastHelper.getInstance().show("升级文件下载失败,请确保网络连接正常");
                    break;
                default:
                    break;
            }
        }
    };

    public ArrayList<TaskEntity> getUploadTasks() {
        // Returns the live queue, so callers see and change the same list the publish flow uses.
        return uploadTasks;
    }

    @SuppressLint("StaticFieldLeak")
    private static volatile IICallReceiver instance;

    private IICallReceiver() {
    }

    /**
     * The first caller builds the instance and its handlers; the lock is taken only while instance
     * is still null.
     */
    public static IICallReceiver getInstance() {
        if (instance == null) {
            synchronized (IICallReceiver.class) {
                if (instance == null) {
                    instance = new IICallReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * 百度定位
     */
    public LocationClient locationClient = null;
    /**
     * The location client stays null until initLocation creates it with permission granted; this
     * listener is registered on it once at that point.
     */
    public BaiduLocationListener locationListener = new BaiduLocationListener();
    /**
     * Mode and coordinate type are applied to fresh client options on every initLocation call.
     */
    private LocationClientOption.LocationMode locationMode =
        LocationClientOption.LocationMode.Hight_Accuracy;
    private String coorType = "bd09ll";

    private class BaiduLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix is saved, uploaded, and then the client is stopped, so one start yields one
            // location; foreground entry starts it again.
            double lat = location.getLatitude();//得到位置坐标
            double lng = location.getLongitude();
            String city = location.getCity();

            Logger.logDetail(0, "IICallService", "百度定位", "定位成功 onReceiveLocation==latitude==" + lat + "==longitude==" + lng + ",city:" + city);

            ApplicationBase.saveLocation(Double.valueOf(lat), Double.valueOf(lng), city);
            uploadLocation();
            if (locationClient != null) {
                locationClient.stop();
            }
            // 4.9E-324 is the text form of Double.MIN_VALUE, read here as a failed fix; the value
            // is still saved, but uploadLocation refuses to send it.
            if ("4.9E-324".equals(String.valueOf(lat))
                    || "4.9E-324".equals(String.valueOf(lng))) {
                Logger.logDetail(0, "IICallService", "百度定位", "获取定位失败");
            }
        }
    }

    /**
     * When the client exists it is started. Without it, a missing coarse-location permission on
     * Android M or later only re-uploads the stored position, while a granted permission reports
     * the missing client and calls initLocation, which creates the client and comes back here to
     * start it.
     */
    private void startLocation() {
        Logger.logDetail(0, "IICallService", "百度定位", "startLocation");
        if (locationClient != null) {
            locationClient.start();
        } else {
            Logger.logDetail(0, "IICallService", "百度定位", "mLocationClient NULL");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Logger.logInfo("IICallService", "用户不同意定位权限");
                uploadLocation();
            } else {
                CommonUtils.reportBuglyLog("百度定位", "用户同意定位权限,百度定位初始化异常  mLocationClient null,重新再初始化一次");
                Logger.logInfo("IICallService", "用户同意定位权限，重新初始化一次");
                initLocation();
            }
        }
    }

    private void initLocation() {
        // Without runtime coarse-location permission on Android M or later nothing is created; the
        // last stored position is uploaded instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            uploadLocation();
            return;
        }

        // The client is created once and reused; options are rebuilt and reapplied on each call
        // before startLocation.
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            locationClient.registerLocationListener(locationListener);
        }
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(locationMode);//设置定位模式
        option.setCoorType(coorType);//设置返回的定位结果坐标系
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        if (locationClient != null) {
            locationClient.setLocOption(option);
        }
        startLocation();
    }

    /**
     * 更新菜单带红点状态
     */
    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Only visitor count beans are handled. Menu badges update only when the remote config
        // exists, but the launcher badge is set from pendingCount either way.
        if (baseBean instanceof VisitorNewCountBean) {
            VisitorNewCountBean bean = (VisitorNewCountBean) baseBean;
            if (ApplicationBase.getCdeBean().getConfig() != null) {//更新更多页面和app角标
                MenuBadgeManager.getInstance().updateBadges(bean);
            }
            AppHelper.setLauncherBadge(MenuBadgeManager.getInstance().pendingCount);
        }
    }

    public void initialize(Application application) {
        // Context is set before registering because the receiver and handlers start activities and
        // check permissions with it; RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this
        // app.
        context = application;
        AppServerReceiver appServerReceiver = new AppServerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_APP_FOREGROUND);
        filter.addAction(BroadcastActions.ACTION_APP_BACKGROUND);
        filter.addAction(BroadcastActions.ACTION_SIMULATE_FOREGROUND);
        filter.addAction(BroadcastActions.ACTION_SIMULATE_BACKGROUND);
        filter.addAction(BroadcastActions.ACTION_REFRESH_USER_SET);
        filter.addAction(BroadcastActions.ACTION_LOGIN_SUCCESS);
        filter.addAction(BroadcastActions.ACTION_LOGIN_WEB);
        filter.addAction(BroadcastActions.ACTION_NETWORK_CHANGED);
        filter.addAction(BroadcastActions.ACTION_EVENT);
        filter.addAction(BroadcastActions.ACTION_RECOMMEND);
        filter.addAction(BroadcastActions.ACTION_INIT_LOCATION);
        filter.addAction(BroadcastActions.ACTION_FACE_MODEL);
        filter.addAction(BroadcastActions.ACTION_FOLLOW_USER);
        filter.addAction(BroadcastActions.ACTION_SIP_LOGIN_STATE);
        filter.addAction(BroadcastActions.ACTION_REFRESH_GOLD_COIN);
        ContextCompat.registerReceiver(context, appServerReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // 注册事件总线
        eventObservable = EventBus.getDefault().register("IICallService");
        // Bus message type 1 refreshes user settings; type 2 requests families with the arguments
        // 0 and 20 and this receiver as callback. Other types are ignored.
        eventObservable.subscribe((Consumer<EventMsg>) msg -> {
            switch (msg.getType()) {
                case 1:
                    requestUserSet();
                    break;
                case 2:   // 请求家族最近的20家族
                    new FamilyIntArgsAsyncTask(this).executeTask(new Integer[]{0, 20});
                    break;
            }
        });
    }

    public void startup(Application application) {
        // Unlike initialize, startup registers nothing; it marks the service initialized and
        // restores cached state.
        context = application;
        IICallService.isInitialized = true;
        // With a stored userid, the cached login record and that user's profile are restored from
        // preferences into ApplicationBase, and share config is fetched on a new thread; a missing
        // login record leaves userInfo as it was.
        if (!SharePreferenceHelp.getInstance(context).getStringValue("userid").equals("")) {
            UserLoginCache loginCache = app.log.AppUtils.loadPrefJson(ApplicationBase.instance, "userid");
            ApplicationBase.userLoginInfo = loginCache != null ? loginCache.getCurrentLogin() : null;
            if (ApplicationBase.userLoginInfo != null) {
                String userid = ApplicationBase.getUserLoginInfo().getUserid();
                ApplicationBase.userInfo = app.log.AppUtils.loadUserSession(ApplicationBase.instance, "userid") != null
                        ? app.log.AppUtils.loadUserSession(ApplicationBase.instance, "userid").getUser(userid) : null;
            }
            new Thread(new ShareUtilsTask(this)).start();
        }
        String baseUrl = PrefsStore.getString("baseUrl", "");
        String reserveBaseUrl = PrefsStore.getString("reserve_baseUrl", "");
        // The domain lookup runs only when the main or the reserve base URL is not yet stored.
        if (StringUtils2.isNullOrEmpty(baseUrl) || StringUtils2.isNullOrEmpty(reserveBaseUrl)) {
            new RealmNameAsyncTask().executeTask(new String[0]);
        }
        // User info and the VIP gift record are requested only when a token is stored.
        if (!TextUtils.isEmpty(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"))) {
            requestUserInfo();
            ensureVipGiftRecord();
        }
        // 每天最多清理一次房间消息，只保留最近500条
        long lastCleanTime = PreferenceHelper.getInstance().getLong("key_room_message_timestamp");
        long currentTimeMillis = System.currentTimeMillis();
        // 86400000 ms is 24 hours. The timestamp is updated before the user check, so with no
        // logged-in user the cleanup waits another day.
        if (currentTimeMillis - lastCleanTime > 86400000L) {
            PreferenceHelper.getInstance().putLong("key_room_message_timestamp", currentTimeMillis);
            if (!StringUtils2.isNullOrEmpty(PreferenceHelper.getInstance().getString("common_key_login_user_id", ""))) {
                List<RoomMessageEntity> roomMessages = RoomMessageDao.getInstance().queryAll();
                if (DisplayUtils.isNotEmptyList(roomMessages) && roomMessages.size() > 500) {
                    // Worked case: 700 stored messages give count 200, so deleteRange gets 0 and
                    // 200 and 500 messages remain.
                    int count = roomMessages.size() - 500;
                    RoomMessageDao.getInstance().deleteRange(0, count);
                }
            }
        }
        // Values 1 and 2 both go to the upgrade handler (event tag 8: the upgrade screen); anything else skips it.
        int update = Upgrade.update;
        if (update == 1 || update == 2) {
            CommonUtils.sendEventBroadcast();
        }
        // The switch defaults to "1", so the medal list loads unless another value is stored.
        if ("1".equals(PreferenceHelper.getInstance().getString("common_KEY_RTP_SERV_SWITCH", "1"))) {
            new MedalRtpListAsyncTask().executeTask(new Void[0]);
        }
    }

    private void refreshFamilyJoin() {
        // Runs when room switching is allowed and a room id exists, or when the user belongs to a
        // family with an id. The wait comes from join_family_time in seconds, or 15 minutes
        // (900000 ms) without it: "60" gives 60000 ms. The request goes out only when that much
        // time has passed since the shared timestamp, which is then reset.
        if ((ChatRoomManager.getInstance().isRoomSwitchAllowed(false) && CommonUtils.isNotBlank(ChatRoomManager.getInstance().getRoomId())) ||
                (ApplicationBase.getUserInfo().getFamily() != null && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId()))) {
            long getTime = (ApplicationBase.getAfterBean() != null && !TextUtils.isEmpty(ApplicationBase.getAfterBean().getJoin_family_time())) ?
                    StringUtils2.parseIntSafe(ApplicationBase.getAfterBean().getJoin_family_time()) * 1000 : 1 * 60 * 15 * 1000;
            if (System.currentTimeMillis() - FireAndForgetTask.timestamp > getTime) {
                new FireAndForgetTask(null).executeTask(new String[0]);
                FireAndForgetTask.timestamp = System.currentTimeMillis();
            }
        }
    }

    private void setSoftKeyboard(int run) {
        if (run == 1) {// 前台
            // 1 means foreground and opens with argument 0; any other value closes.
            WeihuaInterface.openSoft(0);
        } else {
            WeihuaInterface.closeSoft();
        }
    }

    private void sendPacketsPicEvent() {
        // Event 5 reaches dispatchCallback, which downloads the packets picture.
        EventDispatcher dispathcer = new EventDispatcher();
        ActivityEvent event = new ActivityEvent(Integer.valueOf(5));
        dispathcer.addEvent(event);
        dispathcer.addListener(dispatchCallback);
        dispathcer.dispatch();
    }

    private void loadChatHistory() {
        // Needs a loaded user and the family room. Five seconds must pass since the last
        // successful load; lastHistoryLoadTime moves only when a response was parsed, so blank or
        // failed responses can be retried at once.
        if (ApplicationBase.userInfo == null) return;
        if (ChatModuleManager.getInstance().isInFamilyRoom()) {
            String roomId = ChatModuleManager.getInstance().getFamily2().getMessageroomid();
            if (System.currentTimeMillis() - IICallService.lastHistoryLoadTime < 5 * 1000L) {
                return;
            }
            Logger.logDetail(0, "IICallService", "SIP登录", "lastLoadingHistoryMsgTime:" + IICallService.lastHistoryLoadTime);

            // Reset when the response handling ends, whether the response was parsed, blank or
            // failed.
            IICallService.isLoadingHistory = true;

            IntParamRequestTask intParamRequest = new IntParamRequestTask(new ParamsCallback() {
                @Override
                public void onResult(int result_code, Map<String, Object> result) {
                    try {
                        String resultStr = (String) result.get("resultStr");
                        // A blank response returns early; the finally block still clears the
                        // loading flag.
                        if (CommonUtils.isBlank(resultStr)) return;
                        JSONArray chatHistory = new JSONObject(resultStr).getJSONArray("messages");
                        List<ChatMessage> messages = ChatModuleManager.getInstance().parseMessageHistory(chatHistory, 0);
                        if (DisplayUtils.hasElements(messages)) {
                            // 只保存最后一条非礼物消息
                            for (int i = messages.size() - 1; i >= 0; i--) {
                                // Scanning from the end, the first non-null message whose commType
                                // is not 8 is tagged with the room id and state 5, stored, and
                                // announced with both a history and a refresh broadcast; at most
                                // one message is stored.
                                ChatMessage onlyMsg = messages.get(i);
                                if (onlyMsg == null || onlyMsg.getCommType() == 8) {
                                    continue;
                                }
                                onlyMsg.setRoomID(roomId);
                                onlyMsg.setState(5);
                                ChatModuleManager.getInstance().storeMessage(onlyMsg);
                                Intent broadcast = new Intent(BroadcastActions.ACTION_CHAT_HISTORY);
                                ApplicationBase.instance.sendBroadcast(broadcast);
                                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_CHAT_REFRESH));
                                break;
                            }
                        }
                        IICallService.isLoadingHistory = false;
                        IICallService.lastHistoryLoadTime = System.currentTimeMillis();
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    } finally {
                        IICallService.isLoadingHistory = false;
                    }
                }
            });
            intParamRequest.executeTask(new String[]{"0", roomId, "0", "5"});
        }
    }

    private void loadLatestMessages() {//家族最新消息
        // Loads only the latest message of the current room, once room switching is allowed and a
        // room id is known, at most once per five seconds since the last successful fetch.
        if (!ChatRoomManager.getInstance().isRoomSwitchAllowed(false)) {
            return;
        }
        String roomId = ChatRoomManager.getInstance().getRoomId();
        if (CommonUtils.isBlank(roomId)) return;

        if (System.currentTimeMillis() - IICallService.lastRoomFetchTime < 5 * 1000L) {
            return;
        }

        // Like the history flag, reset when the response handling ends.
        IICallService.isFetchingRoomMessages = true;

        IntParamRequestTask intParamRequest = new IntParamRequestTask(new ParamsCallback() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
                try {
                    String resultStr = (String) map.get("resultStr");
                    if (CommonUtils.isBlank(resultStr)) return;
                    JSONArray chatHistory = new JSONObject(resultStr).getJSONArray("messages");
                    List<ChatMessage> messages = ChatModuleManager.getInstance().parseMessageHistory(chatHistory, 0);
                    if (DisplayUtils.hasElements(messages)) {
                        // Only the first parsed message is used; it is tagged with the room id and
                        // state 3, and a refresh broadcast goes out only when saveRoomRecent
                        // returns true.
                        ChatMessage onlyMsg = messages.get(0);
                        onlyMsg.setRoomID(roomId);
                        onlyMsg.setState(3);
                        if (ChatModuleManager.getInstance().saveRoomRecent(onlyMsg)) {
                            Intent broadcast = new Intent(BroadcastActions.ACTION_CHAT_REFRESH);
                            ApplicationBase.instance.sendBroadcast(broadcast);
                        }
                    }
                    IICallService.isFetchingRoomMessages = false;
                    IICallService.lastRoomFetchTime = System.currentTimeMillis();
                } catch (Exception e) {
                    AppLogs.logException(e);
                } finally {
                    IICallService.isFetchingRoomMessages = false;
                }
            }
        });
        intParamRequest.executeTask(new String[]{"0", roomId, "0", "1"});
    }

    private void refreshUserInfo() {
        // Needs a token. Once the visitor task has a start time, the count is refreshed only while
        // the me screen exists and is not in the background. The timestamp is set before the task
        // starts, so calls within getVisitorInterval of it are skipped.
        if (!TextUtils.isEmpty(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"))) {
            if (AppConstants.visitorTaskStartTime != 0L) {
                BaseFragmentActivity meActivity = MeActivity.instance;
                if (meActivity == null || meActivity.isInBackground()) {
                    return;
                }
            }
            long visitorTaskTimeVisitor = AppConstants.lastVisitorTaskTime;
            if (System.currentTimeMillis() - visitorTaskTimeVisitor > CommonUtils2.getVisitorInterval()) {
                AppConstants.lastVisitorTaskTime = System.currentTimeMillis();
                new VisitorNewCountTask(IICallReceiver.this, "").executeTask(new String[0]);
            }
        }
    }

    public void requestUserInfo() {
        // Dispatches event 1, which loads the logged-in user's info and then chat messages, but
        // only when a token is stored.
        if (!TextUtils.isEmpty(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"))) {
            EventDispatcher dispathcer = new EventDispatcher();
            ActivityEvent event = new ActivityEvent(Integer.valueOf(1));
            dispathcer.addEvent(event);
            dispathcer.addListener(dispatchCallback);
            dispathcer.dispatch();
        }
    }

    //获取用户设置
    public void requestUserSet() {
        // This event has a null key, so it goes only to userSetCallback; dispatchCallback casts
        // every key to Integer.
        EventDispatcher dispathcer = new EventDispatcher();
        dispathcer.addListener(userSetCallback);
        ActivityEvent event = new ActivityEvent(null, null);
        dispathcer.addEvent(event);
        dispathcer.dispatch();
    }

    private void uploadLocation() {
        // Stored coordinates default to "0.00". A zero or Double.MIN_VALUE text in either one
        // means no usable fix, so nothing is sent.
        final String latitude = StringUtils2.emptyToDefault(PreferenceHelper.getInstance().getString("common_key_latitude", "0.00"));
        final String longitude = StringUtils2.emptyToDefault(PreferenceHelper.getInstance().getString("common_key_longitude", "0.00"));
        if (latitude.equals("0.00") || latitude.equals("4.9E-324") || longitude.equals("4.9E-324") || longitude.equals("0.00")) { //错误定位不上传
            return;
        }
        // The request runs on a new thread and only with a token; lastUpLoadTime records when it
        // was sent.
        new Thread(() -> {
            if (!TextUtils.isEmpty(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"))) {
                ApiRequests.uploadLocation(latitude, longitude);
                PrefsStore.saveLong("lastUpLoadTime", System.currentTimeMillis());
            }
        }).start();
    }

    final void resetBlogTask(final String localId) {
        // Runs BlogRetryTask on its own thread: after one second it broadcasts the retry, clears
        // the upload queue and sets the post's publishing flag to false.
        BlogRetryTask task = new BlogRetryTask(IICallReceiver.this, localId);
        new Thread(task).start();
    }

    private void sendNoticeEvent(String notice_id) {
        EventDispatcher dispathcer = new EventDispatcher();
        // Event 6 carries the notice id, which dispatchCallback passes to sendCallback as a URL.
        ActivityEvent event = new ActivityEvent(Integer.valueOf(6), notice_id);
        dispathcer.addEvent(event);
        dispathcer.addListener(dispatchCallback);
        dispathcer.dispatch();
    }

    public void autoLogin() {
        // Event 3 logs in again with the stored login info when there is any.
        EventDispatcher dispathcer = new EventDispatcher();
        ActivityEvent event = new ActivityEvent(Integer.valueOf(3));
        dispathcer.addEvent(event);
        dispathcer.addListener(dispatchCallback);
        dispathcer.dispatch();
    }

    public void requestRecommend() {
        // Event 4 fetches recommendations and may open the recommendation screen.
        EventDispatcher dispathcer = new EventDispatcher();
        ActivityEvent event = new ActivityEvent(Integer.valueOf(4));
        dispathcer.addEvent(event);
        dispathcer.addListener(dispatchCallback);
        dispathcer.dispatch();
    }

    private void sendRecommendEvent(RecommendList recommendList) {
        // Event 7 sends a greeting to each recommended user.
        EventDispatcher dispathcer = new EventDispatcher();
        ActivityEvent event = new ActivityEvent(Integer.valueOf(7), recommendList);
        dispathcer.addEvent(event);
        dispathcer.addListener(dispatchCallback);
        dispathcer.dispatch();
    }

    public void ensureVipGiftRecord() {
        // Event 2 resets the fixed friend entry 8000.
        EventDispatcher dispathcer = new EventDispatcher();
        ActivityEvent event = new ActivityEvent(Integer.valueOf(2));
        dispathcer.addEvent(event);
        dispathcer.addListener(dispatchCallback);
        dispathcer.dispatch();
    }

    public ActivityEventListener dispatchCallback = new ActivityEventListener() {
        @Override
        public void onEvent(ActivityEvent event) {
            // Keys 1 to 7 are the events built by the methods above; each key is cast to Integer,
            // so events with a null key must not reach this listener.
            if ((Integer) event.getKey() == 1) {
                if (ApplicationBase.getUserLoginInfo() == null) {
                    return;
                }
                // Key 1: the result key is a success flag and the value the user. On success the
                // user is cached in memory and preferences, marked loaded, applied to the menu and
                // avatar cache, and the family chat loaders run when idle.
                ActivityEvent result = AppHelper.loadUserInfo(ApplicationBase.getUserLoginInfo().getUserid());
                if ((Boolean) result.getKey()) {
                    UserInfo mUserInfo = (UserInfo) result.getValue();
                    ApplicationBase.userInfo = mUserInfo;
                    Logger.logInfo("IICallService", "获取用户成功:" + mUserInfo.getUserid());
                    UserManager.getInstance().setUserId(mUserInfo.getUserid());
                    StringBuilder builder = new StringBuilder().append("=insertUserInfo=");
                    app.log.AppUtils.logPrefValue(ApplicationBase.instance, "userid", builder, 5, "Jordan");
                    app.log.AppUtils.saveUserInfo(ApplicationBase.instance, "userid", mUserInfo);
                    IICallService.isUserInfoLoaded = true;
                    updateMenuByUser(mUserInfo);
                    cacheUserHead(mUserInfo.getAvatar());
                    app.log.AppUtils.logSdkBool(new StringBuilder("登录成功之后，isLoadingHistoryMsg："), IICallService.isLoadingHistory, "IICallService");
                    if (!IICallService.isLoadingHistory) {
                        loadChatHistory();
                    }
                    if (!IICallService.isFetchingRoomMessages) {
                        loadLatestMessages();//加载最新消息
                    }

                }
            } else if ((Integer) event.getKey() == 2) {//删除小助手重新放入默认值
                // Key 2: after loading user 8000, removeFriend is tried; when it returns false, a
                // default friend record for 8000 is saved instead.
                AppHelper.loadUserInfo("8000");
                if (!FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).removeFriend("8000")) {
                    FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))
                            .saveFriendDetail("8000", "1", "2020-01-01 00:00:00", "2020-01-01 00:00:00");
                }
            } else if ((Integer) event.getKey() == 3) {//自动登录

                UserLoginBiz userbiz = new UserLoginBiz();
                // Key 3: logs in with the stored country, user name and password; nothing happens
                // without stored login info.
                UserLoginInfo info = userbiz.getLoginInfo();
                if (info != null) {
                    userbiz.login(info.getUserCountry(), info.getLoginUserName(),
                            info.getUserPassword(), false, "");
                }
            } else if ((Integer) event.getKey() == 4) {//获取推荐
                RecommendList recommendList = null;
                // Key 4: needs HTTP 200 and a body. The raw JSON is saved even when parsing yields
                // nothing, and the recommendation screen opens through recommendHandler only for a
                // non-empty list.
                HttpNet.HttpResult result = ApiRequests.getFriendRecommend("cmd");
                if (result.code == 200 && !StringUtils2.isNullOrEmpty(result.body)) {
                    String llistJSONString = result.body;
                    if (!StringUtils2.isNullOrEmpty(llistJSONString)) {
                        recommendList = new GoldCoinJsonParser().parseRecommendList(llistJSONString);
                        PrefsStore.saveString("RecommendListInfo", llistJSONString);
                    }

                    if (recommendList != null
                            && recommendList.getRecommendEntities() != null
                            && recommendList.getRecommendEntities().size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = recommendList;
                        recommendHandler.sendMessage(msg);
                    }
                }
            } else if ((Integer) event.getKey() == 5) {//下载礼包图片
                downloadPacketsPic();
            } else if ((Integer) event.getKey() == 6) {//回调通知服务器
                String url = (String) event.getValue();
                if (StringUtils2.isNotNullOrEmpty(url)) {
                    ApiRequests.sendCallback(url);
                }
            } else if ((Integer) event.getKey() == 7) {//给推荐的人打招呼
                RecommendList recommendList = (RecommendList) event.getValue();
                AppLogs.logError("====给推荐的人打招呼=recommendList=====" + recommendList);
                if (recommendList != null) {
                    sendRecommendGreetings(recommendList);
                }

            }
        }
    };

    public void sendRecommendGreetings(RecommendList recommendList) {
        // Does nothing for an empty list. Each entry with a userid gets the custom message, or the
        // default one when it is empty, sent as LongText and saved to the chat and recent-message
        // stores of the current user.
        ArrayList<RecommendEntity> llist = recommendList.getRecommendEntities();
        if (llist == null || llist.size() <= 0) {
            return;
        }
        ChatMessageDao chatdb = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
        RecentMessageDao recentdb = RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
        String message = recommendList.getCustom_msg();
        if (StringUtils2.isEmpty(message)) {
            message = "你好，可以聊聊吗?";
        }
        RecommendEntity userInfo = null;
        for (int i = 0; i < llist.size(); i++) {
            userInfo = llist.get(i);
            if (userInfo == null) {
                continue;
            }
            String to_userid = userInfo.getUserid();
            String to_nickname = "";
            if (null != ApplicationBase.getUserInfo()) {
                to_nickname = ApplicationBase.getUserInfo().getNickname();
            }
            if (StringUtils2.isNullOrEmpty(to_userid)) {
                continue;
            }
            // The message code is the sender id followed by the current millisecond time, e.g. id
            // 42 at time 5000 gives "425000".
            String messageCode = "" + ApplicationBase.getUserInfo().getUserid() + String.valueOf(System.currentTimeMillis());
            if (StringUtils2.isNullOrEmpty(message)) {
                continue;
            }
            ChatMessage onlyMsg = ChatMessageUtil.buildMessage(ApplicationBase.getUserInfo().getUserid(), to_userid, to_nickname, messageCode, message, 7, "", 0L, 0, "send");
            // 发送服务器
            WeihuaInterface.sendMessageByType("LongText", ChatMessageUtil.toClientMsgJson(onlyMsg, "LongText", "0"), to_userid);
            if (chatdb != null) {
                chatdb.saveMessage(onlyMsg);
            }
            if (recentdb != null) {
                recentdb.saveRecentMessage(CommonUtils2.convertToRecentMessage(onlyMsg, false));
            }
        }

    }

    /**
     * Writes each user's dateline and then the user record on an AsyncTask background thread. The
     * try wraps the whole loop, so one exception stops the remaining users.
     */
    private void saveNearbyUsers(final ArrayList<UserBaseInfo> users) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    UserInfoCache userInfoCache = new UserInfoCache();
                    if (users != null && users.size() > 0) {
                        for (int i = 0; i < users.size(); i++) {
                            UserBaseInfo userInfo = users.get(i);
                            userInfoCache.saveDateline(userInfo.getUserid(), userInfo.getDateline());
                            userInfoCache.saveUser(userInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        };
        task.execute();
    }

    private Handler recommendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 1 applies fetched user settings; what 2 opens the recommendation screen with
            // the list.
            switch (msg.what) {
                case 1:
                    UserSet userSet = (UserSet) msg.obj;
                    // A null settings object stops here before any user lookup. The old settings
                    // are read before saving so the checks below can compare old and new.
                    if (userSet == null) return;
                    // 记录旧的通知提示配置
                    UserSet oldUserSet = UserCacheHelper.getUserSet(ApplicationBase.getUserInfo().getUserid());
                    //保存系统消息开关
                    UserCacheHelper.saveUserSet(userSet);
                    //监听在线通知系统消息是否变化，变化则需要关闭通知栏
                    UserSet mUserSet = UserCacheHelper.getUserSet(ApplicationBase.getUserInfo().getUserid());
                    ActivityManager2.getInstance().updateUserSet(mUserSet);
                    // When both receive-message flags are 1, notification 100002 is cancelled.
                    if (null != mUserSet && 1 == mUserSet.m_receive_message && 1 == mUserSet.m_receive_message_nomessage) {
                        NotificationHelper.cancelNotification(100002);
                    }
                    // 如果有变化，则进行通知
                    if (null != oldUserSet && null != mUserSet
                            && oldUserSet.m_receive_message != mUserSet.m_receive_message) {
                        // ACTION_SETTING_CHANGED goes out when m_receive_message changed or when
                        // settings are saved for the first time; changes to other fields send
                        // nothing.
                        Intent changed = new Intent(BroadcastActions.ACTION_SETTING_CHANGED);
                        context.sendBroadcast(changed);
                    }
                    // 判断初次设定，通知上层进行改变
                    if (null == oldUserSet && null != mUserSet) {
                        Intent changed = new Intent(BroadcastActions.ACTION_SETTING_CHANGED);
                        context.sendBroadcast(changed);
                    }
                    break;
                case 2:
                    RecommendList recommendList = (RecommendList) msg.obj;
                    // NEW_TASK is needed because context is the application context, not an
                    // activity.
                    Intent intent = new Intent(context, NewRecommendAnchorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("KEY_RECOMMEND_SCENE_SHOW", "cmd");
                    intent.putExtra("recommend", recommendList);
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private ActivityEventListener userSetCallback = event -> {
        // Canceled events are ignored. A successful fetch with settings is posted to
        // recommendHandler as what 1, so the cache and broadcast work runs on that handler's
        // looper.
        if (!event.canceled) {
            ActivityEvent result = ConfigRequestHelper.fetchConfig();
            if ((Boolean) result.getKey()) {
                UserSet userSet = (UserSet) result.getValue();
                if (userSet != null) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = userSet;
                    recommendHandler.sendMessage(msg);
                }
            }
        }
    };

    private void cacheUserHead(String imageURL) {
        // The preference key is user_myhead_url plus the URL, so an avatar URL is downloaded again
        // only until a saved path is recorded for it; the bitmap is recycled after the save
        // attempt whether or not it worked.
        if (StringUtils2.isNotNullOrEmpty(imageURL) && StringUtils2.isNullOrEmpty(PrefsStore.getString("user_myhead_url" + imageURL, ""))) {
            DownloadTask down = new DownloadTask();
            down.setUrl(imageURL);
            Bitmap bitmap = down.download();
            if (bitmap != null && !bitmap.isRecycled()) {
                String imagePath = StorageManager.imagesDir + "/" + StorageManager.getInstance().getFileName(imageURL);
                if (CommonUtils.saveBitmap(bitmap, imagePath, 0)) {
                    PrefsStore.saveString("user_myhead_url" + imageURL, imagePath);
                }
                try {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    AppLogs.logException(e);
                }
            }
        }
    }

    private void downloadPacketsPic() {
        // The download uses the trimmed URL, while the file name and the stored pair use the URL
        // as read; the pair is stored only when the bitmap was saved.
        String packets_pic_url = PrefsStore.getString("packets_pic_url", "");
        if (StringUtils2.isNotNullOrEmpty(packets_pic_url)) {
            DownloadTask down = new DownloadTask();
            down.setUrl(packets_pic_url.trim());
            Bitmap bitmap = down.download();
            if (bitmap != null && !bitmap.isRecycled()) {
                String imagePath = new StringBuilder().append(StorageManager.imagesDir).append("/").append(StorageManager.getInstance().getFileName(packets_pic_url)).toString();
                boolean saveBitmap = CommonUtils.saveBitmap(bitmap, imagePath, 0);
                if (saveBitmap) {
                    PrefsStore.saveStringPair("packets_pic_down", packets_pic_url, "packets_pic_down_local", imagePath);
                }
                try {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    AppLogs.logException(e);
                }
            }
        }
    }

    private void startLocationIfAgreed() {
        // Location starts only when position upload is wanted and the agreement dialog has been
        // shown.
        boolean isUpload = CommonUtils2.shouldUploadPosition();
        if (isUpload && PrefsStore.getBoolean("agreement_dialog_show", false)) {
            startLocation();
        }
    }

    private void loadRecommendList() {
        // Requests the user list with the arguments 0 and 1000; when the result has a list, it is
        // cached by saveNearbyUsers.
        new MoreListAsyncTask(new ParamsCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(int max_seq, Map<String, Object> result) {
                if (result.containsKey("list")) {
                    ArrayList<UserBaseInfo> list = (ArrayList<UserBaseInfo>) result.get("list");
                    saveNearbyUsers(list);
                }
            }
        }).executeTask(new String[]{String.valueOf(0), String.valueOf(1000)});
    }

    private void showStartAd() {
        // Ad times are in seconds. Expired type 1 ads are deleted on the way; the first one with
        // ad_tag 0 whose start time has passed opens AppStartPager. With start 100, end 200 and
        // now 150 the ad is shown; at 250 it is deleted.
        adDao = new AdInfoDao(UserDatabaseManager.getInstance().getDatabase("1000000000"), ApplicationBase.instance);
        List<AdInfo> adInfos = adDao.queryAdsByType("1");
        int size = adInfos.size();
        if (size > 0) {
            AdInfo info = null;
            long currentTime = System.currentTimeMillis() / 1000;
            for (int i = 0; i < size; i++) {
                AdInfo candidate = adInfos.get(i);
                if (candidate == null) {
                    continue;
                }
                if (currentTime > candidate.getEnd_time()) {
                    //删除过期的启动广告
                    adDao.deleteById(candidate.getId());
                    continue;
                }
                //如果广告不是点开广告，并过开始时间，就显示
                if (candidate.getAd_tag() == 0 &&
                        currentTime > candidate.getStart_time()) {
                    info = candidate;
                    break;
                }
            }
            if (null != info) {
                Intent intent = new Intent(context, AppStartPager.class);
                intent.putExtra("showFront", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    private void downloadFaceModel() {
        BeautyConfig config = LiveListFragment.beautyConfig;
        // Downloads only when the config and its file URL exist. The target is giftsDir plus the
        // file name without its last extension, then _ and file_expired: model.zip with
        // file_expired 7 gives model_7.
        if (config != null
                && StringUtils2.isNotNullOrEmpty(config.getFile_url())) {
            Thread downThread = new Thread("getC360ModelFile") {
                @Override
                public void run() {
                    StringBuilder builder = new StringBuilder().append(StorageManager.giftsDir).append("/");
                    String fileName = StorageManager.getInstance().getFileName(LiveListFragment.beautyConfig.getFile_url());
                    if (!StringUtils2.isNullOrEmpty(fileName)) {
                        int indexOf = fileName.lastIndexOf(".");
                        if (indexOf > -1) {
                            fileName = fileName.substring(0, indexOf);
                        }
                    }
                    String filePath = builder.append(fileName).append("_").append(LiveListFragment.beautyConfig.getFile_expired()).toString();

                    FileDownloader fileDownLoader = new FileDownloader(LiveListFragment.beautyConfig.getFile_url(), downloadCallback, false);
                    fileDownLoader.setFilePath(filePath);
                    fileDownLoader.startDownloadAsync();
                }
            };
            downThread.start();
        }
    }

    /**
     * 监听人脸模型
     */
    private ResultCallback downloadCallback = new ResultCallback() {

        // The file path is stored only when the downloaded file's MD5 equals the config's, and a
        // "down" broadcast then tells listeners the model is ready; failures only log the code.
        @Override
        public void onResult(String path) {
            if (StringUtils2.isNotNullOrEmpty(path)) {
                File f = new File(path);
                String filemd5 = StorageManager.getFileMd5(f);
                if (StringUtils2.isNotNullOrEmpty(filemd5)) {
                    BeautyConfig config = LiveListFragment.beautyConfig;
                    if (config != null && StringUtils2.isNotNullOrEmpty(config.getFile_md5())
                            && filemd5.equals(LiveListFragment.beautyConfig.getFile_md5())) {
                        PrefsStore.saveString("c360_facepp_filepath_20180109", path);
                        //通知c360和美颜模式
                        Intent local = new Intent(BroadcastActions.ACTION_FACE_MODEL);
                        local.putExtra("oprate", "down");
                        ApplicationBase.instance.sendBroadcast(local);
                    }
                }
            }
        }

        @Override
        public void onResultCode(String msg, int result) {
            AppLogs.logError("=====down===errorCode========" + result);
        }

        @Override
        public void onProgress(int progress) {
        }
    };

    public void initShareUtils() {
        // Fetches share config on a new thread.
        new Thread(new ShareUtilsTask(this)).start();
    }

    private void loadGoldCoinAndPoints() {
        new GoldCoinAsyncTask(new ParamsCallback() {
            @Override
            public void onResult(int result_code, Map<String, Object> result) {
                // Result code 1 is the success case; each value is replaced only when its key is
                // present, then both are written back, gold coins to PrefsStore and points to the
                // app preferences.
                if (result_code == 1) {
                    JSONObject jsonObject = (JSONObject) result.get("result");

                    if (jsonObject != null) {
                        try {
                            if (jsonObject.has("goldcoin")) {
                                goldCoin = jsonObject.getString("goldcoin");
                            }
                            if (jsonObject.has("jifen")) {
                                points = jsonObject.getString("jifen");
                            }
                            PrefsStore.saveString("goldcoin", goldCoin);
                            ApplicationBase.preferences.edit().putString("jifen", points).commit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 1).executeTask(new String[]{"goldcoin,jifen"});

    }

    private void uploadVoice(String path, String time) {
        // The uploading flag is raised right after the task starts and lowered in both callbacks,
        // with observers notified each time; errors and success each show a toast.
        new UploadAudioTask(path, time, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                CheckRuleManager.getInstance().setUploading(false);
                CheckRuleManager.getInstance().notifyChanged();
                ToastUtils.show(error.getErrorMessage());
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                BaseBean bean = (UploadAudioResult) result;
                CheckRuleManager.getInstance().setUploading(false);
                CheckRuleManager.getInstance().notifyChanged();
                ToastUtils.show(bean.content);
                app.log.AppUtils.sendEventObject("me_EVENT_CODE_006", (Object) null, EventPublisher.getInstance());
            }
        }).executeTask(new String[0]);
        CheckRuleManager.getInstance().setUploading(true);
        CheckRuleManager.getInstance().notifyChanged();
    }

    private void initTaskDao() {
        // Both DAOs are fetched for the userid stored now, so a user change is picked up on the
        // next publish call.
        taskDao = TaskUploadDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        blogDao = BlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
    }

    public void startPublicDynamic(final Intent intent) {
        // Runs on a thread of priority 8, above the default 5. The post is marked publishing,
        // then, under the receiver's lock, it goes to loopBlogList only when the network is up,
        // the id is non-empty and no upload is queued; every other case ends in resetBlogTask.
        Thread thread = new Thread() {
            @Override
            public void run() {
                initTaskDao();
                String blogTaskId = intent.getStringExtra("blogTaskId");
                synchronized (IICallReceiver.this) {
                    publishingMap.put(blogTaskId, true);
                    AppLogs.logInfo(5, "Jordan", "startPublicDynamic-blogTaskId" + blogTaskId);
                    // Both the receiver's own flag and a live connection check must pass.
                    if (networkConnected && NetworkUtil.isNetworkConnected()) {
                        AppLogs.logInfo(5, "Jordan", "blogTaskId==" + blogTaskId + "taskList.size()==" + uploadTasks.size());
                        if (StringUtils2.isNotNullOrEmpty(blogTaskId) && uploadTasks.size() == 0) {
                            loopBlogList(100, blogTaskId);
                        } else {
                            AppLogs.logInfo(5, "Jordan", "startPublicDynamic-onError-sendBlogFail");
                            resetBlogTask(blogTaskId);
                        }
                        return;
                    }
                }
                AppLogs.logInfo(5, "Jordan", "startPublicDynamic-onError-sendBlogFail==" + networkConnected
                        + " NetState.CheckNetConnection() " + NetworkUtil.isNetworkConnected());
                resetBlogTask(blogTaskId);
            }
        };
        thread.setPriority(8);
        thread.start();
    }

    private void loopBlogList(int index, String blogTaskId) {
        // index is only logged. Among stored posts, the first one not marked uploaded
        // (isUploadSuccess not 0), with under 20 retries and this local id becomes currentBlog.
        initTaskDao();
        currentBlog = null;
        if (blogDao != null && taskDao != null) {
            ArrayList<BlogEntity> blogs = blogDao.getBlogs(2, 0);
            int size = blogs.size();
            AppLogs.logMessage("=====库存总数===size=" + size + "  index==" + index);
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    BlogEntity entity = blogs.get(i);
                    if (entity != null && entity.getIsUploadSuccess() != 0 && entity.getRetrytime() < 20
                            && entity.getLocalid().equals(blogTaskId)) {
                        currentBlog = entity;
                        break;
                    }
                }
                AppLogs.logMessage("==LoopBlog===m_blog====" + (currentBlog != null ? "不为空" : "为空"));
                if (currentBlog != null) {
                    if (uploadTasks != null) {
                        uploadTasks.clear();
                    } else {
                        uploadTasks = new ArrayList<>();
                    }
                    ArrayList<TaskEntity> tasks = taskDao.getTasks(currentBlog.getLocalid());
                    // With file tasks and a network, the stored position is attached, the tasks
                    // are queued and uploading starts; without tasks, a post with text is
                    // published directly with the empty queue, and otherwise the post is marked
                    // not publishing.
                    if (tasks != null && tasks.size() > 0 && networkConnected) {
                        DynamicPositionEntity position = DynamicPositionCache.getInstance().getPosition(currentBlog.getLocalid());
                        currentBlog.setDynamicPositionEntity(position);
                        AppLogs.logInfo(5, "Jordan", "taskEntities.size()==" + tasks.size());
                        uploadTasks.addAll(tasks);
                        uploadTaskFiles(blogTaskId);
                        return;
                    }
                    // 没有文件需要上传的纯文字动态直接发布
                    if (currentBlog != null && CommonUtils.isNotBlank(currentBlog.getDescription())) {
                        DynamicPositionEntity position = DynamicPositionCache.getInstance().getPosition(currentBlog.getLocalid());
                        currentBlog.setDynamicPositionEntity(position);
                        publishBlog(currentBlog, uploadTasks);
                        return;
                    }
                    publishingMap.put(blogTaskId, false);
                    return;
                }
                AppLogs.logInfo(5, "Jordan", "LoopBlogList-isPublishingMap.put(blogTaskId, false)3;");
                publishingMap.put(blogTaskId, false);
                return;
            }
            AppLogs.logInfo(5, "Jordan", "LoopBlogList-isPublishingMap.put(blogTaskId, false)4;");
            publishingMap.put(blogTaskId, false);
        } else {
            AppLogs.logInfo(5, "Jordan", "LoopBlogList-isPublishingMap.put(blogTaskId, false);");
            publishingMap.put(blogTaskId, false);
        }
    }

    private void uploadTaskFiles(String blogTaskId) {
        // Works on the first task that needs action: a task with 20 or more upload attempts sets
        // the blog's retry count to 20 and stops (state 2) without publishing; the first task with
        // upState 0 is set to 1 and uploaded (state 1). Only when no task is in either case does
        // state stay 0 and the post get published.
        ArrayList<TaskEntity> tasks = uploadTasks;
        if (tasks != null) {
            int size = tasks.size();
            // 0: 全部上传完成, 1: 有文件正在上传, 2: 超过上传次数
            int state = 0;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    TaskEntity entity = uploadTasks.get(i);
                    if (entity != null) {
                        if (entity.getTaskUploadCount() >= 20) {
                            initTaskDao();
                            if (blogDao != null) {
                                blogDao.updateRetry(entity.getTaskType(), String.valueOf(System.currentTimeMillis()), 20);
                            }
                            state = 2;
                            break;
                        }
                        if (entity.getUpState() == 0) {
                            // Setting upState to 1 before the work makes the recursive calls below
                            // skip this task and move on to the next pending one.
                            entity.setUpState(1);
                            Logger.logInfo("IICallService", "文件上传:");
                            String localPath = entity.getLocalPath();
                            upload:
                            {
                                // File type 0 is compressed to tempDir under the same file name,
                                // scaled for the screen size, unless that file already exists or
                                // the source is already that path. When compression fails, or the
                                // path is empty, the next task is tried by recursion.
                                if (entity.getFiletype() == 0) {
                                    if (StringUtils2.isNotNullOrEmpty(localPath)) {
                                        String fileName = MediaManager.getFileName(localPath);
                                        String compressPath = StorageManager.tempDir + "/" + fileName;
                                        if (localPath != null && !localPath.equals(compressPath)) {
                                            boolean exists = CommonUtils.fileExists(compressPath);
                                            if (!exists && !CommonUtils.loadAndSaveBitmap(localPath, compressPath,
                                                    new ImageSize2(DisplayUtil.screenWidth, DisplayUtil.screenHeight), 0, 70)) {
                                                uploadTaskFiles(blogTaskId);
                                                break upload;
                                            }
                                        }
                                        localPath = compressPath;
                                    } else {
                                        localPath = "";
                                    }
                                } else {
                                    AppLogs.logInfo(5, "Jordan", "filePath:" + localPath);
                                }
                                if (StringUtils2.isNullOrEmpty(localPath)) {
                                    uploadTaskFiles(blogTaskId);
                                } else {
                                    // The object key is derived from the local path; only file
                                    // types 0 and 2 get a URI built from the path.
                                    String objectKey = AliOssHelper.getInstance().getObjectKey(localPath);
                                    Logger.logDetail(0, "IICallService", "动态", "上传文件到OSS:" + objectKey + ",path:" + localPath);
                                    Uri uri = null;
                                    if (entity.getFiletype() == 0) {
                                        uri = UriUtil.getUriFromFilePath(AppContext.context, localPath, 1);
                                    } else if (entity.getFiletype() == 2) {
                                        uri = UriUtil.getUriFromFilePath(AppContext.context, localPath, 2);
                                    }
                                    // TaskUploadCallback receives this entity and the receiver; the
                                    // upload finishes asynchronously.
                                    AliOssHelper.getInstance().upload("type_blog", objectKey, uri, new TaskUploadCallback(this, entity));
                                }
                            }
                            state = 1;
                            break;
                        }
                    }
                }
                // State 0 means no task was pending or over the limit, so the whole post can go
                // out now.
                if (state == 0) {
                    BlogEntity blog = currentBlog;
                    if (blog != null && uploadTasks != null) {
                        publishBlog(blog, uploadTasks);
                    }
                }
                return;
            }
            // An empty queue means nothing to upload here, so the post's publishing flag is
            // cleared.
            AppLogs.logInfo(5, "Jordan", "LoopUpFile-isPublishingMap.put(blogTaskId, false);");
            publishingMap.put(blogTaskId, false);
        }
    }

    private void publishBlog(BlogEntity blog, List<TaskEntity> tasks) {
        // Does nothing for a null blog. The task gets this receiver as callback and runs on the
        // shared thread pool rather than the serial AsyncTask executor.
        AppLogs.logInfo(5, "Jordan", "publicDynamic");
        if (blog == null) {
            return;
        }
        new PublishDynamicTask(this, blog.getTopicId(), 3, blog, tasks, blog.getDynamicPositionEntity())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int resultCode, Map<String, Object> map) {
        if (resultCode == 2) {
            // 关注结果
            String errno = (String) map.get("errno");
            // Follow result: errno is parsed as an int; 0 toasts and notifies the open chat, 402,
            // 403 and 103 show fixed texts, 405 opens an alert offering VIP, and other codes show
            // nothing.
            String content = (String) map.get("content");
            int code = Integer.parseInt(errno);
            if (code == 0) {
                ToastUtils.show(content);
                NewChatActivity chatActivity = NewChatBaseActivity.currentChat;
                if (chatActivity != null) {
                    chatActivity.onFollowSuccess();
                }
                app.log.AppUtils.sendEventString("EVENT_CODE_0011", EventPublisher.getInstance());
            } else if (code == 403) {
                ToastUtils.show("因对方设置，无法关注");
            } else if (code == 402) {
                ToastUtils.show("已经关注");
            } else if (code == 103) {
                ToastUtils.show("操作失败");
            } else if (code == 405) {
                Intent intent = new Intent(context, AlertDialogActivity.class);
                intent.putExtra("from", "IICallService");
                intent.putExtra("title", "关注失败");
                intent.putExtra("content", content);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ok_text", "开通VIP");
                intent.putExtra("cancel_text", "不开通");
                context.startActivity(intent);
            }
        } else if (resultCode == 3) {
            // 发布动态结果
            String resultStr = (String) map.get("resultStr");
            // Publish result: the task list and blog come back with the response string.
            List<TaskEntity> tasks = (List<TaskEntity>) map.get("task");
            BlogEntity blog = (BlogEntity) map.get("blog");
            if (StringUtils2.isNotNullOrEmpty(resultStr)) {
                JSONObject object = AppHelper.parseJson(resultStr, false);
                if (object != null) {
                    int errno = object.optInt("errno");
                    String content = object.optString("content");
                    // On errno 0 the stored task and blog rows are removed by the first task's
                    // type, the blog is rebuilt as a published post and broadcast, and message 3
                    // resets the publish state. Local cleanup and the broadcast happen only when
                    // the task list is non-empty.
                    if (errno == 0) {
                        AppLogs.logInfo(5, "Jordan", "success_blog");
                        ToastUtils.show(content);
                        Logger.logDetail(0, "IICallService", "发布动态", "iicall 发布动态成功");
                        String blogId = object.optString("blog_id");
                        EventMessage<Boolean> event = new EventMessage<>("EVENT_CODE_0023", Boolean.valueOf(true));
                        EventPublisher.getInstance().sendEvent(event);
                        if (tasks.size() > 0) {
                            String taskType = tasks.get(0).getTaskType();
                            try {
                                taskDao.deleteTask(taskType);
                                blogDao.deleteBlog(taskType);
                            } catch (Exception e) {
                                app.log.AppUtils.logExceptionMessage(e, new StringBuilder("=====删除本地===e=="));
                            }
                            ShareEntity shareEntity = null;
                            BlogEntity publishedBlog = null;
                            if (blog != null) {
                                try {
                                    if (tasks.size() > 0) {
                                        for (int i = 0; i < tasks.size(); i++) {
                                            TaskEntity task = tasks.get(i);
                                            // File type 1 becomes the sound, a task flagged as
                                            // first image goes to the front of the pictures, and
                                            // the rest are appended, each with a thumbnail URL of
                                            // the net path plus .thumb.jpg.
                                            if (task.getFiletype() == 1) {
                                                blog.setSound(task.getNetPath());
                                            } else if (task.getIsFirstBlog() == 1) {
                                                BlogImageEntity image = new BlogImageEntity(task.getNetPath()
                                                        + ".thumb.jpg", task.getNetPath(), task.getLocalPath());
                                                blog.getPictures().add(0, image);
                                            } else {
                                                BlogImageEntity image = new BlogImageEntity(task.getNetPath()
                                                        + ".thumb.jpg", task.getNetPath(), task.getLocalPath());
                                                blog.getPictures().add(image);
                                            }
                                        }
                                        blog.setSoundtime(blog.getSoundtime());
                                        blog.setId(blogId);
                                        blog.setBlog_type("0");
                                        blog.setIsUploadSuccess(0);
                                        blog.setUserid(ApplicationBase.getUserInfo().getUserid());
                                        blog.setAge(ApplicationBase.getUserInfo().getAge());
                                        blog.setAvatar(ApplicationBase.getUserInfo().getAvatar());
                                        blog.setNickname(ApplicationBase.getUserInfo().getNickname());
                                        blog.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
                                        blog.setGender(ApplicationBase.getUserInfo().getGender());
                                        blog.setPic_nums(blog.getPictures().size());
                                        blog.setGifts("0");
                                        blog.setComments("0");
                                        String city = ApplicationBase.currentCity;
                                        // A blank current city falls back to the user's location;
                                        // a city ending in 市 loses that last character.
                                        if (CommonUtils.isBlank(city)) {
                                            city = ApplicationBase.getUserInfo().getLocation();
                                        } else if (city.endsWith("市")) {
                                            city = city.substring(0, city.length() - 1);
                                        }
                                        blog.setLocation(city);
                                        blog.setDateline("刚刚");
                                        blog.setHot("0");
                                        blog.setMember_list(null);
                                        blog.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000L));
                                        blog.setPublictime(System.currentTimeMillis());
                                        blog.setSharetotal(blog.getSharetotal());
                                    }
                                } catch (Exception e) {
                                    app.log.AppUtils.logExceptionMessage(e, new StringBuilder("===change===e=="));
                                }
                                publishedBlog = blog;
                            }
                            if (publishedBlog != null) {
                                // The share block, when the response has one, gets the new blog id
                                // and is attached before the ACTION_BLOG_PUBLISHED broadcast.
                                JSONObject shareJson = object.optJSONObject("share");
                                if (shareJson != null) {
                                    shareEntity = new ShareEntity();
                                    shareEntity.setBody(shareJson.optString("body"));
                                    shareEntity.setImgurl(shareJson.optString("imgurl"));
                                    shareEntity.setTitle(shareJson.optString("title"));
                                    shareEntity.setAppid(shareJson.optString("appid"));
                                    shareEntity.setUrl(shareJson.optString("url"));
                                }
                                if (shareEntity != null) {
                                    shareEntity.setBlog_id(blogId);
                                }
                                AppLogs.logMessage("==发布后的分享体===ShareEntity=====" + shareEntity);
                                if (shareEntity != null) {
                                    publishedBlog.setShare(shareEntity);
                                }
                                Intent intent = new Intent(BroadcastActions.ACTION_BLOG_PUBLISHED);
                                // The broadcast carries the blog, the task type as taskId and
                                // o_index 0.
                                intent.putExtra("blogEntity", publishedBlog);
                                intent.putExtra("taskId", taskType);
                                intent.putExtra("o_index", 0);
                                ApplicationBase.instance.sendBroadcast(intent);
                            }
                        }
                        Message message = new Message();
                        message.what = 3;
                        messageHandler.sendMessage(message);
                    } else if (CommonUtils2.isCommonStatusCode(errno)) {
                        // Common status codes go to the shared handler without a retry.
                        CommonUtils2.handleCommonStatus(CommonStatus.create(errno).setMessage(content));
                    } else {
                        AppLogs.logMessage("=======广播失败2==id==" + blog.getTaskId());
                        // Other errors raise the stored retry count by one and schedule
                        // BlogRetryTask; loopBlogList skips posts with 20 or more retries.
                        blogDao.updateRetry(blog.getTaskId(), "", blog.getRetrytime() + 1);
                        String localid = blog.getLocalid();
                        new Thread(new BlogRetryTask(this, localid)).start();
                        ToastUtils.show(content);
                    }
                }
            }
            // Whatever the outcome, the post stops being marked publishing and the queue is
            // emptied, which lets startPublicDynamic take the next post.
            publishingMap.put(blog.getLocalid(), false);
            if (uploadTasks != null) {
                uploadTasks.clear();
            }
        } else if (resultCode == 100) {
            // 待处理的家族申请数
            String resultStr = (String) map.get("resultStr");
            // Family result: members with status "0" are counted; statuses "0", "1", "0" give 2,
            // saved under the user id plus _joinHandleFamilyNum. A count of 0 leaves the stored
            // value unchanged, and JSON errors are ignored.
            if (!StringUtils2.isNullOrEmpty(resultStr)) {
                try {
                    JSONObject object = new JSONObject(resultStr);
                    if (object.has("errno") && object.getInt("errno") == 0) {
                        Gson gson = new Gson();
                        if (object.has("data")) {
                            List<FamilyMember> members = gson.fromJson(object.getString("data"),
                                    new TypeToken<ArrayList<FamilyMember>>() {}.getType());
                            if (members != null && members.size() > 0) {
                                int pendingCount = 0;
                                for (int i = 0; i < members.size(); i++) {
                                    if ("0".equals(members.get(i).getStatus())) {
                                        pendingCount++;
                                    }
                                }
                                if (pendingCount > 0) {
                                    PrefsStore.saveInt(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", pendingCount);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    private void updateMenuByUser(UserInfo mUserInfo) {
        // Walks every group of the remote my_menu_new config and sets subicons from the user:
        // nobility gets a title icon and a noble_buy link tag when the level is not "0", car gets
        // its icon unless its id is "0" or empty, ring gets its icon. The changed config is saved
        // through ParamCache.
        if (mUserInfo == null) return;
        if (ApplicationBase.getCdeBean().getConfig() != null) {
            ArrayList<ArrayList<MeMenuBean>> my_menu_new = ApplicationBase.getCdeBean().getConfig().getMy_menu_new();
            if (my_menu_new != null && my_menu_new.size() > 0) {
                for (int i = 0; i < my_menu_new.size(); i++) {
                    ArrayList<MeMenuBean> items = my_menu_new.get(i);
                    if (items != null && items.size() > 0) {
                        for (int j = 0; j < items.size(); j++) {
                            MeMenuBean bean = items.get(j);
                            if ("nobility".equals(bean.getType())) { // 判断贵族
                                String durl = "";
                                if (mUserInfo.getNobility_info() != null) {
                                    if (!"0".equals(mUserInfo.getNobility_info().getNobility_level())) {
                                        durl = new GoldCoinJsonParser().getNobilityTitle(mUserInfo.getNobility_info().getNobility_level());
                                        bean.setTag("obdario://noble_buy?level=" + mUserInfo.getNobility_info().getNobility_level());
                                    }
                                }
                                bean.setSubicon(durl);
                                bean.setSubtext("");
                            } else if ("car".equals(bean.getType())) { // 判断座驾
                                String url = "";
                                if (mUserInfo.getCar() != null) {
                                    if (CommonUtils.isNotBlank(mUserInfo.getCar().getMy_icon_image())) {
                                        url = mUserInfo.getCar().getMy_icon_image();
                                    }
                                    if ("0".equals(mUserInfo.getCar().getId()) || "".equals(mUserInfo.getCar().getId())) {
                                        url = "";
                                    }
                                }
                                bean.setSubicon(url);
                            } else if ("ring".equals(bean.getType())) { // 判断戒指
                                String durl = "";
                                if (mUserInfo.getRing_info() != null) {
                                    if (CommonUtils.isNotBlank(mUserInfo.getRing_info().getMy_icon_image())) {
                                        durl = mUserInfo.getRing_info().getMy_icon_image();
                                    }
                                }
                                bean.setSubicon(durl);
                            }
                        }
                    }
                }
            }
            ParamCache.getInstance().saveCdeParam(ApplicationBase.getCdeBean());

        }
    }
}
