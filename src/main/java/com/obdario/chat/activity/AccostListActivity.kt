/*
 * Shows two tabbed lists, one per RankingListType ('take' and 'send'), each page an
 * AccostListFragment that the inner pager adapter builds with the type's name as its argument.
 * onCreate sets up the title bar, the adapter, the tabs and an EventBus subscription. After that,
 * both a later onResume and an EventBus message of type 5000 go through refreshFragments, which
 * reloads every AccostListFragment page. The subscription is keyed by the class name and removed
 * with the same key in onDestroy.
 */
package com.obdario.chat.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.log.AppUtils
import com.seldalia.jinzuan.R
import com.obdario.chat.activity.fragment.AccostListFragment
import com.obdario.common.TabTextStyler
import com.obdario.common.rxbus.EventBus
import com.obdario.common.model.bean.EventMsg
import com.obdario.ranking.entity.RankingListType
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.pager.BaseFragmentPagerAdapter
import com.obdario.view.pager.BasePagerFragment
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_accost_list.*

class AccostListActivity : BaseObdaRioActivity() {
    private var rankingTypes: List<RankingListType>? = null
    private var pagerAdapter: AccostListPagerAdapter? = null
    private var disposable: Observable<EventMsg<*>>? = null
    // Set to false at the end of the first onResume, so the resume that directly follows onCreate
    // does not reload the pages that were just created.
    private var firstResume = true

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accost_list)
        commonTitleView.titleTv.visibility = View.VISIBLE
        AppUtils.setTitleText(commonTitleView,"commonTitleView", "commonTitleView.titleTv", "小纸条消息")
        AppUtils.setLeftIconVisibility(commonTitleView,"commonTitleView", "commonTitleView.leftIv", View.VISIBLE)
        commonTitleView.leftIv.setOnClickListener(BackClickListener(this))

        rankingTypes = mutableListOf(
            RankingListType("take", "收到的小纸条"),
            RankingListType("send", "发出的小纸条")
        )

        pagerAdapter = AccostListPagerAdapter(this)
        // The list order fixes the page order: index 0 is 'take' and index 1 is 'send'.
        pagerAdapter?.setData(rankingTypes)

        viewPager.adapter = pagerAdapter

        tabLayout.visibility = View.VISIBLE
        tabLayout.tabRippleColor = null

        // The styler is attached as a listener before setupWithViewPager builds the tabs from the
        // adapter titles, and styleTabs runs after it so that the tabs it styles already exist.
        val styler = TabTextStyler()
        tabLayout.addOnTabSelectedListener(styler)
        tabLayout.setupWithViewPager(viewPager)
        styler.styleTabs(tabLayout)

        // Registered under the class name; onDestroy must unregister with this same key and the
        // returned Observable.
        disposable = EventBus.getDefault().register(AccostListActivity::class.java.name)
        disposable?.subscribe(EventRefreshConsumer(this))
    }

    private fun refreshFragments() {
        if ((pagerAdapter?.count ?: 0) > 0) {
            for (i in 0 until (pagerAdapter?.count ?: 0)) {
                // Asks the adapter for each position and reloads only pages that are
                // AccostListFragment instances; with a null adapter the count is 0 and nothing
                // happens.
                val fragment = pagerAdapter?.getItem(i)
                if (fragment is AccostListFragment) {
                    fragment.reload()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            refreshFragments()
        }
        firstResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.let {
            EventBus.getDefault().unregister(AccostListActivity::class.java.name, it)
        }
    }

    inner class AccostListPagerAdapter(activity: FragmentActivity) : BaseFragmentPagerAdapter<Any?>(activity) {

        override fun createFragment(position: Int, data: Any?): Fragment {
            // data is the RankingListType passed to setData; a null bean puts a null type name
            // into the arguments.
            val bean: RankingListType? = data as RankingListType?
            val args = Bundle()
            args.putString("KEY_ACCOST_LIST_TYPE", bean?.name)
            // position == 0 is passed to newInstance as a flag, so only the first page gets true.
            return BasePagerFragment.newInstance(activity,
                AccostListFragment::class.java, args, position == 0)
        }

        override fun createTitle(position: Int, data: Any?): CharSequence {
            return this.getTitleText(data as RankingListType?)
        }

        /**
         * Falls back to an empty title when the entry or its title is null.
         */
        fun getTitleText(rankingVo: RankingListType?): CharSequence = rankingVo?.title ?: ""
    }

    private class BackClickListener(private val activity: AccostListActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.finish()
        }
    }

    private class EventRefreshConsumer(private val activity: AccostListActivity) : Consumer<Any?> {
        override fun accept(t: Any?) {
            // Every event is cast to EventMsg, and only type 5000 triggers a reload of all pages.
            val event = t as EventMsg<*>
            if (event.type == 5000) {
                activity.refreshFragments()
            }
        }
    }
}
