/*
 * Passes the result of a product's async pay request to the recharge dialog's onOrderResult,
 * together with the id of the product it was created for.
 */
package com.obdario.pay.view;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.callback.AscTaskCallback;

class ProductPayCallback implements AscTaskCallback {
    final RechargeFragmentDialogCommon owner;
    final ProductListDataBean product;

    ProductPayCallback(RechargeFragmentDialogCommon common, ProductListDataBean bean) {
        this.owner = common;
        this.product = bean;
    }

    @Override
    public void doAfterAscTask(BaseBean data) {
        owner.onOrderResult(product.getId(), data);
    }
}
