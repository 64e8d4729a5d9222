/*
 * Lists label and value rows on the trade success screen. Both strings are parsed as HTML so
 * server markup shows as styled text, and each row's icon is loaded and then hidden when its URL
 * is null or blank.
 */
package com.obdario.more.adapter

import android.text.Html
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldalia.jinzuan.R
import com.obdario.common.entity.TradeDescBean
import com.rensavio.android.sdk.image.RensaVioImageLoader

class TradeSuccessDescAdapter(list: MutableList<TradeDescBean>?) :
    BaseQuickAdapter<TradeDescBean, BaseViewHolder>(R.layout.adapter_trade_success_desc, list) {

    override fun convert(helper: BaseViewHolder, bean: TradeDescBean?) {
        bean?.also {
            helper.setText(R.id.tvName, Html.fromHtml(it.label ?: ""))
            helper.setText(R.id.tvDesc, Html.fromHtml(it.value ?: ""))

            val view = helper.getView<ImageView>(R.id.ivIcon)
            RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, it.icon,
                view, RensaVioImageLoader.placeholderRes)
            // GONE rather than INVISIBLE, so rows without an icon give up its space.
            view.visibility = if (it.icon.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }
}
