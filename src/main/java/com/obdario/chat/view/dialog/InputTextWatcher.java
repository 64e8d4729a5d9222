/*
 * After every edit, copies the edit box text into the RemarkDialog field chosen by the dialog's
 * current mode: mode 0 fills nickname, 2 fills remarkName, 3 fills phone. Any other mode stores
 * nothing.
 */
package com.obdario.chat.view.dialog;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

/**
 * 编辑框文本变化监听器
 */
class InputTextWatcher extends SimpleTextWatcher {
    final RemarkDialog dialog;

    InputTextWatcher(RemarkDialog remarkDialog) {
        this.dialog = remarkDialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (dialog.mode) {
            // 昵称
            case 0:
                dialog.nickname = s.toString();
                break;
            // 备注
            case 2:
                dialog.remarkName = s.toString();
                break;
            // 微信号
            case 3:
                dialog.phone = s.toString();
                break;
            default:
                break;
        }
    }
}
