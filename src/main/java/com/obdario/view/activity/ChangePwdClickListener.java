/*
 * Validates the old, new and confirmation password fields of the change-password form and, once
 * all pass and the device is online, asks the activity to submit the change. Each failed check
 * shows one prompt through the activity and stops there. The length limits are read from the
 * activity's minLength and maxLength fields on every click.
 */
package com.obdario.view.activity;

import com.google.android.gms.internal.AppHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.NetworkUtil;
import com.obdario.view.custom.ModifyPwdView;

class ChangePwdClickListener implements ModifyPwdView.ModifyPwdClickListener {
    final SetChangePWDActivity activity;

    ChangePwdClickListener(SetChangePWDActivity activity) {
        this.activity = activity;
    }

    /**
     * The checks run top to bottom and the first failure wins: old password empty, new password
     * empty, new password length outside minLength..maxLength inclusive, confirmation empty, then
     * mismatch. For example, with limits 6 and 16, a 5-character new password gets the range
     * message even when the confirmation also differs.
     */
    @Override
    public void OnModifyPwdClick(String old,
                                 String newPwd,
                                 String verifyPwd) {
        if (StringUtils2.isNullOrEmpty(old)) {
            this.activity.showMessage("请输入旧密码");
        } else if (StringUtils2.isNullOrEmpty(newPwd)) {
            this.activity.showMessage("请输入新密码");
        } else if (StringUtils2.emptyToDefault(newPwd).length() < this.activity.minLength || StringUtils2.emptyToDefault(newPwd).length() > this.activity.maxLength) {
            this.activity.showMessage(new StringBuilder().append("输入新密码必须为").append(this.activity.minLength).append("-").append(this.activity.maxLength).append("位").toString());
        } else if (StringUtils2.isNullOrEmpty(verifyPwd)) {
            this.activity.showMessage("请再次输入新密码");
        } else if (StringUtils2.emptyToDefault(newPwd).equals(verifyPwd)) {
            // When offline, the keyboard on the new-password field is hidden and the failure
            // prompt is shown instead of sending anything.
            if (!NetworkUtil.isNetworkConnected()) {
                SetChangePWDActivity setChangePWDActivity = this.activity;
                AppHelper.hideKeyboard(setChangePWDActivity, setChangePWDActivity.newPwdView.pwdEdit);
                this.activity.showMessage("网络不可用，密码设置失败");
                return;
            }
            this.activity.requestPasswordChange(StringUtils2.emptyToDefault(old), StringUtils2.emptyToDefault(newPwd));
        } else {
            this.activity.showMessage("两次输入密码不一致，请重新输入");
        }
    }
}
