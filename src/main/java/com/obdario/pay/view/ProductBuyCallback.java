/*
 * Remembers which product an order was placed for and passes that product's id, together with the
 * async task's result, to the recharge dialog's onOrderResult.
 */
package com.obdario.pay.view;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.callback.AscTaskCallback;

class ProductBuyCallback implements AscTaskCallback {
    final RechargeFragmentDialogCommon owner;
    final ProductListDataBean product;

    ProductBuyCallback(RechargeFragmentDialogCommon common, ProductListDataBean bean) {
        this.owner = common;
        this.product = bean;
    }

    @Override
    public void doAfterAscTask(BaseBean data) {
        owner.onOrderResult(product.getId(), data);
    }
}
