// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): the message object handed out by MessageBuilder and ChatRoomMessageBuilder.
package com.netease.nimlib.inprocess;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;

import java.util.Map;

public final class Message implements ChatRoomMessage {
    final String sessionId;
    final SessionTypeEnum sessionType;
    final String content;
    final MsgAttachment attachment;
    MsgStatusEnum status = MsgStatusEnum.sending;
    String fromAccount;
    CustomMessageConfig config;
    String pushContent;
    Map<String, Object> pushPayload;

    public Message(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.content = content;
        this.attachment = attachment;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    /** No app server takes part in-process, so there is never a reply. */
    @Override
    public String getCallbackExtension() {
        return "";
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }
}
