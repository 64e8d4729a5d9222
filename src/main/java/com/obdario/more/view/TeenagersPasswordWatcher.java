/*
 * Links the verify-code input of TeenagersConfirmPasswordActivity to its next button: a complete
 * code enables the button at full opacity, and an incomplete one disables it and dims it to half
 * alpha.
 */
package com.obdario.more.view;

import com.obdario.more.view.widget.VerifyCodeView;

class TeenagersPasswordWatcher implements VerifyCodeView.InputCompleteListener {
    final TeenagersConfirmPasswordActivity activity;

    TeenagersPasswordWatcher(TeenagersConfirmPasswordActivity confirmPasswordActivity) {
        this.activity = confirmPasswordActivity;
    }

    @Override
    public void onInputComplete() {
        activity.nextTv.setEnabled(true);
        activity.nextTv.setAlpha(1.0f);
    }

    @Override
    public void onInputIncomplete() {
        activity.nextTv.setEnabled(false);
        activity.nextTv.setAlpha(0.5f);
    }
}
