/*
 * A compact RecyclerView adapter that shows only an icon and a short description for each
 * NobleRight. The description colour depends on the membership level held in level: "3" and "4"
 * select their own colours, and "2", null, empty or any other value fall back to buy_text_color.
 * Items flagged isGray always get one fixed colour instead. setLevel stores the level and rebinds
 * every row.
 */
package com.obdario.pay.adapter.kt

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.bean.NobleRight
import com.seldalia.jinzuan.R

class BuyExplainTwoAdapter(private val context: Context, private val items: List<NobleRight>) : RecyclerView.Adapter<BuyExplainTwoAdapter.ViewHolder>() {
    /**
     * Starts empty, so until setLevel is called the when below takes its else branch.
     */
    private var level: String? = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return createHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setLevel(level: String?) {
        this.level = level
        notifyDataSetChanged()
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_buy_explain_two, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        if (CommonUtils.isNotBlank(item.img_url)) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(context, item.img_url, holder.iconView, 0)
        } else {
            holder.iconView?.setImageDrawable(null)
        }
        // The colour is set in both branches, so a recycled holder never keeps a gray colour from
        // an earlier row.
        if (item.isGray) {
            // This is a fixed ARGB colour parsed from a hex string, not a resource.
            holder.describeView?.setTextColor(Color.parseColor("#4DFFFFFF"))
        }else {
            // For example, level "4" gives buy_text_color_3, and level "5" gives buy_text_color.
            holder.describeView?.setTextColor(context.resources.getColor(when (level) {
                "2" -> {
                    R.color.buy_text_color
                }
                "3" -> {
                    R.color.buy_text_color_2
                }
                "4" -> {
                    R.color.buy_text_color_3
                }
                else -> {
                    R.color.buy_text_color
                }
            }))
        }
        // A blank short description is set to empty text, so recycled rows do not keep old text.
        if (CommonUtils.isNotBlank(item.desc_short)) {
            holder.describeView?.text = item.desc_short
        } else {
            holder.describeView?.text = ""
        }
    }

    /**
     * This holder needs only the icon and describe views from item_buy_explain_two.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView?
        val describeView: TextView?
        init {
            iconView = itemView.findViewById<View>(R.id.icon_view) as ImageView?
            describeView = itemView.findViewById<View>(R.id.describe_view) as TextView?
        }
    }

}
