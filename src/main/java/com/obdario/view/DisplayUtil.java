/*
 * Caches screen size and density in static fields and converts dp-style values to pixels with
 * them. initScreenMetrics has to run first: until then density is 1 and the scale methods return
 * their input unchanged.
 */
package com.obdario.view;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.obdario.control.init.AppContextHolder;
import com.obdario.control.util.ImageSize2;

/**
 * 屏幕适配
 */
public class DisplayUtil {
    /**
     * Shared instances, so changing one affects every user.
     */
    public static ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public static int screenHeight;
    public static int screenWidth;
    public static ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    public static float density = 1.0F;

    /**
     * Rounds by adding 0.2 and truncating, so density 1.5 and value 3 give 4.7, which becomes 4.
     */
    public static int scaleInt(int value) {
        if (density == 1.0F) {
            return value;
        }
        return (int) (density * value + 0.2F);
    }

    /**
     * Metrics are read only while either cached size is zero or negative, so later display changes
     * are not picked up.
     */
    public static void initScreenMetrics() {
        if ((screenWidth <= 0) || (screenHeight <= 0)) {
            DisplayMetrics displayMetrics = AppContextHolder.appInstance.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            density = displayMetrics.density;
        }
    }

    /**
     * At density 1 the value is only truncated, so 2.7 gives 2; at density 3 the same value gives
     * 8.3, which becomes 8.
     */
    public static int scaleFloat(float value) {
        if (density == 1.0F) {
            return (int) value;
        }
        return (int) (density * value + 0.2F);
    }

    /**
     * Reads the current metrics on each call rather than the cached fields.
     */
    public static ImageSize2 getScreenSize() {
        return new ImageSize2(AppContextHolder.appInstance.getResources().getDisplayMetrics().widthPixels,
                AppContextHolder.appInstance.getResources().getDisplayMetrics().heightPixels);
    }
}
