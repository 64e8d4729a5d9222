/*
 * Opens the user info screen for the poster's to_userid through ARouter, tagged comefrom "story",
 * and only when CommonUtils.isNotBlank accepts that id; otherwise the click does nothing.
 */
package com.rensavio.obdario.history.ui

import android.view.View
import com.rensavio.android.sdk.helper.CommonUtils
import com.alibaba.android.arouter.launcher.ARouter

internal class ToUserInfoClickListener(val activity: LoveHistoryDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (CommonUtils.isNotBlank(activity.poster?.to_userid)) {
            ARouter.getInstance()
                    .build("/app/UserInfoDetailActivity")
                    .withString("userid", activity.poster?.to_userid)
                    .withString("comefrom", "story")
                    .navigation()
        }
    }
}
