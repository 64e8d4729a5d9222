/*
 * Handles the choice made in the errno 105 dialog. Ok applies the gift as a success with errno 0,
 * reusing the server tips and making no new server call; any other pick sends a message task to
 * the receiver with TipsSendCallback.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.model.entity.RecommendEntity;

class TipsDialogListener implements CustomDialog.EventListener {
    final SendGiftTipsTask tipsTask;

    TipsDialogListener(SendGiftTipsTask tipsTask) {
        this.tipsTask = tipsTask;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog dialog, Object id, Object param) {
        // Errno 0 here deducts coins and sends the gift message locally.
        if (dialogPick.equals(DialogEnum.DialogPick.ok)) {
            RecommendEntity recommendEntity = new RecommendEntity();
            recommendEntity.setUserid(this.tipsTask.service.receiverUserId);
            this.tipsTask.service.handleGiftResult(0, true, recommendEntity, false, this.tipsTask.tips);
        } else {
            (new SendMessageTask(this.tipsTask.service.receiverUserId, "user", new TipsSendCallback(this))).executeTask(new String[0]);
        }

    }
}
