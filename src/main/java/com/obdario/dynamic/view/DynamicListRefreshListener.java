/*
 * Handles pull-to-refresh and load-more for DynamicListFragmentNew.
 */
package com.obdario.dynamic.view;

import androidx.annotation.NonNull;

import com.obdario.control.init.ApplicationBase;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class DynamicListRefreshListener implements OnRefreshLoadMoreListener {
    final DynamicListFragmentNew fragment;

    DynamicListRefreshListener(DynamicListFragmentNew dlfn) {
        fragment = dlfn;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more fetches nothing; it only ends the loading state, passing 2 as the library's
        // delay argument.
        fragment.refreshView.finishLoadMore(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // A pull while the fragment is already refreshing just closes the new refresh indicator.
        if (fragment.refreshing) {
            fragment.refreshView.finishRefresh() ;
            return;
        }
        // Otherwise audio playback stops before the data reload starts.
        fragment.flag = true;
        fragment.stopAudioPlay();
        fragment.refreshData();
        // On the follow tab with a positive new-dynamic count, the follow red point is cleared.
        if ("follow".equals(fragment.typeName) && ApplicationBase.concernedDpInfo.getNewDynamicCount() > 0) {
            fragment.clearFollowRedPoint();
        }
    }
}
