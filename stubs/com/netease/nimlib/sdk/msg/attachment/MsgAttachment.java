// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): the app's own content of a custom message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The attachment as the JSON text sent on the wire. */
    String toJson(boolean send);
}
