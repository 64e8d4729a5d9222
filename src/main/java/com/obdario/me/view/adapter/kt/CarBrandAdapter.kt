/*
 * Binds car brand entries to rows of item_select_car_brand. Each row loads the brand image with
 * Glide and shows the brand name. getPositionForLetter finds the first entry whose ini field
 * equals a given string.
 */
package com.obdario.me.view.adapter.kt

import android.widget.ImageView
import android.widget.TextView
import com.rensavio.android.sdk.helper.CommonUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldalia.jinzuan.R
import com.obdario.me.model.bean.CarBrandData

class CarBrandAdapter(data: List<CarBrandData>): BaseQuickAdapter<CarBrandData, BaseViewHolder>(R.layout.item_select_car_brand, data){
    override fun convert(helper: BaseViewHolder, data: CarBrandData?) {

        val iconView = helper.getView<ImageView>(R.id.icon_view)
        if (CommonUtils.isNotBlank(data?.image)){
            Glide.with(mContext).load(data?.image ?: "").into(iconView)
        }else{
            // A blank image clears the icon with resource 0, so a recycled row does not keep
            // showing the previous brand's picture.
            iconView.setImageResource(0)
        }

        val nameView = helper.getView<TextView>(R.id.name_view)
        nameView.text = data?.name ?: ""
    }

    /**
     * Scans from the start and returns the first exact, case-sensitive match. It returns -1 for a
     * null or empty list, or when no ini matches.
     */
    fun getPositionForLetter(letters: String):Int{
        if (data == null || data.isEmpty()){
            return -1
        }
        for (i in 0 until data.size){
            if (data[i].ini == letters){
                return i
            }
        }
        return -1
    }

}
