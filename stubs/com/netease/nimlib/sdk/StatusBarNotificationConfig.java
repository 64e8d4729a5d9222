// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): settings of the notifications the SDK would show.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public String notificationSound;
    public boolean notificationFolded = true;
    public NotificationFoldStyle notificationFoldStyle = NotificationFoldStyle.ALL;
    public boolean downTimeEnableNotification = true;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public boolean showBadge = true;
}
