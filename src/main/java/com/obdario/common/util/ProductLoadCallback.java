/*
 * Handles the product-loading task's result for an activity. An error dismisses the dialog
 * activity. Success shows a RechargeDialog bound to the loaded products, and its dismissal is
 * handled by ProductDismissListener.
 */
package com.obdario.common.util;

import android.app.Activity;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.entity.ProductListBean;
import com.obdario.more.view.v2.RechargeDialog;

/**
 * 加载产品数据
 */
final class ProductLoadCallback implements AsyncTaskCallback {
    final Activity activity;

    ProductLoadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
        CommonUtils.dismissDialogActivity(this.activity);
    }

    @Override
    public void doAfterAscTaskSuccess(Object result) {

        // The result must be a ProductListBean; any other type throws ClassCastException here.
        final ProductListBean productListBean = (ProductListBean) result;
        RechargeDialog mRechargeDialog = new RechargeDialog(activity);
        mRechargeDialog.bindProduct(productListBean, true);

        mRechargeDialog.setOnDismissListener(new ProductDismissListener(this,productListBean));
        mRechargeDialog.show();
    }
}
