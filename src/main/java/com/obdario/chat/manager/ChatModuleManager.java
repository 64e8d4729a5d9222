package com.obdario.chat.manager;

import android.text.TextUtils;

import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.LoveTreeEntity;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.UserInfoCardBean;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.bean.DynamicInviteResult;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.weihua.interfaces.WeihuaInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Entry of the chat module: family-room state, message history parsing and storing, the
 * conversation list rows and their unread badge, message ids, outgoing special messages and the
 * module's per-user caches (user info and info cards).
 */
public class ChatModuleManager {

    private static volatile ChatModuleManager instance;

    /** Info cards of the users chatted with, by user id. */
    private final Map<String, UserInfoCardBean> cardInfoCache = new HashMap<>();
    /** User infos loaded by the module, by user id. */
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();

    private ChatModuleManager() {
    }

    public static ChatModuleManager getInstance() {
        if (instance == null) {
            synchronized (ChatModuleManager.class) {
                if (instance == null) {
                    instance = new ChatModuleManager();
                }
            }
        }
        return instance;
    }

    /** The module works once a user is loaded. */
    public boolean isEnabled() {
        return ApplicationBase.userInfo != null;
    }

    // ── family room ─────────────────────────────────────────────────────────────────────────────

    /** The current user belongs to a family that has a message room. */
    public boolean isInFamilyRoom() {
        FamilyInfo family = getFamily2();
        return family != null && !TextUtils.isEmpty(family.getMessageroomid());
    }

    /** The current user's family, null without a user or a family. */
    public FamilyInfo getFamily2() {
        UserInfo user = ApplicationBase.userInfo;
        return user == null ? null : user.getFamily();
    }

    // ── messages ────────────────────────────────────────────────────────────────────────────────

    /**
     * Parses the server's history array from index start on; each item is one ClientMsg json of
     * its sender. Items that do not parse are left out.
     */
    public List<ChatMessage> parseMessageHistory(JSONArray array, int start) {
        List<ChatMessage> messages = new ArrayList<>();
        if (array == null) {
            return messages;
        }
        for (int i = Math.max(start, 0); i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String sender = item.optString("userid", item.optString("fromUserid"));
            ChatMessage message = ChatMessageUtil.parseMessage(item.toString(), sender);
            if (message != null) {
                messages.add(message);
            }
        }
        return messages;
    }

    /** Stores a message that is not stored yet, and its conversation row. */
    public void storeMessage(ChatMessage message) {
        if (message == null) {
            return;
        }
        String userId = getMyUserId();
        ChatMessageDao dao = ChatMessageDao.getInstance(userId);
        if (!dao.isMessageExist(message.getMsgID())) {
            dao.saveMessage(message);
        }
        RecentMessage recent = CommonUtils2.convertToRecentMessage(message, false);
        if (TextUtils.isEmpty(message.getRoomID())) {
            // The row counts the peer's unread messages, as the call helpers recount them.
            recent.setNewNum(dao.getNewCountByUserid(recent.getUserid()));
        }
        RecentMessageDao.getInstance(userId).saveRecentMessage(recent);
    }

    /**
     * Writes the message as its room's conversation row; true when the row changed, false when
     * the row already shows this message.
     */
    public boolean saveRoomRecent(ChatMessage message) {
        if (message == null || TextUtils.isEmpty(message.getRoomID())) {
            return false;
        }
        RecentMessageDao recentDao = RecentMessageDao.getInstance(getMyUserId());
        RecentMessage old = recentDao.getRecentRoomMsgById(message.getRoomID());
        if (old != null && message.getMsgID() != null && message.getMsgID().equals(old.getMsgID())) {
            return false;
        }
        recentDao.saveRecentMessage(CommonUtils2.convertToRecentMessage(message, false));
        return true;
    }

    /** Rebuilds the conversation row with toUserId from the newest message left with that user. */
    public void updateRecentMessage(String userId, String toUserId) {
        LinkedList<ChatMessage> newest = ChatMessageDao.getInstance(userId).getMessagePage(userId, toUserId, 0, 1);
        if (newest == null || newest.isEmpty()) {
            return;
        }
        RecentMessageDao.getInstance(userId).saveRecentMessage(CommonUtils2.convertToRecentMessage(newest.getLast(), false));
    }

