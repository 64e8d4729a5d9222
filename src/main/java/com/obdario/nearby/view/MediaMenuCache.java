package com.obdario.nearby.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolling of the fate list: while a card is dragged, its bottom bar and its neighbours' are
 * dimmed; when the list comes to rest they are restored, the music of the card now shown starts
 * and that user is reported for the next check.
 */
class MediaMenuCache extends RecyclerView.OnScrollListener {
    final JinZuanFateFragment fragment;

    MediaMenuCache(JinZuanFateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.dragOffset = 0f;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                fragment.cachedPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                recyclerView.post(new JinZuanFateRefreshRunnable(fragment, true, false));
            }
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (fragment.cachedPosition >= 0) {
                recyclerView.post(new JinZuanFateRefreshRunnable(fragment, false, true));
            }
            fragment.playVisibleMusic();
            fragment.reportVisibleUser();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.dragOffset += dy;
    }
}
