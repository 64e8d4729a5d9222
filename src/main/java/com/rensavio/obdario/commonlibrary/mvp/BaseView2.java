/*
 * A view contract for MVP: it accepts its presenter of type T and receives network results as
 * NetError objects.
 */
package com.rensavio.obdario.commonlibrary.mvp;

import com.rensavio.android.sdk.net.NetError;

public interface BaseView2<T> {
    void setPresenter(T presenter);
    void onNetResult(NetError netError);
}
