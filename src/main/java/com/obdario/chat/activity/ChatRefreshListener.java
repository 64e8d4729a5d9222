/*
 * Loads older messages into ChatActivity when its list is pulled to refresh, after a 300 ms delay
 * behind a progress indicator.
 */
package com.obdario.chat.activity;

import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.MsgListView;

import java.util.LinkedList;

class ChatRefreshListener implements MsgListView.MsgListRefreshListener {
    final ChatActivity activity;

    ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // With no shown message there is nothing to page back from.
        if (activity.messages == null || activity.messages.size() == 0) {
            return;
        }
        // The smallest stored id is kept in unreadCount; if the first shown message's id is at or
        // below it, for example 12 against 12, no older message exists and no indicator appears.
        activity.unreadCount = activity.chatDao.getMinId(activity.friendId, activity.ownUserId);

        ChatMessage message = activity.messages.get(0);
        int messageId = message.get_ID();
        if(messageId <= activity.unreadCount) {
            return;
        }
        activity.setProgressVisible(1);
        activity.handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                ChatMessageDao messageDao = activity.chatDao;
                // The offset is the count already shown, so each page of 10 continues after the
                // messages loaded before it.
                LinkedList<ChatMessage> messagePage = messageDao.getMessagePage(activity.friendId, activity.friendId, activity.messages.size(), 10);
                activity.setProgressVisible(0);

                activity.addHistoryMessages(messagePage);

            }

        }, 300);

    }

}
