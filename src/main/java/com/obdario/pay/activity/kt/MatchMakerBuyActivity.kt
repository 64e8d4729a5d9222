/*
 * Drives a purchase screen. onCreate sets up the layout from intent flags, attaches listeners and
 * asks a MemberBuyContract presenter for cached and then fresh buy info. The presenter answers
 * through the view callbacks (buy info loaded, buy finished, pay result, recharge checked,
 * errors). These update the price, animations, rights list and help entry, and close the page when
 * payment or recharge succeeds. Requests such as order creation, invitation submission and the
 * first fetch show the loading dialog, and the matching callback dismisses it. Several callbacks
 * do their work inside button_view.post so that it runs on the UI thread. The flags isFreeMode,
 * isBuyBack and isRegister are read across the click, key and callback handlers.
 */
package com.obdario.pay.activity.kt

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.NobleBuyInfo
import com.rensavio.obdario.commonlibrary.bean.NobleRight
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.utils.ClickUtils
import com.seldalia.jinzuan.R
import com.obdario.chat.view.SpacesItemDecoration
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.SvgaCacheManager
import com.obdario.control.init.ApplicationBase
import com.obdario.login.activity.LoginActivity
import com.obdario.login.register.cache.RegisterCache
import com.obdario.x.dialog.InvitationDialog
import com.obdario.nobility.presenter.buy.MemberBuyContract
import com.obdario.nobility.presenter.buy.MemberBuyPresenter
import com.obdario.nobility.presenter.buy.BaseManager as MemberBuyView
import com.obdario.pay.adapter.kt.BuyExplainAdapter
import com.obdario.pay.model.CheckRechargeBean
import com.obdario.pay.model.MemberBuyInfo
import com.obdario.pay.view.kt.BuyButtonAnimator
import kotlinx.android.synthetic.main.activity_matchmaker_buy.*

/**
 * 月老购买页面
 */
@EventMarker
class MatchMakerBuyActivity : BuyBaseActivity(), MemberBuyView, View.OnClickListener {

    // Created in onCreate, so the ?. calls on it do nothing only if they run before that.
    private var svgaHelper: BuyButtonAnimator? = null
    // The adapter built in onCreate holds this same list instance. onBuyInfoLoaded refills it in
    // place and then notifies the adapter, so the list must never be reassigned.
    private val rights = ArrayList<NobleRight>()
    private var explainAdapter: BuyExplainAdapter? = null

    // Stays null until the presenter hands itself over through setPresenter. Every use is
    // null-safe, so calls made before then are silently dropped.
    internal var presenter: MemberBuyContract? = null
    // Other classes can read it, but only onBuyInfoLoaded assigns it, and it is set to null when
    // no hint comes back.
    var hintPop: MemberBuyInfo.HintPop? = null
        private set

    /**
     * 是否勾选邀请码
     */
    private var invitationChecked = false

    /**
     * 切换到免费模式并刷新价格
     */
    override fun onBuyFinished() {
        // View.post queues the block on the main thread, so the view changes are safe even if the
        // presenter calls back from another thread.
        button_view.post {
            dismissCustomizeDialog()
            isFreeMode = true
            updatePriceView()
        }
    }

    /**
     * 更新购买/免费模式时的界面
     */
    private fun updatePriceView() {
        // Free mode forces a zero price, switches the button animation to the matchmaker asset and
        // hides the invitation checkbox so the code cannot be toggled off from here.
        if (isFreeMode) {
            price_view.text = "￥0"
            svgaHelper?.playAnimation(button_image_view, 0, "buy_matchmaker_button")
            //顶部的邀请码
            checkbox_invitation.visibility = View.INVISIBLE
        } else {
            // If buy info has not loaded, the price text and animation stay as they are, but the
            // checkbox is still made visible again.
            buyInfo?.run {
                price_view.text = price_text
                svgaHelper?.playAnimation(button_image_view, 0, "buy_member_button")
            }
            //顶部的邀请码
            checkbox_invitation.visibility = View.VISIBLE
        }
    }

