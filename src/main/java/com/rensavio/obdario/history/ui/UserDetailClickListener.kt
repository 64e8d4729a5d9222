/*
 * Opens the user info screen for the poster's userid through ARouter, tagged comefrom "story", and
 * only when CommonUtils.isNotBlank accepts that id; UserInfoClickListener does the same.
 */
package com.rensavio.obdario.history.ui

import android.view.View
import com.rensavio.android.sdk.helper.CommonUtils
import com.alibaba.android.arouter.launcher.ARouter

internal class UserDetailClickListener(val activity: LoveHistoryDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (CommonUtils.isNotBlank(activity.poster?.userid)) {
            ARouter.getInstance()
                    .build("/app/UserInfoDetailActivity")
                    .withString("userid", activity.poster?.userid)
                    .withString("comefrom", "story")
                    .navigation()
        }
    }
}
