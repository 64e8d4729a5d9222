package com.obdario.accost;

/**
 * Told how fetching the accost info ended: failed with a code and text, or the info (onSuccess,
 * see pending/members).
 */
public interface AccostListener {
    void onFail(int errorCode, String errorDesc);
}
