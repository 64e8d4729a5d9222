/*
 * Dialog for buying from a product list, with a looping banner of rights and its dots, a price
 * list, a balance line and pay methods, all filled from a ProductListBean; Alipay or WeChat
 * payment starts from presenter callbacks. show wires up the presenter, EventBus and banner
 * auto-scroll, and dismiss undoes them in reverse order, so the two calls must pair. The banner
 * holds rightsCount + 2 pages, with a copy of the last right in front and of the first at the end;
 * BannerPageChangeListener uses these copies to wrap around, and toRealPosition maps pager indices
 * back to dots. A WeChat result arrives as an EventBus message and triggers a credit and product
 * reload.
 */
package com.obdario.more.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.NobleRight
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.seldalia.jinzuan.R
import com.obdario.common.dialog.WaitDialog
import com.obdario.common.entity.BottomOption
import com.obdario.common.entity.ProductListBean
import com.obdario.common.entity.ProductListDataBean
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.more.adapter.PLCoinsPriceAdapter
import com.obdario.presenter.PayPresenter
import com.obdario.presenter.PayPresenterImpl
import com.obdario.presenter.ProductPayView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.youth.banner.view.BannerViewPager
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

class PLBuyCoinsDialog(context: Context) : BaseDialog(context), ProductPayView {

    /* ---- Presenter / 数据 ---- */
    private var presenter      : PayPresenter? = null
    /**
     * Cleared and refilled in place by showProductData rather than replaced.
     */
    private lateinit var   productList : MutableList<ProductListDataBean>
    private var priceAdapter   : PLCoinsPriceAdapter? = null
    private var loadingDialog  : WaitDialog? = null
    /**
     * Rebuilt from the comma-separated pay_modes on every showProductData call.
     */
    private lateinit var   payOptions  : MutableList<BottomOption>

    /* ---- Banner 相关 ---- */
    private var bannerPager    : BannerViewPager? = null
    private var dotsLayout     : LinearLayout? = null
    /**
     * Pager index of the shown page, from 0 to rightsCount + 1; read and written by
     * BannerPageChangeListener.
     */
    internal var currentPosition: Int = 0
    /**
     * Number of real banner pages; the pager adapter holds two more.
     */
    internal var rightsCount    : Int = 0

    /* ---- 自动滚动 ---- */
    private lateinit var   autoScroller   : com.youth.banner.WeakHandler
    /**
     * Delay in milliseconds before the auto-scroll task runs.
     */
    private var autoScrollDelay: Int = 0
    private lateinit var   autoScrollTask : Runnable

    /* ---- 其他 View ---- */
    private var buyButton      : TextView? = null
    private var balanceTv      : TextView? = null

    /* ---- 业务字段 ---- */
    private var productId      : String? = null

    /**
     * Gives OrderItemDecoration the dialog's context for dp conversion.
     */
    internal val ownerContext: Context
        get() = context

    /* ***************************
     *      生命周期回调
     * ***************************/
    override fun show() {
        super.show()
        // Hands this view to a new presenter; the presenter field itself is only assigned through
        // setPresenter.
        PayPresenterImpl(this)
        ActivityTracker.isAppLaunched = true
        // Registration lets onMessageEvent receive payment results, and dismiss unregisters, so
        // show and dismiss must alternate: EventBus rejects a second register of the same
        // subscriber.
        EventBus.getDefault().register(this)
        startAutoScroll()
    }

    override fun dismiss() {
        super.dismiss()
        stopAutoScroll()
        EventBus.getDefault().unregister(this)
        ActivityTracker.isAppLaunched = false
        // Nothing is detached if setPresenter was never called.
        presenter?.detach()
    }

    /* ***************************
     *      自动滚动控制
     * ***************************/
    fun startAutoScroll() {
        // Removing first keeps at most one task pending, so repeated starts do not speed up
        // scrolling.
        autoScroller.removeCallbacks(autoScrollTask)
        autoScroller.postDelayed(autoScrollTask, autoScrollDelay.toLong())
    }

    fun stopAutoScroll() {
        autoScroller.removeCallbacks(autoScrollTask)
    }

    /* ***************************
     *      ProductPayView 回调
     * ***************************/
    override fun setPresenter(p: PayPresenter?) { presenter = p }

