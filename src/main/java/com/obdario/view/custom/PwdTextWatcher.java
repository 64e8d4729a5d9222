/*
 * Calls reset on the given ModifyPwdView after every text change in the password input.
 */
package com.obdario.view.custom;

import android.text.Editable;

import com.obdario.view.PwdView;

/**
 * 密码输入监听
 */
class PwdTextWatcher implements PwdView.PwdInputListener {
    final ModifyPwdView oldPwdView;

    PwdTextWatcher(ModifyPwdView modifyPwdView) {
        oldPwdView = modifyPwdView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        oldPwdView.reset();
    }
}
