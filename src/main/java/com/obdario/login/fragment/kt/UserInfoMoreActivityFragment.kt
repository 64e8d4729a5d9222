/*
 * Hosts five profile steps in a pager the user can't swipe, and the steps drive the paging through
 * onNext and onBack, which move currentPage by one and close the activity past either end. The
 * fragments array holds each step by position, so a restored state can re-attach them: onCreate
 * scans the child fragment manager and rewires stepCallback, and the adapter fills the slots as it
 * creates pages. currentPage survives recreation through the saved state and is applied to the
 * pager in onViewCreated.
 */
package com.obdario.login.fragment.kt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import com.seldalia.jinzuan.R
import com.obdario.common.view.NotTouchViewPager

/**
 * 填写更多资料：恋爱目标、身材、学历、工作、认证五步，放在不可滑动的 ViewPager 里，
 * 各步通过 StepCallback 前后翻页。
 */
class UserInfoMoreActivityFragment : BaseCommonFragment(), BaseStepFragment.StepCallback {

    private var isMerge = false // 是否合并
    private var type: String? = null // 认证类型，交给认证步骤
    private var currentPage = 0 // 当前页码
    /**
     * The array size is also the page count the adapter returns, so adding a step means growing it
     * and extending both when blocks.
     */
    private val fragments = arrayOfNulls<BaseStepFragment>(5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isMerge = it.getBoolean("key_merge")
            type = it.getString("KEY_TYPE")
        }
        // Restored page index, or 0 on a first start or when nothing was saved.
        currentPage = savedInstanceState?.getInt("key_current_page", 0) ?: 0
        // 状态恢复后重新关联已存在的子页面
        for (fragment in childFragmentManager.fragments) {
            // After recreation a FragmentPagerAdapter reuses the fragments already in the manager
            // instead of calling getItem, so without this loop those steps would have no
            // stepCallback.
            if (fragment is BaseStepFragment) {
                fragment.stepCallback = this
                when (fragment) {
                    is StepOneLoveFragment -> fragments[0] = fragment
                    is StepTwoMyBodyFragment -> fragments[1] = fragment
                    is StepThreeEduFragment -> fragments[2] = fragment
                    is StepFourJobFragment -> fragments[3] = fragment
                    is StepFiveAuthFragment -> fragments[4] = fragment
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("key_current_page", currentPage)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_user_info_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<NotTouchViewPager>(R.id.viewPager)?.apply {
            adapter = PagerAdapter(childFragmentManager)
            currentItem = currentPage
        }
    }

    inner class PagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            // 前四步的 position 即 more_info 配置中的下标
            val fragment: BaseStepFragment = when (position) {
                0 -> StepOneLoveFragment.newInstance(position, true)
                1 -> StepTwoMyBodyFragment.newInstance(position, true)
                2 -> StepThreeEduFragment.newInstance(position, "")
                3 -> StepFourJobFragment.newInstance(position, "")
                else -> StepFiveAuthFragment.newInstance(type)
            }
            // Wires the callback as each page is created, matching what onCreate does for restored
            // pages.
            fragment.stepCallback = this@UserInfoMoreActivityFragment
            fragments[position] = fragment
            return fragment
        }
    }

    private fun showPage() {
        view?.findViewById<NotTouchViewPager>(R.id.viewPager)?.currentItem = currentPage
    }

    override fun onNext() {
        // 最后一步完成后关闭页面
        if (currentPage >= fragments.size - 1) {
            activity?.finish()
        } else {
            // Example: from page 2 the index becomes 3 and showPage moves the pager there; if the
            // view is gone showPage does nothing, but the index is kept and applied by the next
            // onViewCreated.
            currentPage++
            showPage()
        }
    }

    override fun onBack() {
        // 第一步返回时关闭页面
        if (currentPage <= 0) {
            activity?.finish()
        } else {
            currentPage--
            showPage()
        }
    }

    override fun onInputError(message: String) {
        ToastUtils.show(message)
    }

    /**
     * 返回键：不在第一步时退回上一步并返回 true，第一步返回 false 交给页面处理
     */
    fun onBackPressed(): Boolean {
        // onBack is reached here only from page 1 or higher, so its branch that closes the
        // activity is never taken from this method.
        if (currentPage > 0) {
            onBack()
            return true
        }
        return false
    }
}
