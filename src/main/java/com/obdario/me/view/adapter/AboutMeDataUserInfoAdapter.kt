/*
 * Binds picture items into a list, sizing each ImageView to keep the picture's aspect ratio once a
 * target width has been set, then loading the item's URL with Glide.
 */
package com.obdario.me.view.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldalia.jinzuan.R
import com.obdario.common.util.StringUtils2
import com.obdario.me.model.bean.UserAboutMeDataBean.DataBean.PicData

class AboutMeDataUserInfoAdapter(data: List<PicData>) :
    BaseQuickAdapter<PicData, BaseViewHolder>(R.layout.item_about_me_data_userinfo_pic, data) {
    /**
     * Stays zero until setImageWidth is called; while it is zero, every item falls back to
     * match-parent width and wrap-content height.
     */
    private var imageWidth = 0

    override fun convert(helper: BaseViewHolder, item: PicData) {
        val imageView = helper.getView<ImageView>(R.id.iv)
        val layoutParams = imageView.layoutParams
        val height = StringUtils2.parseIntSafe(item.height)
        val width = StringUtils2.parseIntSafe(item.width)
        if (height > 0 && width > 0 && imageWidth != 0) {
            layoutParams.width = imageWidth
            // Height follows the item's height-to-width ratio: a picture 600 wide and 800 high at
            // imageWidth 300 gets 800 / 600 * 300 = 400 px.
            layoutParams.height =
                (StringUtils2.parseFloat(item.height) / StringUtils2.parseFloat(item.width) * imageWidth).toInt()
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        imageView.layoutParams = layoutParams
        Glide.with(mContext).load(item.url).into(imageView)
    }

    /**
     * Only rows bound after this call use the new width; rows already bound keep their old size.
     */
    fun setImageWidth(width: Int) {
        imageWidth = width
    }
}
