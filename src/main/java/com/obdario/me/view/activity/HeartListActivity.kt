/*
 * Shows two heart-list pages in a ViewPager, with tabs in the title bar bound to it and a back
 * button. The starting tab depends on the current user's gender.
 */
package com.obdario.me.view.activity

import android.os.Bundle
import android.view.View
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.seldalia.jinzuan.R
import com.obdario.control.init.ApplicationBase
import com.obdario.me.view.adapter.HeartListPagerAdapter
import com.obdario.view.BaseActivity
import kotlinx.android.synthetic.main.activity_heart_list.*

/**
 * 聊天心动列表
 */
class HeartListActivity : BaseActivity() {

    private var pagerAdapter: HeartListPagerAdapter? = null
    private val tabItems: ArrayList<CustomTabItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_heart_list)

        pagerAdapter = HeartListPagerAdapter(this)
        tabItems.clear()
        tabItems.add(CustomTabItem("我搭讪", "mylike"))
        tabItems.add(CustomTabItem("搭讪我", "likeme"))
        // The adapter gets a copy, while the title view later receives tabItems itself; both must
        // list the same two tabs in the same order.
        pagerAdapter?.setData(tabItems.toList())
        viewpager.adapter = pagerAdapter

        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener(HeartListBackClickListener(this))

        commonTitleView.tab_layout.visibility = View.VISIBLE
        // Called after the pager adapter is set, so the tab layout can see both pages.
        commonTitleView.tab_layout.setupWithViewPager(viewpager)
        commonTitleView.iv_left
        commonTitleView.setTabs(tabItems)

        val userInfo = ApplicationBase.userInfo
        // Gender "1" opens index 0 ("mylike"); any other value, null included, opens index 1
        // ("likeme").
        if ("1" == userInfo.gender) {
            viewpager.currentItem = 0
        } else {
            viewpager.currentItem = 1
        }

    }

}
