/*
 * Click handler that dismisses the ListDialog it was built with; ListDialog attaches it to its
 * clear view.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final ListDialog dialog;

    DismissClickListener2(ListDialog listDialog) {
        this.dialog = listDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
