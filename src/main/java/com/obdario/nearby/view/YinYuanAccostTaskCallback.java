/*
 * Async task callback for an accost request. The success hook casts the result to AccostResult,
 * which throws ClassCastException for any other type, and the error hook is empty. The constructor
 * ignores its fragment argument.
 */
package com.obdario.nearby.view;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.entity.AccostResult;

class YinYuanAccostTaskCallback implements AsyncTaskCallback {
    YinYuanAccostTaskCallback(YinYuanFragment yinYuanFragment) {
    }

    @Override
    public void doAfterAscTaskSuccess(Object data) {
        AccostResult accostResult = (AccostResult) data;
    }

    @Override
    public void doAfterAscTaskError(NetError netException) {
    }
}
