/*
 * On the dialog's ok pick, calls the settings activity's updateVisitorForbidden with "1". Cancel
 * and any other pick do nothing.
 */
package com.obdario.family.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

/**
 * 确认后以"1"提交设置
 */
class FamilySettingAllowDialogListener implements CustomDialog.DialogEventListener {

    final FamilySettingActivity activity;

    FamilySettingAllowDialogListener(FamilySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog owner, Object tag, Object extender) {
        // ok is the receiver of equals, so a null pick compares false and is ignored.
        if (DialogEnum.DialogPick.ok.equals(dialogPick)){
            activity.updateVisitorForbidden("1");
        }
    }
}
