/*
 * Builds its whole UI in init from the NobleBuyInfo: a looping rights banner, a horizontal price
 * list with one item preselected, and pay-mode rows limited to alipay and wxpay. Constructing
 * MemberBuyPresenter with this dialog hands the presenter back through setPresenter, so orders can
 * be placed only after init has run. show registers the dialog on EventBus and starts the banner
 * timer. dismiss stops the timer, unregisters and calls the presenter's reset, so the two must
 * stay paired. The buy button checks the price and pay mode, then asks the presenter for an order,
 * which comes back through showWxpayOrder or showAlipayOrder.
 */
package com.obdario.pay.activity.kt

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.obdario.commonlibrary.bean.NobleBuyInfo
import com.rensavio.obdario.commonlibrary.bean.NoblePriceBean
import com.rensavio.obdario.commonlibrary.bean.NobleRight
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.seldalia.jinzuan.R
import com.obdario.common.adapter.SimpleRecyclerAdapter
import com.obdario.common.entity.BottomOption
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.control.init.ApplicationBase
import com.obdario.login.register.cache.RegisterCache
import com.obdario.more.view.PLBuyCoinsDialog
import com.obdario.nobility.presenter.buy.MemberBuyContract
import com.obdario.nobility.presenter.buy.MemberBuyPresenter
import com.obdario.nobility.presenter.buy.PayView
import com.obdario.pay.adapter.kt.MemberBuyPayAdapter
import com.obdario.pay.adapter.kt.PLOpenVipPriceAdapter
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会员购买弹窗：等级权益轮播、价格列表、支付方式和购买按钮。
 *
 * It places the order through [MemberBuyPresenter] as [PayView], the same way MemberBuyActivity does,
 * and hands the order to Alipay or WeChat. Only their success result (Alipay "9000", or
 * EVENT_CODE_0081 with 0 after a WeChat order of this dialog) leads to [onPaySuccess], which opens
 * BuySuccessActivity to fetch the server's buy callback.
 *
 * @param hostContext the Activity showing the dialog; Alipay needs it as an Activity
 * @param buyInfo the level's buy info: its rights, prices and pay modes
 * @param payLevel the level being bought, handed on to the success screen
 */
