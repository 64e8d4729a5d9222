/*
 * Shows a two-column grid of reward options for one of three kinds, chosen by the type argument:
 * "money", "gold" or any other value. onViewCreated picks the adapter and calls loadData. loadData
 * either asks a MyRewardPresenter for a list, or for gold reuses data handed in through
 * updateRewardData; presenter results come back through showRewardData. Pressing the exchange
 * button takes the adapter's selected row from dataBean and either starts an exchange check
 * (money) or shows a confirm dialog that calls confirmTrade. Later presenter answers arrive in
 * showExchangeCheck, showExchangeSuccess and onNetResult, and an event bus message reloads the
 * list.
 */
package com.obdario.me.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils
import com.rensavio.obdario.commonlibrary.utils.ClickUtils
import com.rensavio.obdario.commonlibrary.view.decoration.GridMultiLayoutItemDecoration
import com.rensavio.obdario.commonlibrary.view.decoration.TwoColumnOffset
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obdario.R
import com.obdario.common.action.DeepLinkHandler
import com.obdario.common.dialog.CenterCommonDialog
import com.obdario.common.entity.MyRewardListBean
import com.obdario.common.entity.RewardListBean
import com.obdario.me.adapter.ExChangeSincerityAdapter
import com.obdario.me.adapter.ExtractCashAdapter
import com.obdario.me.model.bean.ExchangeCheckBean
import com.obdario.me.model.bean.ExchangeSuccessBean
import com.obdario.more.view.TradeSuccessActivity
import com.obdario.nearby.view.fragment.BaseLazyFragment
import com.obdario.view.activity.AliPayBindActivity
import com.obdario.view.activity.MyRewardActivity
import com.obdario.view.presenter.MyRewardPresenter
import com.obdario.view.presenter.Presenter
import com.obdario.view.presenter.RewardExchangeView
import com.weihua.http.NetState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The type constructor parameter is only copied into the arguments in init, and the type property
 * always reads it back from there, falling back to "money".
 */
@EventMarker
class ExtractCashFragment(type: String = "money") : BaseLazyFragment(), RewardExchangeView, View.OnClickListener {
    /** Kept in the arguments, which the system hands back to a fragment it recreates. */
    val type: String get() = arguments?.getString("type") ?: "money"
    /**
     * The current reward list. Its list is indexed by the adapter's selected position on every
     * exchange, and it is set by updateRewardData or showRewardData.
     */
    private var dataBean: MyRewardListBean.DataBean? = null
    /**
     * Only assigned in setPresenter. Callers cast it to MyRewardPresenter, and while it is null
     * every presenter call is skipped.
     */
    private var presenter: Presenter? = null
    /**
     * Holds an ExtractCashAdapter for money or an ExChangeSincerityAdapter for every other type,
     * created in onViewCreated. It is null before that, so earlier setNewData calls do nothing.
     */
    private var adapter: BaseQuickAdapter<RewardListBean, BaseViewHolder>? = null

    /**
     * Pixel spacing for the grid decoration, computed lazily because it needs a context.
     */
    private val dp10 by lazy { DisplayUtils.dpToPx(context, 10) }



    /**
     * Is -1 when there is no known adapter, which getOrNull turns into null so nothing is
     * exchanged.
     */
    private val selectedPosition: Int
        get() {
            // Copied into a local val because a mutable property cannot be smart-cast in the is
            // checks below.
            val adapter = this.adapter
            return when {
                adapter is ExtractCashAdapter -> adapter.selectedPosition
                adapter is ExChangeSincerityAdapter -> adapter.selectedPosition
                else -> -1
            }
        }

    /**
     * The presenter built here is not stored by this class, so presenter stays null until
     * setPresenter is called.
     */
    init {
        arguments = Bundle().apply { putString("type", type) }
        MyRewardPresenter(this)
    }

    /**
     * Any type other than "money" or "gold" takes the generic branches in onClick and loadData.
     */
    val isMoneyType: Boolean
        get() = type == "money"

    val isGoldType: Boolean
        get() = type == "gold"

