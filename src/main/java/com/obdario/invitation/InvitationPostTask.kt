/*
 * Posts an invitation string through ApiRequests.postInvitation as a BaseRequestTask, and parse
 * reads the response text into a BaseBean with the inherited jsonParser.
 */
package com.obdario.invitation

import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.obdario.common.asynctask.BaseRequestTask
import com.obdario.network.api.ApiRequests
import com.obdario.network.api.HttpNet

/**
 * Unlike the check-in task, the callback here is nullable, and it is handed to the base class
 * unchanged.
 */
class InvitationPostTask(
    callback: BaseRequestTask.ResultCallback<BaseBean>?,
    private val invitation: String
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
        return ApiRequests.postInvitation(invitation)
    }
}
