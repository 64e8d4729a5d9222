/*
 * Finishes the recharge activity whenever the attached close view is clicked.
 */
package com.obdario.more.view

import android.view.View

/**
 * 充值页点击关闭事件
 */
class RechargeCoinsCloseListener(private val activity: RechargeCoinsActivityNew) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}
