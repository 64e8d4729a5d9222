package com.obdario.dynamic.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards the blog list's RecyclerView scrolling to the fragment's list scroll callbacks: the
 * scroll state as it changes, and after each scroll the first visible item, the number of visible
 * items and the item count. No AbsListView stands behind the list, so the view passed is null.
 */
class ScrollForwardListener extends RecyclerView.OnScrollListener {

    final DynamicListFragmentNew listFragment;

    ScrollForwardListener(DynamicListFragmentNew listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        listFragment.onScrollStateChanged(null, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (listFragment.layoutManager == null) {
            return;
        }
        int first = listFragment.layoutManager.findFirstVisibleItemPosition();
        int last = listFragment.layoutManager.findLastVisibleItemPosition();
        int visible = first < 0 || last < first ? 0 : last - first + 1;
        listFragment.onScroll(null, first, visible, listFragment.layoutManager.getItemCount());
    }
}
