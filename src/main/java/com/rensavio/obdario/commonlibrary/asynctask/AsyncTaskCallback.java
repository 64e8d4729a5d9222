package com.rensavio.obdario.commonlibrary.asynctask;

import com.rensavio.android.sdk.net.NetError;

/**
 * Receives the outcome of a task on the main thread: the parsed result, or the error.
 */
public interface AsyncTaskCallback<T> {

    void doAfterAscTaskSuccess(T result);

    void doAfterAscTaskError(NetError error);
}
