/*
 * Forwards afterTextChanged from the password field to the PwdView's textWatcher field. The field
 * is read again on each change, so a watcher set later still receives calls; the other TextWatcher
 * callbacks are not forwarded.
 */
package com.obdario.view;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

/**
 * @ClassName: PwdViewTextWatcher
 * @Description: 密码输入框的文本监听
 */
class PwdViewTextWatcher extends SimpleTextWatcher {
    final PwdView viewPwdId;//密码输入框

    PwdViewTextWatcher(PwdView thisViewPwdId) {
        this.viewPwdId = thisViewPwdId;//密码输入框
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (this.viewPwdId.textWatcher != null) {//监听不为空
            this.viewPwdId.textWatcher.afterTextChanged(editable);//转发给密码输入框的监听
        }
    }
}
