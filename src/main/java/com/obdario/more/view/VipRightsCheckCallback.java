/*
 * Handles the result of a background check for a VIP rights switch. A non-empty result of the form
 * "level#message" opens an ok/cancel dialog showing the message, and the dialog's listener
 * receives the parsed level; for example, "3#text" passes 3.
 */
package com.obdario.more.view;

import android.widget.CheckBox;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.common.asynctask.CallbackAsyncTask;
import com.obdario.common.util.StringUtils2;

class VipRightsCheckCallback extends CallbackAsyncTask.ProgressCallback {
    final VipRightsSettingsActivity.RightsSwitchListener outerActivity;
    final CheckBox checkBox;

    VipRightsCheckCallback(VipRightsSettingsActivity.RightsSwitchListener outerActivity, CheckBox checkBox) {
        this.outerActivity = outerActivity;
        this.checkBox = checkBox;
    }

    @Override // com.obdario.common.asynctask.CallbackAsyncTask.ProgressCallback
    protected void onPostExecute(Object checkResult) {
        String levelAndMessage = (String) checkResult;
        if (!StringUtils2.isNullOrEmpty(levelAndMessage)) {
            int parseIntSafe = StringUtils2.parseIntSafe(levelAndMessage.split("#")[0]);
            String tipMessage = levelAndMessage.split("#")[1];
            CustomDialog customDialog = new CustomDialog(this.outerActivity.parentActivity);
            customDialog.setMessage(tipMessage);
            customDialog.setCancelable(true);
            customDialog.setButtonTexts("确定", "取消", null);
            customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new PrivilegeLevelDialogListener(this, parseIntSafe));
            CheckBox checkBox = this.checkBox;
            // The box is flipped back to its earlier state before the dialog shows, so it displays
            // that state while the user decides.
            checkBox.setChecked(!checkBox.isChecked());
            customDialog.show();
        }
        // Cleared for every result, including an empty one.
        this.outerActivity.parentActivity.requesting = false;
    }
}
