/*
 * Starts payment for the chosen recharge product when the pay button is clicked. It checks the
 * network, picks the product whose default_selected is "1", may show a paying dialog, and submits
 * an OrderCommitTask with the fragment's selected pay type. On success the result goes to WeChat
 * Pay, straight to the success page for Alipay agreement payments, or to the fragment's Alipay
 * flow. On error the stored product id is cleared and the message is toasted. Both callbacks try
 * to dismiss the paying dialog.
 */
package com.obdario.more.view

import android.view.View
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.obdario.common.asynctask.OrderCommitTask
import com.obdario.common.entity.OrderCommitBean
import com.obdario.common.entity.ProductListDataBean
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.util.base64.Base64Codec
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.weihua.http.NetState

/**
 * 充值支付按钮的点击事件
 */
public class RechargeCoinsPayClickListener(private val fragment: RechargeCoinsFragment): View.OnClickListener {

    override fun onClick(v: View?) {
        // Without a connection only a toast is shown and no order is sent.
        val net_isConnected: Boolean = NetState.checkNetConnection()
        if (!net_isConnected) {
            ToastUtils.showToast("网络异常，请检查网络")
            return
        }
        var itemBean: ProductListDataBean? = null
        // The loop does not stop at a match, so if several products are marked "1" the last one
        // wins; if none is marked, itemBean stays null and the click does nothing.
        if (CommonUtils.isNotEmpty(fragment.items)) {
            for (i in 0 until fragment.items.size) {
                val obj: Any? = fragment.items.get(i)
                if (obj is ProductListDataBean) {
                    val tmp: ProductListDataBean = obj
                    if ("1" == tmp.default_selected) {
                        itemBean = tmp
                    }
                }
            }
        }
        // A val copy of itemBean, so the callback below can read the chosen product.
        val finalItem: ProductListDataBean? = itemBean
        if (itemBean != null) {

            try {// 已开启支付宝安全支付且选择了支付宝
                val preferenceHelper = PreferenceHelper.getInstance()
                // The paying dialog is shown only when this per-user preference (default "0") is
                // "1" and Alipay is selected; any exception is printed and the order still
                // proceeds.
                if ("1" ==
                        preferenceHelper.getStringOr(
                            "me_SETTING_AILI_SAFE_PAY_" + MSConfig.getInstance().getUserId(),
                            "0"
                        )
                ) {
                    if ("alipay" == fragment.payTypeBean.getSelected_pay()) {
                        fragment.showPayingDialog()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val task = OrderCommitTask(
                itemBean!!.id, fragment.payTypeBean.getSelected_pay(), "", "", "",
                object : AsyncTaskCallback<Any?> {
                    override fun doAfterAscTaskSuccess(`object`: Any?) {
                        // A null result stays null; a result of another type would throw here.
                        val orderCommitBean: OrderCommitBean? =
                            `object` as OrderCommitBean?
                        fragment.setProductId(finalItem?.id ?: "")
                        // The pay type is read again at callback time, so it is the selection when
                        // the task completes, not when the button was clicked.
                        if ("wxpay" == fragment.payTypeBean.getSelected_pay()) {
                            // 微信支付
                            val wxPayArgs: WxpayArgsBean? = orderCommitBean?.data?.wxpay_args
                            // If the fragment has no activity the WeChat request is skipped; null
                            // fields in wxpay_args leave the matching PayReq fields null.
                            fragment.activity?.let {
                                MSConfig.getInstance().setPayPlatform(2)
                                val wxapi: IWXAPI = WXAPIFactory.createWXAPI(it, null)
                                wxapi.registerApp("YOUR_WECHAT_APP_ID")
                                val payReq: PayReq = PayReq()
                                payReq.appId = wxPayArgs?.appid
                                payReq.partnerId = wxPayArgs?.partnerid
                                payReq.prepayId = wxPayArgs?.prepayid
                                payReq.packageValue = wxPayArgs?.packageX
                                payReq.nonceStr = wxPayArgs?.noncestr
                                payReq.timeStamp = wxPayArgs?.timestamp
                                payReq.sign = wxPayArgs?.sign

                                wxapi.sendReq(payReq)
                            }
                        } else if ("alipay" == fragment.payTypeBean.getSelected_pay()) {
                            // When ali_agreement_pay is "1", no Alipay call is made and the
                            // success page opens directly with the product id.
                            if (orderCommitBean != null && orderCommitBean!!.data != null && "1" == orderCommitBean!!.data?.ali_agreement_pay
                            ) {
                                fragment.openRechargeSuccess(finalItem?.id ?: "")
                            } else {
                                // 支付宝支付
                                val orderInfo = Base64Codec.decode(
                                    CommonUtils.emptyIfNull(orderCommitBean?.data?.alipay_sign)
                                )
                                val sign = String(orderInfo)
                                fragment.payWithAlipay(finalItem?.id ?: "", sign)
                            }

                        }
                        // The dismissal is wrapped so an exception there does not escape the
                        // success callback.
                        try {
                            fragment.dismissPayingDialog()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Clearing the product id undoes what the success path sets; the toasted
                    // message may be null.
                    override fun doAfterAscTaskError(error: NetError?) {
                        fragment.setProductId("")
                        ToastUtils.showToast(error?.errorMessage)
                        try {
                            fragment.dismissPayingDialog()
                        } catch (e: Exception) {
                        }
                    }

                }
            )
            task.execute()
        }
    }
}
