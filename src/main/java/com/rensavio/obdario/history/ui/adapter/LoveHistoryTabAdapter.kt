/*
 * Feeds a fragment pager from CustomTabItem data. Each tab's title is its item's title as text,
 * and each page is a LoveHistoryListFragment created through BasePagerFragment with the item's
 * name in its arguments. The base adapter calls createTitle and createFragment per position, and
 * both delegate to the public helpers below.
 */
package com.rensavio.obdario.history.ui.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.obdario.view.pager.BaseFragmentPagerAdapter
import com.obdario.view.pager.BasePagerFragment
import com.rensavio.obdario.history.ui.fragment.LoveHistoryListFragment

class LoveHistoryTabAdapter(val activity: FragmentActivity?, fm: FragmentManager?) : BaseFragmentPagerAdapter<CustomTabItem>(activity, fm) {

    override fun createTitle(trueposition: Int, data: CustomTabItem?): CharSequence {
        return getTabTitle(data)
    }

    override fun createFragment(truePosition: Int, data: CustomTabItem?): Fragment {
        return createTabFragment(truePosition, data)
    }

    fun getTabTitle(item: CustomTabItem?): CharSequence {
        return item?.title.toString()
    }

    fun createTabFragment(position: Int, item: CustomTabItem?): Fragment {
        val args = Bundle()
        args.putString("KEY_TYPE", item?.name)
        // The item's name goes under KEY_TYPE, and only position 0 passes true as the final flag.
        return BasePagerFragment.newInstance(activity, LoveHistoryListFragment::class.java, args, position == 0)
    }
}
