// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): a system notice (team invitations and the like).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class SystemMessage implements Serializable {
}
