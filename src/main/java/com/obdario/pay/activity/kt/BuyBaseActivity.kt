/*
 * Base for purchase screens. It starts a WeChat or Alipay payment, and when a payment reports
 * success it refreshes the registration cache, broadcasts an event and opens BuySuccessActivity
 * with the purchase details. Subclasses supply the level and pay type. showPayOptions lets the
 * user pick a method, and the subclass then calls startWxPay or startAliPay. The Alipay result
 * returns through an RxJava callback that already holds productId. The WeChat result arrives later
 * as an EVENT_CODE_0081 event, so startWxPay keeps productId in a field for onMessageEvent. Both
 * paths end in startSuccessActivity, which also needs buyInfo.
 */
package com.obdario.pay.activity.kt

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.obdario.commonlibrary.bean.NobleBuyInfo
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.alipay.sdk.app.PayTask
import com.seldalia.jinzuan.R
import com.obdario.common.dialog.BottomOptionDialog
import com.obdario.common.entity.BottomOption
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.common.util.CommonUtils2
import com.obdario.login.register.cache.RegisterCache
import com.obdario.util.base64.PayResult
import com.obdario.view.BaseObdaRioActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 购买成功后要执行的活动通用处理部分
 */
@EventMarker
abstract class BuyBaseActivity : BaseObdaRioActivity() {
    /**
     * Set only by startWxPay and read in onMessageEvent; while it is null or blank, a success
     * event opens nothing.
     */
    private var productId: String? = null
    /**
     * Nothing in this class assigns it; while it is null, startSuccessActivity still refreshes and
     * broadcasts but opens no success screen.
     */
    internal var buyInfo: NobleBuyInfo? = null
    /**
     * 获取当前购买会员级别
     */
    protected abstract fun getPayLevel(): String?
    /**
     * 获取支付类型
     */
    protected abstract fun getPayType(): Int

    /**
     * 启动微信
     * @param productId 产品ID
     * @param bean 微信支付参数
     */
    protected fun startWxPay(productId: String, bean: WxpayArgsBean?) {
        // A null bean returns without storing productId or sending a request, so a later success
        // event cannot reach the success screen for this product.
        if (bean != null) {
            this.productId = productId
            val msConfig: MSConfig = MSConfig.getInstance()
            msConfig.setPayFrom(3)
            val msgApi: IWXAPI = WXAPIFactory.createWXAPI(this, null)
            msgApi.registerApp("YOUR_WECHAT_APP_ID")
            val req: PayReq = PayReq()
            req.appId = bean.appid
            req.partnerId = bean.partnerid
            req.prepayId = bean.prepayid
            req.packageValue = bean.packageX
            req.nonceStr = bean.noncestr
            req.timeStamp = bean.timestamp
            req.sign = bean.sign
            // sendReq only hands the request to WeChat; the outcome comes back later through the
            // EVENT_CODE_0081 event handled in onMessageEvent.
            msgApi.sendReq(req)
        }
    }

    /**
     * 显示选择支持方式弹窗
     * @param payMethods 支持的支付方式，以逗号分隔
     * @param onSelectedOptionListener 支付方式选择回调
     */
    protected fun showPayOptions(
        payMethods: String?,
        onSelectedOptionListener: BottomOptionDialog.OnOptionClickListener
    ) {
        if (payMethods != null) {
            // Tokens are matched exactly and are not trimmed, and unknown tokens are dropped:
            // "alipay,wxpay" gives two options, while "alipay, wxpay" gives only Alipay. split
            // always returns at least one element, so an empty string gives [""] and the dialog
            // opens with no options.
            val methods: List<String> = payMethods.split(",")
            val payMethodOptions: MutableList<BottomOption> = ArrayList<BottomOption>()
            if (methods.isNotEmpty()) {
                for (method: String in methods) {
                    if ("alipay" == method) {
                        payMethodOptions.add(BottomOption(R.drawable.pay_method_ali_icon, "支付宝", "alipay"))
                    } else if ("wxpay" == method) {
                        payMethodOptions.add(
                            BottomOption(
                                R.drawable.pay_method_wechat_icon,
                                "微信支付",
                                "wxpay"
                            )
                        )
                    }
                }
            }
            // A null payMethods skips the dialog altogether; otherwise the dialog is shown even
            // when no token matched.
            val payMethodDialog: BottomOptionDialog =
                BottomOptionDialog(this, payMethodOptions)
            payMethodDialog.setOptionListener(onSelectedOptionListener)
            payMethodDialog.show()
        }
    }

    /**
     * 启动支付宝
     * @param productId 产品ID
     * @param sign 支付宝签名
     */
    @SuppressLint("CheckResult")
    protected fun startAliPay(productId: String, sign: String) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on the io scheduler, and the
        // result is handled on the main thread, where toasts and activity launches happen.
        Observable.create(
            ObservableOnSubscribe<Any> { emitter ->
                val alipay = PayTask(this@BuyBaseActivity)
                val result = alipay.pay(sign, false)
                val payResult = PayResult(result)
                emitter.onNext(payResult)
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Any> { o: Any? ->
                val result: PayResult = o as PayResult
                // Only resultStatus "9000" leads to the success screen; any other status goes to
                // CommonUtils2.showPayResult, and errors thrown in the chain are only printed.
                if (TextUtils.equals(
                        result.resultStatus,
                        "9000"
                    )
                ) {
                    startSuccessActivity(productId)
                } else {
                    CommonUtils2.showPayResult(result)
                }
            }, Consumer<Throwable> { error -> error.printStackTrace() })
    }

    /**
     * 购买成功启动成功处理界面
     *
     * @param productId 支付商品ID
     */
    protected fun startSuccessActivity(productId: String) {
        // The cache refresh and the EVENT_CODE_0163 broadcast come before the buyInfo check, so
        // they run on every success call even when no screen opens.
        RegisterCache.getInstance().refresh()
        EventPublisher.getInstance().sendEvent(EventMessage<Any>("EVENT_CODE_0163", null))
        if (buyInfo == null) {
            return
        }
        // BuySuccessActivity reads these four extras by the same keys; a pay type of 0 or a blank
        // product ID sends it to LoginQuickActivity instead.
        val intent: Intent = Intent(this@BuyBaseActivity, BuySuccessActivity::class.java)
        intent.putExtra("pay_KEY_BUY_INFO", buyInfo)
        intent.putExtra("pay_KEY_BUY_LEVEL", getPayLevel())
        intent.putExtra("pay_KEY_BUY_TYPE", getPayType())
        intent.putExtra("pay_KEY_BUY_PRODUCT_ID", productId)
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        if (event == null) return
        val tag: String? = event.key
        tag?.run {
            when (tag) {
                // 支付结果回调
                "EVENT_CODE_0081" -> {
                    // Non-Int values are ignored. A value of 0 opens the success screen only if
                    // startWxPay stored a non-blank productId, and -2 shows the plain failure
                    // toast. Any other code is appended to the toast, so -1 shows "支付失败，请重试 -1".
                    if (event.value is Int) {
                        if (event.value as Int == 0) {
                            if (CommonUtils.isNotBlank(productId)) {
                                startSuccessActivity(productId ?: "")
                            }
                        } else if (event.value as Int == -2) {
                            ToastUtils.showToast("支付失败，请重试")
                        } else {
                            ToastUtils.showToast("支付失败，请重试 " + event.value)
                        }
                    }
                }
            }
        }
    }
}
