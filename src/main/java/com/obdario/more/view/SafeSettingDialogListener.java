/*
 * Confirms turning off the user-feature option in safe settings. On ok it unchecks the box and
 * stores false under a preference key built from the prefix plus the current user id, so each user
 * keeps a separate value. Any other pick changes nothing.
 */
package com.obdario.more.view;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

class SafeSettingDialogListener implements CustomDialog.DialogEventListener {
    final SafeSettingActivity activity;

    SafeSettingDialogListener(SafeSettingActivity safeSettingActivity) {
        this.activity = safeSettingActivity;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog customDialog, Object extraObject1, Object extraObject2) {
        if (DialogEnum.DialogPick.ok.equals(dialogPick)) {
            this.activity.userFeatureCheckBox.setChecked(false);
            PreferenceHelper.getInstance().putBoolean(AppUtils.newStringBuilder("me_SYSTEM_SETTING_USER_FEATURE_").append(UserManager.getInstance().getUserId()).toString(), false);
        }
    }
}
