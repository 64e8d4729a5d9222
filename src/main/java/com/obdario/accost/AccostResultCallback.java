/*
 * Receives an outcome: data on success, or an error code and message.
 */
package com.obdario.accost;

public interface AccostResultCallback {
    void onSuccess(Object data);

    void onError(int errorCode, String errorMsg);
}
