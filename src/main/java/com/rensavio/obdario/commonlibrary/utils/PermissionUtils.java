/*
 * Static helpers that report whether the app already holds a permission or a fixed group of them.
 * Each public check forwards to hasPermissions. hasPermissions recognises four hyphen-joined group
 * names and treats any other string as a single permission name.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean permissionChecked = false;

    /** See {@link #hasPermissions}. */
    public static boolean hasPermission(Context context, String permissions) {
        return hasPermissions(context, permissions);
    }

    /**
     * Like hasPermission and checkPermissions, this only forwards to hasPermissions.
     */
    public static boolean checkPermission(Context context, String permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean checkPermissions(Context context, String permissions) {
        return hasPermissions(context, permissions);
    }

    /**
     * Group names match only as exact whole strings. A different order, such as RECORD_AUDIO
     * before CAMERA, falls to the last branch as one unknown permission name.
     */
    public static boolean hasPermissions(Context context, String permissions) {
        boolean has = false;
        // This group needs both camera and audio granted.
        if ("android.permission.CAMERA-android.permission.RECORD_AUDIO".equals(permissions)) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                has = false;
            } else {
                has = true;
            }
        } else if ("android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO".equals(permissions)) {
            // The audio half recurses with a single name, which resolves through the last branch.
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || !hasPermissions(context, android.Manifest.permission.RECORD_AUDIO)) {
                has = false;
            } else {
                has = true;
            }
        } else if ("android.permission.CAMERA-android.permission.RECORD_AUDIO-android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions)) {
            // This reuses the camera-audio group check and adds external storage writing.
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || !hasPermissions(context, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
                has = false;
            } else {
                has = true;
            }
        } else if ("android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions)) {
            // This group also requires READ_EXTERNAL_STORAGE, although the group name does not
            // list it.
            if (hasPermissions(context, android.Manifest.permission.CAMERA)
                    && hasPermissions(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && hasPermissions(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    ) {
                has = true;
            } else {
                has = false;
            }
        } else {
            // Any unmatched string goes to ContextCompat.checkSelfPermission as a single
            // permission name.
            if (ContextCompat.checkSelfPermission(context, permissions) != PackageManager.PERMISSION_GRANTED) {
                has = false;
            } else {
                has = true;
            }
        }
        return has;
    }
}
