/*
 * Runnable for ChatRoomChatActivity that hides the soft keyboard and then shows
 * FunctionPanelFragment through showPanel, with no other change to the activity's state.
 */
package com.obdario.chatroom.activity;

import com.obdario.chat.activity.fragment.FunctionPanelFragment;

class FunctionPanelOpenRunnable implements Runnable
{
    final ChatRoomChatActivity activity;

    FunctionPanelOpenRunnable(ChatRoomChatActivity chatroomchatactivity)
    {
        activity = chatroomchatactivity;
    }

    @Override
    public void run()
    {
        activity.hideKeyboard();
        activity.showPanel(FunctionPanelFragment.class);
    }
}
