/*
 * Opens the URL of the list activity's adInfo through DeepLinkHandler, passing that activity
 * along.
 */
package com.obdario.chatroom.activity;

import android.view.View;

import com.obdario.common.action.DeepLinkHandler;

class OpenUrlClickListener implements View.OnClickListener {

    final ChatRoomListActivity activity;

    OpenUrlClickListener(ChatRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeepLinkHandler.handleUrl(activity.adInfo.getUrl(), activity);
    }
}
