/*
 * Binds each rose-exchange option into a grid cell with its money text, price text and icon, and
 * marks the cell whose position equals selectedPosition as selected. Changing selectedPosition
 * rebinds both the old and the new cell, so the highlight moves without a full refresh.
 */
package com.obdario.more.adapter

import android.widget.ImageView
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldalia.jinzuan.R
import com.obdario.common.entity.MyRoseDataBean
import android.view.View

/**
 * 我的玫瑰-兑换
 */
class MyRoseExchangeAdapter :
        BaseQuickAdapter<MyRoseDataBean, BaseViewHolder>(R.layout.adapter_my_rose_exchange) {
    /**
     * Moving from 2 to 5 rebinds item 2 to clear its highlight, then item 5 to show it; -1 means
     * nothing is chosen.
     */
    var selectedPosition = -1
        set(value) {
            notifyItemChanged(field)
            field = value
            notifyItemChanged(field)
        }

    override fun convert(helper: BaseViewHolder, item: MyRoseDataBean?) {
        item?.apply {
            helper.setText(R.id.tvCoin, money ?: "")
            helper.setText(R.id.tvRose, price_txt ?: "")
            RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext,
                    icon,
                    helper.getView<ImageView>(R.id.ivIcon),
                    RensaVioImageLoader.placeholderRes)
        }
        // This sits outside the item block, so the selected state is still updated when the item
        // is null.
        helper.getView<View>(R.id.rootView).isSelected =
            (helper.adapterPosition == selectedPosition)
    }
}
