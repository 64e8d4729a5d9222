/*
 * Click handler that opens the common-setting screen by passing its deep link to DeepLinkHandler,
 * with the activity as context.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.common.action.DeepLinkHandler;

class RecommendSettingClickListener implements View.OnClickListener {
    final NewRecommendAnchorActivity activity;

    RecommendSettingClickListener(NewRecommendAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeepLinkHandler.handleUrl("obdario://common_setting", activity);
    }
}
