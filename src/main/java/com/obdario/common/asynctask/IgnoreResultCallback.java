/*
 * ResultCallback that ignores both success and error.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class IgnoreResultCallback implements BaseRequestTask.ResultCallback{

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the result is not a BaseBean, even though the
        // value is never used.
        BaseBean baseBean = (BaseBean) result;
    }

    @Override
    public void onError(NetError error) {

    }

}
