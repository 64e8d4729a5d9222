/*
 * Starts loading the dynamic data on the release click, after logging a Dynamic_Release event.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.obdario.control.tools.EventTracker;

/**
 * 点击发布
 */
class ReleaseClickListener implements View.OnClickListener {
    final DynamicListActivity activity;

    ReleaseClickListener(DynamicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks too close to the previous one are dropped before anything is logged.
        if (ClickUtils.isFastClick()){
            return;
        }
        EventTracker.onEvent("Dynamic_Release");
        activity.loadDynamicData();
    }
}
