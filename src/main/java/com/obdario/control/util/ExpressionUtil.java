package com.obdario.control.util;

import com.obdario.control.init.PrefsStore;

/**
 * Settings of the expression panels.
 */
public class ExpressionUtil {

    /**
     * How the GIF faces of the panel are shown: above 0 each shows its GIF (first frame), 0 or
     * less a still image. Read from the stored setting "gif_face_mode"; 1 until one is stored.
     */
    public static int getGifFaceMode() {
        return PrefsStore.getInt("gif_face_mode", 1);
    }
}
