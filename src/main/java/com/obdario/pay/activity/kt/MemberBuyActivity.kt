/*
 * Drives a membership purchase screen: the user swipes a card pager to pick a level, picks a price
 * in a horizontal list, then taps a button to pay. onCreate reads the intent flags, picks a rights
 * style from the CDE config, wires up the pager and price list, then builds a MemberBuyPresenter,
 * which hands itself back through setPresenter. It then asks for cached and fetched buy info.
 * onBuyInfo builds the card adapter and calls selectLevel, which fills the shared priceList and
 * updates the button animation. onClick checks the chosen level against the user's and opens pay
 * options; presenter callbacks then pass the payment arguments on to startWxPay or startAliPay.
 */
package com.obdario.pay.activity.kt

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.NobleLevel
import com.rensavio.obdario.commonlibrary.bean.NoblePriceBean
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.utils.ClickUtils
import com.obdario.R
import com.obdario.common.entity.CDEBean
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.StringUtils2
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.control.init.ApplicationBase
import com.obdario.more.entity.SubmitExchangeResult
import com.obdario.pay.adapter.kt.BuyMemberCardAdapter
import com.obdario.pay.adapter.kt.BuyMemberCardOneAdapter
import com.obdario.pay.adapter.kt.BuyMemberCardTwoAdapter
import com.obdario.pay.adapter.kt.BuyPriceAdapter
import com.obdario.pay.model.CheckRechargeBean
import com.obdario.pay.model.MemberBuyInfo
import com.obdario.pay.view.kt.BuyButtonAnimator
import com.obdario.login.register.cache.RegisterCache
import com.obdario.nobility.presenter.buy.MemberBuyContract
import com.obdario.nobility.presenter.buy.MemberBuyPresenter
import com.obdario.nobility.presenter.buy.MemberBuyView
import kotlinx.android.synthetic.main.activity_member_buy.*

@EventMarker
class MemberBuyActivity : BuyBaseActivity(), MemberBuyView, View.OnClickListener {
    // When true, the common title bar with a back arrow is shown and the back key works; otherwise
    // onKeyDown swallows the back key.
    private var isBackMode: Boolean = false
    // Register mode changes where the rights style is read, shows the skip text, and turns on the
    // recharge check in onResume.
    private var isRegister: Boolean = false

    // Also set as the price adapter's selection callback, so it hears about price taps as well as
    // level changes.
    private var buttonAnimator: BuyButtonAnimator? = null

    //ViewPager的adapter
    private var cardAdapter: BuyMemberCardAdapter? = null
    //列表数据
    private var levelList: List<NobleLevel>? = null
    //当前选中的等级
    private var selectedLevel: NobleLevel? = null
    //当前选中等级在列表中的索引
    private var selectedIndex: Int = -1
    //选中等级的等级标识
    private var selectedLevelCode: String = ""

    //价格列表数据
    private val priceList = ArrayList<NoblePriceBean>()
    //价格列表adapter
    private var priceAdapter: BuyPriceAdapter? = null

    //用户信息
    private var user: MemberBuyInfo.User? = null

    // Null until the MemberBuyPresenter constructor calls setPresenter, so every use goes through
    // a safe call.
    internal var presenter: MemberBuyContract? = null

    // "2" selects BuyMemberCardTwoAdapter and shows button_bg_view; any other value uses
    // BuyMemberCardOneAdapter.
    private var rightsStyle: String = "1"
    // A non-blank value from the intent overrides the server's chose_level when onBuyInfo picks
    // the starting card.
    private var chosenLevel: String = ""

