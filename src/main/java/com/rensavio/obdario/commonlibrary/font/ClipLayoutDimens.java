package com.rensavio.obdario.commonlibrary.font;

import android.content.res.Resources;

import com.rensavio.obdario.commonlibrary.R;

/**
 * Sizes (in pixels, from dp on the device's screen density) and placeholder pictures that the
 * lists, dialogs and the clip view lay themselves out with.
 */
public class ClipLayoutDimens {

    /** Corner radius of rounded pictures and boxes. */
    public static final int CORNER_RADIUS = dp(8);
    /** What a centred dialog leaves free of the screen width, both sides together. */
    public static final int DIALOG_MARGIN = dp(80);
    public static final int cornerRadius = CORNER_RADIUS;

    /** The least room kept under an input field above the keyboard. */
    public static final int bottomClip = dp(40);
    /** The least room kept under the last line of a list. */
    public static final int bottomSpacing = dp(40);
    /** Bottom part of the share dialog with the recent chats shown, and without them. */
    public static final int bottomHeight = dp(60);
    public static final int hiddenBottomHeight = dp(20);
    public static final int topPadding = dp(15);

    public static final int dividerSize = dp(1);
    public static final int itemSpacing = dp(10);
    public static final int gridSpacing = dp(10);
    public static final int gridEdgeSpacing = dp(15);
    public static final int horizontalPadding = dp(15);
    public static final int verticalPadding = dp(12);
    /** Kept under a picker's wheels beside the navigation bar height. */
    public static final int extraBottomPadding = dp(10);

    /** Title and "look more" top margins of the match result, with a countdown and without. */
    public static final int titleTopMarginCountdown = dp(30);
    public static final int titleTopMarginNoCountdown = dp(60);
    public static final int lookMoreTopMarginCountdown = dp(20);
    public static final int lookMoreTopMarginNoCountdown = dp(40);

    /** The rotate icon under the right end of the clip border. */
    public static final int rotateIconSize = dp(30);
    public static final int rotateIconRightOffset = dp(30);
    public static final int rotateIconTopOffset = dp(10);

    /** Picture shown while a picture loads. */
    public static final int placeholderRes = R.drawable.common_def_image_default;
    public static final int defaultPlaceholder = placeholderRes;

    private static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
