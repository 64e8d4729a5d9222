/*
 * Shared singleton dialog listener whose EventActivated ignores every pick. It serves dialogs that
 * need a listener but take no action on any button.
 */
package com.obdario.view.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;

public final class NoOpDialogListener implements CustomDialog.DialogEventListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();
    private NoOpDialogListener() {}
    @Override
    public final void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog, Object context, Object sender) {
    }
}
