/*
 * Acts when the message list stops scrolling. If a jump is pending through the fragment's
 * needScroll and pendingScrollPosition, the flag is cleared and the jump is made. Otherwise the
 * visible range is converted to itemList indices and saved in firstVisibleItem.
 */
package com.obdario.chat.activity.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

class RecentMsgScrollListener extends RecyclerView.OnScrollListener {
    final RecentMsgFragment fragment;

    RecentMsgScrollListener(RecentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE){

            //需要处理回滚
            if (fragment.needScroll){
                // Cleared before scrolling, so the next idle state does not repeat the jump.
                fragment.needScroll = false;
                fragment.scrollToPosition(fragment.recyclerView2, fragment.pendingScrollPosition);
            }else {
                //GridLayoutManager默认继承LinearLayoutManager
                RecyclerView.LayoutManager manager = fragment.recyclerView2.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;

                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                            , lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    AppUtils.logIntPair("i=====firstItemPosition=====", firstVisibleItemPosition, "RecentMsgFragment");
                    if (fragment.adapter.getHeaderView() != null) {
                        // With a header view, both positions are reduced by one so they index
                        // itemList.
                        firstVisibleItemPosition = firstVisibleItemPosition - 1;
                        lastVisibleItemPosition = lastVisibleItemPosition - 1;
                    }

                    if (firstVisibleItemPosition < 0) {
                        firstVisibleItemPosition = 0;
                    }

                    // Saved only if the last visible row is not the list's last row. Example: with
                    // a header, first 3 and last 10 become 2 and 9; this is saved when itemList
                    // has 20 rows but not when it has 10.
                    if (lastVisibleItemPosition + 1 < fragment.itemList.size()) {
                        fragment.firstVisibleItem = firstVisibleItemPosition;
                    }
                }
            }
        }
    }


}
