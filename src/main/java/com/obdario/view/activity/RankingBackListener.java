/*
 * Finishes the RankingActivity it was built with whenever its view is clicked.
 */
package com.obdario.view.activity;

import android.view.View;

class RankingBackListener implements android.view.View.OnClickListener {
    final RankingActivity activity;

    RankingBackListener(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
