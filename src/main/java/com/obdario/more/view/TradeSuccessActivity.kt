/*
 * Shows the exchange success screen from an ExchangeSuccessBean passed in the intent under
 * "trade_success_data". The title goes to tvTitle, the list fills a vertical RecyclerView, and
 * each desc string becomes a centred HTML TextView added to llDesc. The status bar is transparent,
 * and both the back icon and the finish button close the screen.
 */
package com.obdario.more.view

import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.obdario.commonlibrary.utils.BarUtils
import com.obdario.R
import com.obdario.me.model.bean.ExchangeSuccessBean
import com.obdario.more.adapter.TradeSuccessDescAdapter
import com.obdario.view.BaseObdaRioActivity
import kotlinx.android.synthetic.main.activity_trade_success.*

/**
 * 兑换成功页
 */
class TradeSuccessActivity : BaseObdaRioActivity(), View.OnClickListener {

    // Lazy, so the conversion runs only when the item decoration first asks for offsets.
    private val dp16 by lazy { DisplayUtils.dpToPx(this, 16) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn under a transparent status bar, and status_view is given the bar's
        // height.
        setRootViewFitsSystemWindows(false)
        BarUtils.setTransparentStatusBar(this)
        BarUtils.setBarHeight(findViewById(R.id.status_view));
    }

    override fun initContentView(): Int {
        // The layout comes from the com.seldalia.jinzuan R class, not com.obdario.R.
        return com.seldalia.jinzuan.R.layout.activity_trade_success
    }

    override fun initViews() {
        ivBack.setOnClickListener(this)
        btnFinish.setOnClickListener(this)
    }

    override fun initDatas() {
        // A missing extra, or one of another type, fails the is-check and leaves the screen
        // unfilled.
        intent.getSerializableExtra("trade_success_data").let {
            if (it is ExchangeSuccessBean) {
                tvTitle.text = it.title
                val desc = it.list
                if (rvDesc != null) {
                    rvDesc.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                    TradeSuccessDescAdapter(desc).bindToRecyclerView(rvDesc)
                    rvDesc.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            // Each row gets 16dp of space below it, and no offset on any other
                            // side.
                            outRect.bottom = dp16
                        }
                    })
                }
                // Entries are added in order with the index unused; a null entry becomes empty
                // text, and each line is 12dp text with a 4dp bottom margin.
                it.desc?.forEachIndexed { _, content ->
                    val tv = TextView(this).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP,12f);
                        setTextColor(resources.getColor(com.seldalia.jinzuan.R.color.pl_color_fd5a6d));
                        gravity = Gravity.CENTER_HORIZONTAL;
                        text = Html.fromHtml(content ?: "")
                    }
                    val lp: LinearLayout.LayoutParams
                            = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    lp.bottomMargin = DisplayUtils.dpToPx(this, 4);
                    llDesc.addView(tv, lp);
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Views are compared by identity, so clicks from any other view are ignored.
        if (v === ivBack || v === btnFinish) {
            finish()
        }
    }
}
