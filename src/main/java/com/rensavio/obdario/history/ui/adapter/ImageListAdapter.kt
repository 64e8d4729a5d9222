/*
 * Binds tiles for a photo-picking grid. An add tile shows its drawable resource with the delete
 * button hidden. Any other tile shows its local file when localPath is set, and otherwise its
 * thumb with a placeholder.
 */
package com.rensavio.obdario.history.ui.adapter

import android.view.View
import android.widget.ImageView
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.history.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ImageListAdapter(layoutResId: Int, data: MutableList<PhotoBean>) : BaseQuickAdapter<PhotoBean, BaseViewHolder>(layoutResId,
        data) {

    override fun convert(helper: BaseViewHolder, item: PhotoBean) {
        val imageView: ImageView = helper.getView(R.id.imageView)
        val imageDel: ImageView = helper.getView(R.id.imageDel)
        // INVISIBLE keeps the delete button's space, so add tiles keep the same layout as photo
        // tiles.
        if (item.isAdd) {
            imageView.setImageResource(item.resId)
            imageDel.visibility = View.INVISIBLE
        } else {
            imageDel.visibility = View.VISIBLE
            if (CommonUtils.isNotBlank(item.localPath)) {
                RensaVioImageLoader.getInstance().displayUrl(item.localPath, imageView)
            } else
                RensaVioImageLoader.getInstance().displayWithPlaceholder(imageView.context,
                        item.thumb as Any?, imageView, RensaVioImageLoader.placeholderRes)

        }

        // Registers imageDel as a child click, so taps on it reach the adapter's item-child click
        // listener rather than the item click.
        helper.addOnClickListener(R.id.imageDel)
    }

}
