/*
 * Runnable that calls AppHelper.showKeyboard on the edit text inside TeenagersPasswordActivity's
 * verifyCodeView.
 */
package com.obdario.more.view;

class TeenagersPasswordHideKeyboardTask implements Runnable {
    final TeenagersPasswordActivity activity;

    TeenagersPasswordHideKeyboardTask(TeenagersPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The view is fetched when run executes; if it is null the keyboard request is skipped.
        if (this.activity.verifyCodeView.getEditTextView() != null) {
            TeenagersPasswordActivity passwordActivity = this.activity;
            com.google.android.gms.internal.AppHelper.showKeyboard(passwordActivity, passwordActivity.verifyCodeView.getEditTextView());
        }
    }
}
