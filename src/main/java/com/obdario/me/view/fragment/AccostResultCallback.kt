/*
 * Receives the outcome of an asynchronous task that yields an AccostResult; the success handler
 * only copies the result into a local and the error handler is empty.
 */
package com.obdario.me.view.fragment

import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.obdario.common.entity.AccostResult

class AccostResultCallback : AsyncTaskCallback<AccostResult> {
    override fun doAfterAscTaskSuccess(result: AccostResult?) {
        val accostResult = result
    }

    override fun doAfterAscTaskError(error: NetError?) {
    }
}
