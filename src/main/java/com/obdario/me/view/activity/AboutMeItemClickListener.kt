package com.obdario.me.view.activity

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obdario.dynamic.view.Multipic_LookBigImage
import com.obdario.model.entity.DragUserAlbumInfo
import com.obdario.user.model.UserPhotos

/**
 * A tap on a photo tile opens the chosen photos in the big-picture screen in delete mode
 * (formIndex 2, local files). A delete there comes back under request code 1000 with the index,
 * which onActivityResult removes.
 */
class AboutMeItemClickListener(private val activity: AboutMeEditActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val images = activity.imageList ?: return
        if (position !in 0 until images.size) {
            return
        }
        val albumInfos = ArrayList<DragUserAlbumInfo>()
        images.forEachIndexed { index, image ->
            val info = DragUserAlbumInfo()
            info.m_saveName = image.local
            info.m_ord = index
            info.width = image.width
            info.height = image.height
            albumInfos.add(info)
        }
        val userPhotos = activity.userPhotos ?: UserPhotos()
        userPhotos.albumInfos = albumInfos
        activity.userPhotos = userPhotos

        val intent = Intent(activity, Multipic_LookBigImage::class.java)
        intent.putExtra("userPhotos", userPhotos)
        intent.putExtra("curretPage", position)
        intent.putExtra("formIndex", 2)
        activity.startActivityForResult(intent, 1000)
    }
}
