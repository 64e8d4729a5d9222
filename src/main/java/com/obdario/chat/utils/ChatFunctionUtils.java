/*
 * Static helpers for the chat screen: they build the bottom function menu with its red-dot flags,
 * prune recent-conversation lists, and run the add-friend flow that sends gift, request or accept
 * messages. Menu items come from a per-tag cached JSON list, or else from app config or built-in
 * defaults. An item becomes a FunctionEntity only when its key maps to a drawable, and its red dot
 * combines a server switch with a local preference that resetRedPointState clears. Friend requests
 * go showAddFriendDialog → handleAddFriendMessage → sendGiftMessage, and errno 707 goes
 * handleAddFriendResponse → acceptFriendRequest → sendLongTextMessage. The class holds no fields:
 * all state lives in preferences, CacheDatabase and the per-user DAOs, keyed by the stored
 * "userid".
 */
package com.obdario.chat.utils;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.UserServerDataDao;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.ErrorMessages;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.cache.db.UserDao;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.entity.MenuData;
import com.obdario.common.entity.RedPointBean;
import com.obdario.common.model.bean.CommonStatus;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.RecentMsgManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.asynctask.UserInfoSyncTask;
import com.obdario.nearby.model.bean.AddFriendResultBean;
import com.obdario.nearby.view.v3.AddFriendAnimDialog;
import com.obdario.callback.AscTaskCallback;
import com.obdario.user.model.UserInfo;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <pre>
 *     utils : 聊天相关功能入口工具类
 * </pre>
 */
public class ChatFunctionUtils {

    /**
     * 设置消息扩展字段中的消息状态
     *
     * @param chatMessage 需要设置的消息item信息
     * @param state       状态
     */
    public static void updateMessageState(ChatMessage chatMessage, String state) {
        // The guards run from the state value inward through UserExt and MsgInfo. Any missing link
        // makes the call a silent no-op, and callers get no signal whether the state was applied.
        if (CommonUtils.isBlank(state)) {
            return;
        }
        if (chatMessage == null) {
            return;
        }
        if (chatMessage.getUserExt() == null) {
            return;
        }
        if (chatMessage.getUserExt().getMsgInfo() == null) {
            return;
        }
        // Only the in-memory object changes; persisting it is up to the caller, as
        // updateLocalMessageState does with addOrUpdate right after this call.
        chatMessage.getUserExt().getMsgInfo().setState(state);
    }

    /**
     * 移除需要过滤的消息和过期的搭讪消息
     *
     * @param recentList 最近消息列表
     */
    public static void removeExpiredAccostMessages(LinkedList<RecentMessage> recentList) {
        // An explicit Iterator is used so items can be removed during the walk; removing through
        // the LinkedList itself inside a for-each would throw ConcurrentModificationException.
        Iterator<RecentMessage> iterator = recentList.iterator();
        while (iterator.hasNext()) {
            RecentMessage recentMessage = iterator.next();
            // Filtered messages leave this list only; unlike expired accosts below, their
            // conversation is not removed from RecentMsgManager.
            if (isFilteredMessage(recentMessage)) {
                iterator.remove();
                continue;
            }

            // The config is read again for every element. A blank or non-numeric value parses to
            // -1, which turns expiry off for the whole pass; for example, "86400" means 86400
            // seconds.
            long dayAccostExpireTimeLong = StringUtils2.parseLongOrDefault(ApplicationBase.getAccostConfig().getDay_accost_expire_time(), -1);
            // All three conditions must hold: a positive expiry, accost text that
            // AccostManager.isDailyRecommend accepts, and an age past the limit. isExpiredAccost
            // parses the same config string again.
            boolean expiredAccost = dayAccostExpireTimeLong > 0
                                    && AccostManager.isDailyRecommend(recentMessage.getAccostText())
                                    && isExpiredAccost(recentMessage.getCreateTime());
            if (expiredAccost) {
                iterator.remove();
                // Besides leaving this list, the user's conversation is also dropped from the
                // RecentMsgManager singleton, so it is gone from both places.
                RecentMsgManager.getInstance().removeConversation(recentMessage.getUserid());
            }
        }
    }

    /**
     * 判断搭讪是否过期（过期时间单位为秒）
     *
     * @param createTime 消息创建时间
     * @return true 是过期需要过滤  false 没过期
     */
    private static boolean isExpiredAccost(long createTime) {
        boolean isExpired = false;
        // The config value is in seconds, while createTime is subtracted from
        // System.currentTimeMillis(), so createTime must be epoch milliseconds for the comparison
        // to mean anything.
        String server_time = ApplicationBase.getAccostConfig().getDay_accost_expire_time();
        if (CommonUtils.isBlank(server_time)) {
            return false;
        }
        long serverTime = StringUtils2.parseLongOrDefault(server_time, -1);
        // Example: an expiry of "3600" becomes 3,600,000 ms. A message 3,600,001 ms old is
        // expired; one exactly 3,600,000 ms old is not, because the test is strictly greater-than.
        if (serverTime > 0 && System.currentTimeMillis() - createTime > serverTime * 1000) {
            isExpired = true;
        }
        return isExpired;
    }

