/*
 * Enables the activity's nextTv at full opacity once the code input is complete and disables it at
 * half opacity otherwise, so its dimmed look matches its disabled state.
 */
package com.obdario.more.view;

import com.obdario.more.view.widget.VerifyCodeView;

class TeenagersVerifyCodeListener implements VerifyCodeView.InputCompleteListener {
    final TeenagersPasswordActivity activity;

    TeenagersVerifyCodeListener(TeenagersPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputComplete() {
        activity.nextTv.setEnabled(true);
        activity.nextTv.setAlpha(1.0F);
    }

    @Override
    public void onInputIncomplete() {
        activity.nextTv.setEnabled(false);
        activity.nextTv.setAlpha(0.5F);
    }
}
