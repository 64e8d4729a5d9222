/*
 * Pager adapter for reward tabs: each tab's MyRewardListBean.ListTabBean becomes an
 * ExtractCashFragment titled with the tab's title. updateFragments pushes reward data into those
 * fragments.
 */
package com.obdario.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.obdario.common.entity.MyRewardListBean
import com.obdario.me.fragment.ExtractCashFragment
import com.obdario.view.pager.BaseFragmentPagerAdapter

class MyRewardPagerAdapter(activity: FragmentActivity) : BaseFragmentPagerAdapter<Any?>(activity) {
    fun createFragment(data: MyRewardListBean.ListTabBean?): Fragment {
        // Every branch builds an ExtractCashFragment with the tab type; a null tab or null type
        // gives an empty string.
        when(data?.type) {
            "money" -> return ExtractCashFragment(data.type)
            "gold" -> return ExtractCashFragment(data.type)
            else -> return ExtractCashFragment(data?.type ?: "")
        }
    }

    fun getTabTitle(data: MyRewardListBean.ListTabBean?) = data?.title

    public override fun createFragment(position: Int, data: Any?): Fragment {
        return createFragment(data as MyRewardListBean.ListTabBean?)
    }

    override fun createTitle(position: Int, data: Any?): CharSequence? {
        return getTabTitle(data as MyRewardListBean.ListTabBean?)
    }

    fun updateFragments(data: MyRewardListBean.DataBean?) {
        for (f in fragments) {
            if (f is ExtractCashFragment) {
                // Fragments whose hasData returns true are not overwritten.
                if (!f.hasData()) {
                    f.updateRewardData(data)
                }
            }
        }
    }
}
