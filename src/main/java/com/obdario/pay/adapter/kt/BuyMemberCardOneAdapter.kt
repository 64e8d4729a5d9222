/*
 * The first card style. For each level it inflates view_buy_menber_card_one, fills in the price,
 * unit, expiry and rights title from the level's info, and colours them by level through the base
 * helpers. It then fills a vertical RecyclerView with the level's rights through
 * BuyExplainAdapter, normal rights first and then gray ones. The page indicator reports its window
 * y position, minus the status bar height, through offsetCallback once, after its first layout.
 * When the level has no info, the page is returned with only its backgrounds, indicator and click
 * listener set.
 */
package com.obdario.pay.adapter.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.bean.NobleLevel
import com.rensavio.obdario.commonlibrary.bean.NobleRight
import com.rensavio.obdario.commonlibrary.utils.BarUtils
import com.seldalia.jinzuan.R
import com.obdario.chat.view.SpacesItemDecoration
import com.obdario.control.init.ApplicationBase
import com.obdario.pay.view.CardIndicatorView
import com.opensource.svgaplayer.SVGAImageView

/** 第一种风格 */
class BuyMemberCardOneAdapter(context: Context, levels: List<NobleLevel>) : BuyMemberCardAdapter(context, levels) {

    override fun createCardView(container: ViewGroup, position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_buy_menber_card_one, container, false)
        val cardImage = view.findViewById<SVGAImageView>(R.id.card_bg_view)
        val iconImage = view.findViewById<SVGAImageView>(R.id.card_icon_view)
        val card = view.findViewById<View>(R.id.card_layout)
        val price = view.findViewById<TextView>(R.id.price_view)
        val priceUnit = view.findViewById<TextView>(R.id.price_unit_view)
        val expire = view.findViewById<TextView>(R.id.expire_view)
        // The adapter itself is the listener, and it passes clicks on to whatever setClickListener
        // installed.
        card.setOnClickListener(this)
        cardImage.setBackgroundResource(getCardBackground(position))
        iconImage.setBackgroundResource(getIconResource(position))
        val indicatorView: CardIndicatorView = view.findViewById(R.id.indicator_view)
        // Each page carries its own indicator, showing the total page count with this page's
        // position marked.
        indicatorView.setNumber(levels.size)
        indicatorView.setSelected(position)
        // The window location is only valid after layout. The listener removes itself after its
        // first call even when offsetCallback is null, so a callback set later gets no report for
        // this page. For example, y 300 with a 72 px status bar reports 228.
        indicatorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (offsetCallback != null) {
                    val location = IntArray(2)
                    indicatorView.getLocationInWindow(location)
                    location[1] = location[1] - BarUtils.getStatusBarHeight()
                    offsetCallback?.invoke(location[1])
                }
                indicatorView.viewTreeObserver.removeOnGlobalLayoutListener(this) // 注销，防止重复回调
            }
        })

        val titleView = view.findViewById<TextView>(R.id.buy_subtitle_view) // 权益标题
        val leftIconView = view.findViewById<ImageView>(R.id.buy_subtitle_left_icon)
        val rightIconView = view.findViewById<ImageView>(R.id.buy_subtitle_right_icon)
        val rv = view.findViewById<RecyclerView>(R.id.buy_explain_view) // 权益列表
        val level = levels[position]
        // On this early return, the price, unit and title views keep their layout defaults.
        if (level == null || level.info == null) return view
        val info = level.info
        price.text = CommonUtils.emptyIfNull(info.price_text) // 价格
        price.setTextColor(price.resources.getColor(getPriceColor(position)))
        priceUnit.text = CommonUtils.emptyIfNull(info.price_b_text) // 价格单位
        priceUnit.setTextColor(priceUnit.resources.getColor(getPriceColor(position)))
        expire.visibility = View.GONE
        // Expiry shows only on the card whose level equals the user's; a user at level "3" sees it
        // only on the level "3" card. A null card level compares as empty.
        if (currentUser != null && CommonUtils.emptyIfNull(level.level).equals(currentUser?.level)) {
            expire.visibility = View.VISIBLE
            // 到期时间
            expire.text = CommonUtils.emptyIfNull(currentUser?.expire)
            expire.setTextColor(priceUnit.resources.getColor(getPriceColor(position)))
        }
        titleView.text = CommonUtils.emptyIfNull(info.page_title)
        titleView.setTextColor(context.resources.getColor(getTitleColor(position)))
        leftIconView.setImageResource(getTagBackground(position))
        rightIconView.setImageResource(getTagBackgroundSelected(position))
        //权益
        val manager1 = LinearLayoutManager(context)
        manager1.orientation = LinearLayoutManager.VERTICAL
        rv.layoutManager = manager1
        // The view was just inflated, so each list gets this 16dp spacing once.
        rv.addItemDecoration(SpacesItemDecoration(DisplayUtils.dp2px(ApplicationBase.appContext, 16)))
        val data = mutableListOf<NobleRight>()
        info.rights?.let {
            data.addAll(it)
        }
        // The isGray flag is written onto the beans in info.gray_rights themselves, not onto
        // copies.
        info.gray_rights?.let {
            for (b in it) {
                b.isGray = true
            }
            data.addAll(it)
        }
        val right = BuyExplainAdapter(context, data)
        // The adapter is fully set up before it is attached to the list.
        right.setLevel(getLevelOf(position))
        rv.adapter = right
        return view
    }
}
