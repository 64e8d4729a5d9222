/*
 * Binds NoblePriceBean price options into RecyclerView cards sized three across, inflating the
 * layout resource given to the constructor. bindItemView fills texts by priceMode, sizes the card
 * from the screen width, loads the tag and icon images and styles the card at selectedPosition as
 * selected. selectedPosition and priceMode are read at bind time, so rows reflect a change only
 * when they are bound again.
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

class CYVipPriceAdapter(context: Context, list: MutableList<NoblePriceBean?>?, private val layoutId: Int) :
    SimpleRecyclerAdapter<NoblePriceBean?, CYVipPriceAdapter.ViewHolder>(context, list) {
    /**
     * Starts at 0, so the first card is styled as selected until a caller sets another index.
     */
    var selectedPosition = 0
    /**
     * Screen width minus 64 dp of spacing, split into three columns with integer division; e.g. a
     * 1080 px screen where dip2px gives 192 yields (1080 - 192) / 3 = 296 px. It is computed once
     * at construction, so a later change in screen width is not picked up.
     */
    private val itemWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 64)) / 3
    var priceMode = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return createViewHolder(parent)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = getItemView(layoutId, parent)
        return ViewHolder(view)
    }

    /**
     * Text fields are set only for a non-null item; the sizing, image and selection steps below
     * run for every position, null items included.
     */
    override fun bindItemView(holder: ViewHolder, item: NoblePriceBean?, position: Int) {
        item?.run {
            // price mode 1 shows the list title as the name and the money description as the price
            if (priceMode == 1) {
                with(holder) {
                    nameView?.text = list_title
                    priceView?.text = desc_money
                }
            } else {
                with(holder) {
                    nameView?.text = desc_money
                    priceView?.text = price_text
                }

            }

            holder.priceLabelView?.visibility = if (CommonUtils.isBlank(price_text)) View.GONE else View.VISIBLE
            holder.priceUnitView?.text = list_unit
        }

        // Height follows from the computed width: with 296 px, 296 * 130 / 103 = 373 px after
        // integer division.
        if (itemWidth > 0) {
            val params = holder.rechargeLayout?.layoutParams
            if (params != null) {
                params.width = itemWidth
            }
            // keep a 103:130 width-to-height ratio
            params?.height = itemWidth * 130 / 103
            holder.rechargeLayout?.layoutParams = params
        }
        // An empty or null tag hides the image with INVISIBLE, which keeps its space, while a
        // missing list icon below uses GONE and frees its space.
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
        // Both branches set the background and both text colors, so a recycled holder does not
        // keep styling from an earlier position.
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
        val llItem = itemView?.findViewById<ConstraintLayout>(R.id.ll_item)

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
