/*
 * Runnable for LoginQuickActivity that checks whether 247 dp plus 354 dp plus the navigation bar
 * height fits in the screen height. If it does not, it reduces bottomLayout's bottom padding from
 * 148 dp by the overflow plus 10 dp.
 */
package com.obdario.login.activity;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;

class KeyboardPaddingRunnable implements Runnable {
    final LoginQuickActivity activity;

    KeyboardPaddingRunnable(LoginQuickActivity loginquickactivity) {
        activity = loginquickactivity;
    }

    @Override
    public void run() {
        int i = DisplayUtils.getScreenHeight(activity);
        int j = DisplayUtils.dpToPx(activity, 247);
        int k = DisplayUtils.dpToPx(activity, 354);
        int navBarHeight = BarUtils.getNavigationBarHeightOfView(activity.getWindow().getDecorView());
        // Total height the layout needs, in pixels, compared with the screen height in i.
        int neededHeight = k + j + navBarHeight;
        if (neededHeight > i) {
            Logger.info(((BaseCommonActivity) activity).TAG, "");
            // i is reused for the overflow. Example at density 1 with a 600 px screen and a 50 px
            // bar: 651 is needed, overflow plus 10 is 61, so the padding becomes 148 - 61 = 87 px.
            i = neededHeight - i + DisplayUtils.dpToPx(activity, 10);
            activity.bottomLayout.setPadding(0, 0, 0, DisplayUtils.dpToPx(activity, 148) - i);
        }
    }
}
