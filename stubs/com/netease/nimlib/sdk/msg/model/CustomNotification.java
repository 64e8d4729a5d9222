// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): a notification that passes through without being stored.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomNotification implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
