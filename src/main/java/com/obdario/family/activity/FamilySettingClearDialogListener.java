package com.obdario.family.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

/**
 * 确认后以"0"提交设置
 */
class FamilySettingClearDialogListener implements CustomDialog.DialogEventListener {

    final FamilySettingActivity activity;

    FamilySettingClearDialogListener(FamilySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog owner, Object tag, Object extender) {
        // Only the ok pick submits "0". Cancel or any other pick leaves the speak setting
        // untouched. The speak setting is the visitor speak ban (禁止游客发言).
        if (DialogEnum.DialogPick.ok.equals(dialogPick)){
            activity.updateVisitorForbidden("0");
        }
    }
}
