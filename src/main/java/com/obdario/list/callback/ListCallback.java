/*
 * Reports a loaded list with its refresh action, or a network error.
 */
package com.obdario.list.callback;

import com.rensavio.android.sdk.net.NetError;

import java.util.List;

public interface ListCallback<T> {

    void onListLoaded(List<T> list, int refreshAction);

    void onError(NetError error);
}