    /**
     * 显示输入邀请码的对话框
     */
    private fun showInvitationDialog() {
        // bg_dialog acts as a dimming backdrop; the dialog's onDismiss hides it again.
        bg_dialog.visibility = View.VISIBLE
        // The dialog is seeded with the code already shown, so reopening it edits the previous
        // entry.
        val code = tv_invitation.text.toString()
        val invitationDialog = InvitationDialog(this, code)
        invitationDialog.setInputListener(object : InvitationDialog.InputListener {
            override fun onDismiss() {
                bg_dialog.visibility = View.GONE
            }

            override fun onInputChanged(text: String, checked: Boolean) {
                tv_invitation.text = text
                // A checked result submits the code under a loading dialog. An unchecked result
                // only reverts to paid mode when free mode is active, leaving paid mode untouched.
                if (checked) {
                    //如果勾选了,则提交邀请码
                    showCustomizeDialog()
                    presenter?.submitInvitationCode(tv_invitation.text.toString())
                } else {
                    //如果没有勾选且当前为免费模式,则切换到付款模式
                    if (isFreeMode) {
                        isFreeMode = false
                        updatePriceView()
                    }
                }
            }
        })
        invitationDialog.show()
    }

    /**
     * 显示加载框,并将输入的邀请码交给presenter处理
     */
    internal fun checkInvitationCode(code: String) {
        // Same loading-then-request pattern as the dialog path, but the presenter is asked to bind
        // the inviter rather than to submit the code.
        showCustomizeDialog()
        presenter?.bindInviter(code)
    }

    /**
     * 根据提示信息是否为空,显示或隐藏帮助入口
     */
    fun updateHelpView() {
        // In back-navigable mode the help entry is the title bar's right icon, whose listener was
        // set in onCreate. Otherwise iv_help doubles as a text view showing the deposit
        // description.
        if (hintPop != null) {
            //可返回模式下,使用标题栏右侧图标
            if (isBuyBack) {
                commonTitleView.rightIv.visibility = View.VISIBLE
            } else {
                iv_help.visibility = View.VISIBLE
                iv_help.text = hintPop?.security_deposit_desc
            }
        } else {
            //可返回模式下,使用标题栏右侧图标
            if (isBuyBack) {
                commonTitleView.rightIv.visibility = View.GONE
            } else {
                iv_help.visibility = View.GONE
            }
        }
    }

