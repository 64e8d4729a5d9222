// Stand-in for the NetEase RTC SDK (com.netease.lava): what the phone-call extension reports (this stand-in reaches no phone network, so it reports nothing).
package com.netease.lava.nertc.pstn;

public interface NERtcPstnCallback {
}
