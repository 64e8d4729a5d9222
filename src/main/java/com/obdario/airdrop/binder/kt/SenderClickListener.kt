package com.obdario.airdrop.binder.kt

import android.view.View

import com.obdario.airdrop.entity.AirDropDetailResult

/**
 * 头像点击监听
 *
 */
class SenderClickListener(
        private val binder: AirDropSenderBinder,
        private val bean: AirDropDetailResult.DataBean.UserinfoBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Does nothing when no item click listener is set. Otherwise it reports the sender.
        binder.itemClickListener()?.apply {
            OnItemClick(v, bean)
        }
    }

}
