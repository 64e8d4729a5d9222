/*
 * When a gift wall item is clicked, opens GiftDetailActivity with type 4, the activity's
 * receiverId, the item converted by Gift.getGift and a gift total of 1.
 */
package com.obdario.nearby.view

import android.content.Intent
import android.view.View
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.obdario.chat.activity.GiftDetailActivity
import com.obdario.chat.entity.Gift
import com.obdario.nearby.entity.MyGift

class GiftWallItemClickListener(private val activity: GiftWallActivity) : BaseItemBinder.OnItemClickListener<MyGift> {

    override fun OnItemClick(view: View?, item: MyGift?) {
        val intent = Intent(activity, GiftDetailActivity::class.java)
        intent.putExtra("type", 4)
        intent.putExtra("receiver_id", activity.receiverId)
        intent.putExtra("gift", Gift.getGift(item))
        intent.putExtra("gift_total", 1)
        activity.startActivity(intent)
    }
}
