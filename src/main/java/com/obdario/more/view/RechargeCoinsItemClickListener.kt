/*
 * Opens help for the currently selected recharge tab. The tab's name is matched against the
 * activity's three tab names, and its detail string goes to the recharge fragment, the exchange
 * fragment or a new SetHelpActivity.
 */
package com.obdario.more.view

import android.content.Intent
import android.view.View
import com.obdario.ranking.entity.RankingListType
import com.obdario.view.activity.SetHelpActivity

/**
 * 充值页当前标签说明的点击事件
 */
class RechargeCoinsItemClickListener(private val activity: RechargeCoinsActivityNew) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // With no tabs loaded, or selectedIndex out of range (such as -1), the click does nothing.
        if (activity.rankingList.size > activity.selectedIndex && activity.selectedIndex >= 0) {
            val firstTab: RankingListType = activity.rankingList.get(activity.selectedIndex)
            val name: String? = firstTab.name
            // Names are tried in order first, second, third; a name matching none, or a missing
            // fragment, does nothing, and a null detail is passed as an empty string.
            if (name == activity.firstTabName) {
                val personalFragment = activity.rechargeFragment
                personalFragment?.openHelpPage(firstTab.detail ?: "")
            } else if (name == activity.secondTabName) {
                val persoFragment = activity.exchangeFragment
                persoFragment?.openHelp(firstTab.detail ?: "")
            } else if (name == activity.thirdTabName) {
                val intent: Intent = Intent(activity, SetHelpActivity::class.java)
                intent.putExtra("url", firstTab.detail ?: "")
                activity.startActivity(intent)
            }
        }
    }
}
