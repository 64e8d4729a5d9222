/*
 * Submits a car verification in the background. Local pictures in the request are uploaded to
 * object storage first, then the request is sent and the reply is parsed into BaseBean. The
 * request is changed in place, because each local url is replaced by its object key. Returns null
 * if an upload fails, the call fails, or the reply body is blank.
 */
package com.obdario.me.asynctask.auth

import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask
import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper
import com.obdario.me.model.request.kt.AuthCarRequest
import com.obdario.network.api.ApiRequests
import app.log.AppUtils

class AuthCarTask(iAscTaskCallBack: AsyncTaskCallback<in BaseBean>, private val request: AuthCarRequest) : BaseAsyncTask<String, Int, BaseBean>(iAscTaskCallBack) {
    override fun runTask(vararg params: String): BaseBean? {
        request.apply {
            if (DisplayUtils.isNotEmpty(pic)) {
                pic?.forEach {
                    // Local pictures are uploaded first and replaced by their object key; a failed upload aborts the request
                    if (!(it.url ?: "").startsWith("http")) {
                        val url = it.url ?: ""
                        // A blank url skips the upload and leads to an empty key.
                        val objectKey = (if (!CommonUtils.isBlank(url)) {
                            AliOssHelper.getInstance().buildObjectKey("user", url)
                                .takeIf { image ->
                                    !CommonUtils.isBlank(AliOssHelper.getInstance().uploadImage("type_user", image, url))
                                }
                        } else {
                            null
                        }) ?: ""
                        if (CommonUtils.isBlank(objectKey)) {
                            // Pictures handled earlier in the loop keep their new keys even though
                            // the request is abandoned.
                            return null
                        }
                        it.url = objectKey
                    }
                }
            }
        }

        var result = ""
        ApiRequests.userCarVerify(request).apply {
            // Only success with code 200 fills result, and anything else leaves it empty.
            if (success && code == 200) {
                result = body
            }
        }
        // A blank body yields null instead of a parsed bean.
        return if (CommonUtils.isNotBlank(result)) AppUtils.parseJsonObject(result, BaseBean::class.java) else null
    }

}
