/*
 * Fetches older messages whenever the list shows its first item at the top. A fetch starts only
 * when no load is running and more data remains.
 */
package com.obdario.family.fragment;

import android.widget.AbsListView;

class MessageScrollListener implements AbsListView.OnScrollListener {
    final FamilyAtMeMessageFragment fragment;

    MessageScrollListener(FamilyAtMeMessageFragment fragment) {
        this.fragment = fragment;
    }

   @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(firstVisibleItem == 0) {
            if(!fragment.loading && !fragment.noMore) {
                // page grows by pageSize, so it acts as an item offset; with a pageSize of 20 it
                // goes 0, 20, 40.
                fragment.page = fragment.page + fragment.pageSize;
                fragment.loadMessages();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
