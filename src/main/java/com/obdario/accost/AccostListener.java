package com.obdario.accost;
import com.obdario.live.entity.AccostInfo;

/**
 * Told how fetching the accost info ended: failed with a code and text, or the info (onSuccess,
 * see pending/members).
 */
public interface AccostListener {
    void onFail(int errorCode, String errorDesc);
    void onSuccess(AccostInfo info);
}
