/*
 * Shows nothing itself: it waits for the visitor-speech confirm dialog's answer, and only an ok
 * pick reaches the activity, which is asked to switch the setting on.
 */
package com.obdario.family.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

/**
 * 禁止游客发言确认弹窗：确定后开启禁止游客发言
 */
class ForbiddenPopupDialogListener implements CustomDialog.DialogEventListener {

    final FamilySettingActivity activity;

    ForbiddenPopupDialogListener(FamilySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog, Object addk, Object extra) {
        // Cancel leaves the setting as it is.
        if (DialogEnum.DialogPick.ok.equals(pick)) {
            // The flag goes over as the string "1", the value for on here.
            activity.updateVisitorForbidden("1");
        }
    }
}
