/*
 * Loads the nobility exchange list and builds a MemberBuyInfo from it, with the same errno-gated
 * parsing as MemberBuyInfoTask plus an optional popup button. BaseRequestTask calls
 * requestResponse for the HTTP reply and hands the body to parse. parse fills infoList, user,
 * chose_level and popop_info only when errno is 0. It always returns an object; failures are
 * logged and leave errno -1 with the default content.
 */
package com.obdario.pay.task

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton
import com.rensavio.obdario.commonlibrary.bean.NobleLevel
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser
import com.google.gson.Gson
import com.obdario.common.asynctask.BaseRequestTask
import com.obdario.common.asynctask.BaseRequestTask.ResultCallback
import com.obdario.network.api.ApiRequests
import com.obdario.network.api.HttpNet.HttpResult
import com.obdario.pay.model.MemberBuyInfo
import org.json.JSONObject

class NobilityExchangeListTask(callback: ResultCallback<MemberBuyInfo?>) : BaseRequestTask<MemberBuyInfo?>(callback) {

    override fun parse(bodyResult: String?): MemberBuyInfo {
        val result = MemberBuyInfo()
        result.errno = -1
        // These defaults are what callers see when the body is null, has no errno, or throws while
        // parsing.
        result.content = "网络异常"
        if (bodyResult != null) {
            try {
                val resultJson = JSONObject(bodyResult)
                if (resultJson.has("errno")) {
                    val errno = resultJson.getInt("errno")
                    // A missing content key throws here, before errno is copied, so the result
                    // keeps errno -1.
                    val content = resultJson.getString("content")
                    result.errno = errno
                    if (content != null) {
                        result.content = content
                    }
                    if (errno == 0) {
                        val jsonArray = resultJson.optJSONArray("data")
                        if (jsonArray != null) {
                            val gson = Gson()
                            // NobleLevelListTypeToken supplies the generic list type that Gson
                            // needs, since List<NobleLevel> is erased at runtime.
                            val infoList = gson.fromJson<List<NobleLevel>>(jsonArray.toString(), NobleLevelListTypeToken().type)
                            if (infoList != null && !infoList.isEmpty()) {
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
                        // optString yields the value as text, even when the server sends a nested
                        // object. It is parsed into a JinzuanCommonDialogButton by GsonParser only
                        // when CommonUtils.isNotBlank accepts that text.
                        if(resultJson.has("popop_info")){
                            val popop_info = resultJson.optString("popop_info")
                            if(CommonUtils.isNotBlank(popop_info)){
                                result.popop_info = GsonParser().parse(popop_info, JinzuanCommonDialogButton::class.java)
                            }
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
        return ApiRequests.getNobilityExchangeList()
    }
}
