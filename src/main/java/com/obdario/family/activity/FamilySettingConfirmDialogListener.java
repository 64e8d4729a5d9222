/*
 * On the dialog's ok pick, calls updateJoinSetting with "1". Any other pick, null included, leaves
 * the join setting unchanged.
 */
package com.obdario.family.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

/**
 * 确认后以"1"更新游客发言设置
 */
class FamilySettingConfirmDialogListener implements CustomDialog.DialogEventListener {

    final FamilySettingActivity activity;

    FamilySettingConfirmDialogListener(FamilySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog owner, Object tag, Object extender) {
        if (DialogEnum.DialogPick.ok.equals(dialogPick)){
            activity.updateJoinSetting("1");
        }
    }
}
