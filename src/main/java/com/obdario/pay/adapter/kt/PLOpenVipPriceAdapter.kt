/*
 * Binds NoblePriceBean price options into cards from the item_member_buy_order layout, each card a
 * third of the usable screen width. bindItemView fills the name, price, price label and unit by
 * priceMode, sizes each card, loads the tag and icon images and applies selected or unselected
 * styling by selectedPosition. Both selectedPosition and priceMode are public and read at bind
 * time, so rows reflect a change only when they are bound again.
 */
package com.obdario.pay.adapter.kt

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.bean.NoblePriceBean
import com.seldalia.jinzuan.R
import com.obdario.common.adapter.SimpleRecyclerAdapter

/**
 * The list must hold NoblePriceBean elements, because it is cast to that element type without a
 * check.
 */
class PLOpenVipPriceAdapter(context: Context, list: MutableList<*>?) : SimpleRecyclerAdapter<NoblePriceBean?, PLOpenVipPriceAdapter.ViewHolder>(context, list as MutableList<NoblePriceBean?>?) {
    /**
     * Screen width minus 64 dp, divided by three with integer division; a 1080 px screen where
     * dip2px returns 192 gives 296 px.
     */
    private val itemWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 64)) / 3
    var selectedPosition:Int = 0
    var priceMode = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = getItemView(R.layout.item_member_buy_order, parent)
        return ViewHolder(view)
    }

    override fun bindItemView(holder: ViewHolder, item: NoblePriceBean?, position: Int) {
        // Texts are set only for a non-null item; the later sizing, image and selection steps run
        // for every position.
        item?.run {

                // price mode 1 shows the list title as the name and the money description as the price
                if(priceMode == 1){
                    holder.nameView?.text = list_title
                    holder.priceView?.text = desc_money
                } else {
                    // Any mode other than 1 puts desc_money in the name view and list_title in the
                    // price view.
                    holder.nameView?.text = desc_money
                    holder.priceView?.text = list_title

                }

                // Unlike CYVipPriceAdapter, this writes price_text as the label's text and leaves
                // the label's visibility unchanged.
                holder.priceLabelView?.text = price_text
                holder.priceUnitView?.text = list_unit

        }

        // Height follows width at 130/103: a width of 296 px gives 296 * 130 / 103 = 373 px.
        if (itemWidth > 0) {
            val params = holder.rechargeLayout?.layoutParams
            if (params != null) {
                params.width=itemWidth
            }
            // keep a 103:130 width-to-height ratio
            params?.height = itemWidth * 130 / 103
            holder.rechargeLayout?.layoutParams = params
        }
        // An empty or null static_tag hides the tag with INVISIBLE, which keeps its space; the
        // list icon below uses GONE instead.
        if (TextUtils.isEmpty(item?.static_tag)) {
            holder.staticTagView?.visibility = View.INVISIBLE
        } else {
            holder.staticTagView?.visibility = View.VISIBLE
            RensaVioImageLoader.getInstance().displayWithPlaceholder(
                holder.staticTagView?.context,
                item?.static_tag,
                holder.staticTagView,
                RensaVioImageLoader.placeholderRes
            )
        }

                if (CommonUtils.isNotBlank(item?.list_icon)) {
                    holder.listIconView?.visibility = View.VISIBLE
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(
                        holder.staticTagView?.context,
                        item?.list_icon,
                        holder.listIconView,
                        RensaVioImageLoader.placeholderRes
                    )
                } else {
                    holder.listIconView?.visibility = View.GONE
                }
        // Each branch sets the background and both text colors, so recycled holders lose earlier
        // selection styling.
        if (position == selectedPosition) {
            holder.rechargeLayout?.setBackgroundResource(R.drawable.member_buy_order_selected)
            holder.priceView?.setTextColor(Color.parseColor("#A96200"))
            holder.priceUnitView?.setTextColor(Color.parseColor("#A96200"))
        } else {
            holder.rechargeLayout?.setBackgroundResource(R.drawable.member_buy_order_unselect)
            holder.priceView?.setTextColor(Color.parseColor("#333333"))
            holder.priceUnitView?.setTextColor(Color.parseColor("#333333"))
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView?.findViewById<TextView>(R.id.tv_name)
        val priceView = itemView?.findViewById<TextView>(R.id.tv_price)
        val priceUnitView = itemView?.findViewById<TextView>(R.id.tv_price_unit)
        val priceLabelView = itemView?.findViewById<TextView>(R.id.price_tv)
        val rechargeLayout = itemView?.findViewById<LinearLayout>(R.id.cl_recharge)
        val staticTagView = itemView?.findViewById<ImageView>(R.id.iv_label_static)
        val listIconView = itemView?.findViewById<ImageView>(R.id.iv_list_icon)
        val llItem =itemView?.findViewById<ConstraintLayout>(R.id.ll_item)

        /**
         * FILL_AND_STROKE with a 0.5 stroke draws the price glyphs slightly thicker than plain
         * fill.
         */
        init {
            priceView?.paint?.setStrokeWidth(0.5f)
            priceView?.paint?.setStyle(Paint.Style.FILL_AND_STROKE)
        }
    }
}
