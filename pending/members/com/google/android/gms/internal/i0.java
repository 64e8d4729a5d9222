package com.google.android.gms.internal;

// Members of com.google.android.gms.internal.i0 that cannot compile yet: they use the chat entities
// and RecentMsgManager, which are not in the build yet.

import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.util.RecentMsgManager;

public final class i0 {
    /** A recent entry just saved (or still stored) becomes its conversation's entry in RecentMsgManager. */
    public static void a(RecentMessage recentMessage) {
        RecentMsgManager.getInstance().updateConversation(recentMessage);
    }

    /** The recent entry of the chat with userId takes the state and text of its last message. */
    public static void a(String userId, int state, String message) {
        RecentMsgManager.getInstance().updateConversation(userId, state, message);
    }

    /** The recent entry of the chat with userId shows the new text of its last message. */
    public static void b(String userId, String message) {
        RecentMsgManager.getInstance().updateConversation(userId, message);
    }

    /** The recent entry of the chat with userId takes a state and an unread count. */
    public static void b(String userId, int state, int newNum) {
        RecentMsgManager.getInstance().updateConversation(userId, state, newNum);
    }
}
