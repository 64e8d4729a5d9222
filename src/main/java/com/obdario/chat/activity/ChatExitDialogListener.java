/*
 * Exit dialog listener: picking cancel finishes the chat activity; every other pick leaves it
 * open.
 */
package com.obdario.chat.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

class ChatExitDialogListener implements CustomDialog.DialogEventListener {
    final NewChatActivity activity;

    ChatExitDialogListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick result, CustomDialog dialog, Object data, Object userExt) {
        // The constant is compared first, so a null result simply does not match.
        if (DialogEnum.DialogPick.cancel == result) {
            activity.finish();
        }
    }
}
