/*
 * Keeps the recharge dialog's selectedProduct in step with the price item picked in the price
 * list.
 */
package com.obdario.common.fragment;

import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.model.binder.PriceBinder;

class RechargeFragmentPriceSelectListener implements PriceBinder.OnPriceSelectedListener {

    final RechargeFragmentDialog dialog;

    RechargeFragmentPriceSelectListener(RechargeFragmentDialog rechargeFragmentDialog) {
        this.dialog = rechargeFragmentDialog;
    }

    @Override // com.obdario.common.model.binder.PriceBinder.OnPriceSelectedListener
    public void onPriceSelected(RechargeBean.RechargeDataBean rechargeDataBean) {
        // The bean reference is stored as given; a later pick replaces it.
        this.dialog.selectedProduct = rechargeDataBean;
    }
}
