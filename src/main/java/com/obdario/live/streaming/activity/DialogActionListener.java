package com.obdario.live.streaming.activity;

import com.obdario.chat.entity.DialogButton;
import com.obdario.common.action.DeepLinkHandler;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

/**
 * The server popup of the streaming screen: its confirm button opens the popup's tag (the link of
 * its confirm entry); cancel only closes the dialog.
 */
class DialogActionListener implements CustomDialog.DialogEventListener {
    final CapStreamingActivity activity;
    final DialogButton dialogButton;

    DialogActionListener(CapStreamingActivity activity, DialogButton dialogButton) {
        this.activity = activity;
        this.dialogButton = dialogButton;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick buttonPick, CustomDialog sender, Object extraObject1, Object extraObject2) {
        if (DialogEnum.DialogPick.ok.equals(buttonPick) && dialogButton != null) {
            DeepLinkHandler.handleUrl(dialogButton.getTag(), activity);
        }
    }
}
