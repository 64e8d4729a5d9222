/*
 * Password field listener that calls SetChangePWDActivity.checkPasswordInput after every text
 * change, so the screen's validation follows the current input.
 */
package com.obdario.view.activity;

import android.text.Editable;

import com.obdario.view.PwdView;

class ChangePwdInputWatcher implements PwdView.PwdInputListener {
    final SetChangePWDActivity activity;

    ChangePwdInputWatcher(SetChangePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.checkPasswordInput();
    }
}
