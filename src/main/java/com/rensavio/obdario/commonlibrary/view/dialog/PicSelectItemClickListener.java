/*
 * Passes a clicked row to the itemClickListener held by the dialog's Builder when both are
 * non-null, then dismisses the dialog either way. The dialog's builder must already be set.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;

class PicSelectItemClickListener implements BaseItemBinder.OnItemClickListener<PicSelectListDialogBinder.PicSelectListDialogBean> {

    final PicSelectListDialog dialog;

    PicSelectItemClickListener(PicSelectListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void OnItemClick(View view, PicSelectListDialogBinder.PicSelectListDialogBean item) {
        if(null != dialog.builder.itemClickListener && null != item) {
            dialog.builder.itemClickListener.OnItemClick(view, item);
        }
        dialog.dismiss();
    }
}
