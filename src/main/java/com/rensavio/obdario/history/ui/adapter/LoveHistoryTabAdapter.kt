package com.rensavio.obdario.history.ui.adapter

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.obdario.view.pager.BaseFragmentPagerAdapter
import com.obdario.view.pager.BasePagerFragment
import com.rensavio.obdario.history.ui.fragment.LoveHistoryListFragment

/**
 * Item values passed in are expected to be CustomTabItem. Any other type fails the cast.
 */
class LoveHistoryTabAdapter(activity: FragmentActivity?, fm: FragmentManager?) : BaseFragmentPagerAdapter(activity, fm) {

    override fun getItemTitle(position: Int, item: Any?): CharSequence {
        return getTabTitle(item as CustomTabItem?)
    }

    override fun getItemFragment(position: Int, item: Any?): BaseCommonFragment {
        return createFragment(position, item as CustomTabItem?)
    }

    fun getTabTitle(item: CustomTabItem?): CharSequence {
        // A null item or title becomes the text "null".
        return item?.title.toString()
    }

    fun createFragment(position: Int, item: CustomTabItem?): BaseCommonFragment {
        val args = Bundle()
        args.putString("KEY_TYPE", item?.name)
        // KEY_TYPE carries the tab name to the list fragment. The last flag is true only for the
        // first tab.
        return BasePagerFragment.newInstance(activity, LoveHistoryListFragment::class.java, args, position == 0)
    }
}
