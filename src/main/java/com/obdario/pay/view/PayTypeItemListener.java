/*
 * Handles a tap on a pay-type row. When the owning PayMethodDialog has a payCallback and the
 * position lies inside its payItems, it passes that row's pay mode to the callback. It dismisses
 * the dialog in every case.
 */
package com.obdario.pay.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.common.entity.RechargePayTypeItemBean;

class PayTypeItemListener implements BaseQuickAdapter.OnItemClickListener {
    final PayMethodDialog dialog;

    PayTypeItemListener(PayMethodDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (dialog.payCallback != null && dialog.payItems.size() > position) {
            RechargePayTypeItemBean item = dialog.payItems.get(position);
            dialog.payCallback.onClick(item.getPay_mode());
        }
        dialog.dismiss();
    }
}
