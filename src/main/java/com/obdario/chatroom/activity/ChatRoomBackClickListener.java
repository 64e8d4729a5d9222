/*
 * Click listener that opens ChatRoomChatActivity's gift-number dialog through showGiftNumDialog;
 * it does not close or leave the activity.
 */
package com.obdario.chatroom.activity;

import android.view.View;

class ChatRoomBackClickListener implements View.OnClickListener
{
    final ChatRoomChatActivity activity;

    ChatRoomBackClickListener(ChatRoomChatActivity chatroomchatactivity)
    {
        activity = chatroomchatactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showGiftNumDialog();
    }
}
