package com.obdario.chat.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The first item sits flush left; every later item gets itemSpace pixels of left spacing.
 */
class ChatInfoCardItemDecoration extends RecyclerView.ItemDecoration {
    final ChatInfoCardView cardView;

    ChatInfoCardItemDecoration(ChatInfoCardView chatInfoCardView) {
        this.cardView = chatInfoCardView;
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        if (recyclerView.getChildLayoutPosition(view) == 0) {
            rect.left = 0;
        } else {
            rect.left = cardView.itemSpace;
        }
    }
}
