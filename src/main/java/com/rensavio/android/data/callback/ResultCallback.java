package com.rensavio.android.data.callback;

import com.rensavio.android.sdk.net.NetError;

/**
 * The outcome of a request made for the caller: the result, or the error.
 */
public interface ResultCallback {

    void onSuccess(Object result);

    void onError(NetError netError);
}
