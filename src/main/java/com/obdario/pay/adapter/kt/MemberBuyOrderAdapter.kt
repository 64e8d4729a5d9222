/*
 * Shows NobleLevel entries as selectable cards from the item_member_buy_order layout.
 * onCreateViewHolder inflates that layout into a ViewHolder that finds the name, price, unit,
 * corner image and item layout once, and bindItemView fills them from the level and its info. The
 * card at selectedPosition gets the selected background and text colors, and every other card gets
 * the unselected ones.
 */
package com.obdario.pay.adapter.kt

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.bean.NobleLevel
import com.obdario.chat.view.RoundImageView
import com.seldalia.jinzuan.R
import com.obdario.common.adapter.SimpleRecyclerAdapter

class MemberBuyOrderAdapter : SimpleRecyclerAdapter<NobleLevel?, MemberBuyOrderAdapter.ViewHolder> {
    private var selectedPosition = 0
    /**
     * While this is 0 or less, bindItemView leaves the item layout's width untouched.
     */
    private var itemWidth: Int = 0

    protected constructor() : super(null, null) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return createViewHolder(parent)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = getItemView(R.layout.item_member_buy_order, parent)
        return ViewHolder(view)
    }

    /**
     * For a null item, the texts and corner image stay as an earlier binding of this recycled
     * holder left them; only the width and selection styling are applied.
     */
    override fun bindItemView(holder: ViewHolder, item: NobleLevel?, position: Int) {
        if (item != null) {
            holder.nameView?.text = item.title
            // Price and unit are set only when info is non-null; otherwise they keep whatever the
            // holder showed before.
            item.info?.let {
                holder.priceView?.text = it.price_text
                holder.priceUnitView?.text = it.price_b_text
            }
            if (CommonUtils.isNotBlank(item.corner_icon)) {
                holder.cornerImage?.visibility = View.VISIBLE
                // Loads with placeholder 0, unlike the price adapters, which pass
                // RensaVioImageLoader.placeholderRes.
                RensaVioImageLoader.getInstance().displayWithPlaceholder(
                    holder.cornerImage?.context,
                    item.corner_icon,
                    holder.cornerImage, 0
                )
            } else {
                holder.cornerImage?.visibility = View.GONE
            }
        }

        // Only the width changes here; the height stays as the layout defines it, unlike the price
        // adapters, which also scale the height.
        if (itemWidth > 0) {
            val params = holder.itemLayout?.layoutParams
            params?.width = this.itemWidth
            holder.itemLayout?.setLayoutParams(params)
        }
        // Both branches restyle the background and colors, so recycled rows drop the previous
        // selection look.
        if (position == selectedPosition) {
            holder.itemLayout?.setBackgroundResource(R.drawable.member_buy_order_selected)
            holder.priceView?.setTextColor(Color.parseColor("#A96200"))
            holder.priceUnitView?.setTextColor(Color.parseColor("#A96200"))
        } else {
            holder.itemLayout?.setBackgroundResource(R.drawable.member_buy_order_unselect)
            holder.priceView?.setTextColor(Color.parseColor("#333333"))
            holder.priceUnitView?.setTextColor(Color.parseColor("#333333"))
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemLayout = itemView?.findViewById<ConstraintLayout>(R.id.ll_item)
        val nameView = itemView?.findViewById<TextView>(R.id.tv_name)
        val priceView = itemView?.findViewById<TextView>(R.id.tv_price)
        val priceUnitView = itemView?.findViewById<TextView>(R.id.tv_price_unit)
        val cornerImage = itemView?.findViewById<RoundImageView>(R.id.iv_corner)

        init {
            priceView?.let {
                it.paint?.style = Paint.Style.FILL_AND_STROKE
                it.paint?.strokeWidth = 0.5f
            }

        }
    }
}
