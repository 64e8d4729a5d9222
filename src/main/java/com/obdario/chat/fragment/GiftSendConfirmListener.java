package com.obdario.chat.fragment;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.chat.asynctask.SendMessageTask;

/**
 * The dialog of error 105 on a gift that needs the vice user's check: "继续赠送" (OK) sends the gift
 * without the check, "邀请Ta升级" sends the user the upgrade invitation message, as the live gift
 * panel does.
 */
class GiftSendConfirmListener implements CustomDialog.DialogEventListener {
    final VideoGiftFragment fragment;
    final String userId;

    GiftSendConfirmListener(VideoGiftFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog customDialog, Object o, Object extra) {
        if (DialogEnum.DialogPick.ok.equals(dialogPick)) {
            fragment.sendGiftWithCheck(true);
        } else {
            new SendMessageTask(userId, "live", new AsyncTaskCallback() {
                @Override
                public void doAfterAscTaskSuccess(Object object) {
                }

                @Override
                public void doAfterAscTaskError(NetError netError) {
                }
            }).startTask(new String[0]);
        }
    }
}
