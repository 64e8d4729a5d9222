/*
 * Receives next-page requests from the preloading scroll listeners; only PreloadingListView also
 * forwards its two scroll events here.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import android.widget.AbsListView;

public interface PreloadCallback {
    void loadNextPage();

    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount);
}
