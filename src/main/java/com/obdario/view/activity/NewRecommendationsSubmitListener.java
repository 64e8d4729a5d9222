/*
 * Sends the typed message to each user in the recommendation list, then closes the screen.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.model.entity.RecommendEntity;

class NewRecommendationsSubmitListener implements android.view.View.OnClickListener {
    final NewRecommendations activity;

    NewRecommendationsSubmitListener(NewRecommendations activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button is disabled first, so repeated taps cannot send the messages again before the
        // screen closes.
        activity.sendContactButton.setEnabled(false);
        // With an empty list no message is sent and the screen just closes.
        for (int i = 0; i < activity.recommendList.getRecommendEntities().size(); i++) {
            activity.sendLongText(activity.messageEdit.getText().toString(),
                    activity.recommendList.getRecommendEntities().get(i).getUserid());
        }
        activity.finish();
    }
}
