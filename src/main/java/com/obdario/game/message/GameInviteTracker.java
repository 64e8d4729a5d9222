/*
 * Keeps, in one shared instance, the time each room or session key was launched, and uses it to
 * withdraw an invite message only within a timeout window. recordInviteTime must run first for a
 * key, because expireInvite on an unrecorded key does nothing. Inside the window, expireInvite
 * finds the message and works out the other party. It then deletes the message, either drops or
 * refreshes that party's recent conversation, and announces the removal by an event and a system
 * broadcast.
 */
package com.obdario.game.message;

import android.content.Intent;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chat.model.bean.MsgUserData;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.broadcast.action.BroadcastActions;

import java.util.HashMap;
import java.util.Map;

public class GameInviteTracker {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile GameInviteTracker instance;

    /**
     * 游戏邀请合法时长
     */
    private long timeoutSeconds = 15L;

    /**
     * 记录邀请时间
     */
    private Map<String, Long> timestamps = new HashMap<>();

    private GameInviteTracker() {

    }

    public static GameInviteTracker getInstance() {
        if (instance == null) {
            synchronized (GameInviteTracker.class) {
                if (instance == null) {
                    instance = new GameInviteTracker();
                }
            }
        }
        return instance;
    }

    /**
     * A blank value leaves the current window unchanged (15 seconds by default); any other text is
     * parsed as whole seconds.
     */
    public void setTimeoutSeconds(String timeoutSeconds) {
        if (CommonUtils.isBlank(timeoutSeconds)) {
            return;
        }
        this.timeoutSeconds = StringUtils2.parseLongSafe(timeoutSeconds);
    }

    /**
     * A later call with the same key replaces the earlier time.
     */
    public void recordInviteTime(final String sessionId) {
        if (timestamps == null) {
            return;
        }
        timestamps.put(sessionId, System.currentTimeMillis());
    }

    public void expireInvite(String sessionId, String msgId) {
        if (timestamps == null) {
            return;
        }

        if (CommonUtils.isBlank(msgId)) {
            return;
        }

        // Entries are never removed here, so a second call inside the window for the same key runs
        // the whole removal again.
        Long t = timestamps.get(sessionId);
        if (t == null || t == 0) {
            return;
        }

        // 只处理合法时长内的邀请
        if (System.currentTimeMillis() - t >= timeoutSeconds * 1000) {
            // Example with the default 15 s: a call made 14 999 ms after the invite was recorded
            // goes on, while one made 15 000 ms after it stops here.
            return;
        }

        //注意,游戏邀请只有两种发起者,一种是自己,一种是用户
        final String userId = UserManager.getInstance().getUserId();
        ChatMessage msg = ChatMessageDao.getInstance(userId).queryMessage(msgId);
        if (msg == null) {
            return;
        }
        String toUserId = "";
        // The counterpart is the recipient when the current user sent the message, otherwise the
        // sender.
        if (userId.equals(msg.getFromUserid())) {
            toUserId = msg.getToUserid();
        } else {
            toUserId = msg.getFromUserid();
        }
        if (CommonUtils.isBlank(toUserId)) {
            return;
        }
        // The check runs before the delete, and its result picks between removing the conversation
        // and updating its latest entry.
        boolean success = ChatMessageDao.getInstance(userId).checkMessages(toUserId, 1);
        ChatMessageDao.getInstance(userId).deleteByMsgId(msgId);
        if (!success) {
            RecentMessageDao.getInstance(userId).removeConversation(toUserId);
        }else{
            ChatModuleManager.getInstance().updateRecentMessage(userId, toUserId);
        }

        MsgUserData data = new MsgUserData();
        data.setMsgId(msgId);
        data.setUserId(toUserId);
        EventMessage em = new EventMessage("chat_EVENT_CODE_028", data);
        EventPublisher.getInstance().sendEvent(em);

        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_CHAT_MESSAGE_REMOVED));
    }
}
