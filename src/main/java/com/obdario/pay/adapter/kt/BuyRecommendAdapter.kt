/*
 * Binds a list of recommended users, which may be null, into rows showing avatar, nickname and
 * remark. A null list counts as zero rows, and a null entry leaves its row as it was.
 */
package com.obdario.pay.adapter.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.bean.NobleLevel
import com.seldalia.jinzuan.R

class BuyRecommendAdapter(
    private val context: Context,
    private val users: List<NobleLevel.UserListItem?>?
) : RecyclerView.Adapter<BuyRecommendAdapter.ViewHolder>() {


    fun inflateViewHolder(viewGroup: ViewGroup): ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_buy_recommend, viewGroup, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        users?.let {
            return users.size
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return inflateViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The safe call guards only a null list; entries themselves may be null, and those rows
        // are skipped.
        val item = users?.get(position)
        item?.let {
            if (CommonUtils.isNotBlank(it.avatar)) {
                RensaVioImageLoader.getInstance()
                    .displayWithPlaceholder(context, it.avatar, holder.avatarView, 0)
            } else {
                // Clearing the drawable when there is no avatar stops a reused row from showing
                // the previous user's picture.
                holder.avatarView?.setImageDrawable(null)
            }
            holder.nicknameView?.text = CommonUtils.emptyIfNull(it.nickname)
            holder.remarkView?.text = CommonUtils.emptyIfNull(it.remark)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are nullable and written through safe calls, so a layout that lacks one of
         * these ids still binds without throwing.
         */
        val avatarView: ImageView? = itemView.findViewById(R.id.iv_avatar)
        val remarkView: TextView? = itemView.findViewById(R.id.tv_remark)
        val nicknameView: TextView? = itemView.findViewById(R.id.tv_nickname)
    }
}
