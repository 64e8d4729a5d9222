/*
 * Carries one sendGift result back from SendGiftIntentService and applies it. For errno 105 with a
 * current activity it shows an ok/cancel dialog with the server content and leaves the choice to
 * TipsDialogListener; every other case goes straight to handleGiftResult with animation on and the
 * server tips.
 */
package com.obdario.chat.asynctask;

import android.app.Activity;

import app.log.AppUtils;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.user.model.UserInfo;

class SendGiftTipsTask implements Runnable {
    final SendGiftIntentService service;
    final int errno;
    final UserInfo.MessageTips tips;
    final String content;

    SendGiftTipsTask(SendGiftIntentService service, int errno, UserInfo.MessageTips tips, String content) {
        this.service = service;
        this.errno = errno;
        this.tips = tips;
        this.content = content;
    }

    @Override
    public void run() {
        boolean handleDirectly = true;
        // Both the tracker's activity and AppUtils.currentValue must be non-null, and the dialog
        // is attached to the latter.
        if (this.errno == 105 && ActivityTracker.getInstance().getCurrentActivity() != null && AppUtils.currentValue() != null) {
            handleDirectly = false;
            Activity activity = AppUtils.currentValue();
            CustomDialog customDialog = new CustomDialog(activity);
            customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new TipsDialogListener(this));
            customDialog.setMessage(this.content);
            customDialog.setButtonTexts("继续赠送", "邀请Ta升级", (String) null);
            customDialog.show();
        }

        // Errno 105 with no activity also lands here and ends in the failure toast.
        if (handleDirectly) {
            RecommendEntity recommendEntity = new RecommendEntity();
            recommendEntity.setUserid(this.service.receiverUserId);
            this.service.handleGiftResult(this.errno, true, recommendEntity, false, this.tips);
        }

    }
}
