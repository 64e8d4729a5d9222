// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): who a message goes to: one user, a team, or a chat room.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    Team,
    ChatRoom
}
