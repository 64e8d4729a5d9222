// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): receives the events a service is observed for.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
