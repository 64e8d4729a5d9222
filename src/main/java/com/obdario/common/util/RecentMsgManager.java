package com.obdario.common.util;

import com.obdario.chat.entity.RecentMessage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the recent conversations of the signed-in user in memory, one per other user, and the
 * order the recent list is sorted in (1: newest first, 3: by intimacy).
 */
public class RecentMsgManager {
    private static volatile RecentMsgManager instance;

    private final Map<String, RecentMessage> conversations = new LinkedHashMap<>();
    private int sortMode = 1;

    private RecentMsgManager() {
    }

    public static RecentMsgManager getInstance() {
        if (instance == null) {
            synchronized (RecentMsgManager.class) {
                if (instance == null) {
                    instance = new RecentMsgManager();
                }
            }
        }
        return instance;
    }

    public int getSortMode() {
        return sortMode;
    }

    /** Stores the latest recent entry of its conversation, replacing an older one. */
    public synchronized void updateConversation(RecentMessage recentMessage) {
        if (recentMessage == null || recentMessage.getUserid() == null) {
            return;
        }
        conversations.put(recentMessage.getUserid(), recentMessage);
    }

    /** The conversation's entry takes the state and text of its last message, e.g. a call that ended. */
    public synchronized void updateConversation(String userId, int state, String message) {
        RecentMessage recentMessage = userId == null ? null : conversations.get(userId);
        if (recentMessage != null) {
            recentMessage.setState(state);
            recentMessage.setMessage(message);
        }
    }

    /** The conversation's entry shows the new text of its last message. */
    public synchronized void updateConversation(String userId, String message) {
        RecentMessage recentMessage = userId == null ? null : conversations.get(userId);
        if (recentMessage != null) {
            recentMessage.setMessage(message);
        }
    }

    /** The conversation's entry takes a state and an unread count, e.g. read (0) when the chat opens. */
    public synchronized void updateConversation(String userId, int state, int newNum) {
        RecentMessage recentMessage = userId == null ? null : conversations.get(userId);
        if (recentMessage != null) {
            recentMessage.setState(state);
            recentMessage.setNewNum(newNum);
        }
    }

    public synchronized void removeConversation(String userId) {
        if (userId == null) {
            return;
        }
        conversations.remove(userId);
    }

    /** Forgets every conversation, e.g. when all notifications are cleared. */
    public synchronized void reset() {
        conversations.clear();
    }
}
