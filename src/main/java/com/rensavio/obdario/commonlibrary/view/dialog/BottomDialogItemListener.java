/*
 * Bridges item clicks from the list binder to the owning dialog: it forwards a non-null item to
 * the dialog's listener when one is set, then dismisses the dialog in every case.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;

class BottomDialogItemListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {

    private final BottomListDialog dialog;

    BottomDialogItemListener(BottomListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
        if (dialog.itemClickListener != null && item != null) {
            dialog.itemClickListener.OnItemClick(view, item);
        }

        dialog.dismiss();
    }
}
