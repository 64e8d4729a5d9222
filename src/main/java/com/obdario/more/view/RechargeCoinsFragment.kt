/*
 * Shows a grid of coin recharge products with a pay-type row, optional tips and the user's coin
 * balance, and starts Alipay payments from it. When the view is created, it first renders the
 * product list and credit saved in a per-user cache, then requests both from the network; each
 * response is written back to the cache and re-rendered. Everything in the grid lives in the
 * shared items list, and bindProducts rebuilds that list on each refresh. Payment results come
 * back through onMessageEvent or payWithAlipay, and both open RechargeSuccActivity on success.
 */
package com.obdario.more.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.log.AppUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback
import com.rensavio.obdario.commonlibrary.bean.SpaceBean
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.alipay.sdk.app.PayTask
import com.seldalia.jinzuan.R
import com.obdario.cache.db.CacheManager
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.common.action.DeepLinkHandler
import com.obdario.common.asynctask.CreditTask
import com.obdario.common.asynctask.ProductListTask
import com.obdario.common.dialog.WaitDialog
import com.obdario.common.entity.CreditBean
import com.obdario.common.entity.PayListBean
import com.obdario.common.entity.ProductListBean
import com.obdario.common.entity.ProductListDataBean
import com.obdario.common.entity.RechargePayTypeBean
import com.obdario.common.util.CommonUtils2
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.SvgaCacheManager
import com.obdario.control.init.ApplicationBase
import com.obdario.control.init.PrefsStore
import com.obdario.more.adapter.binder.BottomTipsBinder
import com.obdario.more.adapter.binder.RechargeCoinsBinder
import com.obdario.more.adapter.binder.RechargePayTypeBinder
import com.obdario.more.entity.TipsContentBean
import com.obdario.util.base64.PayResult
import com.obdario.view.BaseFragment
import com.obdario.view.activity.SetHelpActivity
import com.weihua.http.NetState
import kotlinx.android.synthetic.main.fragment_recharge_coins.*
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives EventMessage events through onMessageEvent; click handling for products and the pay
 * button is handed to listener objects built with this fragment.
 */
