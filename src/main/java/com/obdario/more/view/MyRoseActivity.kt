/*
 * Shows the user's rose balance and a 2-column grid of exchange options, and turns the selected
 * option into an exchange after a confirmation dialog. initDatas and each successful exchange call
 * load. The result arrives in showMyRoseInfo, which fills the balance, the grid, the title link
 * tag and the button state. Whether an exchange is possible is decided by isExchangeEnabled, both
 * for the button's look and again on click. Confirming sends the option id to exchange, and
 * onExchangeSuccess reloads and opens TradeSuccessActivity.
 */
package com.obdario.more.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.utils.BarUtils
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView
import com.rensavio.obdario.commonlibrary.view.decoration.GridMultiLayoutItemDecoration
import com.rensavio.obdario.commonlibrary.view.decoration.TwoColumnOffset
import com.seldalia.jinzuan.R
import com.obdario.R.id
import com.obdario.common.action.DeepLinkHandler
import com.obdario.common.dialog.CenterCommonDialog
import com.obdario.common.entity.MyRoseExchangeBean
import com.obdario.me.model.bean.ExchangeSuccessBean
import com.obdario.more.adapter.MyRoseExchangeAdapter
import com.obdario.presenter.RosePresenter
import com.obdario.presenter.RosePresenterImpl
import com.obdario.presenter.RoseView
import com.obdario.view.BaseObdaRioActivity

/**
 * 我的玫瑰
 */
class MyRoseActivity : BaseObdaRioActivity(), RoseView, View.OnClickListener {

    internal var presenter: RosePresenter? = null
    private var exchangeAdapter: MyRoseExchangeAdapter? = null
    /**
     * Lazy, so the dp conversion runs on first use in initViews, once the activity is attached,
     * not during construction.
     */
    private val dp10 by lazy { DisplayUtils.dip2px(this, 10) }

    /**
     * Runs during construction, before onCreate; the new presenter is not stored here, so
     * presenter stays null until setPresenter is called.
     */
    init {
        RosePresenterImpl(this)
    }

    /**
     * Reloads first so the balance and options are refreshed behind the success screen; data
     * travels under the key trade_success_data.
     */
    override fun onExchangeSuccess(data: ExchangeSuccessBean?) {
        presenter?.let { (it as RosePresenterImpl).load() }
        Intent(this, TradeSuccessActivity::class.java).apply {
            this.putExtra("trade_success_data", data)
            startActivity(this)
        }
    }

    override fun initDatas() {
        presenter?.let { (it as RosePresenterImpl).load() }
    }

    override fun initViews() {
        findViewById<NewCommonTitleView>(id.titleView).run {
            titleTv?.setTextColor(Color.WHITE)
            rightTv?.setTextColor(Color.WHITE)
            // -0x1 is the color int for opaque white, matching the white title and right text.
            leftIv?.setColorFilter(-0x1)

            setLeftIvClickListener { this@MyRoseActivity.finish() }
            // The right text carries a link as its tag, set in showMyRoseInfo; when the tag is not
            // a String, the tap does nothing.
            setRightTvClickListener {
                val url = it.tag as? String
                if (url != null) {
                    DeepLinkHandler.handleUrl(url, this@MyRoseActivity)
                }
            }
        }

        findViewById<RecyclerView>(id.rvExchange).apply {
            layoutManager = GridLayoutManager(this@MyRoseActivity, 2)
            // With no item animator, the notifyItemChanged calls from selection changes rebind
            // cells without a change animation.
            itemAnimator = null
            exchangeAdapter = MyRoseExchangeAdapter()
            exchangeAdapter?.setOnItemClickListener(MyRoseExchangeItemClickListener(exchangeAdapter!!, this@MyRoseActivity))
            exchangeAdapter?.bindToRecyclerView(this)
            GridMultiLayoutItemDecoration().apply {
                addSpanOffset(TwoColumnOffset().apply {
                    setTopSpacingEnabled(false)
                    setSpacing(dp10)
                    setVerticalSpacing(dp10)
                })
            }.let {
                addItemDecoration(it)
            }
        }
        findViewById<TextView>(id.btnExchange).setOnClickListener(this)
    }

    override fun initContentView() = R.layout.activity_my_rose

    override fun onClick(v: View?) {
        when (v) {
            findViewById<TextView>(id.btnExchange) -> {
                // -1 stands for no selection or no adapter; the dialog opens only when
                // isExchangeEnabled accepts the index.
                val index = exchangeAdapter?.selectedPosition ?: -1
                if (presenter != null && (presenter as RosePresenterImpl).isExchangeEnabled(index)) {
                    val bean = exchangeAdapter?.getItem(index)
                    CenterCommonDialog(this).run {
                        setTitleText("兑换诚意币")
                        // A null field appears as the text null in this template.
                        setContent("${bean?.price_txt}兑换${bean?.money_txt}")
                        setCancelText("我再想想")
                        // The exchange is requested only from the OK action, with the id of the
                        // option chosen when the dialog opened.
                        setOkButton("确定兑换") {
                            this@MyRoseActivity.presenter?.let {
                                (it as RosePresenterImpl).exchange(bean?.id)
                            }
                        }
                        show()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRootViewFitsSystemWindows(false)
        BarUtils.setTransparentStatusBar(this)
        BarUtils.setBarHeight(findViewById<View>(id.status_view))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
    }

    override fun setPresenter(presenter: RosePresenter?) {
        this.presenter = presenter
    }

    /**
     * A null bean leaves the screen as it was.
     */
    override fun showMyRoseInfo(myRoseBean: MyRoseExchangeBean?) {
        if (myRoseBean != null) {
            findViewById<TextView>(id.tvRose).text = myRoseBean.jifen
            exchangeAdapter?.setNewData(myRoseBean.data)

            val titleView = findViewById<NewCommonTitleView>(id.titleView)
            // This tag is what the right-text click handler reads for the deep link.
            titleView.rightTv.tag = myRoseBean.jifen_detail_tag

            // New data does not reset selectedPosition, so the button state is recomputed for the
            // old index against the new list.
            findViewById<TextView>(id.btnExchange).isSelected =
                    presenter != null && (presenter as RosePresenterImpl).isExchangeEnabled(
                            exchangeAdapter?.selectedPosition ?: -1)
        }
    }

    override fun onNetResult(error: NetError?) {
        // When error is null, null is passed to the toast.
        ToastUtils.showToast(error?.getErrorMsg())
    }
}
