/*
 * Runs when the recharge dialog closes. A non-empty second tag is opened as a deep link in the
 * owning activity; otherwise the dialog activity is dismissed. In either case, a non-empty second
 * toast text is then shown.
 */
package com.obdario.common.util;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.entity.ProductListBean;

/**
 * 二次弹框取消
 */
class ProductDismissListener implements DialogInterface.OnDismissListener {
    final ProductLoadCallback owner;
    final ProductListBean bean;

    ProductDismissListener(ProductLoadCallback owner, ProductListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // second_tag  不为空
        if (!TextUtils.isEmpty(bean.getSecondTag())) {
            DeepLinkHandler.handleUrl(bean.getSecondTag(), this.owner.activity);
        } else {
            CommonUtils.dismissDialogActivity(this.owner.activity);
        }
        if (!TextUtils.isEmpty(bean.getSecondToast())) {
            ToastUtils.showToast(bean.getSecondToast());
        }
    }
}
