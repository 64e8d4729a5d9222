package com.obdario.common.util;

import androidx.core.content.ContextCompat;

import com.obdario.control.init.ApplicationBase;

/**
 * Colours of the app's own resources, read through the application context so that views, spans
 * and adapters without a context of their own can use them.
 */
public class ColorUtil {

    /**
     * The colour value of a colour resource of the app, for the current theme.
     */
    public static int getColorFromApp(int colorRes) {
        return ContextCompat.getColor(ApplicationBase.instance, colorRes);
    }
}
