package com.obdario.me.view.activity.kt

import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder

/**
 * A tap on a picture page of the matchmaker information screen. As on the V application screens'
 * picture pagers, a tap does nothing: pictures are removed with the close button and added with
 * the add button.
 */
internal class VerifyImageItemClickListener(private val activity: MatchmakerInfoActivity) : BaseItemBinder.OnItemClickListener<LocalMedia> {
    override fun OnItemClick(view: View?, data: LocalMedia?) {
    }
}
