/*
 * Runnable that asks AppHelper.showKeyboard to open input on the edit text inside the confirm
 * activity's verifyCodeView, reading that view when run executes rather than at construction.
 */
package com.obdario.more.view;

class TeenagersConfirmHideKeyboardTask implements Runnable {
    final TeenagersConfirmPasswordActivity activity;

    TeenagersConfirmHideKeyboardTask(TeenagersConfirmPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The null check keeps AppHelper.showKeyboard from receiving a missing view.
        if (this.activity.verifyCodeView.getEditTextView() != null) {
            TeenagersConfirmPasswordActivity confirmActivity = this.activity;
            com.google.android.gms.internal.AppHelper.showKeyboard(confirmActivity, confirmActivity.verifyCodeView.getEditTextView());
        }
    }
}
