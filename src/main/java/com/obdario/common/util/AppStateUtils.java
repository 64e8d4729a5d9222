package com.obdario.common.util;

import com.obdario.control.init.PrefsStore;

/**
 * Whether the app may run its set-up: only once the user has accepted the agreement dialog
 * ("agreement_dialog_show", the flag the agreement dialog saves and the start-up steps read).
 */
public final class AppStateUtils {

    private AppStateUtils() {
    }

    public static boolean isEnabled() {
        return PrefsStore.getBoolean("agreement_dialog_show", false);
    }
}
