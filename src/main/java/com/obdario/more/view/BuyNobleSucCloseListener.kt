/*
 * Finishes the noble purchase success activity passed in whenever the attached view is clicked.
 */
package com.obdario.more.view

import android.view.View

/**
 * 购买贵族成功点击关闭事件
 */
class BuyNobleSucCloseListener(private val activity: BuyNobleSucNewActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
