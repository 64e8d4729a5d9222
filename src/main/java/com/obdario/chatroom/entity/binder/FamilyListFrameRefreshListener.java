/*
 * Handles pull-down refresh on the family list frame by restarting its paging.
 */
package com.obdario.chatroom.entity.binder;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

    /**
     * 下滑刷新列表
     */
    class FamilyListFrameRefreshListener implements OnRefreshListener {
        final FamilyListFrameLayout layout;

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Zeroing offset first is what makes requestFamilyList fetch from the start; the
            // load-more listener calls the same method without this reset.
            layout.offset = 0;
            layout.requestFamilyList();
        }

        FamilyListFrameRefreshListener(FamilyListFrameLayout familyListFrameLayout) {
            layout = familyListFrameLayout;
        }

    }
