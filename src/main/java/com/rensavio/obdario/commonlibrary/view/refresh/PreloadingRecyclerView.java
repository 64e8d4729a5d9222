/*
 * RecyclerView counterpart of PreloadingListView with the same direction and boundary logic, but
 * positions come from the layout manager given at construction. Only loadNextPage is called on the
 * callback; scroll events are not forwarded. Detection works only when that manager is a
 * LinearLayoutManager, and with any other manager onScrolled does nothing. loadingData must
 * likewise be reset with setLoadingData(false) after each page.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.rensavio.android.sdk.utils.log.Logger;

public class PreloadingRecyclerView extends RecyclerView.OnScrollListener {

    private int lastFirstVisibleItem = 0;
    private boolean scrollingUp = false;
    protected PreloadCallback listener;
    private int preloadOffset = 20;
    private boolean isScrolling;//表示recyclerView 是否正在滚动
    protected boolean loadingData;//表示es获取数据网络请求是否执行中
    /**
     * Item and child counts are read from this manager rather than from the RecyclerView, so it
     * has to be the attached one for the counts to match; null makes onScrolled throw.
     */
    protected RecyclerView.LayoutManager layoutManager;

    public PreloadingRecyclerView(PreloadCallback preloadCallback, int preloadOffset, RecyclerView.LayoutManager layoutManager) {
        this.listener = preloadCallback;
        this.preloadOffset = preloadOffset;
        this.layoutManager = layoutManager;
    }

    /** See {@link #setLoadingData}. */
    public void setLoading(boolean loading) {
        setLoadingData(loading);
    }

    public void setLoadingData(boolean loadingData) {
        this.loadingData = loadingData;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

        super.onScrollStateChanged(recyclerView, newState);
        AppUtils.logIntPair("scrollState==", newState, "PreloadingRecyclerView");
        switch (newState) {
            // 0 is RecyclerView's idle state; dragging and settling both count as scrolling.
            // Unlike the list version, the state is not passed on to the callback.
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
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int firstVisibleItem, int dy) {

        super.onScrolled(recyclerView, firstVisibleItem, dy);
        // Counts the attached child views, used here in place of a visible item count.
        int childCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            if (isScrolling) {
                if (firstVisibleItem > lastFirstVisibleItem) {
                    Logger.log("PreloadingRecyclerView", "上滑数据");
                    scrollingUp = true;
                } else if (firstVisibleItem < lastFirstVisibleItem) {
                    Logger.log("PreloadingRecyclerView", "下滑数据");
                    scrollingUp = false;
                } else {
                    scrollingUp = false;
                    return;
                }

                lastFirstVisibleItem = firstVisibleItem;

                if (scrollingUp == false) {
                    return;
                }

                // Example: with preloadOffset 20 and 100 items, the boundary is 90, and a load
                // fires once first visible plus child count reaches 90. An odd offset
                // rounds down, so 21 also gives 10.
                int boundary = totalItemCount - (preloadOffset / 2);//计算加载下一页数据的临界线
                if (firstVisibleItem + childCount >= boundary) {
                    // Blocks loads on an empty adapter, where the boundary turns negative.
                    if (totalItemCount > 0) {
                        AppUtils.logSdkBool(AppUtils.newStringBuilder("向上滑动，离底部还有十条数据，准备开始加载网络数据，isLoadingData："), loadingData, "PreloadingRecyclerView");

                        // loadingData is set before loadNextPage, so later scroll events past the
                        // boundary request nothing until the caller clears it.
                        if (loadingData == false) {
                            Logger.log("PreloadingRecyclerView","开始预加载下一页数据");
                            loadingData = true;

                            if (this.listener != null) {
                                this.listener.loadNextPage();
                            }

                        }
                    }

                }
            }
        }

    }

}
