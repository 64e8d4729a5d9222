// Stand-in for the Aliyun player SDK (com.aliyun.player): where and how much of the played videos to keep (this renderer keeps none).
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    public long mMaxDurationS;
    public int mMaxSizeMB;
}