    /**
     * 重置小红点状态
     *
     * @param key 功能key
     * @param tag 常用字段标记
     */
    public static void resetRedPointState(@NonNull String key, @NonNull String tag) {
        // Writes false to the same preference key that isRedPointShown reads with default true, so
        // a dot stays until this is called once. The chatterbox and love_tree flags ignore tag;
        // game uses its own flag only for tag "0".
        switch (key) {
            case "chatterbox":
                PreferenceHelper.getInstance().putBoolean("chat_KEY_CHATTER_BOX_FUNC_NEW", false);
                break;
            case "love_tree":
                PreferenceHelper.getInstance().putBoolean("chat_KEY_LOVE_TREE_FUNC_NEW", false);
                break;
            case "game":
                if ("0".equals(tag)) {
                    PreferenceHelper.getInstance().putBoolean("chat_KEY_GAME_FUNC_NEW", false);
                } else {
                    // For non-"0" tags, game shares the per-key-per-tag AppUtils.concatFour key
                    // that isRedPointShown builds for the same key and tag, so set and read stay
                    // in step.
                    PreferenceHelper.getInstance().putBoolean(AppUtils.concatFour("chat_KEY_MORE_RED_POINT_", key, "_", tag), false);
                }
                break;
            default:
                // Every other key lands here and matches isRedPointShown's default branch.
                // Changing the literal pieces on one side only would make dots impossible to
                // clear.
                PreferenceHelper.getInstance().putBoolean(AppUtils.concatFour("chat_KEY_MORE_RED_POINT_", key, "_", tag), false);
                break;
        }
    }

