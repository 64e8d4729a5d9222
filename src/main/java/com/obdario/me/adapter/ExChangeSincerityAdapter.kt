/*
 * Binds reward items to exchange rows that show price, amount and icon, and highlights one
 * selected row. Setting selectedPosition redraws both the old row and the new one. convert marks a
 * row as selected by comparing its adapter position with that value.
 */
package com.obdario.me.adapter

import android.view.View
import android.widget.ImageView
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldalia.jinzuan.R
import com.obdario.common.entity.RewardListBean

class ExChangeSincerityAdapter : BaseQuickAdapter<RewardListBean, BaseViewHolder>(R.layout.adapter_my_rose_exchange) {
    /**
     * -1 means no row is selected.
     */
    var selectedPosition = -1
        set(value) {
            // The old row is notified before field changes, so it redraws as unselected.
            notifyItemChanged(field)
            field = value
            notifyItemChanged(value)
        }
    override fun convert(helper: BaseViewHolder, item: RewardListBean?) {
        item?.apply {
            helper.setText(R.id.tvCoin,price?:"")
            helper.setText(R.id.tvRose,money?:"")
            RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext,item.icon,helper.getView<ImageView>(R.id.ivIcon),
                RensaVioImageLoader.placeholderRes)
        }
        helper.getView<View>(R.id.rootView).run {
            // The background is set again on every bind, so the selector drawable follows
            // isSelected.
            background = mContext.resources.getDrawable(R.drawable.selector_extract_cash_item)
            isSelected = helper.adapterPosition == selectedPosition
        }
    }
}
