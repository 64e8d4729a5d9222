/*
 * Single-method callback that delivers one string result to the caller.
 */
package com.obdario.x.callback;

public interface StringCallback {

    void onResult(String value);
}
