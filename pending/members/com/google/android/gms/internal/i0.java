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
}
