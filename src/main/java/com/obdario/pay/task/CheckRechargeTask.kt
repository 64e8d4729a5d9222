package com.obdario.pay.task

import com.obdario.common.asynctask.BaseRequestTask
import com.obdario.common.asynctask.BaseRequestTask.ResultCallback
import com.obdario.network.api.ApiRequests
import com.obdario.network.api.HttpNet.HttpResult
import com.obdario.pay.model.CheckRechargeBean

/**
 * Queries recharge status with no parameters; the whole body is parsed into CheckRechargeBean with
 * jsonParser.
 */
class CheckRechargeTask(callback: ResultCallback<CheckRechargeBean?>?) : BaseRequestTask<CheckRechargeBean?>(callback) {

    override fun requestResponse(): HttpResult {
        return ApiRequests.checkRecharge()
    }

    override fun parse(bodyResult: String?): CheckRechargeBean {
        return jsonParser.fromJson(bodyResult,CheckRechargeBean::class.java)
    }
}
