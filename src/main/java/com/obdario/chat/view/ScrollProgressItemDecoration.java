/*
 * Makes list items overlap by shifting every item after the first to the left by one itemWidth.
 */
package com.obdario.chat.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollProgressItemDecoration extends RecyclerView.ItemDecoration {
    final ScrollProgressView progressView;

    ScrollProgressItemDecoration(ScrollProgressView scrollProgressView) {
        this.progressView = scrollProgressView;
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int position = recyclerView.getChildPosition(view);
        if (position != 0) {
            // A negative left offset pulls the item back: with itemWidth 40, each later item sits
            // 40 px further left than normal layout would place it.
            rect.left = -progressView.itemWidth;
        }
    }
}