    override fun onClick(v: View?) {
        v.run {
            when {
                // Compares view identity, so only the exchange button is handled and all other
                // clicks fall to the empty else.
                this == mRootView.findViewById<TextView>(R.id.btnExchange) -> {
                    if (ClickUtils.isFastClick()) {
                        return
                    }
                    if (!NetState.checkNetConnection()) {
                        ToastUtils.show("网络异常，请检查网络")
                        return
                    }
                    // Looks up the selected row at click time. A missing list or an out-of-range
                    // position means no action.
                    dataBean?.list?.getOrNull(selectedPosition)?.let { b ->
                        when {
                            // Money does not trade directly here. The presenter's answer arrives
                            // in showExchangeCheck, whose dialog confirms the trade.
                            isMoneyType -> (presenter as MyRewardPresenter?)?.exchangeReward(b, type)
                            // Gold builds its confirm text from the row's money and price. Only
                            // the OK button calls confirmTrade.
                            isGoldType -> CenterCommonDialog(this@ExtractCashFragment.context).run {
                                    setTitleText("兑换诚意币")
                                setContent("${b.money}元兑换${b.price}诚意币")
                                setCancelText("我再想想")
                                setOkButton("确定兑换") {
                                    presenter?.let {
                                        (it as MyRewardPresenter).confirmTrade(b.id, type)
                                    }
                                }
                                show()
                            }
                            else -> CenterCommonDialog(this@ExtractCashFragment.context).run {
                                setTitleText(b.pop_title)
                                setContent(b.pop_text)
                                setCancelText("我再想想")
                                setOkButton("确定兑换") {
                                    presenter?.let {
                                        (it as MyRewardPresenter).confirmTrade(b.id, type)
                                    }
                                }
                                show()
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(com.seldalia.jinzuan.R.layout.fragment_my_reward_extract_cash, container, false)
        return mRootView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        super.onMessageEvent(event)
        // Only this event key triggers a reload. Other keys get just the base class handling.
        if (TextUtils.equals("EVENT_CODE_0186", event?.key)) {
            loadData()
        }
    }

    private fun loadData() {
        when {
            // Money requests list "2" and other non-gold types request list "1". Gold makes no
            // request and shows the dataBean passed in earlier, so it stays empty if none was
            // supplied.
            isMoneyType -> (presenter as MyRewardPresenter?)?.loadRewardList("2")
            isGoldType -> {
                dataBean?.let { b ->
                    b.list?.let { list ->
                        adapter?.setNewData(list)
                    }
                }
            }
            else -> (presenter as MyRewardPresenter?)?.loadRewardList("1")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mRootView.findViewById<TextView>(R.id.btnExchange).run {
            text = if (isMoneyType) "立即提现" else "立即兑换"
        }
            mRootView.findViewById<TextView>(R.id.btnExchange).setOnClickListener(this)
            val rvReward = mRootView.findViewById<RecyclerView>(R.id.rv_reward)

            val context = rvReward.context
            val gridLayoutManager = GridLayoutManager(context, 2)
            rvReward.layoutManager = gridLayoutManager
            rvReward.itemAnimator = null


            // Each item click listener gets its own adapter and this fragment, so selection state
            // lives in the adapter.
            if (isMoneyType) {
                adapter = ExtractCashAdapter().also { a ->
                    a.onItemClickListener = ExtractCashItemClickListener(a, this)
                    a.bindToRecyclerView(rvReward)
                }
            } else {
                adapter = ExChangeSincerityAdapter().also { a ->
                    a.onItemClickListener = ExChangeSincerityItemClickListener(a, this)
                    a.bindToRecyclerView(rvReward)
                }
            }

            // Spaces columns and rows by dp10, with no top spacing above the first row.
            rvReward.addItemDecoration(GridMultiLayoutItemDecoration().apply {
                addSpanOffset(TwoColumnOffset().apply {
                    setTopSpacingEnabled(false)
                    setSpacing(dp10)
                    setVerticalSpacing(dp10)
                })
            })

        // Must run after the adapter is created, since the gold path pushes data straight into it.
        loadData()
    }

    override fun showExchangeCheck(bean: ExchangeCheckBean?, total: String?) {
        bean?.let { b ->
            CenterCommonDialog(context).run {
                // A null total shows an empty amount, and a null bean shows no dialog at all.
                setTitleText("提现${total ?: ""}元")
                setContent("支付宝账号：${b.data.addname ?: ""}")
                // Cancel opens the account binding screen instead of exchanging.
                setCancelButton("更换账户") {
                    startActivity(Intent(context, AliPayBindActivity::class.java))
                }
                // The id is read again from the current selection when OK is pressed, not taken
                // from the row that started the check.
                setOkButton("确定提现") {
                    (presenter as MyRewardPresenter?)?.confirmTrade(dataBean?.list?.getOrNull(selectedPosition)?.id, type)
                }
                setCloseListener(null)
                show()
            }
        }
    }

    /**
     * Only stores the data. The adapter is filled on the next loadData, in onViewCreated or after
     * the reload event.
     */
    fun updateRewardData(dataBean: MyRewardListBean.DataBean?) {
        this.dataBean = dataBean
    }

    /** Whether a reward list was already passed in or loaded. */
    fun hasData(): Boolean = dataBean != null

    /**
     * Tells a hosting MyRewardActivity first, then opens the success screen with the bean as an
     * extra. A null bean is still passed.
     */
    override fun showExchangeSuccess(bean: ExchangeSuccessBean?) {
        if (activity is MyRewardActivity) {
            (activity as MyRewardActivity).onExchangeSuccess()
        }
        val intent = Intent(context, TradeSuccessActivity::class.java)
        intent.putExtra("trade_success_data", bean)
        startActivity(intent)
    }

    /**
     * A null result is ignored, and the previous list stays shown.
     */
    override fun showRewardData(dataBean: MyRewardListBean.DataBean?) {
        dataBean?.let { b ->
            this.dataBean = b
            adapter?.setNewData(b.list)
        }
    }

    override fun setPresenter(presenter: Presenter?) {
        this.presenter = presenter
    }

    /**
     * Error code 304 opens the binding screen. Code 103, with a live MyRewardActivity and a
     * JinzuanCommonDialogButton payload, shows a dialog built from its first button. Any non-null
     * error is then toasted with its message, whatever the code.
     */
    override fun onNetResult(error: NetError?) {
        error?.run {
            when {
                code == 304 ->
                    startActivity(Intent(context, AliPayBindActivity::class.java))
                code == 103 &&
                        !ActivityUtils.isActivityDestroyed(activity) ->
                    if (activity is MyRewardActivity &&  data is JinzuanCommonDialogButton) {
                        val button = data as JinzuanCommonDialogButton
                        // The non-empty check guarantees that index 0 exists for the reads below.
                        if (CommonUtils.isNotEmpty(button.button)) {
                            CenterCommonDialog(activity).run {
                                setTitleText(CommonUtils.emptyIfNull(button.title))
                                setContent(CommonUtils.emptyIfNull(button.text))
                                setOkButton((button.button[0] as JinzuanCommonDialogButton.CommonDialogDataButton).text) {
                                    // When the activity came from invite_car and the tag is an
                                    // invite-friend link, the activity closes instead of following
                                    // the link. Otherwise the tag goes to DeepLinkHandler.
                                    if ("invite_car" == (activity as MyRewardActivity).getFromType() &&
                                            CommonUtils.isNotBlank((button.button[0] as JinzuanCommonDialogButton.CommonDialogDataButton).tag) &&
                                            ((button.button[0] as JinzuanCommonDialogButton.CommonDialogDataButton).tag).startsWith("obdario://user_invite_friend")) {
                                        (activity as MyRewardActivity).finish()
                                    } else {
                                        DeepLinkHandler.handleUrl((button.button[0] as JinzuanCommonDialogButton.CommonDialogDataButton).tag, activity)
                                    }
                                }
                                show()
                            }
                        }
                    }
            }
            error.apply {
                ToastUtils.show(message)
            }
        }
    }

    /**
     * Left empty because loading happens in onViewCreated and on the reload event, not on
     * visibility changes.
     */
    override fun onLazyLoadVisible(){

    }
    override fun onLazyLoadInvisible() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
