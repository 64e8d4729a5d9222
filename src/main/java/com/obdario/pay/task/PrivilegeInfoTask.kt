/*
 * Requests privilege info and parses it into a MemberBuyInfo whose info and hint_pop fields are
 * set on success. BaseRequestTask calls requestResponse, then passes the body to parse. errno and
 * content are copied first, and only errno 0 goes on to read data.info and the top-level hint_pop
 * object.
 */
package com.obdario.pay.task

import com.rensavio.obdario.commonlibrary.bean.NobleBuyInfo
import com.google.gson.Gson
import com.obdario.common.asynctask.BaseRequestTask
import com.obdario.common.asynctask.BaseRequestTask.ResultCallback
import com.obdario.network.api.ApiRequests
import com.obdario.network.api.HttpNet.HttpResult
import com.obdario.pay.model.MemberBuyInfo
import org.json.JSONException
import org.json.JSONObject

class PrivilegeInfoTask(callback: ResultCallback<MemberBuyInfo?>) : BaseRequestTask<MemberBuyInfo?>(callback) {

    override fun parse(bodyResult: String?): MemberBuyInfo {
        val result = MemberBuyInfo()
        result.errno = -1
        // These defaults survive a null body, a reply without errno, or a JSONException.
        result.content = "网络异常"
        if (bodyResult != null) {
            try {
                val resultJson = JSONObject(bodyResult)
                if (resultJson.has("errno")) {
                    val errno = resultJson.getInt("errno")
                    // A missing content key throws JSONException here, leaving errno at -1.
                    val content = resultJson.getString("content")
                    result.errno = errno
                    if (content != null) {
                        result.content = content
                    }
                    if (errno == 0) {
                        val dataJson = resultJson.optJSONObject("data")
                        if (dataJson != null) {
                            val infoJson = dataJson.optJSONObject("info")
                            if (infoJson != null) {
                                val gson = Gson()
                                val info = gson.fromJson(infoJson.toString(), NobleBuyInfo::class.java)
                                result.info = info
                            }
                        }

                        // hint_pop sits at the top level, not inside data, so it is read even when
                        // data or info is absent.
                        val hintJson = resultJson.optJSONObject("hint_pop")
                        if (hintJson != null) {
                            val gson = Gson()
                            val hintPop = gson.fromJson(hintJson.toString(), MemberBuyInfo.HintPop::class.java)
                            result.hint_pop = hintPop
                        }
                    }
                }
            } catch (e: JSONException) {
                // Only JSONException is caught; an exception thrown by Gson while mapping info or
                // hint_pop is not caught here and leaves parse.
                e.printStackTrace()
            }
        }
        return result
    }

    override fun requestResponse(): HttpResult {
        return ApiRequests.getPrivilegeInfo()
    }
}
