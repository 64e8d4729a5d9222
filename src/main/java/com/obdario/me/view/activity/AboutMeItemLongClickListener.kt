package com.obdario.me.view.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A long press on a photo tile is left to the drag helper, which picks the tile up to reorder
 * the photos; the listener itself does not consume it.
 */
class AboutMeItemLongClickListener(private val activity: AboutMeEditActivity) : BaseQuickAdapter.OnItemLongClickListener {
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        return false
    }
}
