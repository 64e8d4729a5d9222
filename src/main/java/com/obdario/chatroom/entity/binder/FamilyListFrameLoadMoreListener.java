/*
 * Passes load-more gestures from the refresh widget to FamilyListFrameLayout.requestFamilyList.
 */
package com.obdario.chatroom.entity.binder;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

    /**
     * 加载更多数据
     */
    class FamilyListFrameLoadMoreListener implements OnLoadMoreListener {

        final FamilyListFrameLayout layout;

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // The layout's offset is left as it is, so the request continues paging; only the
            // refresh listener resets it.
            layout.requestFamilyList();
        }

        FamilyListFrameLoadMoreListener(FamilyListFrameLayout familyListFrameLayout) {
            layout = familyListFrameLayout;
        }
    }