    // lastPosition and lastSelectedPage hold the last pair passed to updateSelection during a
    // drag, so repeated scroll callbacks with the same pair are skipped; both are -1 when no drag
    // is in progress.
    private var lastPosition = -1
    private var lastSelectedPage = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_buy)

        isBackMode = intent.getBooleanExtra("pay_KEY_MEMBER_BUY_BACK", false)
        chosenLevel = intent.getStringExtra("pay_KEY_MEMBER_BUY_LEVEL")?:""
        isRegister = intent.getBooleanExtra("pay_KEY_MEMBER_BUY_IS_REGISTER", false)
        // Both branches read the same bean and differ only in the field: register mode uses
        // rights_style (default "2"), other modes use getRight_style_app (default "1").
        var cde: CDEBean?
        if (isRegister) {
            cde = ApplicationBase.getCdeBean()
            rightsStyle = cde?.nobility_config?.rights_style ?: "2"
        } else {
            cde = ApplicationBase.getCdeBean()
            rightsStyle = cde?.nobility_config?.getRight_style_app() ?: "1"
        }

        if (isBackMode) {
            buy_title_view.visibility = View.GONE
            commonTitleView.visibility = View.VISIBLE
            commonTitleView.titleTv.visibility = View.VISIBLE
            commonTitleView.titleTv.text = "车缘会员"
            commonTitleView.leftIv.visibility = View.VISIBLE
            commonTitleView.leftIv.setImageResource(R.drawable.ic_left_white)
            commonTitleView.leftIv.setOnClickListener(MemberBuyCloseListener(this))
            // buy_title_view is hidden in back mode, so the pager is re-anchored below
            // commonTitleView with a 16dp top margin.
            val buyCardPagerLayoutParams = buy_card_pager_layout.layoutParams as ConstraintLayout.LayoutParams
            buyCardPagerLayoutParams.topMargin = DensityUtil.dp2px(ApplicationBase.appContext, 16.0f)
            buyCardPagerLayoutParams.topToBottom = R.id.commonTitleView
            buy_card_pager_layout.layoutParams = buyCardPagerLayoutParams
        }

        if (isRegister) {
            val noblity = ApplicationBase.getCdeBean()?.nobility_config
            // The skip link appears only in register mode and only when skip_txt is not blank.
            if (noblity != null && CommonUtils.isNotBlank(noblity.skip_txt)) {
                tv_skip.text = noblity.skip_txt
                tv_skip.visibility = View.VISIBLE
            } else {
                tv_skip.visibility = View.GONE
            }
        } else {
            tv_skip.visibility = View.GONE
        }

        buttonAnimator = BuyButtonAnimator()

        buy_card_pager.offscreenPageLimit = 3
        buy_card_pager.pageMargin = DensityUtil.dp2px(this, 14f)

        buy_card_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                levelList?.let {
                    val nextPage: Int
                    val leftPage: Int
                    // A zero pixel offset means the pager has settled, so both pages are the
                    // current one. When position equals currentItem, the drag is toward the page
                    // on the right: with currentItem 2, left is 2 and next is 3. Otherwise the
                    // drag is back toward position.
                    if (positionOffsetPixels == 0) {
                        leftPage = buy_card_pager.currentItem
                        nextPage = buy_card_pager.currentItem
                    } else if (buy_card_pager.currentItem == position) {
                        leftPage = buy_card_pager.currentItem
                        nextPage = if (buy_card_pager.currentItem < it.size) buy_card_pager.currentItem + 1 else buy_card_pager.currentItem
                    } else {
                        leftPage = buy_card_pager.currentItem
                        nextPage = position
                    }

                    // Calls updateSelection only when the page pair changes, plus once more on
                    // settle so the final state is drawn.
                    if (lastPosition != position || lastSelectedPage != nextPage || positionOffsetPixels == 0) {
                        cardAdapter?.updateSelection(positionOffsetPixels == 0, leftPage, nextPage)
                        lastPosition = position
                        lastSelectedPage = nextPage
                    }

                    // Clearing after settle makes the first callback of the next drag always reach
                    // updateSelection.
                    if (positionOffsetPixels == 0) {
                        lastPosition = -1
                        lastSelectedPage = -1
                    }

                }
            }

            // loadBackground is false here, so a swipe replays the button animation with resource
            // 0; only the first onBuyInfo loads a background.
            override fun onPageSelected(position: Int) {
                selectLevel(position, false)
                cardAdapter?.updateCard(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        buy_price_view.layoutManager = layoutManager
        buy_price_view.addItemDecoration(CommItemDecoration.create(this, 0, DensityUtil.dp2px(this, 12f), false))

        // The adapter holds the same priceList instance that selectLevel clears and refills, so a
        // notifyDataSetChanged call is enough to refresh it.
        priceAdapter = BuyPriceAdapter(this, priceList)
        priceAdapter?.setSelectionCallback(buttonAnimator)
        buy_price_view.adapter = priceAdapter

        button_view.setOnClickListener(this)
        tv_skip.setOnClickListener(this)

        if ("2" == rightsStyle) {
            button_bg_view.visibility = View.VISIBLE
        } else {
            button_bg_view.visibility = View.GONE
        }
        button_view.viewTreeObserver.addOnGlobalLayoutListener(MemberBuyLayoutListener(this))

        // The cover and the loading dialog stay up until onBuyInfo succeeds; onError only
        // dismisses the dialog.
        cover_view.visibility = View.VISIBLE

        showCustomizeDialog()

        // 构造时通过 setPresenter 回传给本页面
        MemberBuyPresenter(this)

        // The cache load runs first, so onBuyInfo may run twice; the second call rebuilds the card
        // adapter.
        presenter?.loadBuyInfoFromCache(isRegister, rightsStyle)
        presenter?.fetchBuyInfo(isRegister, rightsStyle)
    }

    override fun onDestroy() {
        // The presenter is reset before super.onDestroy, while the view is still alive.
        presenter?.reset()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBackMode) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume in register mode, for example when returning from a payment app, so
        // a finished recharge moves the user on.
        if (isRegister) {
            presenter?.checkRecharge()
        }
    }

    /**
     * MemberBuyView的抽象方法
     */
    override fun setPresenter(p: MemberBuyContract?) {
        presenter = p
    }

    /**
     * MemberBuyView的抽象方法
     */
    override fun onBuyInfo(info: MemberBuyInfo?) {
        levelList = info?.getInfoList()
        user = info?.getUser()
        val list = levelList ?: return
        if (list.isEmpty()) {
            return
        }
        // If no level matches, index 0 is used. With levels "2", "3", "4" and chooseLevel "3",
        // chooseIndex is 1.
        val chooseLevel = if (!CommonUtils.isBlank(this.chosenLevel)) this.chosenLevel else info?.getChose_level() ?: ""
        var chooseIndex = 0
        for (index in list.indices) {
            if (chooseLevel == list[index].level) {
                chooseIndex = index
                break
            }
        }
        indicator_view.setNumber(list.size)

        // Only the first call finds cardAdapter null, so only then does selectLevel load a button
        // background.
        var cacheSelection = false
        if (cardAdapter == null) {
            cacheSelection = true
        }

        cardAdapter = if ("2" == rightsStyle) {
            BuyMemberCardTwoAdapter(this, list)
        } else {
            BuyMemberCardOneAdapter(this, list)
        }
        adjustButtonHeight()

        cardAdapter?.currentUser = user
        cardAdapter?.setClickListener(this)
        // The adapter reports the indicator's top margin; the indicator stays hidden until this
        // callback runs.
        cardAdapter?.offsetCallback = {
            val indicatorLp = indicator_view.layoutParams
            if (indicatorLp is ConstraintLayout.LayoutParams) {
                indicatorLp.topMargin = it
                indicator_view.layoutParams = indicatorLp
                indicator_view.visibility = View.VISIBLE
            }
        }

        buy_card_pager.adapter = cardAdapter
        cardAdapter?.updateCard(chooseIndex)
        cover_view.visibility = View.GONE
        dismissCustomizeDialog()

        buy_card_pager.currentItem = chooseIndex
        // Posted so the selection highlight is applied after the pager has laid out the page set
        // by currentItem.
        buy_card_pager.post {
            cardAdapter?.updateSelection(true, buy_card_pager.currentItem, buy_card_pager.currentItem)
        }
        selectLevel(chooseIndex, cacheSelection)
    }

    // Ignores positions outside levelList. It sets the three selection fields and buyInfo. When
    // that level has info, it also updates the title, the button animation and the prices. The
    // indicator is always updated.
    private fun selectLevel(position: Int, loadBackground: Boolean) {
        val list = levelList ?: return
        if (position < 0 || position >= list.size) {
            return
        }
        selectedIndex = position
        selectedLevel = list[selectedIndex]
        selectedLevelCode = selectedLevel?.level ?: ""
        buyInfo = list.get(selectedIndex).info
        buyInfo?.let {
            buy_title_view.text = CommonUtils.emptyIfNull(it.invite_text)
            buttonAnimator?.let {
                if (loadBackground) {
                    // Renewing, meaning the user's level equals the selected code, picks a renew
                    // background ("3" to _2, "4" to _3, else the plain one); any other case uses
                    // the buy background.
                    val backgroundRes = if (user != null && user?.level != null && user?.level == selectedLevelCode) {
                        when (selectedLevelCode) {
                            "3" -> R.drawable.renew_member_button_bg_2
                            "4" -> R.drawable.renew_member_button_bg_3
                            else -> R.drawable.renew_member_button_bg
                        }
                    } else {
                        R.drawable.buy_member_button_bg
                    }
                    it.playAnimation(button_image_view, backgroundRes, getButtonText())
                } else {
                    it.playAnimation(button_image_view, 0, getButtonText())
                }
                it.bindTitle(buy_title_view)
            }

            // The list is replaced in place because the price adapter holds this same list.
            priceList.clear()
            priceList.addAll(it.prices)
            priceAdapter?.notifyDataSetChanged()
        }
        indicator_view.setSelected(selectedIndex)
    }

    // The dialog is dismissed before the payment flow starts.
    override fun onWxPayArgs(productId: String, wxpay: WxpayArgsBean?) {
        dismissCustomizeDialog()
        startWxPay(productId, wxpay)
    }

    override fun onAliPayArgs(productId: String, sign: String) {
        dismissCustomizeDialog()
        startAliPay(productId, sign)
    }

    override fun onCheckRecharge(data: CheckRechargeBean.CheckRechargeData?) {
        // Only a register-mode result with recharge "1" ends the screen, using the same steps as
        // finishRegister.
        if (isRegister && data != null) {
            val isRecharge = data.recharge
            if (isRecharge != null && "1" == isRecharge) {
                RegisterCache.getInstance().markRechargeDone()
                RegisterCache.getInstance().navigateToRegister(this)
                finish()
            }
        }
    }

    override fun onExchangeResult(data: SubmitExchangeResult?) {
    }

    // The dialog is dismissed even when the error is null; only a non-null error is handled
    // further.
    override fun onError(e: NetError?) {
        dismissCustomizeDialog()
        if (e != null) {
            handleErrorAction(e)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_view -> {
                // Fast repeat taps are ignored before any state is read.
                if (ClickUtils.isFastClick()) {
                    return
                }
                val selectedPosition = priceAdapter?.selectedPosition
                // A selected price position at or past priceList.size is treated as no selection.
                if (selectedPosition != null && selectedPosition < priceList.size) {
                    val selectedPrice = priceList[selectedPosition]
                    var currentVip = false
                    // Buying is allowed when the user has no nobility ("0") or the selected level
                    // number is at least the user's. Example: user level "3" and selected "2"
                    // gives 2 >= 3, which is false, so the toast is shown.
                    if (selectedLevel != null && user != null
                            && ("0" == user?.is_nobility || StringUtils2.parseIntSafe(selectedLevel?.level) >= StringUtils2.parseIntSafe(user?.level))) {
                        currentVip = true
                    }

                    if (currentVip) {

                        // Blank pay_modes means no options dialog opens, but the click is still
                        // reported.
                        if (!CommonUtils.isBlank(selectedPrice.pay_modes)) {
                            showPayOptions(selectedPrice.pay_modes, MemberBuyOptionCallback(this, selectedPrice))
                        }

                    } else {
                        ToastUtils.showToast("请购买高于当前等级的会员")
                    }

                    // 点击上报
                    selectedLevel?.let {
                        // The click is reported whether or not the level check passed.
                        presenter?.reportOrderClick(it.level, isRegister)
                    }
                }
            }
            R.id.tv_skip -> {
                presenter?.setSkipNobility()
            }
        }
    }

    override fun getPayType(): Int {
        return 1
    }

    // Returns "" until a level has been selected.
    override fun getPayLevel(): String? {
        return selectedLevelCode
    }

    // Marks the recharge done, returns to the registration flow and closes this screen.
    override fun finishRegister() {
        RegisterCache.getInstance().markRechargeDone()
        RegisterCache.getInstance().navigateToRegister(this)
        finish()
    }

    // Skips the call until button_view has been measured. Example: a 48px button on a density-3
    // screen passes 48 + 90 = 138.
    internal fun adjustButtonHeight() {
        if (button_view.measuredHeight != 0) {
            cardAdapter?.setSelectedIndex(button_view.measuredHeight + DensityUtil.dp2px(this, 30.0f))
        }
    }

    // Returns string keys that mirror the background choice in selectLevel: renew keys when the
    // user already holds the selected level, buy keys otherwise, with "3" and "4" getting their
    // own variants.
    private fun getButtonText(): String {
        if (user != null && user?.getLevel() != null && user?.level == selectedLevelCode) {
            return when (selectedLevelCode) {
                "3" -> "renew_member_button_2"
                "4" -> "renew_member_button_3"
                else -> "renew_member_button"
            }
        }
        return when (selectedLevelCode) {
            "3" -> "buy_member_button_2"
            "4" -> "buy_member_button_3"
            else -> "buy_member_button"
        }
    }

}
