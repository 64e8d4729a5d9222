/*
 * Loads the next page of redeem codes through the presenter when the list is pulled for more,
 * using the activity's code offset and page size.
 */
package com.obdario.view.activity;

import androidx.annotation.NonNull;

import com.obdario.view.presenter.LuckyDrawPresenterImpl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class LotteryRefreshListener implements OnLoadMoreListener {
    final LotteryActivity activity;

    LotteryRefreshListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A zero codeOffset sends no request; otherwise offset 40 and size 10 are passed as "40"
        // and "10".
        if (activity.codeOffset != 0) {
            ((LuckyDrawPresenterImpl) activity.presenter).redeemCode(activity.codeOffset+"", activity.codePageSize+"");
        }
    }
}
