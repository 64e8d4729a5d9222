package com.rensavio.im.data.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/** Reads the app's custom IM messages (signalling messages) back from their JSON text. */
public class RensaVioAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String attach) {
        return ObdaRioSipMessage.fromJson(attach);
    }
}
