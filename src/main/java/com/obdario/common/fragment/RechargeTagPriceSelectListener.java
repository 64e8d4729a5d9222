/*
 * Writes the price item picked in the tag recharge dialog's price list into its selectedProduct
 * field.
 */
package com.obdario.common.fragment;

import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.model.binder.PriceBinder;

class RechargeTagPriceSelectListener implements PriceBinder.OnPriceSelectedListener {

    final RechargeTagFragmentDialog dialog;

    RechargeTagPriceSelectListener(RechargeTagFragmentDialog rechargeTagFragmentDialog) {
        this.dialog = rechargeTagFragmentDialog;
    }

    @Override // com.obdario.common.model.binder.PriceBinder.OnPriceSelectedListener
    public void onPriceSelected(RechargeBean.RechargeDataBean rechargeDataBean) {
        // Stores the same bean reference; each new pick replaces the previous one.
        this.dialog.selectedProduct = rechargeDataBean;
    }
}
