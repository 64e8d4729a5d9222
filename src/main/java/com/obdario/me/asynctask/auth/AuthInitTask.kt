/*
 * Fetches the verification setup for the given comefrom value in the background and parses the
 * reply into AuthInitResult. It returns null when the call fails, the code is not 200, or the body
 * is blank.
 */
package com.obdario.me.asynctask.auth

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask
import com.obdario.me.model.result.kt.AuthInitResult
import com.obdario.network.api.ApiRequests

class AuthInitTask(iAscTaskCallBack: AsyncTaskCallback<AuthInitResult>, private val comefrom: String) : BaseAsyncTask<String, Void, AuthInitResult>(iAscTaskCallBack) {
    override fun runTask(vararg params: String): AuthInitResult? {
        var result = ""
        ApiRequests.initVerify(comefrom).apply {
            // Any other outcome leaves result empty, and an empty result leads to the null return
            // below.
            if (success && code == 200){
                result = body
            }
        }
        return if (CommonUtils.isBlank(result)) null else signSoundBinder.fromJson(result, AuthInitResult::class.java)
    }
}
