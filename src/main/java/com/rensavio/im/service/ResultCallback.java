package com.rensavio.im.service;

/** The answer to a request of the call service: its result, or the code it failed with. */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);
}
