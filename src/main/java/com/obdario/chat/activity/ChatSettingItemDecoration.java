/*
 * Item decoration that adds ClipLayoutDimens.itemSpacing above the second item of the chat
 * settings list and no offset above any other item.
 */
package com.obdario.chat.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens;

class ChatSettingItemDecoration extends RecyclerView.ItemDecoration {

    ChatSettingItemDecoration(ChatSettingActivity chatSettingActivity) {

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Position 1 is the second adapter item; views without a position get NO_POSITION, which
        // is -1, and so get no gap.
        if (itemPosition == 1) {
            outRect.top = ClipLayoutDimens.itemSpacing;
        }
    }
}