    /**
     * @param targetUserId 远端用户接口返回的用户id
     * 更新近期联系人的用户信息
     */
    public static void loadRecentUserInfo(String targetUserId) {
        // A blank id returns before any task starts, so no "EVENT_CODE_0144" is published for it.
        if (CommonUtils.isBlank(targetUserId)) {
            return;
        }
        // The two location entries are passed as strings right after the target id; the order in
        // the array given to start matters to UserInfoSyncTask.
        Double[] location = ApplicationBase.getLocation();
        UserInfoSyncTask userInfoSyncTask = new UserInfoSyncTask(new AscTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                // Only UserInfo results are forwarded; any other BaseBean passed to the callback
                // is dropped without an event.
                if (baseBean instanceof UserInfo) {
                    UserInfo result = (UserInfo) baseBean;
                    // The fresh UserInfo only goes out to subscribers of "EVENT_CODE_0144"; this
                    // helper does not store it itself.
                    EventPublisher.getInstance().sendEvent(new EventMessage<UserInfo>("EVENT_CODE_0144", result));
                }
            }
        }, "recent");
        userInfoSyncTask.start(new String[]{targetUserId, String.valueOf(location[0]), String.valueOf(location[1])});
    }

    /**
     * @param targetUserId 远端用户接口返回的用户id
     * @param friendState  用户好友关系
     * 更新近期联系人的用户好友关系，存入缓存数据库
     */
    public static void setFriendStatus(String targetUserId, String friendState) {
        // The user cache is scoped to the logged-in user, so without a stored "userid" nothing is
        // written.
        String userId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
        if (CommonUtils.isBlank(userId)) {
            return;
        }
        UserDao userDao = UserDao.getInstance(userId);
        UserInfo userInfo = userDao.getUserInfo(targetUserId);
        // Only users already in the cache get the new is_friend value; an unknown target id is not
        // inserted.
        if (userInfo != null) {
            userInfo.setIs_friend(friendState);
            userDao.saveUserInfo(userInfo);
        }
    }

    /**
     * 判断功能是否需要显示小红点
     *
     * @param key 功能key
     * @param tag 常用字段标记
     */
    private static boolean isRedPointShown(@NonNull String key, @NonNull String tag) {
        // The result is true only when the server config marks this key with is_show "1" and the
        // local preference flag has not been cleared.
        boolean isPoint = false;
        RedPointBean redpoint_set_list = ApplicationBase.getAppConfig().getRedpoint_set_list();
        if (redpoint_set_list != null) {
            List<RedPointBean.DataBean> list = new ArrayList<>();
            int i = -1;
            // Tags map out of order: "0" → chat list, "1" → roomchat (index 2), "2" → family
            // (index 1). Any other tag leaves i at -1 and the list empty, so isPoint stays false.
            switch (tag) {
                case "0": // 普通聊天
                    i = 0;
                    break;
                case "1": // 聊天室
                    i = 2;
                    break;
                case "2": // 家族
                    i = 1;
                    break;
            }
            switch (i) {
                case 0:
                    if (redpoint_set_list.getChat() != null) {
                        list.addAll(redpoint_set_list.getChat());
                    }
                    break;
                case 1:
                    if (redpoint_set_list.getFamily() != null) {
                        list.addAll(redpoint_set_list.getFamily());
                    }
                    break;
                case 2:
                    if (redpoint_set_list.getRoomchat() != null) {
                        list.addAll(redpoint_set_list.getRoomchat());
                    }
                    break;
            }

            if (CommonUtils.isNotEmpty(list)) {
                for (RedPointBean.DataBean dataBean : list) {
                    // The first entry whose key matches decides, and the loop breaks even if its
                    // is_show is not "1", so later entries with the same key are never consulted.
                    if (dataBean != null && key.equals(dataBean.getKey())) {
                        if ("1".equals(dataBean.getIs_show())) {
                            isPoint = true;
                        }
                        break;
                    }
                }
            }
        }

        // This half mirrors resetRedPointState key for key. The default of true makes a feature
        // that was never reset count as new.
        boolean show = false;
        int i = -1;
        switch (key) {
            case "chatterbox":
                i = 0;
                break;
            case "love_tree":
                i = 1;
                break;
            case "game":
                i = 2;
                break;
        }
        switch (i) {
            case 0:
                show = PreferenceHelper.getInstance().getBoolean("chat_KEY_CHATTER_BOX_FUNC_NEW", true);
                break;
            case 1:
                show = PreferenceHelper.getInstance().getBoolean("chat_KEY_LOVE_TREE_FUNC_NEW", true);
                break;
            case 2:
                if ("0".equals(tag)) {
                    show = PreferenceHelper.getInstance().getBoolean("chat_KEY_GAME_FUNC_NEW", true);
                } else {
                    show = PreferenceHelper.getInstance().getBoolean(AppUtils.concatFour("chat_KEY_MORE_RED_POINT_", key, "_", tag), true);
                }
                break;
            default:
                show = PreferenceHelper.getInstance().getBoolean(AppUtils.concatFour("chat_KEY_MORE_RED_POINT_", key, "_", tag), true);
                break;
        }
        // Example: the server sets is_show "1" for "game" in the chat list and
        // chat_KEY_GAME_FUNC_NEW was never written → true. After resetRedPointState("game", "0") →
        // false.
        return isPoint && show;
    }

    /**
     * 是否有需要显示小红点的功能点
     *
     * @param tag 常用字段标记
     */
    public static boolean hasUnreadFunction(String tag) {
        // Builds the whole menu, which already computes isNew per entity, and then calls
        // isRedPointShown again for each item, returning at the first hit. A null list from an
        // unknown tag yields false.
        List<FunctionEntity> functions = getBottomMenuFunctions(tag);
        if (functions != null) {
            for (FunctionEntity function : functions) {
                if (function != null) {
                    if (isRedPointShown(function.key, tag)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取聊天页面底部菜单
     *
     * @param tag 常用字段标记 0：普通聊天   1：聊天室  2：家族
     */
    public static List<FunctionEntity> getBottomMenuFunctions(String tag) {
        // The cache key is per tag; for example, tag "1" reads "KEY_BOTTOM_MENU_1".
        String bottomMenuJson = CacheDatabase.getInstance().getString("KEY_BOTTOM_MENU_" + tag);
        List<MenuData> menuDataList = null;
        if (CommonUtils.isNotBlank(bottomMenuJson)) {
            menuDataList = new GsonParser().fromJson(bottomMenuJson, new TypeToken<List<MenuData>>() {
            }.getType());
            // A stored string that parses to null is overwritten with an empty string, so later
            // calls skip parsing and go straight to the defaults.
            if (menuDataList == null) {
                CacheDatabase.getInstance().putString("KEY_BOTTOM_MENU_" + tag, "");
            }
        }

        if (menuDataList == null) {
            menuDataList = new ArrayList<>();
        }

        // Defaults apply both when nothing is cached and when the cached list is empty. For tag
        // "0", the app config's userchat_bottom_menu wins over the eight built-in items. Tags "1"
        // and "2" have no config source, and any other tag stays empty.
        if (CommonUtils.isEmpty(menuDataList)) {
            if ("0".equals(tag)) { // 普通聊天
                List<MenuData> userchat_bottom_menu = ApplicationBase.getAppConfig().getUserchat_bottom_menu();
                if (CommonUtils.isNotEmpty(userchat_bottom_menu)) {
                    menuDataList.addAll(userchat_bottom_menu);
                } else {
                    menuDataList.add(new MenuData("chatterbox", "话匣子", ""));
                    // The giving_goods link is assembled by AppUtils helpers from the shown prefix
                    // and path. The same expression is repeated for all three tags, so a change
                    // must be made in each.
                    menuDataList.add(new MenuData("giving_goods", "赠送好物", AppUtils.appendUserIdKey(AppUtils.newStringBuilder("webview://http://m."), "/points_mall/index.php?screentype=full")));
                    menuDataList.add(new MenuData("family_invite", "家族邀请", "obdario://invite_join_family"));
                    menuDataList.add(new MenuData("watch", "守护", ""));
                    menuDataList.add(new MenuData("position", "位置", ""));
                    menuDataList.add(new MenuData("giving_nobility", "赠送贵族", "obdario://noble_buy"));
                    menuDataList.add(new MenuData("game", "游戏", ""));
                    menuDataList.add(new MenuData("love_tree", "爱情树", ""));
                }
            } else if ("1".equals(tag)) { // 聊天室
                // The room defaults equal the family defaults without "notice".
                // buildFunctionEntities still maps notice for tag "1" when a cached list supplies
                // it.
                menuDataList.add(new MenuData("giving_goods", "赠送好物", AppUtils.appendUserIdKey(AppUtils.newStringBuilder("webview://http://m."), "/points_mall/index.php?screentype=full")));
                menuDataList.add(new MenuData("true_words", "真心话", ""));
                menuDataList.add(new MenuData("dice", "骰子", ""));
                menuDataList.add(new MenuData("guessing", "猜拳", ""));
                menuDataList.add(new MenuData("position", "位置", ""));
                menuDataList.add(new MenuData("game", "游戏", ""));
                menuDataList.add(new MenuData("at_msg", "@消息", ""));
            } else if ("2".equals(tag)) { // 家族
                menuDataList.add(new MenuData("giving_goods", "赠送好物", AppUtils.appendUserIdKey(AppUtils.newStringBuilder("webview://http://m."), "/points_mall/index.php?screentype=full")));
                menuDataList.add(new MenuData("true_words", "真心话", ""));
                menuDataList.add(new MenuData("dice", "骰子", ""));
                menuDataList.add(new MenuData("guessing", "猜拳", ""));
                menuDataList.add(new MenuData("position", "位置", ""));
                menuDataList.add(new MenuData("game", "游戏", ""));
                menuDataList.add(new MenuData("at_msg", "@消息", ""));
                menuDataList.add(new MenuData("notice", "公告", ""));
            }
        }


        // Items whose key has no drawable for this tag are dropped there; for example,
        // "chatterbox" under tag "1" disappears.
        return buildFunctionEntities(tag, menuDataList);
    }

    /**
     * 移除需要过滤的消息和 8000 用户的消息
     *
     * @param recentList 最近消息列表
     */
    public static void removeFilteredMessages(LinkedList<RecentMessage> recentList) {
        Iterator<RecentMessage> iterator = recentList.iterator();
        while (iterator.hasNext()) {
            RecentMessage recentMessage = iterator.next();
            // Same iterator pattern as removeExpiredAccostMessages, but nothing is removed from
            // RecentMsgManager, and conversations with user id "8000" are dropped regardless of
            // content.
            if (isFilteredMessage(recentMessage) || "8000".equals(recentMessage.getUserid())) {
                iterator.remove();
            }
        }
    }

    /**
     * 消息是否需要过滤
     *
     * @param recentMessage 最近消息
     * @return true:需要过滤  false:不需要过滤
     */
    public static boolean isFilteredMessage(RecentMessage recentMessage) {
        // When AppHelper.isAndroidReview() returns true, nothing is filtered and the checks below are skipped.
        if (AppHelper.isAndroidReview()) {
            return false;
        }

        // A null message, missing user info or user flag "9" all mean keep (false), so null input
        // never gets filtered.
        if (recentMessage == null || recentMessage.getUserInfo() == null
            || "9".equals(recentMessage.getUserInfo().getFlag())) {
            return false;
        }

        // For state 4, the message is filtered unless UserServerDataDao's "canceled" value for
        // that user is "2". Every other state defers to AccostManager.shouldFilter. A null user id
        // is looked up as an empty string.
        return recentMessage.getState() == 4
               ? !"2".equals(UserServerDataDao.getInstance().findJsonData(CommonUtils.emptyIfNull(recentMessage.getUserid()), "canceled"))
               : AccostManager.getInstance().shouldFilter(recentMessage);
    }

    /**
     * 同意好友请求
     *
     * @param addFriendResultBean 好友请求结果
     * @param content             toast 内容
     */
    public static void acceptFriendRequest(AddFriendResultBean addFriendResultBean, String content) {
        // The bean itself must be non-null since getMsg_info is called on it directly. Missing
        // msg_info, message id or user id ends the call with no toast.
        if (addFriendResultBean.getMsg_info() == null) {
            return;
        }
        AddFriendResultBean.MsgInfoBean msgInfo = addFriendResultBean.getMsg_info();
        if (CommonUtils.isBlank(msgInfo.getMessage_id())) {
            return;
        }
        if (CommonUtils.isBlank(msgInfo.getUserId())) {
            return;
        }

        String targetUserId = msgInfo.getUserId();
        String messageId = msgInfo.getMessage_id();

        // 同意好友请求写入本地 state=1
        updateLocalMessageState(messageId, "1");

        // Runs after the local message record is set to "1" and before the outgoing LongText
        // message, so the cached friend flag is updated even if the rest of the flow returns
        // early.
        setFriendStatus(targetUserId, "1");

        // 发送同意好友请求消息
        sendLongTextMessage(targetUserId, messageId, msgInfo, "1");

        // 刷新消息
        msgInfo.setState("1");
        // sendLongTextMessage already wrote state "1" and this message id onto the same msgInfo
        // object. They are set again before it goes out as the "EVENT_CODE_0140" payload.
        msgInfo.setMessage_id(messageId);
        EventPublisher.getInstance().sendEvent(new EventMessage<AddFriendResultBean.MsgInfoBean>("EVENT_CODE_0140", msgInfo));

        // handleAddFriendResponse passes the network error message here, so the toast shows only
        // when that message is non-blank.
        if (CommonUtils.isNotBlank(content)) {
            ToastUtils.showToast(content);
        }
    }

    /**
     * 刷新本地指定消息的状态
     *
     * @param messageId 消息 id
     * @param state     状态
     */
    public static void updateLocalMessageState(String messageId, String state) {
        // Both arguments must be non-blank; otherwise neither the lookup nor the write happens.
        if (CommonUtils.isBlank(messageId)) {
            return;
        }
        if (CommonUtils.isBlank(state)) {
            return;
        }
        // The DAO comes from AppUtils.loadCachedConfig with "userid", unlike the
        // ChatMessageDao.getInstance(userId) calls elsewhere in this class.
        ChatMessageDao chatMessageDao = AppUtils.loadCachedConfig(ApplicationBase.appContext, "userid");
        ChatMessage chatMessage = chatMessageDao.getMessage(messageId);
        // updateMessageState ignores a message without UserExt or MsgInfo, but addOrUpdate below
        // is still called with the fetched message.
        updateMessageState(chatMessage, state);
        chatMessageDao.addOrUpdate(chatMessage);
    }

    /**
     * 发送长文本消息，消息类型为 "LongText"
     *
     * @param targetUserId 发送对象的 userId
     * @param messageId    原消息的 messageId
     * @param msgInfo      消息信息
     * @param state        状态
     */
    public static void sendLongTextMessage(String targetUserId, String messageId, AddFriendResultBean.MsgInfoBean msgInfo, String state) {
        if (msgInfo == null) {
            return;
        }

        // Both the DAO and the new message are tied to the stored user id; a blank id stops before
        // anything is built or sent.
        String userID = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
        if (CommonUtils.isBlank(userID)) {
            return;
        }

        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(userID);
        // The message id is the user id followed by the current millis, and the body is the
        // msgInfo content or an empty string. The remaining positional arguments (7, "", 0L, 0,
        // "send") go to ChatMessageUtil.buildMessage as shown.
        ChatMessage message = ChatMessageUtil.buildMessage(
                userID, targetUserId, "",
                AppUtils.newBuilderJoin("", userID).append(String.valueOf(System.currentTimeMillis())).toString(),
                CommonUtils.emptyIfNull(msgInfo.getContent()),
                7, "", 0L, 0, "send");
        UserExt userExt = new UserExt();
        userExt.setType("102");
        // Overwrites state and message_id on the caller's own msgInfo object, so the caller sees
        // these values after this returns; acceptFriendRequest publishes that same object.
        msgInfo.setState(state);
        msgInfo.setMessage_id(messageId);
        userExt.setMsgInfo(msgInfo);
        message.setUserExt(userExt);

        // The same "LongText" type string is used to serialize and to send. After the send, the
        // message is saved, broadcast, and mirrored into the recent-message table.
        String customMessageJson = ChatMessageUtil.toClientMsgJson(message, "LongText", "1");
        WeihuaInterface.sendMessageByType("LongText", customMessageJson, targetUserId);

        chatMessageDao.saveMessage(message);
        CommonUtils.sendChatMessageBroadcast(message);

        RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(userID);
        RecentMessage recentMessage = CommonUtils2.convertToRecentMessage(message, false);
        recentMessageDao.saveRecentMessage(recentMessage);

        // Runs last, so the conversation refresh sees the recent message saved just above.
        AppHelper.updateRecentConversation(recentMessage);
    }

    /**
     * 根据菜单数据生成功能项，只保留有对应图标的功能
     *
     * @param tag          常用字段标记 0：普通聊天   1：聊天室  2：家族
     * @param menuDataList 动态常用字段
     * @return 功能项列表，tag 未知时为 null
     */
    public static List<FunctionEntity> buildFunctionEntities(String tag, List<MenuData> menuDataList) {
        // Stays null for any tag other than "0", "1" or "2". getBottomMenuFunctions returns that
        // null as is, and hasUnreadFunction checks for it.
        List<FunctionEntity> tempFunctions = null;
        if ("0".equals(tag)) { // 普通聊天
            tempFunctions = new ArrayList<>();
            if (menuDataList != null) {
                for (MenuData menuData : menuDataList) {
                    FunctionEntity entity = new FunctionEntity();
                    entity.titleName = menuData.getName();
                    entity.key = menuData.getKey();
                    entity.tag = menuData.getTag();
                    // The red-dot flag is computed per item with the literal tag of this branch,
                    // so each item triggers a config read and a preference read.
                    entity.isNew = isRedPointShown(entity.key, "0");
                    switch (menuData.getKey()) {
                        case "giving_goods":
                            entity.logoResId = R.drawable.selector_menu_add_thing;
                            break;
                        case "family_invite":
                            entity.logoResId = R.drawable.selector_menu_family_invite;
                            break;
                        case "watch":
                            entity.logoResId = R.drawable.selector_menu_add_guard;
                            break;
                        case "position":
                            entity.logoResId = R.drawable.selector_location_open;
                            break;
                        case "giving_nobility":
                            entity.logoResId = R.drawable.selector_menu_add_noble;
                            break;
                        case "chatterbox":
                            entity.logoResId = R.drawable.selector_chat_box_open;
                            break;
                        case "game":
                            entity.logoResId = R.drawable.selector_game_open;
                            break;
                        case "love_tree":
                            entity.logoResId = R.drawable.selector_love_tree_open;
                            break;
                    }
                    // An entity is kept only if the switch gave it a non-zero logoResId. Keys
                    // missing from this tag's cases, such as "true_words" for tag "0", never reach
                    // the menu.
                    if (entity.logoResId != 0) {
                        tempFunctions.add(entity);
                    }
                }
            }
        } else if ("1".equals(tag)) { // 聊天室
            // The room and family branches accept the same eight keys; only the case order
            // differs.
            tempFunctions = new ArrayList<>();
            if (menuDataList != null) {
                for (MenuData menuData : menuDataList) {
                    FunctionEntity entity = new FunctionEntity();
                    entity.titleName = menuData.getName();
                    entity.key = menuData.getKey();
                    entity.tag = menuData.getTag();
                    entity.isNew = isRedPointShown(entity.key, "1");
                    switch (menuData.getKey()) {
                        case "giving_goods":
                            entity.logoResId = R.drawable.selector_menu_add_thing;
                            break;
                        case "position":
                            entity.logoResId = R.drawable.selector_location_open;
                            break;
                        case "true_words":
                            entity.logoResId = R.drawable.selector_sincere_open;
                            break;
                        case "dice":
                            entity.logoResId = R.drawable.selector_dice_open;
                            break;
                        case "guessing":
                            entity.logoResId = R.drawable.selector_finger_open;
                            break;
                        case "game":
                            entity.logoResId = R.drawable.selector_game_open;
                            break;
                        case "at_msg":
                            entity.logoResId = R.drawable.selector_menu_at_msg;
                            break;
                        case "notice":
                            entity.logoResId = R.drawable.selector_notice_open;
                            break;
                    }
                    if (entity.logoResId != 0) {
                        tempFunctions.add(entity);
                    }
                }
            }
        } else if ("2".equals(tag)) { // 家族
            // Family accepts the same key set as the room branch. A new key must be added to the
            // branch of each tag that should show it.
            tempFunctions = new ArrayList<>();
            if (menuDataList != null) {
                for (MenuData menuData : menuDataList) {
                    FunctionEntity entity = new FunctionEntity();
                    entity.titleName = menuData.getName();
                    entity.key = menuData.getKey();
                    entity.tag = menuData.getTag();
                    entity.isNew = isRedPointShown(entity.key, "2");
                    switch (menuData.getKey()) {
                        case "giving_goods":
                            entity.logoResId = R.drawable.selector_menu_add_thing;
                            break;
                        case "position":
                            entity.logoResId = R.drawable.selector_location_open;
                            break;
                        case "true_words":
                            entity.logoResId = R.drawable.selector_sincere_open;
                            break;
                        case "dice":
                            entity.logoResId = R.drawable.selector_dice_open;
                            break;
                        case "guessing":
                            entity.logoResId = R.drawable.selector_finger_open;
                            break;
                        case "game":
                            entity.logoResId = R.drawable.selector_game_open;
                            break;
                        case "notice":
                            entity.logoResId = R.drawable.selector_notice_open;
                            break;
                        case "at_msg":
                            entity.logoResId = R.drawable.selector_menu_at_msg;
                            break;
                    }
                    if (entity.logoResId != 0) {
                        tempFunctions.add(entity);
                    }
                }
            }
        }
        return tempFunctions;
    }

    /**
     * 显示添加好友确认弹窗，没有弹窗信息时直接发送
     *
     * @param activity            activity
     * @param addFriendResultBean 添加好友返回
     * @param targetUserId        好友 id
     */
    public static void showAddFriendDialog(FragmentActivity activity, AddFriendResultBean addFriendResultBean, String targetUserId) {
        // A null activity does nothing at all, and no message is sent.
        if (activity != null) {
            if (addFriendResultBean.getDialog() != null) {
                CenterCommonDialog dialog = new CenterCommonDialog(activity);
                dialog.setContent(CommonUtils.emptyIfNull(addFriendResultBean.getDialog().getContent()));
                // The dialog is not cancelable by outside touch or back. The confirm button is the
                // only path that sends; the empty cancel listener sends nothing.
                dialog.setDialogCancelable(false);
                dialog.setConfirmButton(CommonUtils.emptyIfNull(addFriendResultBean.getDialog().getBtn_txt()),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleAddFriendMessage(activity, addFriendResultBean, targetUserId);
                            }
                        });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.show();
            } else {
                // Without dialog data, the message is sent at once, with the same handler the
                // confirm button uses.
                handleAddFriendMessage(activity, addFriendResultBean, targetUserId);
            }
        }

    }

    /**
     * error.getData() is cast to AddFriendResultBean, so the error must carry one. VIP status
     * codes go to the shared status handler with the bean's content. Errno 707 runs the accept
     * flow with the error message as toast, and any other error shows a toast built by
     * ErrorMessages.build.
     */
    public static void handleAddFriendResponse(NetError error) {
        String content;
        AddFriendResultBean addFriendResultBean = (AddFriendResultBean) error.getData();
        if (CommonUtils2.isVipStatusCode(addFriendResultBean.getErrno())) {
            CommonUtils2.handleCommonStatus(CommonStatus.create(addFriendResultBean.getErrno()).setMessage(addFriendResultBean.getContent()));
        } else if (addFriendResultBean.getErrno() == 707) {
            acceptFriendRequest(addFriendResultBean, error.getErrorMessage());
        } else {
            content = ErrorMessages.build(AppContext.context, String.valueOf(error.getErrorCode()), error.getErrorMessage(), true);
            ToastUtils.showToast(content);
        }
    }

    private static void handleAddFriendMessage(FragmentActivity activity, AddFriendResultBean addFriendResultBean, String targetUserId) {
        // Both msg_info and activity are required. A null gift_info is allowed; sendGiftMessage
        // then sends a plain friend-request message.
        if (addFriendResultBean.getMsg_info() != null && activity != null) {
            // 弹窗确认或者不弹窗，都需要发送
            sendGiftMessage(activity, targetUserId, addFriendResultBean.getGift_info(), addFriendResultBean.getMsg_info(), addFriendResultBean.getContent());
        }
    }

    /**
     * 删除添加好友记录
     *
     * @param targetUserId 好友 id
     */
    public static void removeAddFriendRecord(String targetUserId) {
        // The list is stored per current user under "KEY_ADD_FRIEND_LIST_" plus the user id, as a
        // JSON string array.
        String json = CacheDatabase.getInstance().getString(AppUtils.newStringBuilder("KEY_ADD_FRIEND_LIST_").append(ApplicationBase.getCurrentUser().getUserid()).toString());
        List<String> list = new GsonParser().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        if (list == null) {
            return;
        }
        // List.remove(Object) drops only the first equal entry. sendGiftMessage appends without
        // checking for duplicates, so an id added twice needs two removals.
        list.remove(targetUserId);
        CacheDatabase.getInstance().putString(AppUtils.newStringBuilder("KEY_ADD_FRIEND_LIST_").append(ApplicationBase.getCurrentUser().getUserid()).toString(), new GsonParser().toJson(list));
    }

    /**
     * 发送礼物消息，消息类型为 "gift"
     *
     * @param activity     activity
     * @param targetUserId 对方 userId
     * @param giftInfo     礼物信息
     * @param msgInfo      消息信息
     * @param content      toast 内容
     */
    public static void sendGiftMessage(Activity activity, String targetUserId, Gift giftInfo, AddFriendResultBean.MsgInfoBean msgInfo, String content) {
        if (giftInfo != null && CommonUtils.isNotBlank(giftInfo.getId())) {
            // The gift count used for the balance check treats a parsed 0 as 1. Example: num "3",
            // price "20" needs 60 coins, and a stored "goldcoin" of 50 shows the balance prompt
            // and returns before anything is sent.
            int num = StringUtils2.parseIntSafe(giftInfo.getNum()) == 0 ? 1
                                                                        : StringUtils2.parseIntSafe(giftInfo.getNum());
            int gold = StringUtils2.parseIntSafe(giftInfo.getPrice());
            int currCoinBalance = StringUtils2.parseIntSafe(PrefsStore.getString("goldcoin", "0"));
            //余额不足
            if (currCoinBalance < num * gold) {
                CommonUtils2.showBalanceNotEnough(activity);
                return;
            }

            // The animation dialog is shown only for a gift with a non-blank id, after the balance
            // check passes.
            AddFriendAnimDialog addFriendAnimDialog = new AddFriendAnimDialog(activity);
            addFriendAnimDialog.show();
        }


        String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
        // Without a stored "userid", nothing is built, sent or stored past this point.
        if (CommonUtils.isBlank(currentUserId)) {
            return;
        }

        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(currentUserId);
        RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(currentUserId);

        ChatMessage chatMessage = new ChatMessage();
        // Same condition as the balance check. A gift is stored as Gift JSON with its raw parsed
        // num as fileLength, so num "0" stores 0 even though the check counted it as 1.
        if (giftInfo != null && CommonUtils.isNotBlank(giftInfo.getId())) {
            chatMessage.setBody(ImageLoaderManager.gson.toJson(giftInfo));
            chatMessage.setFileLength(StringUtils2.parseIntSafe(giftInfo.getNum()));
        } else {
            if (msgInfo != null && CommonUtils.isNotBlank(msgInfo.getContent())) {
                chatMessage.setBody(msgInfo.getContent());
            } else {
                // Falls back to this fixed text when neither a gift nor non-blank msgInfo content
                // is available.
                chatMessage.setBody("请求添加好友");
            }
            chatMessage.setFileLength(0L);
        }

        chatMessage.setCreateTime(new Date().getTime());
        // The id is the user id concatenated with the current millis; for example, user "12345"
        // yields "12345" followed by the millis digits.
        chatMessage.setMsgID(currentUserId + System.currentTimeMillis());
        chatMessage.setCommType(6);
        chatMessage.setFromUserid(currentUserId);
        chatMessage.setToUserid(targetUserId);
        chatMessage.setMsgSendType("send");
        chatMessage.setShowName(ApplicationBase.getCurrentUser().getNickname());
        chatMessage.setLocalFileName("played");
        chatMessage.setState(2);
        UserExt userExt = new UserExt();
        // The ext type follows the same gift test as the body: "101" when a gift is sent, "100"
        // for a plain request.
        if (giftInfo != null && CommonUtils.isNotBlank(giftInfo.getId())) {
            userExt.setType("101");
        } else {
            userExt.setType("100");
        }
        if (msgInfo != null) {
            // Resets state to "0" on the caller's own msgInfo object before it is attached to the
            // outgoing message.
            msgInfo.setState("0");
            userExt.setMsgInfo(msgInfo);
        }

        chatMessage.setUserExt(userExt);
        // Serialized with toAccostGiftMsgJson and sent with type "gift" whether or not a gift is
        // attached.
        String customMessageJson = ChatMessageUtil.toAccostGiftMsgJson(chatMessage, "");
        WeihuaInterface.sendMessageByType("gift", customMessageJson, targetUserId);

        chatMessageDao.saveMessage(chatMessage);
        CommonUtils.sendChatMessageBroadcast(chatMessage);
        RecentMessage recentMessage = CommonUtils2.convertToRecentMessage(chatMessage, false);
        recentMessageDao.saveRecentMessage(recentMessage);


        // Adds the target to the same per-user list that removeAddFriendRecord trims. A null or
        // unparseable value starts a new list, and no duplicate check is made.
        String json = CacheDatabase.getInstance().getString(AppUtils.newStringBuilder("KEY_ADD_FRIEND_LIST_").append(ApplicationBase.getCurrentUser().getUserid()).toString());
        List<String> list = new GsonParser().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(targetUserId);
        CacheDatabase.getInstance().putString(AppUtils.newStringBuilder("KEY_ADD_FRIEND_LIST_").append(ApplicationBase.getCurrentUser().getUserid()).toString(), new GsonParser().toJson(list));

        // Runs after the message is saved and the add-friend list is updated. The toast shows only
        // when content is non-blank.
        AppHelper.updateRecentConversation(recentMessage);
        if (CommonUtils.isNotBlank(content)) {
            ToastUtils.showToast(content);
        }
    }


}
