/*
 * Dialog event listener that dismisses the CustomDialog given at construction whenever any event
 * fires, ignoring the pick, the dialog argument and both extra objects.
 */
package com.obdario.more.view;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

public final class DialogDismissListener implements CustomDialog.DialogEventListener {
    private final CustomDialog dialog;

    @Override
    public final void EventActivated(DialogEnum.DialogPick pick, CustomDialog customDialog,
            Object extraObject1, Object extraObject2) {
        dialog.dismiss();
    }

    public DialogDismissListener(CustomDialog dialog) {
        this.dialog = dialog;
    }
}
