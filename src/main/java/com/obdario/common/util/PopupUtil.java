package com.obdario.common.util;

import com.obdario.common.player.CallVideoManager;

/**
 * Whether a video call may go on in its floating (small) window.
 */
public class PopupUtil {

    /** The call config allows the small video window. */
    public static boolean isPopupEnabled() {
        return CallVideoManager.isSmallVideoWindowEnabled();
    }
}
