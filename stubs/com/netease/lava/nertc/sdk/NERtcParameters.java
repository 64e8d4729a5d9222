// Stand-in for the NetEase RTC SDK (com.netease.lava): extra engine settings.
package com.netease.lava.nertc.sdk;

public class NERtcParameters {
}
