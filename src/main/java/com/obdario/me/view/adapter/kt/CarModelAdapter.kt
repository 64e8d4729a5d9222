/*
 * Puts each car model string into the name_view of an item_select_car_model row. A null item shows
 * as empty text.
 */
package com.obdario.me.view.adapter.kt

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldalia.jinzuan.R

class CarModelAdapter(data: List<String>): BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_car_model, data){

    override fun convert(helper: BaseViewHolder, item: String?) {
        val nameView = helper.getView<TextView>(R.id.name_view)
        nameView.text = item ?: ""
    }
}
