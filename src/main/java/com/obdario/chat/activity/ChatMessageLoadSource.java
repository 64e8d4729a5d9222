/*
 * Builds NewChatActivity's message list on the io scheduler: it marks the chat's messages acked,
 * reads the unread count, then loads either the initial page or the messages around locateMsgId.
 * The result is emitted once as ChatMessageListData for ChatMessageLoadConsumer.
 */
package com.obdario.chat.activity;

import android.text.TextUtils;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.ChatMessageListData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.LinkedList;

class ChatMessageLoadSource implements ObservableOnSubscribe<ChatMessageListData> {
    final NewChatActivity activity;

    ChatMessageLoadSource(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<ChatMessageListData> emitter) {
        activity.messageDao.markAllAcked(NewChatActivity.chatUserId);
        activity.unreadCount = activity.messageDao.getNewCountByUserid(NewChatActivity.chatUserId);
        ChatMessageListData messageListData;
        LinkedList<ChatMessage> chatMessageList;
        // The initial load runs only when no message is to be located and reloadCount is -1 or
        // less; otherwise the located path decrements reloadCount, so 0 becomes -1 and the next
        // load with an empty locateMsgId is initial again.
        if (TextUtils.isEmpty(activity.locateMsgId) && activity.reloadCount <= -1) {
            activity.loadTimestamp = Long.MAX_VALUE;
            messageListData = activity.loadInitialMessages();
            chatMessageList = messageListData.getMessages();
        } else {
            activity.reloadCount = activity.reloadCount - 1;
            chatMessageList = activity.loadLocatedMessages();
            messageListData = new ChatMessageListData();
            messageListData.setMessages(chatMessageList);
            // Located messages have no separate original size, so the list size is used.
            messageListData.setOriginalSize(chatMessageList.size());
            // Clearing locateMsgId makes a located load happen once.
            activity.locateMsgId = "";
        }
        activity.loadTimestamp = System.currentTimeMillis();
        // A null list becomes an empty one, so prepareMessages and the consumer always get a list.
        if (chatMessageList == null) {
            chatMessageList = new LinkedList<>();
            messageListData.setMessages(chatMessageList);
        }
        activity.prepareMessages(chatMessageList);
        emitter.onNext(messageListData);
    }
}
