/*
 * Click handler that keeps no reference to the activity it is given and only sends CommonUtils'
 * broadcast B on each click.
 */
package com.obdario.view.activity;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;

class RecommendClickListener implements View.OnClickListener {
    RecommendClickListener(NewRecommendAnchorActivity activity) {
    }

    @Override
    public void onClick(View v) {
        CommonUtils.sendBroadcastB();
    }
}
