/*
 * Opens UserInfoDetailActivity for a tapped row, passing comefrom likelist, an empty distance and
 * the row's userid. Rows of other item types are ignored.
 */
package com.obdario.me.view.fragment

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obdario.common.util.StringUtils2
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.bean.HeartListDataBean
import com.obdario.nearby.view.UserInfoDetailActivity

internal class HeartListItemClickListener(private val fragment: HeartListFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
        val item = baseQuickAdapter.getItem(i)
        if (item is HeartListDataBean.DataBean) {
            val dataBean = item
            // The current user's own row opens without the avatar extra. Other rows also get
            // KEY_USERINFODETAIL_AVATAR, taken from StringUtils2.emptyToDefault.
            if (dataBean.userid == ApplicationBase.getUserInfo().userid) {
                val intent = Intent(fragment.activity, UserInfoDetailActivity::class.java)
                intent.putExtra("comefrom", "likelist")
                intent.putExtra("distance", "")
                intent.putExtra("userid", dataBean.userid)
                fragment.startActivity(intent)
                return
            }
            val intent2 = Intent(fragment.activity, UserInfoDetailActivity::class.java)
            intent2.putExtra("comefrom", "likelist")
            intent2.putExtra("distance", "")
            intent2.putExtra("userid", dataBean.userid)
            intent2.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(dataBean.avatar))
            fragment.startActivity(intent2)
        }
    }
}
