/*
 * Shows the selectable price options in a RecyclerView. A row gets larger text and a stroked price
 * when its position equals selectedPosition. A click on a row sets selectedPosition from the row's
 * Int tag, and that rebinds every row. Row widths are fixed once per holder, on its first bind, at
 * one third of the usable screen width, plus 10 dp for the selected row. Later width changes are
 * left to the optional BuyButtonAnimator, which onViewRecycled calls with the target width when
 * the recycled row is the selected or the previously selected one.
 */
package com.obdario.pay.adapter.kt

import android.content.Context
import android.graphics.Paint
import android.text.TextPaint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.bean.NoblePriceBean
import com.seldalia.jinzuan.R
import com.obdario.common.util.DensityUtil
import com.obdario.pay.view.kt.BuyButtonAnimator

/**
 * 购买价格区域的配置
 */
class BuyPriceAdapter(
    private val context: Context,
    private val dataList: List<NoblePriceBean>
) :
    RecyclerView.Adapter<BuyPriceAdapter.ViewHolder>(), View.OnClickListener {
    private var previousPosition = 0
    private var selectionCallback: BuyButtonAnimator? = null

    /**
     * The setter ignores an unchanged value, keeps the old one in previousPosition for
     * onViewRecycled, and rebinds all rows because both the old and the new row change style.
     */
    var selectedPosition = 0
        set(position) {
            if (field == position) return
            previousPosition = field
            field = position
            notifyDataSetChanged()
        }

    /**
     * Text sizes are kept in px and applied with COMPLEX_UNIT_PX, so the system font scale is not
     * applied to them again.
     */
    private val selectedTitleSize = DensityUtil.dpToPx(context, 15f)
    private val titleSize = DensityUtil.dpToPx(context, 14f)
    private val selectedPriceSize = DensityUtil.dpToPx(context, 21f)
    private val priceSize = DensityUtil.dpToPx(context, 20f)
    private val selectedDescribeSize = DensityUtil.dpToPx(context, 13f)
    private val describeSize = DensityUtil.dpToPx(context, 12f)

 // 默认item的宽度计算公式为  =（屏幕宽度 - 左右间距 - item无用间距）/ 3
    private val normalItemWidth = (DensityUtil.getScreenWidth() -
            DensityUtil.dpToPx(context, 20f) * 2 -
            DensityUtil.dpToPx(context, 12f) * 2 -
            DensityUtil.dpToPx(context, 10f)) / 3
 // 选中item宽度 = 默认宽度 + 10dp
    private val selectedItemWidth = normalItemWidth + DensityUtil.dpToPx(context, 10f)

    /**
     * Passing null stops the width animations that onViewRecycled triggers.
     */
    fun setSelectionCallback(callback: BuyButtonAnimator?) {
        selectionCallback = callback
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        // setSelectedItem must run before setLayoutApplied, which reads this flag to choose the
        // first width.
        holder.setSelectedItem(selectedPosition == position)
        holder.setLayoutApplied(true)
        // The position tag links the row view back to its index for onClick and onViewRecycled.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
        holder.itemView.isSelected = selectedPosition == position
        if (selectedPosition == position) {
            //被选中的item, 标题14 -》15
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTitleSize.toFloat())
            // FILL_AND_STROKE with a 1.5 px stroke thickens the selected price glyphs; the paint
            // belongs to a reused view, so the other branch sets the stroke back to 0.
            val paint: TextPaint = holder.priceView.paint
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.strokeWidth = 1.5f
            holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedPriceSize.toFloat())
            holder.describeView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                selectedDescribeSize.toFloat()
            )
        } else {
            //未选中的item
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
            val paint1: TextPaint = holder.priceView.paint
            paint1.style = Paint.Style.FILL_AND_STROKE
            paint1.strokeWidth = 0.0f
            holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceSize.toFloat())
            holder.describeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, describeSize.toFloat())
        }
        if (CommonUtils.isNotBlank(data.desc_money)) {
            holder.titleView.text = data.desc_money
        }
        if (CommonUtils.isNotBlank(data.price_text)) {
            holder.priceView.text = data.price_text
        }
        if (CommonUtils.isNotBlank(data.text_icon)) {
            holder.describeView.text = data.text_icon
        }
    }

    override fun onClick(view: View?) {
        // Only views that carry an Int tag, set in onBindViewHolder, change the selection; a tap
        // on the row that is already selected does nothing because the setter returns early.
        if (view != null && view.tag != null && view.tag is Int) {
            selectedPosition = view.tag as Int
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return inflateViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Uses the tag from the last bind to tell whether the recycled view showed the selected row or
     * the previously selected one, then hands it to the animator with the width it should take.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        if (holder.itemView.tag != null && holder.itemView.tag is Int) {
            val position = holder.itemView.tag as Int
            if (position == selectedPosition) {
                selectionCallback?.onSelected(holder.itemView, selectedItemWidth)
            } else if (position == previousPosition) {
                selectionCallback?.onDeselected(holder.itemView, normalItemWidth)
            }
        }
    }

    /**
     * Caches the three text views and applies the row width only once; both widths come from the
     * adapter, so every holder shares the same two values.
     */
    class ViewHolder(itemView: View, selectedItemWidth: Int, normalItemWidth: Int) :
        RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_view)
        val priceView: TextView = itemView.findViewById(R.id.price_view)
        val describeView: TextView = itemView.findViewById(R.id.describe_view)
        private var selectedItem = false
        private var layoutApplied = false
        private val selectedWidth: Int
        private val normalWidth: Int

        init {
            this.selectedWidth = selectedItemWidth
            this.normalWidth = normalItemWidth
        }

        /**
         * The width is written only while layoutApplied is still false, that is, on the first bind
         * after creation; the flag then takes the argument, so passing true freezes the width for
         * later binds.
         */
        fun setLayoutApplied(applied: Boolean) {
            if (!layoutApplied) {
                val layoutParams = itemView.layoutParams
                if (selectedItem) {
                    layoutParams.width = selectedWidth
                } else {
                    layoutParams.width = normalWidth
                }
                itemView.layoutParams = layoutParams
            }

            layoutApplied = applied
        }

        fun setSelectedItem(selectedItem: Boolean) {
            this.selectedItem = selectedItem
        }
    }

    fun inflateViewHolder(viewGroup: ViewGroup): ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(
            R.layout.item_buy_price,
            viewGroup,
            false
        )
        // Both widths are fixed when the adapter is built; on a 1080 px screen where 1 dp is 3 px,
        // normal is (1080 - 120 - 72 - 30) / 3 = 286 px and selected is 286 + 30 = 316 px.
        return ViewHolder(inflate, selectedItemWidth, normalItemWidth)
    }
}
