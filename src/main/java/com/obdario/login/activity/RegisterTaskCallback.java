/*
 * Async task callback for RegisterActivity that calls refreshMoreInfoProgress on the activity once
 * the task finishes, without reading the returned BaseBean.
 */
package com.obdario.login.activity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.callback.AscTaskCallback;

class RegisterTaskCallback implements AscTaskCallback {
    final RegisterActivity activity;

    RegisterTaskCallback(RegisterActivity registeractivity) {
        activity = registeractivity;
    }

    @Override
    public void doAfterAscTask(BaseBean basebean) {
        activity.refreshMoreInfoProgress();
    }
}
