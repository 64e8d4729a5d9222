/*
 * Creates the heart-list pages and tab titles for a fragment pager from CustomTabItem tabs, each
 * page a HeartListFragment given its tab name through a bundle.
 */
package com.obdario.me.view.adapter

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.obdario.view.pager.BaseFragmentPagerAdapter
import com.obdario.view.pager.BasePagerFragment
import com.obdario.me.view.fragment.HeartListFragment

class HeartListPagerAdapter(activity: FragmentActivity) : BaseFragmentPagerAdapter<Any?>(activity) {
    /**
     * Data must be a CustomTabItem; the cast fails for any other value, including null.
     */
    override fun createFragment(position: Int, data: Any?): BaseCommonFragment {
        return createFragment(position, data as CustomTabItem)
    }

    override fun createTitle(position: Int, data: Any?): CharSequence {
        return getTabTitle(data as CustomTabItem)
    }

    fun getTabTitle(data: CustomTabItem): CharSequence {
        return data.title
    }

    fun createFragment(position: Int, data: CustomTabItem): BaseCommonFragment {
        val bundle = Bundle()
        // The tab's name is passed under KEY_TYPE for the created fragment.
        bundle.putString("KEY_TYPE", data.name)
        val activity = this.activity
        // Only the page at position 0 is marked as the first page.
        val isFirst = position == 0
        return BasePagerFragment.newInstance(activity, HeartListFragment::class.java, bundle, isFirst) as BaseCommonFragment
    }
}
