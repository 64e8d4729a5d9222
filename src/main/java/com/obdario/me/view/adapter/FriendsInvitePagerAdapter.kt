/*
 * Builds the pages and tab titles of a fragment pager from rank-list tab beans, mapping each tab's
 * name to a FriendsInviteFragment mode.
 */
package com.obdario.me.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.obdario.me.fragment.FriendsInviteFragment
import com.obdario.me.model.bean.ShareInitBean.DataBean.RankListTabBean
import com.obdario.view.pager.BaseFragmentPagerAdapter

class FriendsInvitePagerAdapter(activity: FragmentActivity) : BaseFragmentPagerAdapter<RankListTabBean>(activity) {
    public override fun createFragment(position: Int, data: RankListTabBean?): Fragment {
        return createFragment(data)
    }

    public override fun createTitle(position: Int, data: RankListTabBean?): CharSequence? {
        return getTabTitle(data)
    }

    /**
     * A name of "my" gives the "invite" mode; "income", any other name, or a null bean gives
     * "income".
     */
    fun createFragment(bean: RankListTabBean?): Fragment {
        when (bean?.name) {
            "my" -> return FriendsInviteFragment("invite")
            "income" -> return FriendsInviteFragment("income")
        }
        return FriendsInviteFragment("income")
    }

    /**
     * Returns null when the bean or its title is null.
     */
    fun getTabTitle(bean: RankListTabBean?): CharSequence? {
        return bean?.title
    }
}
