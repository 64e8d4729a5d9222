/*
 * Close button on the recommend screen. It tracks "YF_close" for the "sendmsg" type, stores
 * notPopBatchAccost when the choice box is checked, then finishes the activity.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;

class RecommendCloseClickListener implements View.OnClickListener {
    final NewRecommendAnchorActivity activity;

    RecommendCloseClickListener(NewRecommendAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils2.isNotNullOrEmpty(activity.type) && "sendmsg".equals(activity.type)) {
            EventTracker.onEvent("YF_close");
        }
        // Only true is ever written; an unchecked box leaves any earlier stored value as it was.
        if (activity.choiceBox.isChecked()) {
            PrefsStore.saveBoolean("notPopBatchAccost", true);
        }
        activity.finish();
    }
}