class MemberBuyDialog(
    internal val hostContext: Context,
    private val buyInfo: NobleBuyInfo,
    private val payLevel: String?
) : BaseDialog(hostContext, R.style.commonMyDialog2), PayView {

    /**
     * Null until the presenter built at the end of init calls setPresenter. While it is null,
     * startPay places no order.
     */
    private var presenter: MemberBuyContract? = null

    /** 选中的支付方式（"alipay" / "wxpay"） */
    internal var payMode: String = ""
    internal var payModeAdapter: MemberBuyPayAdapter? = null
    /**
     * Filled once in init, and also given to PayModeDialog when no mode is selected.
     */
    private val payOptions = ArrayList<BottomOption>()

    /** 选中的价格 */
    internal var pricePosition: Int = 0
    internal var selectedPrice: NoblePriceBean? = null
    internal var priceAdapter: PLOpenVipPriceAdapter? = null
    private val priceList = ArrayList<NoblePriceBean>()
    /** 购买按钮，显示选中价格 */
    internal var priceTextView: TextView? = null

    /** 权益轮播：页 0 和 bannerCount + 1 是末项和首项的副本 */
    internal var bannerPager: ViewPager? = null
    internal var bannerCount: Int = 0
    /**
     * Page 1 is the first real right, because page 0 holds a copy of the last one.
     */
    internal var bannerIndex: Int = 1
    /**
     * Bound to the main looper, so the banner runnable touches the ViewPager on the UI thread.
     */
    internal val bannerHandler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds between automatic banner steps.
     */
    internal var bannerInterval: Int = 3000
    /**
     * Kept as a single instance so that removeCallbacks in startAutoScroll and stopAutoScroll can
     * find and cancel it.
     */
    private val bannerRunnable = MemberBuyBannerRunnable(this)

    /** Kept by a WeChat order of this dialog, so that only its success event is acted on. */
    private var wxProductId: String? = null

    /** 购买按钮文字 */
    internal val priceText: String
        get() = "立即购买（" + CommonUtils.emptyIfNull(selectedPrice?.price_text) + "）"

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        contentView = LayoutInflater.from(hostContext).inflate(R.layout.dialog_member_buy, null)
        setContentView(contentView, ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT))

        contentView.findViewById<android.view.View>(R.id.iv_close).setOnClickListener(MemberBuyDialogDismissListener(this))
        priceTextView = contentView.findViewById(R.id.tv_buy)
        priceTextView?.setOnClickListener(MemberBuyDialogClickListener(this))

        // 权益轮播
        bannerPager = contentView.findViewById(R.id.vp_banner)
        bannerPager?.setOnTouchListener(MemberBuyDialogTouchListener(this))
        val rights = buyInfo.rights
        // With no rights, the pager gets no adapter and bannerCount stays 0.
        if (rights != null && rights.isNotEmpty()) {
            bannerCount = rights.size
            val pages = ArrayList<NobleRight>()
            // Three rights r0, r1, r2 give the pages r2, r0, r1, r2, r0. Swiping past either end
            // lands on a copy, from which resetBannerPosition can jump to the matching real page.
            for (i in 0 until bannerCount + 2) {
                pages.add(rights[when (i) {
                    0 -> bannerCount - 1
                    bannerCount + 1 -> 0
                    else -> i - 1
                }])
            }
            bannerPager?.adapter = PLBuyCoinsDialog.BannerPagerAdapter(hostContext, pages)
            resetBannerPosition(1)
        }

        // 价格列表，默认选中 is_selected 为 "1" 的一项
        buyInfo.prices?.let { priceList.addAll(it) }
        // The first item marked "1" wins. If no item is marked, position 0 is kept.
        for (i in priceList.indices) {
            if ("1" == priceList[i].is_selected) {
                pricePosition = i
                break
            }
        }
        // An empty list leaves selectedPrice null, and then both onButtonClick and startPay return
        // at once.
        selectedPrice = if (priceList.isEmpty()) null else priceList[pricePosition]
        val priceView = contentView.findViewById<RecyclerView>(R.id.rv_price)
        priceView.layoutManager = LinearLayoutManager(hostContext, RecyclerView.HORIZONTAL, false)
        priceAdapter = PLOpenVipPriceAdapter(hostContext, priceList)
        priceAdapter?.selectedPosition = pricePosition
        // The adapter's item type is nullable; the listener takes the same items.
        @Suppress("UNCHECKED_CAST")
        priceAdapter?.setOnItemClickListener(MemberBuyPriceItemClickListener<Any>(this) as SimpleRecyclerAdapter.ItemClickListener<NoblePriceBean?>)
        priceView.adapter = priceAdapter
        priceTextView?.text = priceText

        // 支付方式：选中价格的支付方式，没有时用购买信息的
        val modes = if (CommonUtils.isNotBlank(selectedPrice?.pay_modes)) selectedPrice?.pay_modes else buyInfo.pay_modes
        // "alipay,wxpay" gives two rows in that order. Unknown names are skipped, and a blank
        // value yields no rows.
        for (mode in CommonUtils.emptyIfNull(modes).split(",")) {
            when (mode) {
                "alipay" -> payOptions.add(BottomOption(R.drawable.member_buy_dialog_alipay_icon, "支付宝支付", mode))
                "wxpay" -> payOptions.add(BottomOption(R.drawable.member_buy_dialog_wxpay_icon, "微信支付", mode))
            }
        }
        // The first row is preselected. With no rows, payMode stays empty and the buy button opens
        // PayModeDialog instead of ordering.
        if (payOptions.isNotEmpty()) {
            payMode = payOptions[0].tag
        }
        val payView = contentView.findViewById<RecyclerView>(R.id.rv_pay)
        payView.layoutManager = LinearLayoutManager(hostContext)
        payModeAdapter = MemberBuyPayAdapter(hostContext, payOptions)
        payModeAdapter?.selectedTag = payMode
        @Suppress("UNCHECKED_CAST")
        payModeAdapter?.setOnItemClickListener(MemberBuyPayItemClickListener<Any>(this) as SimpleRecyclerAdapter.ItemClickListener<BottomOption?>)
        payView.adapter = payModeAdapter

        // 构造时通过 setPresenter 回传
        MemberBuyPresenter(payView = this)
    }

    override fun show() {
        super.show()
        // EventBus rejects registering the same subscriber twice, and show can run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        startAutoScroll()
    }

    override fun dismiss() {
        super.dismiss()
        // Stopping the timer keeps the runnable from moving the banner of a dismissed dialog.
        stopAutoScroll()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        presenter?.reset()
    }

    fun startAutoScroll() {
        // Removing first keeps repeated show calls from queueing several runnables.
        bannerHandler.removeCallbacks(bannerRunnable)
        bannerHandler.postDelayed(bannerRunnable, bannerInterval.toLong())
    }

    fun stopAutoScroll() {
        bannerHandler.removeCallbacks(bannerRunnable)
    }

    /** 不带动画跳到轮播的某一页 */
    internal fun resetBannerPosition(position: Int) {
        bannerIndex = position
        bannerPager?.setCurrentItem(position, false)
    }

    /**
     * 购买按钮：未选支付方式时先弹出支付方式选择（选中后由 MemberBuyDialogOptionCallback 下单）
     */
    fun onButtonClick() {
        if (selectedPrice == null) {
            return
        }
        if (CommonUtils.isBlank(payMode)) {
            val dialog = PayModeDialog(hostContext)
            dialog.setOptions(payOptions)
            dialog.setResultListener(MemberBuyDialogOptionCallback(this))
            dialog.show()
            return
        }
        // Reached only with a selected price and a non-blank payMode.
        startPay()
    }

    /** 以选中的价格和支付方式下单 */
    fun startPay() {
        val price = selectedPrice ?: return
        // A blank product_id also stops the order.
        if (CommonUtils.isBlank(payMode) || CommonUtils.isBlank(price.product_id)) {
            return
        }
        presenter?.createOrder(payMode, price.product_id)
    }

    /**
     * 支付成功（支付宝 9000 或本弹窗下的微信单的成功事件）：与 BuyBaseActivity 相同，刷新注册信息、
     * 通知会员变化，打开购买成功页（由它向服务端取购买结果）
     */
    internal fun onPaySuccess(productId: String) {
        RegisterCache.getInstance().refresh()
        EventPublisher.getInstance().sendEvent(EventMessage<Any>("EVENT_CODE_0163", null))
        val intent = Intent(hostContext, BuySuccessActivity::class.java)
        intent.putExtra("pay_KEY_BUY_INFO", buyInfo)
        intent.putExtra("pay_KEY_BUY_LEVEL", payLevel)
        intent.putExtra("pay_KEY_BUY_TYPE", 1)
        intent.putExtra("pay_KEY_BUY_PRODUCT_ID", productId)
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
        if (hostContext !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        hostContext.startActivity(intent)
        // Dismissing also unregisters from EventBus, so a repeated success event cannot open a
        // second success screen.
        dismiss()
    }

    /* ---- PayView ---- */
    override fun setPresenter(presenter: MemberBuyContract?) {
        this.presenter = presenter
    }

    override fun showWxpayOrder(productId: String, wxpayArgs: WxpayArgsBean?) {
        // Null arguments launch nothing and leave wxProductId unchanged.
        val bean = wxpayArgs ?: return
        // Stored before WeChat opens, so onMessageEvent can tie the later result to this order.
        wxProductId = productId
        MSConfig.getInstance().setPayFrom(3)
        val msgApi = WXAPIFactory.createWXAPI(hostContext, null)
        msgApi.registerApp("YOUR_WECHAT_APP_ID")
        val req = PayReq()
        req.appId = bean.appid
        req.partnerId = bean.partnerid
        req.prepayId = bean.prepayid
        req.packageValue = bean.packageX
        req.nonceStr = bean.noncestr
        req.timeStamp = bean.timestamp
        req.sign = bean.sign
        msgApi.sendReq(req)
    }

    /**
     * The Alipay result reaches MemberBuyPayResultConsumer on the main thread together with
     * productId. Failures go to MemberBuyErrorConsumer.
     */
    override fun showAlipayOrder(productId: String, alipayOrder: String) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on the io scheduler.
        Observable.create(MemberBuyAlipayEmitter<Any>(this, alipayOrder))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MemberBuyPayResultConsumer<Any>(this, productId), MemberBuyErrorConsumer)
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so onPaySuccess can start an activity and dismiss
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage<Any>?) {
        // Other event keys are ignored, and so are values that are not Int.
        if (event == null || "EVENT_CODE_0081" != event.key) return
        val value = event.value
        if (value is Int) {
            when (value) {
                // If this dialog placed no WeChat order, wxProductId is null and a success value
                // of 0 does nothing.
                0 -> wxProductId?.let { if (CommonUtils.isNotBlank(it)) onPaySuccess(it) }
                -2 -> ToastUtils.showToast("支付失败，请重试")
                else -> ToastUtils.showToast("支付失败，请重试 $value")
            }
        }
    }
}
