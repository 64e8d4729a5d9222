/*
 * Checks the code now typed in verifyCodeView against the activity's editPassword. On a match it
 * hides the keyboard, cancels all notifications, stores login_KEY_IS_TEENAGES_MODEL as true and
 * the password, then opens OpenTeenagersActivity with open_teenages_type 1 and finishes; on a
 * mismatch it only shows a toast.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.util.NotificationHelper;

class TeenagersConfirmClickListener implements View.OnClickListener {
    final TeenagersConfirmPasswordActivity activity;

    TeenagersConfirmClickListener(TeenagersConfirmPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.equals treats two nulls as equal and null against text as different.
        if (TextUtils.equals(this.activity.editPassword, this.activity.verifyCodeView.getEditContent())) {
            ToastUtils.show("\u9752\u5c11\u5e74\u6a21\u5f0f\u5df2\u5f00\u542f");
            if (this.activity.verifyCodeView.getEditTextView() != null) {
                TeenagersConfirmPasswordActivity confirmActivity = this.activity;
                com.google.android.gms.internal.AppHelper.hideKeyboard(confirmActivity, confirmActivity.verifyCodeView.getEditTextView());
            }
            NotificationHelper.cancelAllNotifications();
            PreferenceHelper.getInstance().putBoolean("login_KEY_IS_TEENAGES_MODEL", true);
            PreferenceHelper.getInstance().putString("login_KEY_IS_TEENAGES_PASSWORD", this.activity.editPassword);
            Intent intent = new Intent(this.activity, OpenTeenagersActivity.class);
            intent.putExtra("open_teenages_type", 1);
            this.activity.startActivity(intent);
            // Finishing removes the confirm screen, so back does not return to it.
            this.activity.finish();
        } else {
            ToastUtils.show("\u4e0e\u7b2c\u4e00\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4");
        }
    }
}
