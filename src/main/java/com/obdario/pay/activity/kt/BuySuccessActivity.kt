/*
 * Shows the result of a finished purchase. It reads buyInfo, level, pay type and product ID from
 * the intent built by BuyBaseActivity.startSuccessActivity, lists the purchased rights, and then
 * asks the presenter for the purchase callback. The presenter arrives through setPresenter while
 * MemberBuyPresenter is constructed. Its reply comes into showBuyResult, which fills the title and
 * the expiry subtitle and stores and broadcasts the returned gold amount. Pay type 1 gets the
 * member styling and the expiry line, while other types get plain text. The back key is swallowed,
 * so the button closes the screen, and onDestroy resets the presenter.
 */
package com.obdario.pay.activity.kt

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.NobleBuyInfo
import com.rensavio.obdario.commonlibrary.bean.NobleRight
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.rensavio.obdario.commonlibrary.utils.BarUtils
import com.seldalia.jinzuan.R
import com.obdario.R.id
import com.obdario.chat.view.SpacesItemDecoration
import com.obdario.common.util.StringUtils2
import com.obdario.control.init.ApplicationBase
import com.obdario.control.init.PrefsStore
import com.obdario.login.activity.LoginQuickActivity
import com.obdario.nobility.presenter.buy.MemberBuyContract
import com.obdario.nobility.presenter.buy.MemberBuyPresenter
import com.obdario.nobility.presenter.buy.CallbackView as MemberBuyView
import com.obdario.pay.adapter.kt.BuyExplainAdapter
import com.obdario.pay.model.BuyCallbackBean
import com.obdario.view.BaseObdaRioActivity

/**
 * 购买成功界面
 */
class BuySuccessActivity : BaseObdaRioActivity(), MemberBuyView, View.OnClickListener {
    /**
     * Falls back to "2" in onCreate when the extra is missing; it chooses the header colours and
     * drawables and is passed to the adapter.
     */
    private var payLevel: String = ""
    /**
     * 0 means no pay type arrived and sends onCreate to the login screen; 1 selects the member
     * layout and the expiry subtitle.
     */
    private var payType = 0
    private var productId: String? = null
    private var buyInfo: NobleBuyInfo? = null
    /**
     * Filled in place from buyInfo in onCreate, after the adapter is built, and followed by
     * notifyDataSetChanged.
     */
    private var rights: ArrayList<NobleRight> = ArrayList()
    private var explainAdapter: BuyExplainAdapter? = null
    /**
     * Set only through setPresenter; if it stays null, no callback is fetched and onDestroy resets
     * nothing.
     */
    private var presenter: MemberBuyContract? = null

