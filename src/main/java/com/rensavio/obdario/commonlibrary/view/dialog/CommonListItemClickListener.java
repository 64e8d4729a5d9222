/*
 * Forwards a list item click to the dialog's itemClickListener when both the listener and the item
 * are non-null, then dismisses the dialog in every case, so it closes even with no listener.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder.OnItemClickListener;

/**
 *  列表 Dialog 事件监听
 *
 */
class CommonListItemClickListener implements OnItemClickListener<CommonDialogListBinder.CommonListDialogBean> {

    final CommonListDialog dialog;

    CommonListItemClickListener(CommonListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void OnItemClick(View view, CommonDialogListBinder.CommonListDialogBean item) {
        if (null != dialog.itemClickListener && null != item) {
            dialog.itemClickListener.OnItemClick(view, item);
        }
        dialog.dismiss();
    }
}
