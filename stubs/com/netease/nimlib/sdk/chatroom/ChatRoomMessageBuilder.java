// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): makes chat room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.inprocess.Message;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Builds an in-process chat room Message with empty content.
 */
public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return new Message(roomId, SessionTypeEnum.ChatRoom, "", attachment);
    }
}
