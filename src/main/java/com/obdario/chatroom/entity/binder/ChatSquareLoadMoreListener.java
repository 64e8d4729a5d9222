/*
 * Forwards the refresh widget's load-more gesture to the owning ChatSquareListFrameLayout.
 */
package com.obdario.chatroom.entity.binder;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

    /**
     * 加载更多
     */
    class ChatSquareLoadMoreListener implements OnLoadMoreListener {

        final ChatSquareListFrameLayout layout;

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Offset is left unchanged here, so getFamilyList continues from wherever the layout's
            // offset stands.
            layout.getFamilyList();
        }

        ChatSquareLoadMoreListener(ChatSquareListFrameLayout layout) {
            this.layout = layout;
        }
    }
