/*
 * Receives the outcome of an asynchronous task for a BlogAdapter2. A successful result is cast to
 * AccostResult, and an error is accepted with no further handling.
 */
package com.obdario.dynamic.adapter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.entity.AccostResult;

class AccostResultCallback implements AsyncTaskCallback {


        AccostResultCallback(BlogAdapter2 adapter){
        }

        @Override
        public void doAfterAscTaskSuccess(Object resultObj) {
            AccostResult result = (AccostResult)resultObj;
        }

        @Override
        public void doAfterAscTaskError(NetError asyncTaskError) {
        }

}
