/*
 * Renders news entries as rows with a title, an image and a divider line. Holders are always
 * created from the item_news_item layout by createHolder(), and binding casts back to that
 * ViewHolder, so both paths must keep the same holder type. Each bind sets every view explicitly,
 * which matters because holders are recycled between positions.
 */
package com.obdario.chat.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.sdk.helper.CommonUtils
import com.bumptech.glide.Glide
import com.seldalia.jinzuan.R
import com.obdario.common.adapter.SimpleRecyclerAdapter
import com.obdario.live.entity.UserExt

class NewsItemAdapter(context: Context, list: List<UserExt.NewsListItem>?) : SimpleRecyclerAdapter<UserExt.NewsListItem, RecyclerView.ViewHolder>(context, list) {

    override fun bindItemView(holder: RecyclerView.ViewHolder, item: UserExt.NewsListItem?, position: Int) {
        bindNewsItem(holder as ViewHolder, item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    /**
     * 创建 ViewHolder
     */
    fun createHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(getItemView(R.layout.item_news_item, parent))
    }

    protected fun bindNewsItem(holder: ViewHolder, listItem: UserExt.NewsListItem?, position: Int) {
        // 绑定标题
        holder.title.text = listItem?.title

        // 绑定图片
        if (CommonUtils.isNotBlank(listItem?.img)) {
            // Glide shows the same placeholder while loading and on failure, so a recycled holder
            // never keeps the previous row's image.
            Glide.with(holder.icon.context)
                    .load(listItem?.img)
                    .placeholder(R.drawable.news_item_placeholder)
                    .error(R.drawable.news_item_placeholder)
                    .into(holder.icon);
        } else {
            // A blank or missing url skips loading and shows the placeholder directly.
            holder.icon.setImageResource(R.drawable.news_item_placeholder)
        }

        // 控制分割线显示
        if (position == itemCount - 1) {
            // 最后一项不显示分割线
            holder.line.visibility = View.GONE
        } else {
            // 其他项显示分割线
            holder.line.visibility = View.VISIBLE
        }
    }

    /**
     * ViewHolder 类
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        val title: TextView = itemView.findViewById(R.id.tv_text)
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val line: View = itemView.findViewById(R.id.view_line)
    }
}
