package com.obdario.pay.task

import com.obdario.common.asynctask.BaseRequestTask
import com.obdario.common.asynctask.BaseRequestTask.ResultCallback
import com.obdario.network.api.ApiRequests
import com.obdario.network.api.HttpNet.HttpResult
import com.obdario.pay.model.BuyCallbackBean

/**
 * Reports a purchase of productId back to the server and parses the reply into BuyCallbackBean
 * with jsonParser.
 */
class BuyCallbackTask(private val productId: String,
                      callback: ResultCallback<BuyCallbackBean?>?) : BaseRequestTask<BuyCallbackBean?>(callback) {

    override fun requestResponse(): HttpResult {
        return ApiRequests.apppayNobilityCallback(productId)
    }

    override fun parse(bodyResult: String?): BuyCallbackBean {
        return jsonParser.fromJson(bodyResult, BuyCallbackBean::class.java)
    }
}
