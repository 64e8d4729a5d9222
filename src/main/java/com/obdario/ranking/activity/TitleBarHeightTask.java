/*
 * Once the title bar has a height, sets headerOffset to the status bar height plus that height and
 * makes it the top layout's minimum height. For example, 72 + 144 gives 216px.
 */
package com.obdario.ranking.activity;

import com.rensavio.obdario.commonlibrary.utils.BarUtils;

class TitleBarHeightTask implements Runnable {


    private final LoveHomeActivity activity;

    TitleBarHeightTask(LoveHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int barHeight = activity.titleBar.getHeight();
        activity.headerOffset = BarUtils.getStatusBarHeight() + barHeight;
        activity.topLayout.setMinimumHeight(activity.headerOffset);
        activity.topLayout.setMinHeight(activity.headerOffset);
    }
}