    /** Unread messages over all conversations. */
    public int getBadgeCount() {
        int count = 0;
        for (RecentMessage message : RecentMessageDao.getInstance(getMyUserId()).queryRecentMessages(true)) {
            count += message.getNewNum();
        }
        return count;
    }

    /** The own user id followed by the current milliseconds, as the module's other message ids. */
    public String generateMsgId() {
        return getMyUserId() + System.currentTimeMillis();
    }

    // ── outgoing messages ───────────────────────────────────────────────────────────────────────

    /** Sends the love tree to the friend as a chat message, stored like any sent message. */
    public void sendLoveTreeMessage(String friendId, LoveTreeEntity loveTree) {
        if (TextUtils.isEmpty(friendId) || loveTree == null) {
            return;
        }
        sendTextMessage(friendId, new GsonParser().toJson(loveTree));
    }

    /** Sends the blog invite into the chat with the user the invite names. */
    public void sendInviteMessage(String blogId, DynamicInviteResult.InviteMessage message) {
        if (message == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new GsonParser().toJson(message));
            String toUserId = json.optString("touserid");
            if (TextUtils.isEmpty(toUserId)) {
                return;
            }
            json.put("blogid", blogId);
            sendTextMessage(toUserId, json.optString("content", json.toString()));
        } catch (Exception e) {
        }
    }

    /** Stores a text message to toUserId with its conversation row and sends it. */
    private void sendTextMessage(String toUserId, String body) {
        String myUserId = getMyUserId();
        UserInfo me = ApplicationBase.userInfo;
        String showName = me == null ? "" : me.getNickname();
        ChatMessage message = ChatMessageUtil.buildMessage(myUserId, toUserId, showName, generateMsgId(), body, 0, "", 0L, 1, "send");
        ChatMessageDao.getInstance(myUserId).saveMessage(message);
        RecentMessageDao.getInstance(myUserId).saveRecentMessage(CommonUtils2.convertToRecentMessage(message, false));
        WeihuaInterface.sendMessageByType("Text", ChatMessageUtil.toClientMsgJson(message, "Text", "1"), toUserId);
    }

    /** The push text of a message: the text itself, or the bracketed kind of the message. */
    public String getPushContent(int type, String messageBody, UserExt userExt) {
        switch (type) {
            case 0:
                return messageBody == null ? "" : messageBody;
            case 1:
                if (userExt != null && !TextUtils.isEmpty(userExt.getWebp_name())) {
                    String name = userExt.getWebp_name();
                    return name.startsWith("[") && name.endsWith("]") ? name : "[" + name + "]";
                }
                return "[图片]";
            case 2:
                return "[语音]";
            case 3:
                return "[语音通话]";
            case 6:
                return "[礼物]";
            case 7:
                return "[动画表情]";
            case 9:
                return "[阅后即焚]";
            case 10:
                return "[小视频]";
            case 16:
                return "[视频通话]";
            case 17:
                return "[车缘红包]";
            default:
                return messageBody == null ? "" : messageBody;
        }
    }

    // ── caches ──────────────────────────────────────────────────────────────────────────────────

    /** Keeps the info card of the user chatted with. */
    public void saveCardInfo(String userId, UserInfoCardBean cardInfo) {
        synchronized (cardInfoCache) {
            cardInfoCache.put(userId, cardInfo);
        }
    }

    /** Same as saveCardInfo. */
    public void cacheUserInfoCardExt(String userId, UserInfoCardBean cardInfo) {
        saveCardInfo(userId, cardInfo);
    }

    /** Keeps a user's info by its user id. */
    public void saveUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid())) {
            return;
        }
        synchronized (userInfoCache) {
            userInfoCache.put(userInfo.getUserid(), userInfo);
        }
    }

    /** Drops the cached user infos and info cards, as on logging out. */
    public void clearCaches() {
        synchronized (cardInfoCache) {
            cardInfoCache.clear();
        }
        synchronized (userInfoCache) {
            userInfoCache.clear();
        }
    }

    private static String getMyUserId() {
        return UserManager.getInstance().getUserId();
    }
}
