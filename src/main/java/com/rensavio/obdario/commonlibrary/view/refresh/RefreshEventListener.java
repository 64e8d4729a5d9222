package com.rensavio.obdario.commonlibrary.view.refresh;

import android.view.View;

/** Pull to refresh and load more of a {@link RensaVioRefreshView}; the view is the refresh layout. */
public interface RefreshEventListener {
    void onRefresh(View parent);

    void onLoadMore(View parent);
}
