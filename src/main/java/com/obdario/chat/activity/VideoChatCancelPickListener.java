package com.obdario.chat.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;

class VideoChatCancelPickListener implements CustomDialog.DialogEventListener {
    final VideoChatActivity activity;

    VideoChatCancelPickListener(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick p, CustomDialog d, Object o, Object objTag) {
        // Only the cancel pick hangs up (hangUpIfNeeded). OK and other picks do nothing here.
        if (DialogEnum.DialogPick.cancel.equals(p)) {
            activity.hangUpIfNeeded();
        }
    }
}
