package com.obdario.airdrop.binder.kt

import android.view.View

import com.obdario.airdrop.entity.AirDropDetailResult

/**
 * 空投领取列表点击监听
 *
 */
class RecipientClickListener(
        private val binder: AirDropRecipientBinder,
        private val bean: AirDropDetailResult.DataBean.ReceiveListBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Does nothing when no item click listener is set. Otherwise it reports this recipient.
        binder.itemClickListener()?.apply {
            OnItemClick(v, bean)
        }
    }

}
