/*
 * Binds reward items to cash-out rows that show the amount followed by its description. One row
 * can be selected, and changing the selection redraws both the previous row and the new one.
 */
package com.obdario.me.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldalia.jinzuan.R
import com.obdario.common.entity.RewardListBean

class ExtractCashAdapter : BaseQuickAdapter<RewardListBean, BaseViewHolder>(R.layout.adapter_extract_cash_item) {
    var selectedPosition = -1
        set(value) {
            notifyItemChanged(field)
            // also stores the new value before notifyItemChanged runs, so the redrawn row sees
            // itself as selected.
            notifyItemChanged(value.also {
                field = it
            })
        }

    override fun convert(helper: BaseViewHolder, item: RewardListBean?) {
        item?.apply {
            // A null money shows only the description.
            helper.setText(R.id.tv_money,"${money?:""}$description")
        }
        helper.getView<View>(R.id.rootView).isSelected = helper.adapterPosition == selectedPosition
    }
}
