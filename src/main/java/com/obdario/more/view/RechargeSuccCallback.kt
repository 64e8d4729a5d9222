/*
 * Receives the payment callback for the success screen and binds its data to the activity. When
 * the data has a non-blank web_url, the page's web view is prepared with a RechargeSuccWebClient
 * and loads that URL. Non-null data is then passed to RechargeManager.
 */
package com.obdario.more.view

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.obdario.R
import com.obdario.common.entity.PayCallBackBean
import com.obdario.web.RensaVioWebView
import com.obdario.x.recharge.RechargeManager

/**
 * 支付回调接口
 */
class RechargeSuccCallback(private val activity: RechargeSuccActivity) :AsyncTaskCallback<PayCallBackBean> {

    override fun doAfterAscTaskSuccess(`object`: PayCallBackBean?) {
        val payCallBackBean: PayCallBackBean? = `object`
        activity.bindPayData(payCallBackBean?.data)
        if (!CommonUtils.isBlank(payCallBackBean?.data?.web_url)) {
            // Loading prefs and clearing the cache happen before the client is set and the URL is
            // loaded.
            activity.findViewById<RensaVioWebView>(R.id.rensavioWebView).loadWebModelFromPrefs()
            activity.findViewById<RensaVioWebView>(R.id.rensavioWebView).clearWebCache()
            activity.findViewById<RensaVioWebView>(R.id.rensavioWebView)
                .setRensaVioWebViewClient(
                    RechargeSuccWebClient(activity)
                )
            activity.loadWebUrl(payCallBackBean?.data?.web_url)
        }

        // bindPayData above runs even when data is null; RechargeManager receives only non-null
        // data.
        if (payCallBackBean?.data != null) {
            RechargeManager.getInstance().handlePayCallback(payCallBackBean.data)
        }
    }

    override fun doAfterAscTaskError(error: NetError?) {

    }
}
