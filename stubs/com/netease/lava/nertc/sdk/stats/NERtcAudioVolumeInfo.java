// Stand-in for the NetEase RTC SDK (com.netease.lava): the loudness of one speaker in a channel.
package com.netease.lava.nertc.sdk.stats;

public class NERtcAudioVolumeInfo {
    public long uid;
    public int volume;
}
