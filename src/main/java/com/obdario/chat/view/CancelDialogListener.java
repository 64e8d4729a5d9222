/*
 * Turns a custom dialog's button event into a hang-up of the video call, but only when the picked
 * button is cancel; any other pick is ignored.
 */
package com.obdario.chat.view;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

class CancelDialogListener implements CustomDialog.EventListener {
    final VideoCallView videoCallView;

    CancelDialogListener(VideoCallView videoCallView2) {
        this.videoCallView = videoCallView2;
    }

    @Override // com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog.EventListener
    public void EventActivated(DialogEnum.DialogPick dialogEnum$DialogPick, CustomDialog customDialog, Object obj, Object obj2) {
        // Calling equals on the constant means a null pick just fails the test instead of
        // throwing.
        if (DialogEnum.DialogPick.cancel.equals(dialogEnum$DialogPick)) {
            this.videoCallView.handleHangup();
        }
    }
}
