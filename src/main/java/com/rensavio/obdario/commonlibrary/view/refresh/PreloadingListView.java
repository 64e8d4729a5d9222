/*
 * Watches an AbsListView's scrolling and asks its PreloadCallback for the next page once the user
 * scrolls toward the end. onScrollStateChanged records whether the list is moving, and onScroll
 * uses that flag plus the previous first visible position to tell the direction; both events are
 * also forwarded to the callback. loadingData gates requests: a load sets it to true, and the
 * caller must call setLoadingData(false) once the page has arrived, or no further page is
 * requested.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import android.widget.AbsListView;

import app.log.AppUtils;
import com.rensavio.android.sdk.utils.log.Logger;

public class PreloadingListView implements AbsListView.OnScrollListener {
    /**
     * Updated only while scrolling and only when the position changed, so direction is measured
     * against the last movement the listener saw.
     */
    private int lastFirstVisibleItem = 0;
    private boolean scrollingUp = false;
    protected PreloadCallback listener;
    private int preloadOffset = 20;
    private boolean isScrolling;//表示listView 是否正在滚动
    protected boolean loadingData;//表示es获取数据网络请求是否执行中

    public PreloadingListView(PreloadCallback preloadCallback, int preloadOffset) {
        this.listener = preloadCallback;
        this.preloadOffset = preloadOffset;
    }

    /** See {@link #setLoadingData}. */
    public void setLoading(boolean loading) {
        setLoadingData(loading);
    }

    public void setLoadingData(boolean loadingData) {
        this.loadingData = loadingData;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        AppUtils.logSdkInt(AppUtils.buildStringChain("firstVisibleItem:", firstVisibleItem, ",visibleItemCount:", visibleItemCount, ",totalItemCount:"), totalItemCount, "PreloadingListView");

        if (this.listener != null) {
            this.listener.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
        }

        // Calls that arrive while the list is idle skip the direction and preload checks entirely.
        if (isScrolling) {
            if (firstVisibleItem > lastFirstVisibleItem) {
                Logger.log("PreloadingListView", "上滑数据");
                scrollingUp = true;
            } else if (firstVisibleItem < lastFirstVisibleItem) {
                Logger.log("PreloadingListView", "下滑数据");
                scrollingUp = false;
            } else {
                scrollingUp = false;
                return;
            }

            lastFirstVisibleItem = firstVisibleItem;

            if (scrollingUp == false) {
                return;
            }

            int boundary = totalItemCount - (preloadOffset / 2);//计算加载下一页数据的临界线
            // Fires once the boundary is reached or passed: with preloadOffset 20 and 60 items, the boundary is 50, so a first
            // position of 40 with 10 visible fires.
            if (firstVisibleItem + visibleItemCount >= boundary) {
                // Guards an empty list: with 0 items and preloadOffset 20 the boundary is -10,
                // which 0 + 0 would pass.
                if (totalItemCount > 0) {
                    AppUtils.logSdkBool(AppUtils.newStringBuilder("向上滑动，离底部还有十条数据，准备开始加载网络数据，isLoadingData："), loadingData, "PreloadingListView");

                    // Because loadingData is set before loadNextPage is called, further scrolls
                    // inside the boundary request nothing until the caller resets it.
                    if (loadingData == false) {
                        Logger.log("PreloadingListView","开始预加载下一页数据");
                        loadingData = true;

                        if (this.listener != null) {
                            this.listener.loadNextPage();
                        }

                    }
                }

            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        AppUtils.logIntPair("scrollState==", scrollState, "PreloadingListView");
        switch (scrollState) {
            // 0 is AbsListView's idle state; touch scrolling and fling both count as scrolling.
            case 0:
                isScrolling = false;
                break;
            case 1:
                isScrolling = true;
                break;
            case 2:
                isScrolling = true;
                break;
            default:
                break;
        }

        if (this.listener != null) {
            this.listener.onScrollStateChanged(view, scrollState);
        }
    }

}
