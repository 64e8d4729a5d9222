/*
 * Loads the next page of prizes through the presenter when the list is pulled for more, using the
 * activity's current prize offset and page size.
 */
package com.obdario.view.activity;

import androidx.annotation.NonNull;

import com.obdario.view.presenter.LuckyDrawPresenterImpl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class LotteryLoadMoreListener implements OnLoadMoreListener {
    final LotteryActivity activity;

    LotteryLoadMoreListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A zero prizeOffset sends no request; otherwise both numbers go as strings, so offset 20
        // and size 10 become "20" and "10".
        if (activity.prizeOffset != 0) {
            ((LuckyDrawPresenterImpl) activity.presenter).loadPrize(activity.prizeOffset+"", activity.prizePageSize+"");
        }
    }
}
