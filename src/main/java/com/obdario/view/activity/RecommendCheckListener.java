/*
 * Checkbox listener on the recommend screen. It tracks the "YF_check" event only when the type is
 * "sendmsg", the box becomes checked, and choiceEnabled is still false.
 */
package com.obdario.view.activity;

import android.widget.CompoundButton;

import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.EventTracker;

class RecommendCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NewRecommendAnchorActivity activity;

    RecommendCheckListener(NewRecommendAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (StringUtils2.isNotNullOrEmpty(activity.type) && "sendmsg".equals(activity.type)
                && isChecked && !activity.choiceEnabled) {
            EventTracker.onEvent("YF_check");
        }
        // This is set on every change, checked or not, so only the first change can fire the
        // event; later checks are never tracked here.
        activity.choiceEnabled = true;
    }
}
