// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): receives a value later.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
