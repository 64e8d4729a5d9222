/*
 * Child-click handler for the lottery prize list that opens the tag of a prize row as a deep link
 * through DeepLinkHandler.
 */
package com.obdario.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.view.model.bean.LuckyDrawPrizeBean;

class PrizeItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final LotteryActivity activity;

    PrizeItemClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the right-hand title view reacts, and clicks on other children of the row are
        // ignored.
        if (view.getId() == R.id.tv_prize_title_right) {
            Object item = adapter.getData().get(position);
            // Rows that are not LuckyDrawPrizeBean.ListData are skipped.
            if (item != null && item instanceof LuckyDrawPrizeBean.ListData) {
                DeepLinkHandler.handleUrl(((LuckyDrawPrizeBean.ListData) item).getTag(), activity);
            }
        }

    }
}
