/*
 * Connects the refresh layout to the presenter. Load-more asks RecommendPresenterImpl for the page
 * at the view's current offset, pageSize and functionType. Pull-to-refresh does nothing, and
 * ShanmengView also disables it.
 */
package com.obdario.common.view.shanmeng;

import androidx.annotation.NonNull;

import com.obdario.common.presenter.RecommendPresenterImpl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class ShanmengRefreshListener implements OnRefreshLoadMoreListener {
    final ShanmengView shanmengView;

    ShanmengRefreshListener(ShanmengView shanmengView) {
        this.shanmengView = shanmengView;
    }

    /**
     * The cast requires ShanmengView.presenter to be a RecommendPresenterImpl, assigned through
     * setPresenter before the first load-more.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        ((RecommendPresenterImpl) shanmengView.presenter).loadRecommendList(shanmengView.offset, shanmengView.pageSize, shanmengView.functionType);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }
}
