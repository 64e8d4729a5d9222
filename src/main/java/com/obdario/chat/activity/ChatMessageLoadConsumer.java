/*
 * Runs on the main thread with the list that ChatMessageLoadSource built and replaces
 * NewChatActivity's displayed messages with it. It first reports the newest message, then lets the
 * activity process the list, rebinds the scroll listener, swaps the adapter contents, clears
 * isLoading, scrolls to the bottom and refreshes the header, bottom, game, tip and session views.
 */
package com.obdario.chat.activity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.scroll.ChatScrollBinder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.ChatMessageListData;

import io.reactivex.functions.Consumer;

import java.util.LinkedList;

class ChatMessageLoadConsumer implements Consumer {
    final NewChatActivity activity;

    ChatMessageLoadConsumer(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object loadedData) throws Exception {
        ChatMessageListData messageListData = (ChatMessageListData) loadedData;
        // A null result leaves the screen and isLoading untouched.
        if (messageListData != null) {
            LinkedList<ChatMessage> chatMessageList = messageListData.getMessages();

            if (CommonUtils.isNotEmpty(chatMessageList)) {
                // The last element is taken as the newest message; with three loaded messages,
                // index 2 goes to handleLastMessage.
                ChatMessage lastChatMessage = chatMessageList.get(chatMessageList.size() - 1);
                if (lastChatMessage != null) {
                    activity.handleLastMessage(lastChatMessage);
                }
            }

            activity.processLoadedMessages(chatMessageList, messageListData.getOriginalSize());


            ChatScrollBinder chatScrollBinder = new ChatScrollBinder();
            chatScrollBinder.bindScrollListener(activity.messageListView, activity, activity.messageAdapter);
            // Clearing before addAll replaces the shown list instead of stacking the reload onto
            // it.
            activity.messageAdapter.getMessages().clear();
            activity.messageAdapter.getMessages().addAll(chatMessageList);
            activity.refreshAdapter(activity.messageAdapter);
            activity.isLoading = false;
            activity.scrollToBottom(true);
            activity.refreshHeaderView();
            activity.refreshBottomView();
            activity.refreshGameState();
            activity.refreshTipViews();
            activity.updateSessionState();
        }
    }
}
