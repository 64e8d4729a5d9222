/*
 * After the async task succeeds, calls OverFragment.triggerRecommendDialog for the held fragment.
 * A failed task does nothing.
 */
package com.obdario.nearby.view

import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.obdario.nearby.entity.CheckStatusBean

class OverFragmentTaskCallback(private val overFragment: OverFragment) : AsyncTaskCallback<Any?> {

    override fun doAfterAscTaskSuccess(result: Any?) {
        // A non-null result that is not a CheckStatusBean throws here, before the dialog call.
        var checkStatusBean:CheckStatusBean? = result as CheckStatusBean?
        OverFragment.triggerRecommendDialog(overFragment)

    }

    override fun doAfterAscTaskError(errorItem: NetError) {
    }

}
