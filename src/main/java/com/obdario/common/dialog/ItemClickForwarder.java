/*
 * Forwards item clicks to the VerifyListDialog's own item-click listener, but only for
 * VerifySelectBean data, and dismisses the dialog after every click whether or not the click was
 * forwarded.
 */
package com.obdario.common.dialog;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.obdario.me.model.bean.VerifySelectBean;

/**
 * 转移对象事件监听
 */
class ItemClickForwarder implements BaseItemBinder.OnItemClickListener {
    final VerifyListDialog dialog;

    ItemClickForwarder(VerifyListDialog verifyDialogBuiler) {
        dialog = verifyDialogBuiler;
    }

    @Override
    public void OnItemClick(View view, Object data) {
        // The dialog's listener is read at click time, so a listener set after construction is
        // still used.
        if (dialog.itemClickListener != null && data instanceof VerifySelectBean) {
            dialog.itemClickListener.OnItemClick(view,(VerifySelectBean)data);
        }
        dialog.dismiss();
    }
}