@EventMarker
class RechargeCoinsFragment : BaseFragment() {
    private var rootView: View? = null
    /**
     * Draws the credit slogan into tv_tips; it is created anew each time the view is created.
     */
    private var tipsPopup: FaceGifHelper? = null
    internal var adapter: MultiTypeAdapter? = null
    private var payingDialog: WaitDialog? = null
    /**
     * Backing list of the adapter. It holds ProductListDataBean, RechargePayTypeBean,
     * TipsContentBean and SpaceBean entries; getSpanSize and the registered binders dispatch on
     * these types.
     */
    internal val items: MutableList<Any> = ArrayList()
    /**
     * One instance reused on every refresh: bindProducts overwrites its pay fields rather than
     * creating a new bean, so anything holding it sees the latest values.
     */
    internal var payTypeBean = RechargePayTypeBean()
    /**
     * Serializes beans into the cache and parses them back out, both here and in requestData.
     */
    private val cacheConverter = GsonParser()
    /**
     * Set by setProductId and read only when a result event with code 0 arrives; while blank, that
     * event opens nothing.
     */
    private var productId = ""
    /**
     * Filled from gold_detail_tag in bindProducts; openHelpPage falls back to it when no help name
     * is passed.
     */
    private var goldDetailUrl = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_recharge_coins, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tipsPopup = FaceGifHelper(context)
        tipsPopup?.setLinkEnabled(false)
        tipsPopup?.startAnimation()
        // Three columns with 8dp spacing both ways, matching the span count of 3 given to the
        // GridLayoutManager below.
        val spacingItemDecoration = GridSpacingItemDecoration(
            3,
            DensityUtil.dp2px(ApplicationBase.appContext, 8f),
            DensityUtil.dp2px(ApplicationBase.appContext, 8f),
            false,
            false
        )
        recyclerView.addItemDecoration(spacingItemDecoration)
        adapter = MultiTypeAdapter(items)
        adapter?.register(
            ProductListDataBean::class.java, RechargeCoinsBinder().also {
                it.setOnItemClickListener(
                    RechargeCoinsProductClickListener(this)
                )
            }
        )
        adapter?.register(RechargePayTypeBean::class.java, RechargePayTypeBinder())
        adapter?.register(SpaceBean::class.java, CommonSpaceBinder())
        adapter?.register(TipsContentBean::class.java, BottomTipsBinder(context))
        val gridLayoutManager = GridLayoutManager(context, 3)
        // Pay-type and tips rows fill all three columns. Anything else takes a single column,
        // including product cells and the trailing SpaceBean. With four products, rows are 3 + 1
        // cells, then the pay row, then tips.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val obj = items[position]
                if (obj is RechargePayTypeBean) {
                    return 3
                }
                return if (obj is TipsContentBean) {
                    3
                } else {
                    1
                }
            }
        }
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        // Pay button; the listener reads fragment state through the public accessors below.
        tv_ensure.setOnClickListener(RechargeCoinsPayClickListener(this))

        // 缓存逻辑
        val productListCache = CacheManager.getInstance(MSConfig.getInstance().userId)
            .getString("KEY_PRODUCT_LIST_CACHE_")
        // Cached data is shown before the network call so the grid is not empty while loading. A
        // blank or unparseable product cache is skipped.
        if (!CommonUtils.isBlank(productListCache)) {
            val listBean = cacheConverter.parse(productListCache, ProductListBean::class.java)
            if (listBean != null) {
                bindProducts(listBean)
            }
        }
        // The parse result goes to bindCredit without a null check; bindCredit only changes views
        // when the bean's data is non-empty.
        val creditCache = CacheManager.getInstance(MSConfig.getInstance().userId)
            .getString("KEY_CREDIT_CACHE_")
        if (!CommonUtils.isBlank(creditCache)) {
            val bean = cacheConverter.parse(creditCache, CreditBean::class.java)
            bindCredit(bean)
        }
        // Always runs after the cache pass, so fresh responses overwrite the cached rendering.
        requestData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recharge state returns to 0 whenever the fragment is destroyed; event 009 does the same
        // before finishing the activity.
        MSConfig.getInstance().setRechargeState(0)
    }

    /**
     * 请求网络数据
     */
    private fun requestData() {
        // The payment_style of the application's after-bean picks which product list the server
        // returns.
        val afterBean = ApplicationBase.getAfterBean()
        val payType = afterBean.payment_style
        val productListTask =
            ProductListTask(payType, object : AsyncTaskCallback<ProductListBean> {
                override fun doAfterAscTaskSuccess(data: ProductListBean?) {
                    val listBean = data
                    // The cache is written only when serialization gives a non-blank string, so an
                    // unserializable response never overwrites the previous cache.
                    val toJson = cacheConverter.toJson(listBean)
                    if (!CommonUtils.isBlank(toJson)) {
                        CacheManager.getInstance(MSConfig.getInstance().userId)
                            .putString("KEY_PRODUCT_LIST_CACHE_", toJson)
                    }
                    bindProducts(listBean)
                }

                override fun doAfterAscTaskError(netError: NetError?) {

                }

            })
        productListTask.executeTask()

        // Requests the goldcoin credit. A non-blank balance is also saved to PrefsStore under
        // "goldcoin" before the cache write and UI bind.
        val creditTask = CreditTask("goldcoin", object : AsyncTaskCallback<CreditBean> {
            override fun doAfterAscTaskSuccess(data: CreditBean?) {
                val bean = data
                if (!CommonUtils.isBlank(bean?.data?.goldcoin)) {
                    PrefsStore.saveString(
                        "goldcoin",
                        bean?.data?.goldcoin
                    )
                }
                val toJson = cacheConverter.toJson(bean)
                if (!CommonUtils.isBlank(toJson)) {
                    CacheManager.getInstance(MSConfig.getInstance().userId)
                        .putString("KEY_CREDIT_CACHE_", toJson)
                }
                bindCredit(bean)
            }

            override fun doAfterAscTaskError(netError: NetError?) {

            }

        })
        creditTask.executeTask()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        // 008 carries a payment result code, 009 closes the hosting activity, and 010 reloads both
        // product list and credit.
        when (event?.key) {
            "me_EVENT_CODE_008" -> {
                val obj = event?.value

                // Only Int payloads are handled. 0 opens the success screen when a product id was
                // set, -2 shows the plain failure toast, and any other code is appended to the
                // toast, for example "充值失败，请稍后再试 5".
                if (obj is Int) {
                    if (obj == 0) {
                        if (!CommonUtils.isBlank(productId))
                            context?.run {
                                val intent = Intent(this, RechargeSuccActivity::class.java)
                                intent.putExtra("KEY_PRODUCT_ID", productId)
                                startActivity(intent)
                            }
                    } else if (obj == -2) {
                        ToastUtils.showToast("充值失败，请稍后再试")
                    } else {
                        ToastUtils.showToast("充值失败，请稍后再试 ${obj}")
                    }
                }
            }
            "me_EVENT_CODE_009" -> {
                // Finishing happens only when the context is an Activity; otherwise the event does
                // nothing.
                if (context is Activity) {
                    MSConfig.getInstance().setRechargeState(0)
                    (context as Activity).finish()
                }
            }
            "me_EVENT_CODE_010" -> {
                requestData()
            }
        }
    }

    private fun bindCredit(bean: CreditBean?) {
        // Synthetic view lookups yield null once the fragment has no view, so a late network
        // callback returns here instead of touching views.
        if (tv_coin_left_value == null) {
            return
        }

        if (CommonUtils.isNotEmpty(bean?.data)) {
            tv_coin_left_value.text = CommonUtils.emptyIfNull(bean?.data?.goldcoin)

            RensaVioImageLoader.getInstance().displayWithPlaceholder(
                iv_coin.context,
                CommonUtils.emptyIfNull(bean?.data?.icon),
                iv_coin, 0
            )

            // A non-blank slogan is rendered through tipsPopup. Otherwise tv_tips becomes
            // INVISIBLE rather than GONE, so its space in the layout stays.
            if (!CommonUtils.isBlank(bean?.data?.gold_slogan)) {
                tv_tips.visibility = View.VISIBLE
                tipsPopup?.showGifFaces(
                    null,
                    tv_tips,
                    CommonUtils.emptyIfNull(bean?.data?.gold_slogan),
                    null,
                    true
                )
            } else {
                tv_tips.visibility = View.INVISIBLE
            }
        }
    }

    private fun bindProducts(payData: ProductListBean?) {
        // Returns early when the view is gone, so late responses do not change items.
        if (recyclerView == null) {
            return
        }
        // The list is cleared even when the new data has no products, so an empty response leaves
        // the grid empty.
        items.clear()
        if (CommonUtils.isNotEmpty(payData?.data)) {
            payData?.data?.run { items.addAll(this) }
            payTypeBean.pay_modes = payData?.pay_modes
            payTypeBean.selected_pay = payData?.selected_pay
            payTypeBean.pay_list = payData?.pay_list

            // For each product whose default_selected is "1", its Alipay and WeChat reduction
            // texts are copied onto the shared pay list. With several such products, the last one
            // wins.
            for (`object` in items) {
                if (`object` is ProductListDataBean) {
                    if ("1" == `object`.default_selected) {
                        val payList: PayListBean? = payTypeBean.pay_list
                        if (payList != null) {
                            payList.alipay?.immediate_reduction =
                                `object`.ali_reduce_text
                            payList.wxpay?.immediate_reduction =
                                `object`.wxReduceText
                        }
                    }
                }
            }
            // Order after the products is fixed: pay-type row, then tips only when tips_content is
            // non-blank, then a 90dp spacer at the end.
            items.add(payTypeBean)
            if (CommonUtils.isNotBlank(payData?.tips_content)) {
                val tipsContentBean = TipsContentBean(payData?.tips_content)
                items.add(tipsContentBean)
            }
            items.add(SpaceBean(DensityUtil.dp2px(ApplicationBase.appContext, 90f), 0))
        }
        adapter?.notifyDataSetChanged()
        // Returns to the top after every rebuild, including cache-then-network double renders.
        recyclerView.smoothScrollToPosition(0)

        // An SVGA corner takes priority over a text corner; exactly one of iv_corner and tv_corner
        // is shown, or neither when both fields are blank.
        if (CommonUtils.isNotBlank(payData?.button_corner_svga)) {
            iv_corner.visibility = View.VISIBLE
            SvgaCacheManager.getInstance().playSvgaView(
                iv_corner.context, iv_corner, payData?.button_corner_svga,
                null
            )
            tv_corner.visibility = View.GONE
        } else if (!CommonUtils.isBlank(payData?.button_corner)) {
            tv_corner.visibility = View.VISIBLE
            tv_corner.text = CommonUtils.emptyIfNull(payData?.button_corner)
            iv_corner.visibility = View.GONE
        } else {
            tv_corner.visibility = View.GONE
            iv_corner.visibility = View.GONE
        }

        if (CommonUtils.isNotBlank(payData?.gold_detail_tag)) {
            goldDetailUrl = payData?.gold_detail_tag ?: ""
        } else {
            goldDetailUrl = ""
        }
    }

    /**
     * 帮助中心
     */
    fun openHelpPage(helpName: String?) {
        // Tried in order: an explicit help name opens SetHelpActivity with it as the "url" extra,
        // then goldDetailUrl goes through DeepLinkHandler. The default "GoldList" page comes last
        // and opens only when the network is available.
        val mContext = context ?: return
        if (CommonUtils.isNotBlank(helpName)) {
            val intent2 = Intent(mContext, SetHelpActivity::class.java)
            intent2.putExtra("url", helpName)
            startActivity(intent2)
        } else if (CommonUtils.isNotBlank(goldDetailUrl)) {
            DeepLinkHandler.handleUrl(goldDetailUrl, mContext)
        } else {
            if (!NetState.checkNetConnection()) {
                ToastUtils.showToast("网络异常，请检查网络")
            } else {
                val intent = Intent(mContext, SetHelpActivity::class.java)
                intent.putExtra("helpName", "GoldList")
                mContext.startActivity(intent)
            }
        }
    }

    /**
     * 支付宝支付
     *
     * @param productId 商品id
     * @param payInfo   支付链接
     */
    fun payWithAlipay(productId: String, payInfo: String) {
        // PayTask.pay blocks until the payment finishes, so it runs on a new thread. The result is
        // handed back to the UI thread before opening screens or showing messages.
        val payRunnable =
            Runnable {
                val realContext = activity
                // The activity is read inside the worker thread; if the fragment is detached by
                // then, no payment is started.
                if (realContext != null) {
                    // 构造PayTask 对象
                    val alipay = PayTask(realContext)
                    // 调用支付接口，获取支付结果
                    val result = alipay.pay(payInfo, false)
                    val resultObj = PayResult(result)

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签名验签支付结果。
                    val runnable = Runnable {
                        AppUtils.logAppendStringInt(StringBuilder("resultObj.resultStatus=="), resultObj.resultStatus, 5, "Devon")
                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultObj.resultStatus, "9000")) {
                            openRechargeSuccess(productId)
                        } else {
                            // Any status other than the success one is passed to
                            // CommonUtils2.showPayResult.
                            CommonUtils2.showPayResult(resultObj)
                        }
                    }
                    realContext.runOnUiThread(runnable)
                }
            }

        // 必须异步调用（建议放到线程池统一管理）
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * 打开充值成功界面
     */
    fun openRechargeSuccess(productId: String?) {
        // Does nothing when the fragment has no context.
        val context = context
        if (context != null) {
            val intent = Intent(context, RechargeSuccActivity::class.java)
            intent.putExtra("KEY_PRODUCT_ID", productId)
            context.startActivity(intent)
        }
    }

    /**
     * 显示免密支付中的对话框
     */
    fun showPayingDialog() {
        val context = context ?: return
        try {
            // A single WaitDialog is created lazily and reused across calls. Exceptions while
            // showing it are only printed, so the payment flow is not interrupted.
            if (payingDialog == null) {
                payingDialog = WaitDialog(context)
            }
            payingDialog?.hideMessage()
            payingDialog?.setMessageCancelable("免密支付中…", true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 关闭免密支付中的对话框
     */
    fun dismissPayingDialog() {
        val context = context ?: return
        try {
            // Safe to call before showPayingDialog, since the dialog may still be null.
            payingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getCacheConverter(): GsonParser {
        return cacheConverter
    }

    /**
     * Returns the live list the adapter is bound to, not a copy; changes made through it need an
     * adapter notify to appear.
     */
    fun getItems(): MutableList<Any> {
        return items
    }

    fun getAdapter(): MultiTypeAdapter? {
        return adapter
    }

    fun getPayTypeBean():RechargePayTypeBean{
        return payTypeBean
    }

    /**
     * Must be called before a payment result event arrives for the success screen to open from
     * onMessageEvent.
     */
    fun setProductId(productId: String) {
        this.productId = productId
    }

}
