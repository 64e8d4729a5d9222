/*
 * Cancels the given dialog when clicked. The activity argument is not stored, and a null dialog
 * makes the click a no-op.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 家族设置界面对话框取消监听
 */
class FamilySettingDialogCancelListener implements View.OnClickListener {

    final Dialog dialog;

    FamilySettingDialogCancelListener(FamilySettingActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(null != dialog){
            dialog.cancel();
        }
    }
}
