/*
 * Runnable for ChatRoomChatActivity that hides the keyboard and shows FunctionPanelFragment, then
 * also calls showTextInput, but only while atTipView is visible.
 */
package com.obdario.chatroom.activity;

import android.view.View;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;

class FunctionPanelShowRunnable implements Runnable
{
    final ChatRoomChatActivity activity;

    FunctionPanelShowRunnable(ChatRoomChatActivity chatroomchatactivity)
    {
        activity = chatroomchatactivity;
    }

    @Override
    public void run()
    {
        activity.hideKeyboard();
        activity.showPanel(FunctionPanelFragment.class);
        if (activity.atTipView.getVisibility() == View.VISIBLE)
            activity.showTextInput();
    }
}
