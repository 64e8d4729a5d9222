// Stand-in for the NetEase RTC SDK (com.netease.lava): who to ring and as whom.
package com.netease.lava.nertc.pstn;

import java.util.List;

public class NERtcDirectCallParam {
    final List<String> callees;
    final String token;
    final String callerAccount;
    final String appKey;
    final String displayNumber;
    final int timeout;
    final long callerUid;
    final String extra;

    public NERtcDirectCallParam(List<String> callees, String token, String callerAccount, String appKey, String displayNumber, int timeout,
                                long callerUid, String extra) {
        this.callees = callees;
        this.token = token;
        this.callerAccount = callerAccount;
        this.appKey = appKey;
        this.displayNumber = displayNumber;
        this.timeout = timeout;
        this.callerUid = callerUid;
        this.extra = extra;
    }
}
