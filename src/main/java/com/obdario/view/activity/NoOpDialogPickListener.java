/*
 * A stateless dialog listener that ignores every pick; its single shared INSTANCE can be passed
 * wherever a CustomDialog needs a listener but no response is wanted.
 */
package com.obdario.view.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

public final class NoOpDialogPickListener implements CustomDialog.DialogEventListener {
    public static final NoOpDialogPickListener INSTANCE = new NoOpDialogPickListener();

    private NoOpDialogPickListener() {
    }

    @Override
    public final void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog, Object data, Object extra) {
    }
}
