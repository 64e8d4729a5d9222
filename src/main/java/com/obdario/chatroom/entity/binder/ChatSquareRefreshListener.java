/*
 * Turns a pull-to-refresh on the chat square list into a reload from the start.
 */
package com.obdario.chatroom.entity.binder;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

     /**
     * 刷新数据
     */
    class ChatSquareRefreshListener implements OnRefreshListener {

        final ChatSquareListFrameLayout layout;

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Offset must be reset before the fetch so that getFamilyList starts from zero. The
            // load-more listener calls the same method without this reset.
            layout.offset = 0;
            layout.getFamilyList();
        }

        ChatSquareRefreshListener(ChatSquareListFrameLayout layout) {
            this.layout = layout;
        }
    }
