/*
 * A RecyclerView adapter that shows one row per NobleRight, with an icon, a name and a
 * description. Rows whose tag is non-empty get an arrow, and tapping the row opens the tag through
 * DeepLinkHandler, unless hideTag is set. The ViewHolder looks up all views once, and binding
 * touches them only through safe calls. Spacer views pad the top of the first row and the bottom
 * of the last row. setHideTag does not trigger a refresh, so call it before the list binds or
 * refresh afterwards.
 */
package com.obdario.pay.adapter.kt

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.bean.NobleRight
import com.seldalia.jinzuan.R
import com.obdario.common.action.DeepLinkHandler

class BuyExplainAdapter(val context: Context, private val items: List<NobleRight>) : RecyclerView.Adapter<BuyExplainAdapter.ViewHolder>() {
    /**
     * When true, rows never show the arrow or take clicks, even if their tag is set.
     */
    private var hideTag: Boolean = false

    fun setHideTag(hideTag: Boolean) {
        this.hideTag = hideTag
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return createHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The level argument is not stored or read here; the call only forces every visible row to
     * rebind.
     */
    fun setLevel(level: String?) {
        notifyDataSetChanged()
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_buy_explain, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Clearing the drawable when the URL is blank keeps a recycled holder from showing the
        // previous row's icon.
        if (CommonUtils.isNotBlank(item.img_url)) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(context, item.img_url, holder.iconView, 0)
        } else {
            holder.iconView?.setImageDrawable(null)
        }
        holder.describeView?.text = CommonUtils.emptyIfNull(item.description)

        holder.titleView?.text = item.name

        // Only the last row shows the bottom spacer; with 5 items, only position 4 shows it.
        if (position == itemCount - 1) {
            holder.view_space?.visibility = View.VISIBLE
        } else {
            holder.view_space?.visibility = View.GONE
        }
        // Both branches set the listener and the arrow because holders are recycled; otherwise a
        // row with no tag could keep a previous row's deep link.
        if (!TextUtils.isEmpty(item.tag) && !hideTag) {
            holder.arrowView?.visibility = View.VISIBLE
            holder.allItem?.setOnClickListener {
                DeepLinkHandler.handleUrl(item.tag, context)
            }
        } else {
            holder.allItem?.setOnClickListener(null)
            holder.arrowView?.visibility = View.GONE
        }
        // Only the first row gets the top spacer.
        if (position == 0) {
            holder.top_view_space?.visibility = View.VISIBLE
        } else {
            holder.top_view_space?.visibility = View.GONE
        }
        if (position == items.size - 1) {
            holder.view_space?.visibility = View.VISIBLE
        } else {
            holder.view_space?.visibility = View.GONE
        }
    }

    /**
     * Casts to nullable types let a missing id give null instead of failing, but a view of the
     * wrong type still throws.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView?
        val describeView: TextView?

        var view_space: View?
        val titleView: TextView?
        val allItem: LinearLayout?
        val arrowView: ImageView?

        var top_view_space: View? = null

        init {
            iconView = itemView.findViewById<View>(R.id.icon_view) as ImageView?
            describeView = itemView.findViewById<View>(R.id.describe_view) as TextView?
            view_space = itemView.findViewById<View>(R.id.view_space)
            titleView = itemView.findViewById<View>(R.id.title_tv) as TextView?
            allItem = itemView.findViewById<View>(R.id.allItem) as LinearLayout?
            arrowView = itemView.findViewById<View>(R.id.arrowIv) as ImageView?
            top_view_space = itemView.findViewById<View>(R.id.top_view_space)
        }
    }

}
