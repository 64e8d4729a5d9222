// Stand-in for the Aliyun player SDK (com.aliyun.player): player settings.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    /** Clear the picture when playback stops. */
    public boolean mClearFrameWhenStop;
}
