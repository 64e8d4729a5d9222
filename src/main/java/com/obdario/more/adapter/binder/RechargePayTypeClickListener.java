/*
 * Carries a tap on a payment-method cell back to its outer row. It sets the item binder's
 * selectedPay and redraws the nested grid so the highlight moves. It also stores the choice in the
 * RechargePayTypeBean, so the choice survives a later rebind.
 */
package com.obdario.more.adapter.binder;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.obdario.common.entity.RechargePayTypeBean;
import com.obdario.common.entity.RechargePayTypeItemBean;

class RechargePayTypeClickListener implements BaseItemBinder.OnItemClickListener<RechargePayTypeItemBean> {

    final RechargePayTypeBinder.ViewHolder holder;
    final RechargePayTypeBean bean;

    RechargePayTypeClickListener(RechargePayTypeBinder payTypeBinder, RechargePayTypeBinder.ViewHolder holder, RechargePayTypeBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void OnItemClick(View view, RechargePayTypeItemBean itemBean) {
        holder.itemBinder.selectedPay = itemBean.getPay_mode();
        holder.adapter.notifyDataSetChanged();
        // Writing to the bean matters because RechargePayTypeBinder copies selected_pay back into
        // the item binder on every bind.
        bean.setSelected_pay(itemBean.getPay_mode());
    }
}
