/*
 * Handles the send button. A count that parses to zero or less shows a toast and keeps the dialog
 * open. Otherwise the dialog closes first, then callback receives the field's text as typed,
 * without the trim used for the check.
 */
package com.obdario.gift.view.view;

import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.common.util.StringUtils2;

class GiftNumberSendListener implements View.OnClickListener {
    final GiftNumberInputDialog dialog;

    GiftNumberSendListener(GiftNumberInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int current = StringUtils2.parseIntSafe(dialog.numberEdit.getText().toString().trim());
        if (current <= 0) {
            ToastUtils.showToast("礼物数量不能小于1");
            return;
        }
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onConfirm(dialog.numberEdit.getText().toString());
        }
    }
}
