package com.obdario.view.activity

import android.content.Intent
import android.view.View
import com.obdario.control.init.ApplicationBase
import com.obdario.nearby.entity.UserBaseInfo
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.obdario.nearby.view.UserInfoDetailActivity
import com.obdario.user.model.UserGuardInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.weihua.tools.SharePreferenceHelp

/** The back arrow of the guard page. */
internal class BackClickListener(private val activity: GuardDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

/** Pulling down reloads the guard list from the first row; pulling up loads the next rows. */
internal class GuardRefreshListener(private val activity: GuardDetailActivity) : OnRefreshLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.pageIndex = 0
        activity.loadGuardList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.loadGuardList()
    }
}

/**
 * A guard row opens that user's profile, unless the guard is anonymous and the viewer is someone
 * else, or the id is one of the app's own accounts.
 */
internal class GuardItemClickListener(private val activity: GuardDetailActivity) :
    BaseItemBinder.OnItemClickListener<UserGuardInfo> {
    override fun OnItemClick(view: View?, guardInfo: UserGuardInfo?) {
        if (guardInfo == null) {
            return
        }
        val viewerId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")
        if ("0" != guardInfo.anonymity && viewerId != guardInfo.userid) {
            return
        }
        if (com.google.android.gms.internal.AppHelper.isSystemAccount(guardInfo.userid)) {
            return
        }
        val userInfo = UserBaseInfo()
        userInfo.userid = guardInfo.userid
        userInfo.avatar = guardInfo.avatar
        userInfo.nickname = guardInfo.nickname
        val intent = Intent(activity, UserInfoDetailActivity::class.java)
        intent.putExtra("distance", userInfo.distance)
        intent.putExtra("userid", userInfo.userid)
        intent.putExtra("userInfo", userInfo)
        activity.startActivity(intent)
    }
}

/** The button under the angel: become this user's guard. */
internal class GuardOtherClickListener(private val activity: GuardDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.openGuardDialog()
    }
}
