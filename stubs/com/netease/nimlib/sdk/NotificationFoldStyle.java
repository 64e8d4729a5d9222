// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): how notifications of several messages are folded.
package com.netease.nimlib.sdk;

public enum NotificationFoldStyle {
    ALL
}
