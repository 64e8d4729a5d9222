/*
 * Finishes the NewRecommendations screen it was built with whenever its view is clicked.
 */
package com.obdario.view.activity;

import android.view.View;

class NewRecommendationsBackListener implements android.view.View.OnClickListener {
    final NewRecommendations activity;

    NewRecommendationsBackListener(NewRecommendations activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
