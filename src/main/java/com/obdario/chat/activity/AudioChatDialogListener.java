package com.obdario.chat.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

/**
 * The stay-in-call dialog shown when a short call is hung up: OK keeps the call, cancel hangs up.
 */
class AudioChatDialogListener implements CustomDialog.DialogEventListener {
    final AudioChatActivity activity;

    AudioChatDialogListener(AudioChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick p, CustomDialog d, Object o, Object objTag) {
        if (DialogEnum.DialogPick.cancel.equals(p)) {
            activity.hangUp();
        }
    }
}
