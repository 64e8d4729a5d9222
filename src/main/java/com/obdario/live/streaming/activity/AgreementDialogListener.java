package com.obdario.live.streaming.activity;

import com.obdario.common.action.DeepLinkHandler;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

/**
 * The user agreement dialog of the streaming screen: agreeing opens the agreement's link (tag);
 * not agreeing only closes the dialog.
 */
class AgreementDialogListener implements CustomDialog.DialogEventListener {
    final CapStreamingActivity activity;
    final String tag;

    AgreementDialogListener(CapStreamingActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick buttonPick, CustomDialog sender, Object extraObject1, Object extraObject2) {
        if (DialogEnum.DialogPick.ok.equals(buttonPick)) {
            DeepLinkHandler.handleUrl(tag, activity);
        }
    }
}
