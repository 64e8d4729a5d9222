/*
 * Opens the soft keyboard for the dialog's number field; the dialog posts this 200 ms after
 * onCreate.
 */
package com.obdario.gift.view.view;

import com.rensavio.android.data.db.dao.DisplayUtils;

class KeyboardShowRunnable implements Runnable {
    final GiftNumberInputDialog dialog;

    KeyboardShowRunnable(GiftNumberInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        DisplayUtils.showKeyboard(dialog.context, dialog.numberEdit);
    }
}
