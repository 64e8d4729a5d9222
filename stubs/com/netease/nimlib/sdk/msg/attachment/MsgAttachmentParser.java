// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): turns the JSON text of a received custom message back into the app's attachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
