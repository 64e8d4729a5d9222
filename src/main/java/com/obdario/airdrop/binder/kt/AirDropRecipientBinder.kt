/*
 * Renders one recipient row. onCreateViewHolder inflates the row layout, and the ViewHolder looks
 * up its views once. onBindViewHolder fills the avatar, nickname, best badge, receive time, price,
 * gift image and gift name from a ReceiveListBean. An avatar click goes through
 * RecipientClickListener, which reads this binder's protected item click listener through
 * itemClickListener(). That way a listener set on the binder receives the clicked bean.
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
 * 随机空投明细消息接受binder
 *
 */
class AirDropRecipientBinder :
        BaseItemBinder<AirDropDetailResult.DataBean.ReceiveListBean, AirDropRecipientBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_airdrop_detail_recipient, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, data: AirDropDetailResult.DataBean.ReceiveListBean) {
        holder.apply {
            data.apply {
                // A new listener is made on every bind so that a recycled holder reports the bean
                // it shows now, not an earlier one.
                avatarImage.setOnClickListener(RecipientClickListener(this@AirDropRecipientBinder, this))
                RensaVioImageLoader.getInstance().run {
                    displayAnimated(context, getAvatar(), avatarImage, DensityUtil.dip2px(context, 4f))
                }
                name.text = getNickname()
                // Only the exact string "1" shows the badge; any other value, null included, uses
                // GONE so the badge takes no space.
                bestBadge.visibility = if ("1" == getIs_best()) View.VISIBLE else View.GONE
                time.text = getReceive_time()
                // The gift price fills the placeholder in the gold_coin_amount format string.
                price.text = String.format(context.getString(R.string.gold_coin_amount), getGift_price())
                RensaVioImageLoader.getInstance().run {
                    // Shows RensaVioImageLoader.placeholderRes in place of the gift image until it loads.
                    displayWithPlaceholder(context, getGift_image(), giftImage, RensaVioImageLoader.placeholderRes)
                }
                giftName.text = getGift_name()
            }
        }
    }

    /**
     * Gives [RecipientClickListener] access to the protected item click listener.
     */
    internal fun itemClickListener() = onItemClickListener

    /**
     * Views are found once when the holder is created, so each bind only sets values.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val avatarImage: ImageView = itemView.findViewById(R.id.itemAirDropRecipientAvatar)
        val name: TextView = itemView.findViewById(R.id.itemAirDropRecipientName)
        val bestBadge: TextView = itemView.findViewById(R.id.itemAirDropRecipientLucky)
        val time: TextView = itemView.findViewById(R.id.itemAirDropRecipientTime)
        val giftName: TextView = itemView.findViewById(R.id.itemAirDropRecipientGiftName)
        val giftImage: ImageView = itemView.findViewById(R.id.itemAirDropRecipientGiftImg)
        val price: TextView = itemView.findViewById(R.id.itemAirDropRecipientPrice)
    }

}
