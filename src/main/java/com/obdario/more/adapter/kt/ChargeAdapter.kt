/*
 * Shows charge entries in two layouts chosen by itemType. Type 1 is a title and value row. Every
 * other type is a single tv_content line, drawn from title through an optional face renderer that
 * the owner supplies with setEmojiRenderer.
 */
package com.obdario.more.adapter.kt

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldalia.jinzuan.R
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.more.entity.ChargeBean

class ChargeAdapter(data: List<ChargeBean>) : BaseMultiItemQuickAdapter<ChargeBean, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.item_charge_select)
        addItemType(2, R.layout.item_charge_string)
    }

    /**
     * 用于显示 tv_content 的文本，为空时不显示
     */
    private var emojiRenderer: FaceGifHelper? = null

    /**
     * Takes effect on the next bind; cells already on screen keep their text until they are
     * rebound.
     */
    fun setEmojiRenderer(renderer: FaceGifHelper?) {
        emojiRenderer = renderer
    }

    override fun convert(helper: BaseViewHolder, item: ChargeBean?) {
        item?.apply {
            when (itemType) {
                1 -> {
                    helper.setText(R.id.tv_title, title ?: "").setText(R.id.tv_value, desc ?: "")
                }
                else -> {
                    // The local copy lets the null check smart-cast the mutable property; with no
                    // renderer set, tv_content is not touched here.
                    val renderer = emojiRenderer
                    if (renderer != null) {
                        renderer.showFaces(helper.getView<TextView>(R.id.tv_content), title ?: "")
                    }
                }
            }
        }
    }
}