    // 等级对应的颜色
    private val levelColor: Int
        get() {
            // Every level, and any other value, currently maps to pl_color_fee1c8.
            when (payLevel) {
                "2" -> return R.color.pl_color_fee1c8
                "3" -> return R.color.pl_color_fee1c8
                "4" -> return R.color.pl_color_fee1c8
            }
            return R.color.pl_color_fee1c8
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_success)
        setRootViewFitsSystemWindows(false)
        // 状态栏背景设为透明
        BarUtils.setStatusBarColor(this, R.color.translucent_background)
        //设置状态栏的高度
        BarUtils.setBarHeight(findViewById(id.status_bar))
        // getSerializableExtra returns null when the extra is absent, which leaves buyInfo null
        // and the rights list empty.
        buyInfo = intent.getSerializableExtra("pay_KEY_BUY_INFO") as NobleBuyInfo?
        payLevel = intent.getStringExtra("pay_KEY_BUY_LEVEL") ?: "2"
        payType = intent.getIntExtra("pay_KEY_BUY_TYPE", 0)
        productId = intent.getStringExtra("pay_KEY_BUY_PRODUCT_ID")
        // getIntExtra yields 0 when the pay type extra is missing, so a missing type or a blank
        // product ID lands here before any view is filled.
        if (payType == 0 || CommonUtils.isBlank(productId)) {
            // 未设置支付类型或商品ID，数据错误
            startActivity(Intent(this@BuySuccessActivity, LoginQuickActivity::class.java))
            finish()
            return
        }
        if (buyInfo != null) {
            if (buyInfo!!.rights != null) {
                val size: Int = buyInfo!!.rights.size
            }
        }
        // Pay type 1 colours both top texts with levelColor and sets the subtitle icons and the
        // button background; every level branch below picks the same resource.
        if (payType == 1) {
            findViewById<TextView>(id.success_subtitle_view).text = "已享受以下会员特权"
            findViewById<TextView>(id.top_title_view).setTextColor(
                resources.getColor(
                    levelColor
                )
            )
            findViewById<TextView>(id.top_subtitle_view).setTextColor(
                resources.getColor(
                    levelColor
                )
            )
            when (payLevel) {
                "2" -> findViewById<ImageView>(id.success_subtitle_left_icon)
                    .setImageResource(R.drawable.common_gradient_white_ffcc8b_bg)
                "3" -> findViewById<ImageView>(id.success_subtitle_left_icon)
                    .setImageResource(R.drawable.common_gradient_white_ffcc8b_bg)
                "4" -> findViewById<ImageView>(id.success_subtitle_left_icon)
                    .setImageResource(R.drawable.common_gradient_white_ffcc8b_bg)
                else -> findViewById<ImageView>(id.success_subtitle_left_icon)
                    .setImageResource(R.drawable.common_gradient_white_ffcc8b_bg)
            }
            when (payLevel) {
                "2" -> findViewById<ImageView>(id.success_subtitle_right_icon)
                    .setImageResource(R.drawable.common_gradient_ffcc8b_white_bg)
                "3" -> findViewById<ImageView>(id.success_subtitle_right_icon)
                    .setImageResource(R.drawable.common_gradient_ffcc8b_white_bg)
                "4" -> findViewById<ImageView>(id.success_subtitle_right_icon)
                    .setImageResource(R.drawable.common_gradient_ffcc8b_white_bg)
                else -> findViewById<ImageView>(id.success_subtitle_right_icon)
                    .setImageResource(R.drawable.common_gradient_ffcc8b_white_bg)
            }
            findViewById<TextView>(id.button_view).text = "确定"
            findViewById<TextView>(id.button_view).setTextColor(
                resources.getColor(
                    R.color.pl_color_501702
                )
            )
            when (payLevel) {
                "2" -> findViewById<TextView>(id.button_view)
                    .setBackgroundResource(R.drawable.common_gradient_ffa05d_ffce7c_radius_90_bg)
                "3" -> findViewById<TextView>(id.button_view)
                    .setBackgroundResource(R.drawable.common_gradient_ffa05d_ffce7c_radius_90_bg)
                "4" -> findViewById<TextView>(id.button_view)
                    .setBackgroundResource(R.drawable.common_gradient_ffa05d_ffce7c_radius_90_bg)
                else -> findViewById<TextView>(id.button_view)
                    .setBackgroundResource(R.drawable.common_gradient_ffa05d_ffce7c_radius_90_bg)
            }
        } else {
            // Other pay types keep the layout's own colours and drawables and change only the two
            // texts.
            findViewById<TextView>(id.success_subtitle_view).text = "已拥有以下权益"
            findViewById<TextView>(id.button_view).text = "确定"
        }
        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(id.success_explain_view).layoutManager = layoutManager
        // The spacing between rights items is 20 dp, converted to pixels with the application
        // context.
        val decoration: SpacesItemDecoration = SpacesItemDecoration(
            DisplayUtils.dp2px(
                ApplicationBase.appContext, 20
            )
        )
        findViewById<RecyclerView>(id.success_explain_view).addItemDecoration(decoration)
        explainAdapter = BuyExplainAdapter(this, rights)
        explainAdapter?.setHideTag(true)
        explainAdapter?.setLevel(payLevel)
        findViewById<RecyclerView>(id.success_explain_view).adapter = explainAdapter
        findViewById<TextView>(id.button_view).setOnClickListener(this)
        // With no buyInfo the list stays empty, but the screen still loads and still fetches the
        // callback.
        if (buyInfo != null) {
            rights.clear()
            rights.addAll(buyInfo!!.rights)
            explainAdapter?.notifyDataSetChanged()
        }
        // presenter 在构造时通过 setPresenter 赋值
        MemberBuyPresenter(callbackView = this)
        // The fetch needs a product ID, which was already checked for blank above, and a presenter
        // that setPresenter stored during the constructor call just before.
        if (productId != null) {
            if (this.presenter != null) {
                this.presenter?.fetchBuyCallback(productId!!)
            }
        }
    }

    override fun showBuyResult(result: BuyCallbackBean?) {
        // A null result or null data leaves every view as onCreate set it and skips the gold
        // update.
        if (result != null) {
            val data = result.data
            if (data != null) {
                findViewById<TextView>(id.top_title_view).text = data.description
                findViewById<TextView>(id.top_title_view).visibility = View.VISIBLE
                if (payType == 1) {
                    findViewById<TextView>(id.top_subtitle_view).visibility = View.VISIBLE
                    // A blank expire_time leaves the subtitle visible with its text unchanged.
                    if (CommonUtils.isNotBlank(data.expire_time)) {
                        val subTitle: String = "有效期至 ${data.expire_time}"
                        // The prefix "有效期至 " is four characters plus a space, so the span from
                        // index 5 to the end colours only the expire_time part.
                        val span: SpannableString = SpannableString(subTitle)
                        when(payLevel) {
                            "2" ->
                                span.setSpan(
                                    ForegroundColorSpan(resources.getColor(R.color.white)),
                                    5,
                                    span.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            "3" ->
                                span.setSpan(
                                    ForegroundColorSpan(resources.getColor(R.color.white)),
                                    5,
                                    span.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            "4" ->
                                span.setSpan(
                                    ForegroundColorSpan(resources.getColor(R.color.white)),
                                    5,
                                    span.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            else ->
                                span.setSpan(
                                    ForegroundColorSpan(resources.getColor(R.color.white)),
                                    5,
                                    span.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                        }
                        findViewById<TextView>(id.top_subtitle_view).text = span
                    }
                } else {
                    // Pay types other than 1 hide the subtitle.
                    findViewById<TextView>(id.top_subtitle_view).visibility = View.GONE
                }
                if (CommonUtils.isNotBlank(data.gold)) {
                    // The gold string goes through StringUtils2.parseIntSafe and back to decimal
                    // text, so the saved "goldcoin" value and the EVENT_CODE_0107 payload hold
                    // that integer's text, not the raw string.
                    PrefsStore.saveString("goldcoin", Integer.valueOf(StringUtils2.parseIntSafe(data.gold)).toString())
                    EventPublisher.getInstance()
                        .sendEvent(EventMessage<Any>("EVENT_CODE_0107", Integer.valueOf(StringUtils2.parseIntSafe(data.gold)).toString()))
                }
            }
        }
    }

    /**
     * Any click finishes the screen; only the button is given this listener.
     */
    override fun onClick(v: View?) {
        finish()
    }

    override fun onDestroy() {
        // The presenter is reset before the base class's destroy handling; a null presenter skips
        // the reset.
        if (presenter != null) {
            presenter?.reset()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 屏蔽返回键
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes back presses so they never reach the default handling; other
            // keys pass through.
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * The stored presenter serves the fetch in onCreate and the reset in onDestroy.
     */
    override fun setPresenter(presenter: MemberBuyContract?) {
        this.presenter = presenter
    }

    override fun showError(error: NetError?) {
        // Null errors are dropped; all others go to the base activity's handleErrorAction.
        if (error != null) {
            handleErrorAction(error)
        }
    }
}
