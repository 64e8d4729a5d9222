// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): what the server does with a custom message.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enablePersist = true;
}
