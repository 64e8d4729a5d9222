/*
 * Click handler that closes the ChatRoomListActivity it was built with by calling finish on it.
 */
package com.obdario.chatroom.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ChatRoomListActivity activity;

    BackClickListener(ChatRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
