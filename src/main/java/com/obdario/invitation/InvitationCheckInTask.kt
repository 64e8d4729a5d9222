/*
 * Wraps the invitation check-in call as a BaseRequestTask that yields a BaseBean. requestResponse
 * sends the invitation and scene through ApiRequests.checkInvitation, and parse reads the response
 * text into a BaseBean with the inherited jsonParser.
 */
package com.obdario.invitation

import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.obdario.common.asynctask.BaseRequestTask
import com.obdario.network.api.ApiRequests
import com.obdario.network.api.HttpNet

class InvitationCheckInTask(
    callback: BaseRequestTask.ResultCallback<BaseBean>,
    private val invitation: String,
    private val scene: String
) : BaseRequestTask<BaseBean>(callback) {

    /**
     * 解析处理
     *
     * @return BaseBean
     */
    override fun parse(result: String): BaseBean {
        return jsonParser.fromJson(result, BaseBean::class.java)
    }

    /**
     * 请求网络
     *
     * @return HttpNet.HttpResult
     */
    override fun requestResponse(): HttpNet.HttpResult {
        // Both constructor strings are passed to the API exactly as given, with no blank check
        // here.
        return ApiRequests.checkInvitation(invitation, scene)
    }
}
