/*
 * Applies per-message timer events from ChatMessageExpiry on the UI thread, for messages that
 * carry an H5 game in their user extension. An expiry moves a game whose status is "1" to "4" and
 * refreshes the list. A tick writes the remaining seconds, as computed by the activity's
 * keyboardHelper, into the message's game time view.
 */
package com.obdario.chatroom.activity;

import android.widget.TextView;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.utils.ChatMessageExpiry;

class ChatMessageStateListener
    implements ChatMessageExpiry.ExpiryListener
{
    final ChatRoomChatActivity activity;

    ChatMessageStateListener(ChatRoomChatActivity chatroomchatactivity)
    {
        activity = chatroomchatactivity;
    }

    @Override
    public void onMessageExpired(final ChatMessage chatMessage)
    {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                // Any missing link (adapter, message, extension or game) ends the handling
                // silently. Statuses other than "1" are left alone, so a repeated expiry for the
                // same game refreshes the list at most once.
                if (activity.messageAdapter == null || chatMessage == null || chatMessage.getUserExt() == null)
                    return;
                GameEntity.Game game = chatMessage.getUserExt().getH5Game();
                if (game == null)
                    return;
                if ("1".equals(game.getGamestatus()))
                {
                    game.setGamestatus("4");
                    activity.refreshMessageList();
                }
            }
        });
    }

    @Override
    public void onMessageTick(final ChatMessage chatMessage)
    {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                if (chatMessage == null)
                {
                    return;
                } else
                {
                    TextView textview = chatMessage.getGameTimeView();
                    if (textview == null)
                        return;
                    // When keyboardHelper is null or reports zero or fewer seconds, the text view
                    // is not touched, so this method leaves it showing whatever it last held.
                    if (activity.keyboardHelper != null && activity.keyboardHelper.getRemainingSeconds(chatMessage) > 0)
                    {
                        textview.setText((new StringBuilder()).append(activity.keyboardHelper.getRemainingSeconds(chatMessage)).append("").toString());
                        return;
                    }
                }
            }
        });
    }
}
