package com.obdario.chat.utils;

import android.os.Handler;
import android.os.Looper;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RecentSimpleMessage;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.asynctask.UserInfoSyncTask;
import com.obdario.callback.AscTaskCallback;
import com.obdario.user.model.UserInfo;
import com.obdario.userlogin.UserInfoCache;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps recent unread conversations for the message tab, newest first. It fills missing avatars
 * from cache or network and notifies listeners on the main thread.
 */
public class RecentMessageTabManager implements AscTaskCallback {

    private List<RecentSimpleMessage> recentMessages = new LinkedList<>();
    private UserInfoCache userInfoCache;
    /**
     * Keyed by user id. An entry means a network request is in flight, so a second fetch for that
     * user is skipped. The stored message receives the avatar when the reply arrives.
     */
    private Map<String, RecentSimpleMessage> pendingAvatarRequests = new ConcurrentHashMap<>();
    private String currentChatUserId;
    private List<RecentMessagesListener> listeners = new ArrayList<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialized;

    private RecentMessageTabManager() {
    }

    /**
     * Holder idiom: the instance is built on first getInstance, and class initialisation makes
     * that thread-safe.
     */
    private static final class SingletonHolder {
        private static final RecentMessageTabManager instance = new RecentMessageTabManager();
    }

    /**
     * Adding the same listener twice has no effect.
     */
    public void addListener(RecentMessagesListener listener) {
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    public void removeListener(RecentMessagesListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public static RecentMessageTabManager getInstance() {
        return RecentMessageTabManager.SingletonHolder.instance;
    }

    public boolean isMsgTabIconClosed() {
        return ApplicationBase.getCdeBean() != null
                && ApplicationBase.getCdeBean().getConfig() != null
                && "1".equals(ApplicationBase.getCdeBean().getConfig().getMsg_tab_icon_close());
    }

    public void clearCurrentChatUser() {
        currentChatUserId = "";
    }

    /**
     * Returns the first message whose user passes shouldShowOfficialTip, or null when none does.
     */
    public RecentSimpleMessage getFirstRecentMessage() {
        if (recentMessages.size() > 0) {
            for (RecentSimpleMessage mess : recentMessages) {
                if (CommonUtils2.shouldShowOfficialTip(mess.getUserId())) {
                    return mess;
                }
            }
        }
        return null;
    }

    public boolean hasUnreadMessages() {
        for (RecentSimpleMessage mess : recentMessages) {
            if (CommonUtils2.shouldShowOfficialTip(mess.getUserId())) {
                if (mess.getNewNum() > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // Only UserInfo results are handled; other beans are ignored.
        if (bean instanceof UserInfo) {
            MsUserInfoBean userInfo = (UserInfo) bean;
            com.rensavio.android.sdk.utils.log.Logger.log("RecentMessageTabManager", "网络获取用户信息成功 ---> " + CommonUtils.emptyIfNull(userInfo.getUserid()));

            // Removing the pending entry lets a later fetch for this user go to the network again.
            RecentSimpleMessage oldMessage = pendingAvatarRequests.remove(CommonUtils.emptyIfNull(userInfo.getUserid()));
            if (oldMessage != null) {
                oldMessage.setUserAvatar(userInfo.getAvatar());
                // Listeners are notified only when the updated user is the first shown message;
                // other avatars change silently.
                if (getFirstRecentMessage() != null) {
                    if (CommonUtils.emptyIfNull(getFirstRecentMessage().getUserId()).equals(oldMessage.getUserId())) {
                        com.rensavio.android.sdk.utils.log.Logger.log("RecentMessageTabManager", "网络获取用户信息成功，刷新Tab ---> " + CommonUtils.emptyIfNull(userInfo.getUserid()));
                        notifyListeners();
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a stored user id. Otherwise it enables onNewMessage and rebuilds the
     * list and avatar cache from the DAO's unread messages.
     */
    public void loadRecentMessages() {
        String userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");

        if (CommonUtils.isBlank(userId)) {
            return;
        }

        initialized = true;
        userInfoCache = new UserInfoCache();
        RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(userId);
        recentMessages.clear();
        LinkedList<RecentSimpleMessage>  messages = recentMessageDao.getUnreadSimpleMessages();
        recentMessages.addAll(messages);
        for (RecentSimpleMessage recentMessage : recentMessages) {
            com.rensavio.android.sdk.utils.log.Logger.log("RecentMessageTabManager", "初始化 recentSimpleMessage ---> " + recentMessage.toString());
            fetchUserAvatar(recentMessage);
        }

        notifyListeners();
    }

    public void onNewMessage(RecentMessage message) {
        // Messages arriving before loadRecentMessages are dropped.
        if (!initialized) {
            return;
        }
        // Messages from the user currently in chat are not listed.
        if (currentChatUserId != null && currentChatUserId.equals(message.getUserid())) {
            com.rensavio.android.sdk.utils.log.Logger.log("RecentMessageTabManager", "正在聊天，不加入列表 ---> " + currentChatUserId);
            return;
        }

        RecentSimpleMessage recentSimpleMessage = null;

        // Breaking right after remove avoids ConcurrentModificationException. Reusing the old
        // entry keeps its avatar.
        for (RecentSimpleMessage recentMessage : recentMessages) {
            if (recentMessage.getUserId().equals(message.getUserid())) {
                recentMessages.remove(recentMessage);
                recentSimpleMessage = recentMessage;
                break;
            }
        }

        if (recentSimpleMessage == null) {
            recentSimpleMessage = new RecentSimpleMessage();
        }

        recentSimpleMessage.setUserId(message.getUserid());
        recentSimpleMessage.setShowName(message.getShowName());
        recentSimpleMessage.setMessage(message.getMessage());
        // newNum is replaced by the incoming count, not added to it.
        recentSimpleMessage.setNewNum(message.getNewNum());
        recentSimpleMessage.setTime(message.getCreateTime());

        // Newest first: the entry moves to or enters at index 0.
        recentMessages.add(0, recentSimpleMessage);

        Logger.log("RecentMessageTabManager", "接收 recentSimpleMessage ---> " + recentSimpleMessage.toString());

        fetchUserAvatar(recentSimpleMessage);

        notifyListeners();
    }

    /**
     * Also drops that user's existing entry, and notifies only if one was removed.
     */
    public void setCurrentChatUser(String userId) {
        currentChatUserId = userId;
        for (int i = 0; i < recentMessages.size(); i++) {
            RecentSimpleMessage recentMessage = recentMessages.get(i);
            if (CommonUtils.emptyIfNull(recentMessage.getUserId()).equals(userId)) {
                recentMessages.remove(recentMessage);
                notifyListeners();
                break;
            }
        }


    }

    private void fetchUserAvatar(RecentSimpleMessage recentSimpleMessage) {
        if (recentSimpleMessage == null || CommonUtils.isBlank(recentSimpleMessage.getUserId())) {
            return;
        }

        if (CommonUtils.isNotBlank(recentSimpleMessage.getUserAvatar())) {
            return;
        }

        String userId = recentSimpleMessage.getUserId();

        if (userInfoCache != null) {
            MsUserInfoBean cachedUser = userInfoCache.getUserInfo(userId);
            if (cachedUser != null) {
                if (CommonUtils.isNotBlank(cachedUser.getAvatar())) {
                    Logger.log("RecentMessageTabManager", "本地获取用户信息 ---> " + userId);
                    recentSimpleMessage.setUserAvatar(cachedUser.getAvatar());
                    return;
                }
            }
        }

        // A request for this user is already in flight.
        if (pendingAvatarRequests.containsKey(userId)) {
            return;
        }


        Logger.log("RecentMessageTabManager", "网络请求用户信息 ---> " + userId);

        pendingAvatarRequests.put(recentSimpleMessage.getUserId(), recentSimpleMessage);
        Double[] latLng = ApplicationBase.getLatLng();
        // Passes the user id and both latLng entries as strings.
        new UserInfoSyncTask(this).execute(new String[]{userId, String.valueOf(latLng[0]), String.valueOf(latLng[1])});
    }

    private void notifyListeners() {
        // Listeners run only on the main thread; calls from other threads are re-posted there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> notifyListeners());
            return;
        }
        for (RecentMessagesListener listener : listeners) {
            listener.onRecentMessagesChanged();
        }
    }

    public interface RecentMessagesListener {
        void onRecentMessagesChanged();
    }
}
