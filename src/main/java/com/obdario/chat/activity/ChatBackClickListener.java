/*
 * Back button handler: if dispatchBackPressed reports the press as consumed it stops there;
 * otherwise it clears any animation on the panel view, hides the panel and finishes the activity.
 */
package com.obdario.chat.activity;

import android.view.View;

class ChatBackClickListener implements View.OnClickListener {
    final NewChatActivity activity;

    ChatBackClickListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dispatchBackPressed()) {
            return;
        }
        activity.panelView.clearAnimation();
        activity.panelView.setVisibility(View.GONE);
        activity.finish();
    }
}
