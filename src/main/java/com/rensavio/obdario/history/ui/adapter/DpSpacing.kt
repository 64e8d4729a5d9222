/*
 * Converts 5 dp to pixels once, on first use of the object, and returns that cached pixel value on
 * every call.
 */
package com.rensavio.obdario.history.ui.adapter

import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.app.base.AppContext

object DpSpacing {
    // 5dp 对应的像素值
    private val spacingPx: Int

    init {
        spacingPx = DisplayUtils.dpToPx(AppContext.context, 5)
    }

    fun getSpacingPx(): Int {
        return spacingPx
    }
}
