/*
 * Renders the sender header row from a UserinfoBean, showing its avatar and nickname.
 * onCreateViewHolder inflates the layout, and the ViewHolder caches the two views. An avatar click
 * is passed through SenderClickListener. That listener reaches the binder's protected item click
 * listener through itemClickListener() and reports the bean.
 */
package com.obdario.airdrop.binder.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.seldalia.jinzuan.R
import com.obdario.airdrop.entity.AirDropDetailResult
import com.obdario.common.util.DensityUtil

/**
 * 随机空投明细头部binder
 *
 */
class AirDropSenderBinder :
        BaseItemBinder<AirDropDetailResult.DataBean.UserinfoBean, AirDropSenderBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_airdrop_detail_sender, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, data: AirDropDetailResult.DataBean.UserinfoBean) {
        holder.apply {
            data.apply {
                // A fresh listener per bind keeps a recycled holder from reporting the sender it
                // showed before.
                avatarImage.setOnClickListener(SenderClickListener(this@AirDropSenderBinder, this))
                RensaVioImageLoader.getInstance().run {
                    displayAnimated(context, getAvatar(), avatarImage, DensityUtil.dip2px(context, 4f))
                }
                name.text = getNickname()
            }
        }
    }

    /**
     * Gives [SenderClickListener] access to the protected item click listener.
     */
    internal fun itemClickListener() = onItemClickListener

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val avatarImage: ImageView = itemView.findViewById(R.id.itemAirDropSenderAvatar)
        val name: TextView = itemView.findViewById(R.id.itemAirDropSenderName)
    }

}
