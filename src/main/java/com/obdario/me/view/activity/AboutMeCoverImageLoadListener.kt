/*
 * Handles the cover image download for the about-me edit screen. On success, it resizes the video
 * box from the cover's pixel size, then shows a compressed copy of the cover. A failed download
 * leaves the screen unchanged.
 */
package com.obdario.me.view.activity

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.rensavio.android.sdk.image.ImageDownloadCallback
import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout
import com.google.android.gms.internal.AppHelper
import com.obdario.R
import com.obdario.common.util.CommonUtils2
import com.obdario.dynamic.entity.Pic_Size

class AboutMeCoverImageLoadListener(private val activity: AboutMeEditActivity) : ImageDownloadCallback {
    override fun onLoadingFailed(imageUri: String?, view: View?) {

    }

    override fun onLoadingComplete(imageUri: String?, loadedImage: Any?, view: View?) {
        // The loader must hand back a Bitmap; any other object makes this cast throw.
        val bitmap = loadedImage as Bitmap
        val width = bitmap.width
        val height = bitmap.height
        val layoutParams = activity.findViewById<CommonRoundFrameLayout>(R.id.video_play_box).layoutParams as ViewGroup.LayoutParams

        val picSize = Pic_Size()
        picSize.width = "$width"
        picSize.height = "$height"

        // 根据封面尺寸计算视频框的显示尺寸
        val pair = AppHelper.singlePictureSize(picSize)

        layoutParams.height = pair.height.toInt()
        layoutParams.width = pair.width.toInt()

        // Reassigning the params makes the box lay itself out again at the new size.
        activity.findViewById<CommonRoundFrameLayout>(R.id.video_play_box).layoutParams = layoutParams

        activity.findViewById<ImageView>(R.id.iv_cover).setImageBitmap(CommonUtils2.compressBitmap(bitmap))
    }
}
