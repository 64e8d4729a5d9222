/*
 * Bridges the refresh widget's load-more callback to FamilyListFragment by calling its
 * loadFamilies method. It keeps the fragment reference for its whole lifetime and adds no paging
 * logic of its own.
 */
package com.obdario.chatroom.entity.binder;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

    /**
     * 加载更多事件
     */
    class FamilyListFragmentLoadMoreListener implements OnLoadMoreListener {
        final FamilyListFragment fragment;
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            fragment.loadFamilies();
        }

        FamilyListFragmentLoadMoreListener(FamilyListFragment familyListFragment) {
            this.fragment = familyListFragment;
        }
    }
