/*
 * Renders the status row from the DataBean itself, which holds the whole detail result. The
 * received and total counts and the received and total gold are formatted into one text line.
 */
package com.obdario.airdrop.binder.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.seldalia.jinzuan.R
import com.obdario.airdrop.entity.AirDropDetailResult

/**
 * 随机空投明细状态binder
 *
 */
class AirDropStatusBinder :
        BaseItemBinder<AirDropDetailResult.DataBean, AirDropStatusBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_airdrop_detail_status, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, data: AirDropDetailResult.DataBean) {
        holder.apply {
            data.apply {
                // The arguments fill airdrop_detail_status in order: received count, total count,
                // received gold, total gold. The placeholders in that string must follow the same
                // order.
                status.text = String.format(
                        context.getString(R.string.airdrop_detail_status),
                        getReceive_count(),
                        getTotal_count(),
                        getReceive_gold(),
                        getTotal_gold()
                )
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val status: TextView = itemView.findViewById(R.id.itemAirDropStatus)
    }

}
