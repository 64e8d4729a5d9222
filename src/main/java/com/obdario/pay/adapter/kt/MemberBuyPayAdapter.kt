/*
 * Lists payment options as rows built from layout_member_buy_pay, each showing the option's icon
 * resource and title. bindItemView picks the title color and background by the option's tag, and
 * the row whose tag equals selectedTag gets that payment method's highlighted background.
 */
package com.obdario.pay.adapter.kt

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldalia.jinzuan.R
import com.obdario.common.adapter.SimpleRecyclerAdapter
import com.obdario.common.entity.BottomOption

/**
 * The list must hold BottomOption elements, because it is cast to that element type without a
 * check.
 */
class MemberBuyPayAdapter(context: Context, list: MutableList<*>?) : SimpleRecyclerAdapter<BottomOption?, MemberBuyPayAdapter.ViewHolder>(context, list as MutableList<BottomOption?>?) {
    /**
     * Compared with each row's tag; a row is highlighted only once a caller sets this to a
     * matching tag and the row is bound again.
     */
    var selectedTag:String = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return createViewHolder(parent)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = getItemView(R.layout.layout_member_buy_pay, parent)
        return ViewHolder(view)
    }

    override fun bindItemView(holder: ViewHolder, item: BottomOption?, position: Int) {
        item?.let { holder.iconView?.setImageResource(it.icon) }
        item?.title?.let { holder.titleView?.text = it }
        // Only the alipay and wxpay tags are styled; any other tag, or a null item, leaves the
        // title color and background as the recycled row had them.
        when(item?.tag){
            "alipay"->{
                holder.titleView?.setTextColor(Color.parseColor("#7FBEFF"))
                if(item?.tag == selectedTag){
                    holder.itemView?.setBackgroundResource(R.drawable.member_buy_dialog_alipay_bg)
                } else {
                    holder.itemView?.setBackgroundResource(R.drawable.member_buy_dialog_pay_bg)
                }
            }
            "wxpay"->{
                holder.titleView?.setTextColor(Color.parseColor("#ADFFAC"))
                if(item?.tag == selectedTag){
                    holder.itemView?.setBackgroundResource(R.drawable.member_buy_dialog_wxpay_bg)
                } else {
                    holder.itemView?.setBackgroundResource(R.drawable.member_buy_dialog_pay_bg)
                }
            }
        }


    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView = itemView?.findViewById<ImageView>(R.id.iv_pay)
        val titleView = itemView?.findViewById<TextView>(R.id.tv_pay)
    }
}
