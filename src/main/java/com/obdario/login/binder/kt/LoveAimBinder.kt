/*
 * Shows each LoveAimBean as one selectable text row in a RecyclerView and reports taps on it. The
 * row's TextView is found once in ViewHolder. Each bind then styles that view from the bean's
 * selection flag and sets its text.
 */
package com.obdario.login.binder.kt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.seldalia.jinzuan.R
import com.obdario.control.init.ApplicationBase
import com.obdario.login.data.bean.LoveAimBean

class LoveAimBinder : BaseItemBinder<LoveAimBean, LoveAimBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_love_aim, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, bean: LoveAimBean) {

        // Selection changes both the background and the text color, so both branches are set on
        // every bind. This keeps a recycled row from showing the previous bean's look.
        viewHolder.descView.setBackgroundResource(
            if (bean.isSelected) R.drawable.login_input_select_bg
            else R.drawable.login_input_bg
        )
        viewHolder.descView.setTextColor(
            if (bean.isSelected) ApplicationBase.context.resources.getColor(R.color.common_c_feca77)
            else ApplicationBase.context.resources.getColor(R.color.white)
        )
        viewHolder.descView.text = bean.desc

        // The listener is replaced on every bind so that a recycled row reports the bean it now
        // shows, not the first one it held.
        viewHolder.descView.setOnClickListener { view ->
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(view, bean)
            }
        }
    }

    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val descView: TextView

        init {
            descView = itemView.findViewById(R.id.tv_desc) as TextView
        }
    }
}
