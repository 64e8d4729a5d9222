/*
 * Drives the button of TeenagersPasswordActivity in two modes chosen by isTeenagersMode. In that
 * mode the typed code is checked against the password stored under login_KEY_IS_TEENAGES_PASSWORD;
 * a match clears the mode flag, calls restartAppAndSip and finishes, a mismatch only shows a
 * toast. Otherwise the typed code goes to TeenagersConfirmPasswordActivity as
 * teenagers_edit_password_key.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;

class TeenagersPasswordClickListener implements View.OnClickListener {
    final TeenagersPasswordActivity activity;

    TeenagersPasswordClickListener(TeenagersPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String savedPassword = PreferenceHelper.getInstance().getString("login_KEY_IS_TEENAGES_PASSWORD");
        if (this.activity.isTeenagersMode) {
            if (TextUtils.equals(savedPassword, this.activity.verifyCodeView.getEditContent())) {
                if (this.activity.verifyCodeView.getEditTextView() != null) {
                    TeenagersPasswordActivity passwordActivity = this.activity;
                    com.google.android.gms.internal.AppHelper.hideKeyboard(passwordActivity, passwordActivity.verifyCodeView.getEditTextView());
                }
                ToastUtils.show("\u9752\u5c11\u5e74\u6a21\u5f0f\u5df2\u5173\u95ed,\u5373\u5c06\u91cd\u542f\u5e94\u7528");
                // Only the mode flag is reset; the stored password stays under its key.
                PreferenceHelper.getInstance().putBoolean("login_KEY_IS_TEENAGES_MODEL", false);
                this.activity.restartAppAndSip();
                this.activity.finish();
            } else {
                ToastUtils.show("\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            }
        } else {
            // This activity is not finished, so back from the confirm screen returns here.
            Intent intent = new Intent(this.activity, TeenagersConfirmPasswordActivity.class);
            intent.putExtra("teenagers_edit_password_key", this.activity.verifyCodeView.getEditContent());
            this.activity.startActivity(intent);
        }
    }
}