    override fun onClick(view: View?) {
        // Returns early whenever ClickUtils.isFastClick() reports true, so none of the branches
        // below run for that click.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (view?.id) {
            R.id.button_view -> {
                //点击立即购买
                if (buyInfo != null && !CommonUtils.isBlank(buyInfo?.pay_modes)) {
                    showPayOptions(buyInfo?.pay_modes, BuyOptionListener(this))
                }
            }
            R.id.checkbox_invitation -> {
                //切换是否使用邀请码
                invitationChecked = !invitationChecked
                if (invitationChecked) {
                    // The input row appears 500 ms after checking, while the invitation dialog
                    // opens right away.
                    ll_invitation.postDelayed({
                        ll_invitation.visibility = View.VISIBLE
                    }, 500)
                    checkbox_invitation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.matchmaker_buy_invitation_checked,
                        0, 0, 0)
                    showInvitationDialog()
                } else {
                    ll_invitation.visibility = View.GONE
                    checkbox_invitation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.matchmaker_buy_invitation_uncheck,
                        0, 0, 0)
                }
            }
            R.id.ll_invitation -> {
                //点击输入框,弹出对话框
                showInvitationDialog()
            }
            R.id.input_invitation_button -> {
                //点击输入邀请码按钮
                button_view.postDelayed(MatchMakerInviteCodeRunnable(this), 100)
            }
        }
    }

    // Set by onBuyFinished, cleared when the invitation dialog returns unchecked, and read by
    // updatePriceView.
    private var isFreeMode: Boolean = false
    // From the intent. It selects the common title bar, allows the back key and decides where the
    // help entry lives.
    private var isBuyBack: Boolean = false
    // From the intent. It enables the invitation button and the recharge check on every resume.
    private var isRegister: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openCheckSoftInput = true
        setContentView(R.layout.activity_matchmaker_buy)
        isBuyBack = intent.getBooleanExtra("KEY_MATCHMARKER_BUY_BACK", false)
        isRegister = intent.getBooleanExtra("pay_KEY_MEMBER_BUY_IS_REGISTER", false)

        //可返回模式下,显示通用标题栏
        if (isBuyBack) {
            iv_help.visibility = View.GONE
            buy_title_view.visibility = View.GONE
            commonTitleView.visibility = View.VISIBLE
            commonTitleView.titleTv.visibility = View.VISIBLE
            commonTitleView.titleTv.text = "支付保证金"
            commonTitleView.leftIv.visibility = View.VISIBLE
            commonTitleView.leftIv.setImageResource(R.drawable.ic_left_white)
            commonTitleView.leftIv.setOnClickListener(FinishClickListener(this))
            commonTitleView.rightIv.visibility = View.GONE
            commonTitleView.rightIv.setImageResource(R.drawable.ic_white_help)
            commonTitleView.rightIv.setOnClickListener(MatchMakerHintListener(this))
            // With the custom title hidden, the card is anchored below commonTitleView with a 35
            // dp top margin so it does not sit under the bar.
            val layoutParams = card_image_view.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = DensityUtil.dipToPx(ApplicationBase.instance, 35f)
            layoutParams.topToBottom = R.id.commonTitleView
            card_image_view.layoutParams = layoutParams
        }
        //注册流程中,按配置显示输入邀请码按钮
        if (isRegister) {
            // The button shows only when the config chain is non-null and its text is not blank.
            // Otherwise it stays GONE, as it does outside the register flow.
            if (ApplicationBase.getCdeBean() != null && ApplicationBase.getCdeBean().nobility_config != null && CommonUtils.isNotBlank(ApplicationBase.getCdeBean().nobility_config.input_invite_button_text)) {
                input_invitation_button.visibility = View.VISIBLE
                input_invitation_button.text = ApplicationBase.getCdeBean().nobility_config.input_invite_button_text
                input_invitation_button.setOnClickListener(this)
            } else {
                input_invitation_button.visibility = View.GONE
            }
        } else {
            input_invitation_button.visibility = View.GONE
        }

        svgaHelper = BuyButtonAnimator()

        buy_explain_view.layoutManager = LinearLayoutManager(this).apply {
            this.orientation = RecyclerView.VERTICAL
        }
        // Adds 16 dp spacing between right-explanation items.
        buy_explain_view.addItemDecoration(SpacesItemDecoration(DisplayUtils.dipToPx(ApplicationBase.instance, 16)))
        explainAdapter = BuyExplainAdapter(this, rights).also {
            buy_explain_view.adapter = it
        }

        button_view.setOnClickListener(this)
        ll_invitation.setOnClickListener(this)
        checkbox_invitation.setOnClickListener(this)
        iv_help.setOnClickListener(MatchMakerHintClickListener(this))

        // The cover and loading dialog stay up until onBuyInfoLoaded receives non-null info, or an
        // error callback dismisses the dialog.
        cover_view.visibility = View.VISIBLE
        showCustomizeDialog()
        //presenter在构造时通过setPresenter回设到本页面
        MemberBuyPresenter(infoView = this)
        // Cached info is requested before the network fetch, so the page can render before fresh
        // data replaces it.
        presenter?.loadCachedBuyInfo()
        presenter?.fetchMemberBuyInfo()
    }

    override fun onDestroy() {
        // The presenter is reset before the activity is torn down, while its views still exist.
        presenter?.reset()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //非可返回模式下屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBuyBack) {
            // Returning true consumes the back key, so the page can only be left through a
            // purchase or recharge outcome, or through the code paths that call finish.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        //注册流程中,检查是否已充值
        if (isRegister) {
            // Runs on every resume, including the return from a payment app; the answer arrives in
            // onRechargeChecked.
            presenter?.checkRecharge()
        }
    }

    override fun setPresenter(presenter: MemberBuyContract?) {
        this.presenter = presenter
    }

    override fun getPayLevel(): String = "2"

    override fun getPayType(): Int = 2

    override fun onRequestError(error: NetError?) {
        // The error is handled only when non-null, but the loading dialog is dismissed in either
        // case.
        button_view.post {
            dismissCustomizeDialog()
            if (error != null) {
                handleErrorAction(error)
            }
        }
    }

    override fun onBuyInfoLoaded(info: NobleBuyInfo?, pop: MemberBuyInfo.HintPop?) {
        // Both fields are overwritten even with null values, so a null response clears the
        // previous info and hint.
        buyInfo = info
        hintPop = pop
        // With null info nothing inside run executes: the cover and loading dialog stay, and only
        // the help view is refreshed.
        info?.run {
            cover_view.visibility = View.GONE
            dismissCustomizeDialog()
            price_view.text = price_text
            svgaHelper?.run {
                bindTitle(buy_title_view)
                bindCardAndIcon(
                    card_image_view,
                    R.drawable.buy_matchmaker_card_bg,
                    "buy_matchmaker_card",
                    icon_image_view,
                    R.drawable.buy_matchmaker_icon_bg,
                    "buy_matchmaker_icon"
                )
                SvgaCacheManager.getInstance().playGift(this@MatchMakerBuyActivity, "matchmaker_pay_bg", MatchMakerPayButtonCallback(this@MatchMakerBuyActivity))
            }
            // The explicit label is needed because inside info.run the bare name rights refers to
            // NobleBuyInfo's own list.
            this@MatchMakerBuyActivity.rights.clear()
            this@MatchMakerBuyActivity.rights.addAll(this.rights)
            explainAdapter?.notifyDataSetChanged()
            // Example: a price_text of "￥99" gives "立即支付  (￥99)", 11 characters long.
            val colorText = SpannableStringBuilder("立即支付").append("  ").append("(").append(price_text).append(")").also {
                // The span runs from index 4, just after the four-character label, to the end, so
                // the spaces, brackets and price render at 14 dp while the label keeps its default
                // size.
                it.setSpan(AbsoluteSizeSpan(14, true), 4, it.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            pay_bt.text = colorText
        }
        // Called last so it sees the hintPop assigned above.
        updateHelpView()
    }

    /**
     * 支付结果回调,成功则关闭页面,否则重新获取购买信息
     */
    override fun onPayResult(success: Boolean) {
        button_view.post {
            dismissCustomizeDialog()
            if (success) {
                // On success the recharge is marked done in RegisterCache and the register flow
                // resumes before this page finishes. A failure instead refetches buy info, which
                // reloads the price and rights.
                RegisterCache.getInstance().markRechargeDone()
                RegisterCache.getInstance().navigateToRegister(this)
                finish()
            } else {
                presenter?.fetchMemberBuyInfo()
            }
        }
    }

    override fun startWxPay2(productId: String, bean: WxpayArgsBean?) {
        // The loading dialog shown when the order was created is dismissed before handing off to
        // WeChat payment.
        dismissCustomizeDialog()
        startWxPay(productId, bean)
    }

    override fun startPayWithSign(productId: String, sign: String) {
        // Same as startWxPay2, but the signed order goes to the Alipay flow.
        dismissCustomizeDialog()
        startAliPay(productId, sign)
    }

    override fun showErrorAndLogin(errNo: Int, errType: Int, errContent: String) {
        // The error number and content are handed to LoginActivity as extras, and this page closes
        // so back does not return to it.
        val it = Intent(this, LoginActivity::class.java).apply {
            putExtra("erronContact", errContent)
            putExtra("KEY_ERROR_NO", errNo)
        }
        startActivity(it)
        finish()
    }

    override fun onRechargeChecked(result: CheckRechargeBean.CheckRechargeData?) {
        // Only the exact string "1" in the recharge field completes the flow. Null results, null
        // fields or any other value leave the page open, and outside the register flow the result
        // is ignored.
        if (isRegister && result != null) {
            result.recharge?.run {
                if ("1" == this) {
                    RegisterCache.getInstance().markRechargeDone()
                    RegisterCache.getInstance().navigateToRegister(this@MatchMakerBuyActivity)
                    finish()
                }
            }
        }
    }
}
