/*
 * Builds each page of the noble card pager for the second card layout. createCardView inflates one
 * card for index i and fills its price, expiry, title, rights grid, recommended-user grid and
 * banner from levels[i]. It also reports the indicator's on-screen y offset once through
 * offsetCallback. The shared state it reads from the base adapter (levels, currentUser,
 * selectedIndex, offsetCallback) and the per-index colour and drawable lookups must be ready
 * before any card is created. onCardStateChanged later toggles the recommendation section of a
 * card that is already built, and onPositionChanged resizes that card's bottom spacer.
 */
package com.obdario.pay.adapter.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.bean.NobleLevel
import com.rensavio.obdario.commonlibrary.bean.NobleRight
import com.rensavio.obdario.commonlibrary.utils.BarUtils
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.seldalia.jinzuan.R
import com.obdario.common.util.DensityUtil
import com.obdario.pay.view.CardIndicatorView
import com.opensource.svgaplayer.SVGAImageView

/**
 * 会员卡相关的adapter
 */
class BuyMemberCardTwoAdapter(context: Context, infoList: List<NobleLevel>) : BuyMemberCardAdapter(
    context,
    infoList
) {
    /**
     * Sets the bottom_view spacer of a card to the given pixel height; reassigning layoutParams is
     * what makes the view request a new layout.
     */
    override fun onPositionChanged(view: View, height: Int) {
        val findViewById = view.findViewById<View>(R.id.bottom_view)
        val layoutParams = findViewById.layoutParams
        layoutParams.height = height
        findViewById.layoutParams = layoutParams
    }

    /**
     * 视图item
     */
    override fun createCardView(container: ViewGroup, i: Int): View {
        // attachToRoot is false, so the view is returned unattached and container only supplies
        // the layout params.
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_buy_menber_card_two, container, false)
        val svga_card_view = inflate.findViewById<SVGAImageView>(R.id.card_bg_view)
        val svga_card_icon = inflate.findViewById<SVGAImageView>(R.id.card_icon_view)
        val layout_card = inflate.findViewById<View>(R.id.card_layout)
        val text_price_view = inflate.findViewById<TextView>(R.id.price_view)
        val text_card_view = inflate.findViewById<TextView>(R.id.price_unit_view)
        val text_expire_date = inflate.findViewById<TextView>(R.id.expire_view)
        // Clicks on the card body are delivered to this adapter, which is the listener.
        layout_card.setOnClickListener(this)
        svga_card_view.setBackgroundResource(getCardBackground(i))
        svga_card_icon.setBackgroundResource(getIconResource(i))
        val view_indicator = inflate.findViewById<CardIndicatorView>(R.id.indicator_view)
        // levels!! throws if the level list was never set; the indicator gets the level count and
        // marks index i as selected.
        view_indicator.setNumber(levels!!.size)
        view_indicator.setSelected(i)
        // Waits for the first layout so that getLocationInWindow returns real coordinates, then
        // passes the indicator's top y minus the status bar height to offsetCallback; for example,
        // y 420 px with a 63 px status bar reports 357.
        view_indicator.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val callback = offsetCallback
                if (callback != null) {
                    val location = IntArray(2)
                    view_indicator.getLocationInWindow(location)
                    location[1] -= BarUtils.getStatusBarHeight()
                    callback.invoke(location[1])
                }
                // The listener removes itself after the first pass even when offsetCallback is
                // null, so each card reports at most once, and a callback assigned later gets
                // nothing from this card.
                view_indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        val text_title_view = inflate.findViewById<TextView>(R.id.buy_subtitle_view)
        val svga_tag = inflate.findViewById<ImageView>(R.id.buy_subtitle_left_icon)
        val svga_tag_svga = inflate.findViewById<ImageView>(R.id.buy_subtitle_right_icon)
        val listview = inflate.findViewById<RecyclerView>(R.id.buy_explain_view)
        val txt_recommend_title: TextView = inflate.findViewById<TextView>(R.id.buy_recommend_title)
        val recycleView_recommend: RecyclerView = inflate.findViewById<RecyclerView>(R.id.buy_recommend_view)
        val image_banner: ImageView = inflate.findViewById<ImageView>(R.id.buy_banner_view)
        // An index i outside levels throws here.
        val levelBean = levels!![i]
        // A null level or a null info leaves the card with only its backgrounds and indicator set,
        // skipping all text, grids and the banner.
        if (levelBean != null && levelBean.info != null) {
            val buyInfo = levelBean.info
            text_price_view.text = CommonUtils.emptyIfNull(buyInfo.price_text)
            text_price_view.setTextColor(text_price_view.resources.getColor(getPriceColor(i)))
            text_card_view.text = CommonUtils.emptyIfNull(buyInfo.price_b_text)
            text_card_view.setTextColor(text_card_view.resources.getColor(getPriceColor(i)))
            text_expire_date.visibility = View.GONE
            // Expiry is shown only on the card whose level equals the current user's level; other
            // cards keep it GONE from the line above.
            if (currentUser != null && CommonUtils.emptyIfNull(levelBean.level) == currentUser!!.level) {
                text_expire_date.visibility = View.VISIBLE
                text_expire_date.text = CommonUtils.emptyIfNull(currentUser!!.expire)
                text_expire_date.setTextColor(text_card_view.resources.getColor(getPriceColor(i)))
            }
            text_title_view.text = CommonUtils.emptyIfNull(buyInfo.page_title)
            text_title_view.setTextColor(context.resources.getColor(getTitleColor(i)))
            svga_tag.setImageResource(getTagBackground(i))
            svga_tag_svga.setImageResource(getTagBackgroundSelected(i))
            val gridLayoutManager = GridLayoutManager(context, 4)
            listview.layoutManager = gridLayoutManager
            // Each call creates a fresh RecyclerView, so only one spacing decoration is ever
            // attached to it; the 4-column spacing is converted from dp to px.
            listview.addItemDecoration(
                GridSpacingItemDecoration(
                    4, DensityUtil.dpToPx(context, 2.0f), DensityUtil.dpToPx(context, 20.0f), false, false
                )
            )
            // Normal rights come first and grey rights after them, so active rights fill the grid
            // cells before the greyed ones.
            val aBeans: MutableList<NobleRight> = ArrayList()
            if (buyInfo.rights != null) {
                aBeans.addAll(buyInfo.rights)
            }
            if (buyInfo.gray_rights != null) {
                // setGray changes the beans inside buyInfo itself, because aBeans holds the same
                // references, so the flag stays on those objects after this card is built.
                for (noble in buyInfo.gray_rights) {
                    noble.setGray(true)
                }
                aBeans.addAll(buyInfo.gray_rights)
            }
            val adapter = BuyExplainTwoAdapter(context, aBeans)
            // The explain adapter receives the level for index i along with the combined list.
            adapter.setLevel(getLevelOf(i))
            listview.adapter = adapter
            txt_recommend_title.text = CommonUtils.emptyIfNull(levelBean.user_list_title ?: "")
            txt_recommend_title.setTextColor(context.resources.getColor(getTitleColor(i)))
            val gridLayoutManager1 = GridLayoutManager(context, 2)
            recycleView_recommend.layoutManager = gridLayoutManager1
            recycleView_recommend.addItemDecoration(
                GridSpacingItemDecoration(
                    2, DensityUtil.dpToPx(context, 7.0f), DensityUtil.dpToPx(context, 7.0f), false, false
                )
            )
            // user_list may be null; in that case BuyRecommendAdapter reports zero items.
            recycleView_recommend.adapter = BuyRecommendAdapter(context, levelBean.user_list)
            // With nested scrolling off, the recommendation grid does not take part in nested
            // scrolling with its ancestors.
            recycleView_recommend.isNestedScrollingEnabled = false
            // The banner is loaded with placeholder resource 0, and it is hidden when the URL is
            // blank so no empty image space remains.
            if (CommonUtils.isNotBlank(levelBean.banner)) {
                image_banner.visibility = View.VISIBLE
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, levelBean.banner, image_banner, 0)
            } else {
                image_banner.visibility = View.GONE
            }
            onPositionChanged(inflate, selectedIndex)
        }
        return inflate
    }

    /**
     * card 状态改变
     *
     * @param cardView         cardView
     * @param isCurrentWeek 是否当前item对应的是否默认选中的周期
     * 1、当前周期，展开state。有 推屏标题，推荐列表，推荐banner
     * 2、当前周期，收起state。无 推屏标题，推荐列表，推荐banner
     * 3、其他周期，isExpanded 或 isContentPaddingTop 时。有 推屏标题，推荐列表，推荐banner
     */
    override fun onCardStateChanged(cardView: View, isCurrentWeek: Boolean, isExpanded: Boolean, isContentPaddingTop: Boolean) {
        // Views are looked up by id on each call, so this works on any card produced by
        // createCardView.
        val titleView = cardView.findViewById<TextView>(R.id.buy_recommend_title)
        val recommendView = cardView.findViewById<ViewGroup>(R.id.buy_recommend_view)
        val bannerView = cardView.findViewById<ImageView>(R.id.buy_banner_view)
        if (isCurrentWeek){
            if (isExpanded) {
                titleView.visibility = View.VISIBLE
                recommendView.visibility = View.VISIBLE
                bannerView.visibility = View.VISIBLE
            } else {
                titleView.visibility = View.GONE
                recommendView.visibility = View.GONE
                bannerView.visibility = View.GONE
            }
        } else {
            // Other cards with both flags false are left as they were; nothing here hides their
            // section.
            if (isExpanded || isContentPaddingTop) {
                titleView.visibility = View.VISIBLE
                recommendView.visibility = View.VISIBLE
                bannerView.visibility = View.VISIBLE
            }
        }
    }
}
