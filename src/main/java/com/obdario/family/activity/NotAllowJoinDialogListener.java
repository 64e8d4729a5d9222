/*
 * Waits for the answer to the stop-public-family confirm dialog, and only an ok pick asks the
 * activity to close joining to strangers.
 */
package com.obdario.family.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

/**
 * 取消公开家族确认弹窗：确定后不再允许陌生人加入家族房间
 */
class NotAllowJoinDialogListener implements CustomDialog.DialogEventListener {

    final FamilySettingActivity activity;

    NotAllowJoinDialogListener(FamilySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog, Object addk, Object extra) {
        // Cancel leaves the setting as it is.
        if (DialogEnum.DialogPick.ok.equals(pick)) {
            // The value is passed as the string "0", the off value of the join setting.
            activity.updateJoinSetting("0");
        }
    }
}
