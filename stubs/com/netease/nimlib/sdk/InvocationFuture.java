// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): a request under way; its answer goes to the callback set on it.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
