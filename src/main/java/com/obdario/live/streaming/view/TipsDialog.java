package com.obdario.live.streaming.view;

import android.content.Context;

import com.obdario.chat.entity.DialogButton;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;

/**
 * The common tip dialog showing a popup the server sent: its content as the message and its text
 * (when given) as the title; the popup, with its buttons and their tags, stays with the dialog for
 * the listener.
 */
public class TipsDialog extends CustomDialog {
    private DialogButton dialogButton;

    public TipsDialog(Context context) {
        super(context);
    }

    public void setDialogButton(DialogButton dialogButton) {
        this.dialogButton = dialogButton;
        if (dialogButton != null) {
            if (dialogButton.getContent() != null) {
                setMessage(dialogButton.getContent());
            }
            if (dialogButton.getText() != null && !dialogButton.getText().isEmpty()) {
                setTitle(dialogButton.getText());
            }
        }
    }

    public DialogButton getDialogButton() {
        return dialogButton;
    }
}
