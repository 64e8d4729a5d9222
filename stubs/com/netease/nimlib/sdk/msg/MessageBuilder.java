// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): makes messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.inprocess.Message;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Returns an in-process Message holding the given arguments.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return new Message(sessionId, sessionType, content, attachment);
    }
}
