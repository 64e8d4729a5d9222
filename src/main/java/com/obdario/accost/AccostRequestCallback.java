package com.obdario.accost;

/**
 * Told how an accost request ended: an error with its code and text, or done.
 */
public interface AccostRequestCallback {
    void onError(int errorCode, String errorDesc);

    void onFinish();
}
