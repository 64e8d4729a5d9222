/*
 * Fetches nobility purchase info for the given isRegister and style and turns the reply into a
 * MemberBuyInfo. BaseRequestTask drives the request: requestResponse makes the call, and parse
 * reads the body string. From that body, errno and content are copied, and the data array, user
 * object and chose_level fill the rest. parse never returns null; a missing body, a missing errno
 * or malformed JSON leaves the default error fields in place.
 */
package com.obdario.pay.task

import com.rensavio.obdario.commonlibrary.bean.NobleLevel
import com.google.gson.Gson
import com.obdario.common.asynctask.BaseRequestTask
import com.obdario.common.asynctask.BaseRequestTask.ResultCallback
import com.obdario.network.api.ApiRequests
import com.obdario.network.api.HttpNet.HttpResult
import com.obdario.pay.model.MemberBuyInfo
import org.json.JSONObject

class MemberBuyInfoTask(callback: ResultCallback<MemberBuyInfo?>,
                        private val isRegister: String,
                        private val style: String) : BaseRequestTask<MemberBuyInfo?>(callback) {

    override fun parse(bodyResult: String?): MemberBuyInfo {
        val result = MemberBuyInfo()
        // errno -1 and the network-error text stay whenever the body is null, lacks errno or fails
        // to parse.
        result.errno = -1
        result.content = "网络异常"
        if (bodyResult != null) {
            try {
                val resultJson = JSONObject(bodyResult)
                if (resultJson.has("errno")) {
                    val errno = resultJson.getInt("errno")
                    // getString throws when content is absent, so a reply like {"errno":0} jumps
                    // to the catch before errno is copied, and the result keeps -1.
                    val content = resultJson.getString("content")
                    result.errno = errno
                    if (content != null) {
                        result.content = content
                    }
                    // The list, user and chose_level are read only on errno 0; any other errno
                    // returns just errno and content.
                    if (errno == 0) {
                        val jsonArray = resultJson.optJSONArray("data")
                        if (jsonArray != null) {
                            val gson = Gson()
                            val infoList: List<NobleLevel>? = gson.fromJson(jsonArray.toString(), NobleLevelTypeToken().type)
                            // An empty array is skipped, so infoList is assigned only when there
                            // is at least one level.
                            if (infoList != null && infoList.isNotEmpty()) {
                                result.infoList = infoList
                            }
                        }
                        val userJson = resultJson.optJSONObject("user")
                        if (userJson != null) {
                            val gson = Gson()
                            val user = gson.fromJson(userJson.toString(), MemberBuyInfo.User::class.java)
                            result.user = user
                        }
                        if (resultJson.has("chose_level")) {
                            result.chose_level = resultJson.optString("chose_level")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    override fun requestResponse(): HttpResult {
        // The first argument to getNobilityInfo is always an empty string here.
        return ApiRequests.getNobilityInfo("", isRegister, style)
    }
}
