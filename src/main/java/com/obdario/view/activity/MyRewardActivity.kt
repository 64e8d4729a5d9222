/*
 * Shows the reward tabs passed in the "tabs" extra through a ViewPager adapter, then asks the
 * presenter for the reward list. The presenter talks back through the RewardView callbacks: loaded
 * data goes to the adapter, and network errors are shown as a toast.
 */
package com.obdario.view.activity

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.seldalia.jinzuan.R
import com.obdario.common.entity.MyRewardListBean
import com.obdario.view.adapter.MyRewardPagerAdapter
import com.obdario.view.presenter.MyRewardPresenter
import com.obdario.view.presenter.Presenter
import com.obdario.view.presenter.RewardView

/**
 * My rewards: one ExtractCashFragment page per tab passed in "tabs"; "from_type" tells where the
 * screen was opened from ("invite_car").
 */
class MyRewardActivity : FragmentActivity(), RewardView {

    private var presenter: Presenter? = null
    private var pagerAdapter: MyRewardPagerAdapter? = null
    private var fromType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_reward)
        fromType = intent.getStringExtra("from_type")
        val viewPager: ViewPager = findViewById(R.id.vp_reward)
        pagerAdapter = MyRewardPagerAdapter(this)
        viewPager.adapter = pagerAdapter
        @Suppress("UNCHECKED_CAST")
        val tabs = intent.getSerializableExtra("tabs") as? List<MyRewardListBean.ListTabBean>
        pagerAdapter?.setData(ArrayList<Any?>(tabs ?: emptyList()))
        // The instance is not kept here. loadRewardList runs on whatever presenter setPresenter
        // has stored, and while presenter is null the safe call skips it.
        MyRewardPresenter(this)
        (presenter as MyRewardPresenter?)?.loadRewardList("2")
    }

    fun getFromType(): String? = fromType

    /** An exchange went through: the opener learns of it when this screen closes. */
    fun onExchangeSuccess() {
        // Only the result is set; the screen stays open until it closes on its own.
        setResult(Activity.RESULT_OK)
    }

    override fun showRewardData(data: MyRewardListBean.DataBean?) {
        pagerAdapter?.updateFragments(data)
    }

    override fun setPresenter(presenter: Presenter?) {
        this.presenter = presenter
    }

    override fun onNetResult(error: NetError?) {
        error?.let { ToastUtils.show(it.message) }
    }

    override fun onDestroy() {
        presenter?.detach()
        super.onDestroy()
    }
}
