package com.obdario.me.view.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.seldalia.jinzuan.R

/**
 * The delete mark on a photo tile removes that photo; removeImageAt brings the add tile back.
 */
class AboutMeItemChildClickListener(private val activity: AboutMeEditActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view?.id == R.id.imageDel) {
            activity.removeImageAt(position)
        }
    }
}
