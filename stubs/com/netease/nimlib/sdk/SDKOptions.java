// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): the SDK's start settings.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public boolean disableAwake;
    public MixPushConfig mixPushConfig;
    public String sdkStorageRootPath;
    public boolean preloadAttach = true;
    public int thumbnailSize;
}
