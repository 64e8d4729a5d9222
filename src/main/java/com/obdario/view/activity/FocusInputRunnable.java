/*
 * Makes the new-password input focusable, including in touch mode, before requesting focus,
 * because requestFocus has no effect on a view that is not focusable.
 */
package com.obdario.view.activity;

class FocusInputRunnable implements Runnable {
    final SetChangePWDActivity activity;

    FocusInputRunnable(SetChangePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.newPwdView.pwdEdit.setFocusable(true);
        this.activity.newPwdView.pwdEdit.setFocusableInTouchMode(true);
        this.activity.newPwdView.pwdEdit.requestFocus();
    }
}
