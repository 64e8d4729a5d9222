/*
 * Renders reward description cards: a number-plus-text label whose text part is drawn at a fixed
 * size, a value line, and a background sized to half of the screen width left after a fixed
 * margin.
 */
package com.obdario.me.view.adapter

import android.text.Spanned
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldalia.jinzuan.R
import com.obdario.me.model.bean.InviteRewardDescBean

class FriendsInviteRewardAdapter :
    BaseQuickAdapter<InviteRewardDescBean?, BaseViewHolder>(R.layout.adapter_invite_reward_desc) {
    /**
     * Computed once, on first use: screen width minus 51 dp (15 * 3 + 6), halved; a 1080 px screen
     * at 3x density gives (1080 - 153) / 2 = 463 px.
     */
    private val itemWith by lazy { (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 15 * 3 + 6)) / 2 }
    override fun convert(helper: BaseViewHolder, bean: InviteRewardDescBean?) {
        if (bean != null) {
            // Both parts must be non-blank; otherwise tv_name is not set for this row.
            if (CommonUtils.isNotBlank(bean.reward_num) && CommonUtils.isNotBlank(bean.reward_text)) {
                val name = "${bean.reward_num}${bean.reward_text}"
                val nameSpannable = SpannableString(name)
                val descSize = DisplayUtils.dp2px(helper.convertView.context, 20)
                // The span starts at the end of reward_num and runs to the end of the string, so
                // only reward_text is set to 20 dp while the number keeps the layout's size.
                nameSpannable.setSpan(
                    AbsoluteSizeSpan(
                        descSize
                    ),
                    bean.reward_num.length,
                    "${bean.reward_num}${bean.reward_text}".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                helper.setText(
                    R.id.tv_name,
                    nameSpannable
                )
            }
            helper.setText(
                R.id.tv_value,
                bean.txt
            )

        }
        // Runs even for a null bean, so every row gets the same background width.
        val viewBG = helper.getView<View>(R.id.view_bg)
        val layoutParams = viewBG.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = itemWith
        viewBG.layoutParams = layoutParams
    }
}
