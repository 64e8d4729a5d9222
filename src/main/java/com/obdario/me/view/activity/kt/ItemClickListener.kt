package com.obdario.me.view.activity.kt

import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder

/**
 * A tap on a photo page of the V application screen. As on VActivity's photo pager, a tap does
 * nothing: photos are removed with the close button and added with the camera button.
 */
internal class ItemClickListener(private val activity: VActivity2) : BaseItemBinder.OnItemClickListener<LocalMedia> {
    override fun OnItemClick(view: View?, data: LocalMedia?) {
    }
}
