package com.google.android.gms.internal;

// Members of com.google.android.gms.internal.i0 that cannot compile yet: they use MediaManager,
// which is not in the build yet. (Register avatar helpers of the login screens.)

import android.graphics.Bitmap;

import com.obdario.control.tools.MediaManager;
import com.rensavio.android.sdk.helper.CommonUtils;

public final class i0 {
    /**
     * Saves the picked avatar as a JPEG in the avatar folder, under a name made of the user id and
     * the time; returns that file's path, or null when there is no bitmap or it cannot be written.
     */
    public static String a(Bitmap bitmap, String userId) {
        if (bitmap == null) {
            return null;
        }
        String path = MediaManager.getUserHeadPath(userId + "_" + System.currentTimeMillis() + ".jpg", false);
        CommonUtils.prepareFilePath(path);
        return CommonUtils.saveBitmap(bitmap, path, 0) ? path : null;
    }

    /**
     * Saves the avatar in the avatar folder under the server's file name (small: the "b_" copy);
     * true when it was written.
     */
    public static boolean a(Bitmap bitmap, String fileName, boolean small) {
        if (bitmap == null) {
            return false;
        }
        String path = MediaManager.getUserHeadPath(fileName, small);
        CommonUtils.prepareFilePath(path);
        return CommonUtils.saveBitmap(bitmap, path, 0);
    }
}
