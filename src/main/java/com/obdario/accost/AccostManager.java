/*
 * Central singleton for accost (greeting) logic: it reads server and accost config flags, stores
 * accost records and flags in local databases, sends gifts and accost requests, opens the chat
 * screen and drives two SVGA animations. Message status handling links a sent message id to a
 * related accost message id and to an AccostRecord. Those links live in two maps, filled by
 * putAccostText and putAccostRecord before the status arrives. Expiry checks compare the stored
 * last accost time with a configured span that defaults to 12 hours. The accost DAO is created in
 * the constructor, dropped by releaseDao and rebuilt on the next save.
 */
package com.obdario.accost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.AccostDao;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.cache.db.UserDao;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chat.model.bean.MsgUserData;
import com.obdario.common.asynctask.AccostResultTask;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.entity.AccostResult;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostRecord;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.weihua.tools.SharePreferenceHelp;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 类描述: 处理与打招呼有关的逻辑
 */
public class AccostManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AccostManager instance;

    /**
     * Maps a sent message id to the id of the related accost message in the chat table. It is read
     * when that message's status arrives.
     */
    private ConcurrentHashMap<String, String> accostTexts           = new ConcurrentHashMap<>();
    /**
     * Maps a message id to the AccostRecord to restore locally if sending fails while fail
     * recovery is on. Entries are removed once checked.
     */
    private ConcurrentHashMap<String, AccostRecord> accostRecords   = new ConcurrentHashMap<>();
    /**
     * Set to null by releaseDao; saveAccostRecord rebuilds it from the current user database.
     */
    private AccostDao                               accostDao;

    /**
     * 构造函数
     */
    public AccostManager() {
        new CopyOnWriteArrayList();
        accostDao = new AccostDao(UserManager.getInstance().getDatabase());
    }

    /**
     * 打招呼发送失败时是否恢复本地打招呼记录
     *
     * @return 是否开启
     */
    public static boolean isFailRecoverEnabled() {
        // On only when the accost config exists and its value is exactly "1". Any other value, or
        // a missing config, means off.
        return ApplicationBase.getAccostConfig() != null && "1".equals(ApplicationBase.getAccostConfig().getAccost_fail_recover());
    }

    /**
     * 配置 check_accost_in_http 是否开启
     *
     * @return 是否开启
     */
    public static boolean isCheckAccostInHttp() {
        // Same rule as isFailRecoverEnabled. When on, onAccostMessageStatus posts a success or
        // failure event.
        return ApplicationBase.getAccostConfig() != null && "1".equals(ApplicationBase.getAccostConfig().getCheck_accost_in_http());
    }

    /**
     * 获取类的实例
     */
    public static AccostManager getInstance() {
        // The unsynchronized check skips the lock once the instance exists. The inner check stops
        // two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AccostManager.class) {
                if (instance == null) {
                    instance = new AccostManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置打招呼状态Flag
     *
     * @param accostId userId
     */
    public void setAccostFlag(String accostId, boolean isAccost) {
        // Blank ids are ignored. The flag goes to the UserDao of the signed-in user.
        if (CommonUtils.isBlank(accostId)) return;

        UserDao.getInstance(UserManager.getInstance().getUserId()).saveFlag(accostId, isAccost);
    }

    /**
     * 保存打招呼记录
     */
    public void saveAccostRecord(String accostId, String dynamicId) {
        // Rebuilt here because releaseDao may have cleared it. The record is stamped with the
        // current time.
        if (accostDao == null) {
            accostDao = new AccostDao(UserManager.getInstance().getDatabase());
        }
        accostDao.insert(System.currentTimeMillis(), dynamicId, accostId);
    }

    /**
     * 保存打招呼记录并发送打招呼通知
     */
    public void sendAccostEvent(String accostId, String dynamicId) {
        // Both ids are required; if either is blank, nothing is saved and no event is sent.
        if (CommonUtils.isBlank(accostId) || CommonUtils.isBlank(dynamicId)) {
            return;
        }
        saveAccostRecord(accostId, dynamicId);
        BlogEntity blogEntity = new BlogEntity();
        blogEntity.setCallTimes(System.currentTimeMillis());
        blogEntity.setId(dynamicId);
        // Listeners get a BlogEntity that carries only the dynamic id and the accost time.
        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0022", blogEntity));
    }

    /**
     * friend_config 的 mode 是否为 1
     */
    public boolean isFriendModeOn() {
        return (ApplicationBase.getServerConfig().getFriend_config() != null) && TextUtils.equals(ApplicationBase.getServerConfig().getFriend_config().getMode(), "1");
    }

    /**
     * 是否开启文字打招呼
     */
    public boolean isTextAccostEnabled() {
        return ApplicationBase.getAccostConfig() != null && "1".equals(ApplicationBase.getAccostConfig().getText_accost_status());
    }

    /**
     * 打招呼按钮文本样式
     *
     * @return true: 2
     */
    public boolean isAccostButtonStyleAlt() {
        // Only the exact string "2" selects the alternate style that getAccostButtonText uses.
        return "2".equals(ApplicationBase.getAccostConfig().getAccost_button_text_style());
    }

    /**
     * 释放 accostDao 引用
     */
    public void releaseDao() {
        accostDao = null;
    }

    /**
     * 打招呼消息
     */
    public boolean isAccostMessage(ChatMessage message) {
        // Type "21" in the user ext marks an accost; a message without a user ext is never an
        // accost message.
        return message.getUserExt() != null && AppUtils.isUserExtType(message, "21");
    }

    /**
     * 打招呼recentMessage
     */
    public boolean isAccostRecent(RecentMessage recentMessage) {
        return recentMessage.getUserExt() != null && "21".equals(recentMessage.getUserExt().getType());
    }

    /**
     * 打招呼会话是否需要从消息列表过滤：an accost conversation whose last message is older than
     * the accost expiry (getAccostExpireMillis) is left out of the list.
     */
    public boolean shouldFilter(RecentMessage recentMessage) {
        // Example: with the default 12-hour expiry, an accost conversation created 13 hours ago is
        // filtered and one from 11 hours ago stays. Non-accost conversations are never filtered.
        return isAccostRecent(recentMessage)
               && System.currentTimeMillis() - recentMessage.getCreateTime() > getAccostExpireMillis();
    }

    /**
     * 获取打招呼按钮文本
     */
    public String getAccostButtonText() {
        // The alternate style gives the fixed text "打招呼"; otherwise the configured button text is
        // used.
        return isAccostButtonStyleAlt() ? "打招呼" : ApplicationBase.getAccostConfig().getAccost_button_text();
    }

    /**
     * 是否为打招呼userExt
     */
    public boolean isAccostUser(UserExt userExt) {
        return userExt != null && "21".equals(userExt.getType());
    }

    /**
     * 发送礼物打招呼
     *
     * @param userId     被打招呼人的Id
     */
    public void sendAccostGift(Context context, String userId, AccostInfo accostInfo) {
        // Nothing is sent without accost info and its gift info.
        if (accostInfo == null) return;

        if (accostInfo.getGift_info() == null) return;

        // The gift is sent through SendGiftIntentService, which is started only for an Activity
        // context and a non-blank receiver; otherwise the call does nothing. One gift goes out,
        // with blog id "0" and the accost text from the message info.
        if ((context instanceof Activity) && CommonUtils.isNotBlank(userId)) {
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, SendGiftIntentService.class);
            intent.putExtra("gift", accostInfo.getGift_info());
            intent.putExtra("userId", userId);
            intent.putExtra("mBlog_id", "0");
            intent.putExtra("accostText", accostInfo.getMsg_info().getContent());
            intent.putExtra("gift_number", "1");
            // Message tips are passed only when text accost is enabled.
            if (accostInfo.getMessage_tips() != null && isTextAccostEnabled()) {
                intent.putExtra("accostMessageTips", accostInfo.getMessage_tips());
            }
            activity.startService(intent);

        }
    }

    /**
     * 距上次打招呼是否已超过打招呼过期时间
     *
     * @param userId 用户ID
     * @return true 超过，false 没超过
     */
    public boolean isAccostExpired(String userId) {
        // The last accost time for userId comes from the UserDao of the user id saved in shared
        // preferences.
        long accostTime = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getAccostTimestamp(userId);
        // The test is strictly greater: with the default 12-hour span, an accost made 12 hours and
        // 1 ms ago is expired, and one made exactly 12 hours ago is not.
        return System.currentTimeMillis() - accostTime > getInstance().getAccostExpireMillis();
    }

    /**
     * 是否每日一牵
     */
    public static boolean isDailyRecommend(String title) {
        return "每日一牵".equals(title);
    }


    /**
     * 获取打招呼过期时间（毫秒），未配置时为12小时
     */
    public long getAccostExpireMillis() {
        // The configured value is in seconds and is scaled by 1000, so "3600" gives 3,600,000 ms.
        // A missing or blank value, or one that yields 0, falls back to 12 * 1000 * 3600 =
        // 43,200,000 ms.
        long time = 0;
        if ((ApplicationBase.getServerConfig().getConfig() != null) && CommonUtils.isNotBlank(ApplicationBase.getServerConfig().getConfig().getAccost_expired())) {
            time = StringUtils2.parseLongSafe(ApplicationBase.getServerConfig().getConfig().getAccost_expired()) * 1000;
        }
        return time == 0 ? 12 * 1000 * 3600 : time;
    }

    /**
     * 异步请求打招呼
     *
     * @param accostRequestCallback 回调接口
     */
    public void requestAccost(final String bizType, String msg_id, String msg_type, String link_url, String value, final AccostRequestCallback accostRequestCallback) {
        // Returns without calling the callback when bizType equals the signed-in user's id.
        if (ApplicationBase.getUserInfo().getUserid().equals(bizType)) return;
        // The task gets bizType, message id, type and link url; value is its single execution
        // argument.
        new AccostResultTask(bizType, msg_id, msg_type, link_url, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (accostRequestCallback != null) {
                    // A null error is replaced by code 0 and a generic failure text, so onError
                    // always gets a code and a message.
                    if (error == null) error = new NetError(0, "请求失败");
                    int code = error.getCode();
                    String message = error.getMessage();
                    accostRequestCallback.onError(code, message);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object t) {
                AccostResult result = (AccostResult) t;
                if (accostRequestCallback != null) {
                    accostRequestCallback.onFinish();
                }
            }
        }).executeTask(new String[]{value});
    }

    /**
     * 在目标View的位置播放打招呼动画
     *
     * @param targetView 播放动画的目标View
     */
    public boolean playAccostAnimation(Context context, SVGAImageView targetView, FinishCallback finishCallback) {
        // Returns false without drawing when text accost is disabled. Otherwise it builds a 54 dp
        // square overlay near the target and loads the accost animation into it.
        if (!this.isTextAccostEnabled()) {
            return false;
        } else {
            int[] xy = new int[2];
            targetView.getLocationInWindow(xy);
            if (context != null && xy.length == 2) {
                SVGAImageView animView = new SVGAImageView(context);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DisplayUtils.dp2px(context, 54), DisplayUtils.dp2px(context, 54));
                // The overlay is anchored at the target's window position, moved 12 dp left and 13
                // dp up. The margins take effect in the window's content view.
                lp.setMargins(xy[0] - DisplayUtils.dp2px(context, 12), xy[1] - DisplayUtils.dp2px(context, 13), 0, 0);
                animView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                animView.setLayoutParams(lp);
                if (context instanceof Activity) {
                    // The overlay is added to the window's content view;
                    // AccostAnimationFinishCallback removes it from this same group.
                    ViewGroup group = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
                    if (group == null) {
                        return false;
                    } else {
                        group.addView(animView);
                        // One loop, so onFinished fires after a single play and the overlay is
                        // removed. stopAnimation halts any earlier playback before decoding.
                        animView.setLoops(1);
                        animView.stopAnimation();
                        // The shared parser is initialised with this context before decoding the
                        // asset. AccostAnimationLoader receives the decoded result.
                        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().init(context);
                        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().decodeFromAssets(
                            "accost/data_accost.svga",
                                new AccostAnimationLoader(this, targetView, animView, context, group, finishCallback)
                        );
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 播放心跳动画
     *
     * @param isRepeat   是否循环播放
     */
    public void playHeartbeat(SVGAImageView targetView, boolean isRepeat) {
        if (targetView == null) {
            return;
        }
        // The view is shown before playing. Loops is -1 when repeating; otherwise it plays once,
        // and HeartbeatFinishCallback then resets the static image.
        targetView.setVisibility(View.VISIBLE);
        targetView.setLoops(isRepeat ? -1 : 1);
        targetView.stopAnimation();
        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().init(targetView.getContext());
        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().decodeFromAssets(
            "accost/heartbeat.svga",
                new HeartbeatAnimationLoader(this, targetView)
        );
    }

    /**
     * 绑定MsgId与关联的打招呼消息ID
     */
    public void putAccostText(String msgIdString, String text) {
        // Must be called before the message's status comes in, so onAccostMessageStatus can find
        // the linked accost message id.
        accostTexts.put(msgIdString, text);
    }

    /**
     * 绑定MsgId与打招呼记录
     *
     * @param msgIdString 消息ID
     */
    public void putAccostRecord(String msgIdString, AccostRecord accostRecord) {
        accostRecords.put(msgIdString, accostRecord);
    }

    /**
     * 打招呼消息状态处理
     */
    public void onAccostMessageStatus(ChatMessage message, int status) {

        // Only accost messages for which CommonUtils2.shouldShowOfficialTip holds go on; all
        // others return early.
        if (message == null || !isAccostMessage(message)) {
            return;
        }
        if (!CommonUtils2.shouldShowOfficialTip(message.getToUserid())) {
            return;
        }

        String msgIdString = message.getMsgID();
        // With no linked id (putAccostText was never called for this message), nothing happens,
        // not even the success event below.
        String id = accostTexts.get(msgIdString);
        if (CommonUtils.isNotBlank(id)) {
            ChatMessageDao dao = ChatMessageDao.getInstance(UserManager.getInstance().getUserId());
            // 4: 发送失败
            if (status == 4) {
                // Both the linked accost message and the sent message are deleted. The recent
                // conversation is then refreshed if the receiver still has messages, or removed if
                // not.
                dao.deleteByMsgId(id);
                dao.deleteByMsgId(msgIdString);
                if (dao.hasMessages(message.getToUserid(), 1)) {

                    ChatModuleManager.getInstance().updateRecentMessage(UserManager.getInstance().getUserId(), message.getToUserid());
                } else {
                    RecentMessageDao.getInstance(UserManager.getInstance().getUserId()).deleteRecentMessage(message.getToUserid());
                }
                // 发送失败时恢复本地标签
                if (AccostManager.isFailRecoverEnabled()) {
                    try {
                        // The record is restored only when it belongs to the same receiver, and
                        // the map entry is dropped either way. Exceptions are printed, so the
                        // failure event below is still sent.
                        if (accostRecords.containsKey(msgIdString)) {
                            AccostRecord accostRecord = accostRecords.get(msgIdString);
                            String uid = message.getToUserid();
                            if (accostRecord != null && uid != null && uid.equals(CommonUtils.emptyIfNull(accostRecord.getUserid()))) {
                                UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateAccostRecord(uid, accostRecord);
                            }
                            accostRecords.remove(msgIdString);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Listeners get the linked message id and the receiver; a failure broadcast is
                // also sent.
                MsgUserData msgUserData = new MsgUserData();
                msgUserData.setMsgId(id);
                msgUserData.setUserId(message.getToUserid());
                EventPublisher.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_028", msgUserData));
                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_ACCOST_FAILED));

            } else {
                // 更新打招呼状态
                dao.updateState(id, status);
            }
            // 通知打招呼是否成功
            if (AccostManager.isCheckAccostInHttp()) {
                // Posts true for any status other than 4 and false for a failed send.
                EventPublisher.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_048", status != 4));
            }
        }
    }

    /**
     * 更新打招呼详情按钮样式
     *
     * @param userId 被打招呼人ID
     */
    public void updateDetailButton(String userId, TextView tvAccost, ImageView praise_account) {
        String title = "";
        String image = "";
        long accostTime = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getAccostTimestamp(userId);
        // Secretary ids always get the chat style. Other users get the accost style (tag "1") once
        // their last accost is older than getAccostOriginTimeMillis, and the chat style (tag "0")
        // while it is recent.
        if (!UserConstants.secretaryID.contains(userId) && System.currentTimeMillis() - accostTime > getAccostOriginTimeMillis()) {
            if (ApplicationBase.getServerConfig().getConfig() != null) {
                title = ApplicationBase.getServerConfig().getConfig().getDetail_btn_txt();
                image = ApplicationBase.getServerConfig().getConfig().getDetail_btn_icon();
            } else {
                // Without the server config, the icon stays empty and is hidden below.
                title = "去搭讪";
            }
            if (tvAccost != null) tvAccost.setTag("1");
        } else {
            if (ApplicationBase.getServerConfig().getFriend_config() != null) {
                title = ApplicationBase.getServerConfig().getFriend_config().getAccost_button_text();
                image = ApplicationBase.getServerConfig().getFriend_config().getAccost_button_icon();
            } else {
                title = "去聊天";
            }
            if (tvAccost != null) tvAccost.setTag("0");
        }
        if (tvAccost != null) tvAccost.setText(title);
        if (praise_account != null) {
            // An empty icon URL hides the icon view; otherwise the icon is loaded, with the
            // add-friend drawable as the fallback image.
            if (TextUtils.isEmpty(image)) {
                praise_account.setVisibility(View.GONE);
            } else {
                praise_account.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().loadImage(praise_account.getContext(), (Object) image, praise_account, R.drawable.userinfo_detail_add_friend);
            }
        }
    }

    /**
     * 更新打招呼按钮样式
     */
    public void updateAccostButton(TextView tvAccost, ImageView praise_account) {
        String title = "";
        String image = "";
        // Always shows the chat style from friend_config, like the recent-accost branch of
        // updateDetailButton, falling back to "去聊天".
        if (ApplicationBase.getServerConfig().getFriend_config() != null) {
            title = ApplicationBase.getServerConfig().getFriend_config().getAccost_button_text();
            image = ApplicationBase.getServerConfig().getFriend_config().getAccost_button_icon();
        } else {
            title = "去聊天";
        }
        if (tvAccost != null) tvAccost.setTag("0");
        if (tvAccost != null) tvAccost.setText(title);
        if (praise_account != null) {
            if (TextUtils.isEmpty(image)) {
                praise_account.setVisibility(View.GONE);
            } else {
                praise_account.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().loadImage(praise_account.getContext(), (Object) image, praise_account, R.drawable.userinfo_detail_add_friend);
            }
        }
    }

    /**
     * 获取 friend_config 中的打招呼时间（毫秒），未配置时为12小时
     */
    public long getAccostOriginTimeMillis() {
        long time = 0;
        if (ApplicationBase.getServerConfig().getFriend_config() != null) {
            // Same scaling as getAccostExpireMillis: seconds times 1000. A result of 0, or no
            // friend_config, means 12 hours.
            time = StringUtils2.parseLongSafe(ApplicationBase.getServerConfig().getFriend_config().getAccost_origin_time()) * 1000;
        }
        return time == 0 ? 12 * 1000 * 3600 : time;
    }

    /**
     * 打开聊天
     */
    public void startChatFromAccost(Context context, String userId, String comeFrom, AccostResult accostResult) {
        // Opens the chat for userId, carrying the accost source and the AccostResult as extras.
        Intent intent = AppUtils.buildIntentWithExtra(context, NewChatActivity.class, "userid", userId);
        intent.putExtra("KEY_USERINFO_BASE", 1);
        intent.putExtra("KEY_ACCOST_COME_FROM", comeFrom);
        intent.putExtra("KEY_ACCOST_RESULT", accostResult);
        context.startActivity(intent);
    }


    /**
     * 获取详情按钮文本信息
     * 根据性别获取配置的文案，配置为空或不存在时显示默认文案 小纸条
     */
    public String getDetailButtonText(String sex) {
        // Men and women get their own configured text and any other sex value gets the generic
        // one. A blank result, or no config, gives "小纸条".
        String detail_btn_txt = "";
        if (ApplicationBase.getServerConfig().getConfig() != null) {
            if (UserInfo.MAN.equals(sex)) {
                detail_btn_txt = ApplicationBase.getServerConfig().getConfig().getDetail_btn_txt_man();
            } else if (UserInfo.WOMAN.equals(sex)) {
                detail_btn_txt = ApplicationBase.getServerConfig().getConfig().getDetail_btn_txt_women();
            } else {
                detail_btn_txt = ApplicationBase.getServerConfig().getConfig().getDetail_btn_txt();
            }
        }
        if (CommonUtils.isBlank(detail_btn_txt)) {
            detail_btn_txt = "小纸条";
        }
        return detail_btn_txt;
    }
}
