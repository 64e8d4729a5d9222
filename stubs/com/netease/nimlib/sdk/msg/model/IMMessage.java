// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): a message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    String getContent();

    MsgAttachment getAttachment();

    MsgStatusEnum getStatus();

    /** The reply the app's server attached when it received the message ("" when none). */
    String getCallbackExtension();

    void setConfig(CustomMessageConfig config);

    void setPushContent(String pushContent);

    void setPushPayload(Map<String, Object> pushPayload);
}