    /** 支付宝下单结果 */
    override fun showAlipay(productId: String, sign: String) {
        dismissLoading()
        // The work of AliPayOnSubscribe runs on a new thread, and its result is delivered on the
        // main thread to PayResultConsumer along with productId; errors go to PayErrorConsumer.
        Observable.create(AliPayOnSubscribe(this, sign))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PayResultConsumer(this, productId), PayErrorConsumer)
    }

    /** 更新余额 */
    override fun showPayCallback(excData: String?) {
        // excData is shown as is; a null value prints as the text null.
        balanceTv?.text = "剩余：$excData"
    }

    /** 微信下单结果 */
    override fun showWxpay(productId: String, bean: WxpayArgsBean?) {
        dismissLoading()
        // A null bean ends the call here, after the loading dialog is closed, and productId stays
        // unchanged.
        val data = bean ?: return
        // Stored so that a later success event with code 0 is accepted by onMessageEvent.
        this.productId = productId
        MSConfig.getInstance().setWxPayType(3)
        val api = WXAPIFactory.createWXAPI(context, null).apply { registerApp("YOUR_WX_APP_ID") }
        // Each field is copied one to one from bean.
        val payReq = PayReq().apply {
            appId     = data.appid
            partnerId = data.partnerid
            prepayId  = data.prepayid
            packageValue = data.packageX
            nonceStr  = data.noncestr
            timeStamp = data.timestamp
            sign      = data.sign
        }
        api.sendReq(payReq)
    }

    /** 产品列表 */
    override fun showProducts(productListBean: ProductListBean?, isPay: Boolean) {
        // Passes false, so the banner part of showProductData is skipped here and only balance,
        // pay modes and products refresh.
        productListBean?.let { showProductData(it, false) }
    }

    /** 通用错误提示 */
    override fun onNetResult(error: NetError?) {
        dismissLoading()
        error?.errorMsg?.let { ToastUtils.show(it) }
    }

    /* ***************************
     *      产品数据显示
     * ***************************/
    fun showProductData(data: ProductListBean, checkPlayload: Boolean) {
        /* Banner 数据填充 */
        val rights = data.rights
        // The banner is rebuilt only when the caller asks for it and rights exist.
        if (rights != null && checkPlayload) {
            // Stopped while the adapter is replaced, then restarted at the end of this block.
            stopAutoScroll()
            rightsCount = rights.size
            // Example: rights [A, B, C] give pages [C, A, B, C, A]; an empty list gives no pages.
            val temp = ArrayList<NobleRight>().apply {
                if (rightsCount > 0) {
                    for (i in 0 until rightsCount + 2) {
                        val idx = when (i) {
                            0 -> rightsCount - 1
                            rightsCount + 1 -> 0
                            else -> i - 1
                        }
                        add(rights[idx])
                    }
                }
            }
            val adapter = BannerPagerAdapter(context, temp)
            bannerPager?.adapter = adapter
            // Page 1 is the first real right.
            selectBannerPage(1)

            dotsLayout?.removeAllViews()
            val dotSize = DisplayUtils.dp2px(context, 8)
            val dotMargin = DisplayUtils.dp2px(context, 10)
            // One dot per real right; the first starts selected, and each later dot gets a left
            // margin.
            for (i in rights.indices) {
                val dot = View(context)
                val lp = LinearLayout.LayoutParams(dotSize, dotSize)
                if (i > 0) {
                    dot.setBackgroundResource(R.drawable.member_buy_dialog_dot_unselect)
                    lp.setMargins(dotMargin, 0, 0, 0)
                } else {
                    dot.setBackgroundResource(R.drawable.member_buy_dialog_dot_selected)
                }
                dotsLayout?.addView(dot, lp)
            }
            startAutoScroll()
        }

        /* 余额文字 */
        balanceTv?.text = "剩余：${data.goldcoin}"

        /* 支付方式 */
        payOptions.clear()
        // Unknown mode names are ignored; a null pay_modes leaves the list empty.
        data.pay_modes?.let { modes ->
            for (mode in modes.split(",").toTypedArray()) {
                when {
                    "alipay" == mode -> payOptions.add(
                            BottomOption(R.drawable.member_buy_dialog_alipay_icon, "支付宝支付", mode))
                    "wxpay"   == mode -> payOptions.add(
                            BottomOption(R.drawable.member_buy_dialog_wxpay_icon, "微信支付",   mode))
                }
            }
        }

        /* 商品列表 */
        val mode = data.data ?: return
        // When data.data is null the function has already returned, which keeps the old product
        // list even though balance and pay options were refreshed.
        var selectedIndex = 0
        // The first item with default_selected "1" wins; without one, index 0 is selected and the
        // buy button text stays unchanged.
        for (i in mode.indices) {
            if ("1" == mode[i].default_selected) {
                selectedIndex = i
                buyButton?.text = "立即购买（" + mode[i].price_text + "）"
                break
            }
        }
        productList.clear()
        productList.addAll(mode)
        priceAdapter?.setSelectedPosition(selectedIndex)
        priceAdapter?.notifyDataSetChanged()
    }

    /* ***************************
     *      Banner 相关函数
     * ***************************/
    internal fun selectBannerPage(position: Int) {
        bannerPager?.setCurrentItem(position, false)
    }

    fun toRealPosition(position: Int): Int {
        // Requires rightsCount above zero. With rightsCount 3: page 0 gives -1, corrected to 2;
        // page 4 gives 0; page 2 gives 1.
        val real = (position - 1) % rightsCount
        return if (real < 0) real + rightsCount else real
    }

    /* 更新指示点 */
    internal fun updateDots(position: Int) {
        val realPosition = toRealPosition(position)
        val dots = dotsLayout
        if (dots != null && dots.childCount >= realPosition - 1) {
            // Only the dot at the real position shows as selected.
            for (i in 0 until dots.childCount) {
                val dot = dots.getChildAt(i)
                if (i == realPosition) {
                    dot.setBackgroundResource(R.drawable.member_buy_dialog_dot_selected)
                } else {
                    dot.setBackgroundResource(R.drawable.member_buy_dialog_dot_unselect)
                }
            }
        }
    }

    /* ***************************
     *      事件监听
     * ***************************/
    @org.greenrobot.eventbus.Subscribe
    fun onMessageEvent(event: EventMessage<Any>) {
        // Only key EVENT_CODE_0081 with an Int value is handled; other keys and value types are
        // ignored.
        when (event.getKey()) {
            "EVENT_CODE_0081" -> {
                val value = event.getValue()
                if (value is Int) {
                    when (value) {
                        // Code 0 runs onPurchaseSuccess only when productId, set in showWxpay,
                        // passes isNotBlank; -2 shows a plain failure toast, and any other code
                        // shows one with the code appended.
                        0   -> if (CommonUtils.isNotBlank(productId)) onPurchaseSuccess()
                        -2  -> ToastUtils.show("支付失败，请重试")
                        else -> ToastUtils.show("支付失败，请重试 $value")
                    }
                }
            }
        }
    }

    /* ---- 内部辅助 ---- */
    internal fun onPurchaseSuccess() {
        (presenter as PayPresenterImpl?)?.loadCredit()
        (presenter as PayPresenterImpl?)?.loadProducts("1")
        // The toast shows even when presenter is null, in which case nothing reloads; a presenter
        // of another PayPresenter class would fail the casts above.
        ToastUtils.show("购买成功")
    }

    private fun dismissLoading() {
        // Any exception from dismissing is swallowed.
        try {
            ((context as? Activity)?.takeIf { !it.isFinishing })?.let {
                // Reached only when the context is an Activity that is not finishing; otherwise
                // loadingDialog is kept.
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        } catch (e: Exception) { /* 忽略异常 */ }
    }

    /* ---- Banner 适配器 ---- */
    class BannerPagerAdapter(
            private val context: Context,
            private val dataList: List<NobleRight>
    ) : PagerAdapter() {
        /**
         * Includes the padded pages, so the count is rightsCount + 2 when built by
         * showProductData.
         */
        override fun getCount(): Int = dataList.size
        /**
         * instantiateItem returns the page view itself, so identity decides the match.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val right = dataList[position]
            val v = View.inflate(context, R.layout.layout_member_buy_banner, null)
            val icon = v.findViewById<ImageView>(R.id.iv_icon)
            val text = v.findViewById<TextView>(R.id.tv_text)
            val price = v.findViewById<TextView>(R.id.priceTv)
            v.findViewById<TextView>(R.id.descTv).text = right.description
            price.text = right.price
            // The image is loaded only when img_url is present.
            right.img_url?.let { RensaVioImageLoader.getInstance().displayWithPlaceholder(context, it, icon, 0) }
            // A null name shows as empty text.
            text.text = CommonUtils.emptyIfNull(right.name ?: "")
            container.addView(v)
            return v
        }

        override fun destroyItem(container: ViewGroup, position: Int, notInUse: Any) {
            // The key object is the page view that instantiateItem added.
            container.removeView(notInUse as View)
        }
    }
}
