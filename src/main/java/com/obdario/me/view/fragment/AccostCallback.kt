/*
 * Forwards adapter actions to HeartListFragment. The fragment's showAccostTips is called only for
 * code 102 with a HeartListDataBean.DataBean and an AccostInfo; every other call is ignored.
 */
package com.obdario.me.view.fragment

import com.obdario.common.interfaces.ChatActionListener
import com.obdario.live.entity.AccostInfo
import com.obdario.me.model.bean.HeartListDataBean

class AccostCallback internal constructor(private val fragment: HeartListFragment) : ChatActionListener {
    override fun onAction(i: Int, obj: Any) {}

    override fun onAction(i: Int, view: Any, obj: Any, obj2: Any?) {
        if (i == 102 && view is HeartListDataBean.DataBean && obj is AccostInfo) {
            fragment.showAccostTips(view, obj)
        }
    }
}
