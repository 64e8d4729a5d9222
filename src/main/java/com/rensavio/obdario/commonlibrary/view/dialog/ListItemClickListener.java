/*
 * Row tap handler for ListDialog: it forwards a non-null bean to the dialog's itemClickListener,
 * read at tap time, then always dismisses the dialog, even with no listener or a null bean.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;

class ListItemClickListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
    final ListDialog dialog;

    ListItemClickListener(ListDialog listDialog) {
        this.dialog = listDialog;
    }

    @Override
    public void OnItemClick(View v, ListDialogBinder.ListDialogBean object) {
        if (dialog.itemClickListener != null && object != null) {
            dialog.itemClickListener.OnItemClick(v, object);
        }
        dialog.dismiss();
    }
}
