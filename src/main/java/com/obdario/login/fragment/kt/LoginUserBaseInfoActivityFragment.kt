/*
 * Hosts the step-by-step registration pages in a ViewPager that users cannot swipe, and keeps a
 * progress bar in step with the current page. The pageType argument picks the flow: "base_info"
 * has three pages (nickname, sex and age, head image), and "invitation" has one invitation-code
 * page. Each page is a LoginUserBaseInfoFragment whose listener points back here. A page calls
 * goNext or goPrevious to move the pager, to finish the flow or to log out. The fragments array is
 * the one shared record of page instances, and getItem, state restore, key handling and result
 * forwarding all read or write it.
 */
package com.obdario.login.fragment.kt

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.rensavio.obdario.commonlibrary.font.UserManager
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import com.rensavio.obdario.commonlibrary.view.ProgressSeekBar
import com.obdario.R
import com.obdario.login.register.cache.RegisterCache
import com.obdario.common.util.CommonUtils2
import com.obdario.common.view.NotTouchViewPager
import com.obdario.login.activity.LoginQuickActivity
import com.weihua.interfaces.WeihuaInterface
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.log.AppUtils

/**
 * Implements OnStepListener so its child pages can ask it to move forward or back, and receives
 * EventMessage events through onMessageEvent.
 */
@EventMarker
class LoginUserBaseInfoActivityFragment : BaseCommonFragment(), LoginUserBaseInfoFragment.OnStepListener {

    private var isMerge = false // 是否合并
    private var pageType = "base_info" // 展示的页面类型，默认资料页
    private var showMatchmaker = true // 是否显示媒人，默认显示
    /**
     * This value is only a placeholder until onViewCreated sets the real page count for the
     * pageType.
     */
    private var pageCount = 4 // 默认4页
    private var adapter: PagerAdapter? = null
    private var currentPage = 0 // 当前页码，资料页根据进度初始化当前页码
    private var maxProgress = 100 // 资料页进度条最大值
    /**
     * With the defaults this is 100 / 4 = 25, and onViewCreated recomputes it once pageCount is
     * known.
     */
    private var stepSize = maxProgress / pageCount
    /**
     * The array starts with four slots so that restored fragments have somewhere to go before
     * onViewCreated trims it to pageCount.
     */
    private var fragments = arrayOfNulls<LoginUserBaseInfoFragment>(pageCount)


    /**
     * Reads the flow options from the arguments, and when arguments is null the field defaults
     * stay in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments.apply {
            this?.let {
                isMerge = it.getBoolean("key_merge")
                pageType = it.getString("login_user_info_page", "base_info")
                // When the key is missing this gives false, so the field default of true only
                // lasts if there are no arguments at all.
                showMatchmaker = it.getBoolean("login_show_matchmaker", false)
            }
        }

        // After a restore, FragmentPagerAdapter reuses the existing child fragments by tag and
        // does not call getItem. Without this loop the array slots would stay null and the pages
        // would have no listener.
        savedInstanceState?.run {
            // 状态恢复后重新关联已存在的子页面
            if (CommonUtils.isNotEmpty(childFragmentManager.fragments)) {
                for (fragment in childFragmentManager.fragments) {
                    if (fragment != null) {
                        if (fragment is LoginUserBaseInfoFragment) {
                            fragment.listener = this@LoginUserBaseInfoActivityFragment
                        }
                        when (fragment) {
                            is InputNickNameFragment -> {
                                fragments[0] = fragment
                            }
                            is InputSexAgeFragment -> {
                                fragments[1] = fragment
                            }
                            is InputHeadImageFragment -> {
                                fragments[2] = fragment
                            }
                            is InputInvitationCodeFragment -> {
                                // The invitation flow has only one page, so its fragment takes
                                // slot 0.
                                fragments[0] = fragment
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_activity_login_user_base_info, viewGroup, false)
    }

    /**
     * This handler runs on the main thread, so finishing the activity here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(eventMessage: EventMessage<Any>) {
        super.onMessageEvent(eventMessage)
        when (eventMessage.key) {
            "EVENT_CODE_0138" -> { // 关闭当前页面
                activity?.finish()
            }
        }
    }

    /**
     * Builds each page on demand and records it in fragments at its position. That lets the host
     * reach the page later for key handling, results and showing the keyboard.
     */
    inner class PagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getCount(): Int {
            return pageCount
        }

        /**
         * In base_info, the nickname page receives showMatchmaker, the sex and age page receives
         * isMerge, and the head image page gets no arguments. In invitation, every position is
         * given the invitation-code page.
         */
        override fun getItem(position: Int): Fragment {
            when (pageType) {
                "base_info" -> {
                    when (position) {
                        0 -> {
                            fragments[position] = InputNickNameFragment() // 昵称
                            fragments[position]?.listener = this@LoginUserBaseInfoActivityFragment
                            Bundle().let {
                                it.putBoolean("login_show_matchmaker", showMatchmaker)
                                fragments[position]?.arguments = it
                            }
                        }
                        1 -> {
                            fragments[position] = InputSexAgeFragment() // 性别年龄
                            fragments[position]?.listener = this@LoginUserBaseInfoActivityFragment
                            Bundle().let {
                                it.putBoolean("key_merge", isMerge)
                                fragments[position]?.arguments = it
                            }
                        }
                        2 -> {
                            fragments[position] = InputHeadImageFragment() // 头像
                            fragments[position]?.listener = this@LoginUserBaseInfoActivityFragment
                        }
                        else -> {
                            fragments[position] = InputNickNameFragment() // 异常页面处理,默认展示昵称页面
                            fragments[position]?.listener = this@LoginUserBaseInfoActivityFragment
                        }
                    }
                }
                "invitation" -> {
                    fragments[position] = InputInvitationCodeFragment() // 邀请码页面
                    fragments[position]?.listener = this@LoginUserBaseInfoActivityFragment
                    Bundle().let {
                        it.putBoolean("login_show_matchmaker", showMatchmaker)
                        fragments[position]?.arguments = it
                    }
                }
            }
            // A pageType other than the two handled here leaves the slot unset at this point.
            return fragments[position]!!
        }
    }

    /**
     * Page count, progress maximum and starting page must all be fixed here before the adapter is
     * created, because getCount and the progress math read them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when (pageType) {
            "base_info" -> {
                pageCount = 3 // 展示昵称、性别年龄、头像
                maxProgress = 99
                // The saved completion level picks the page to resume on, so a user who already
                // finished earlier steps starts further along.
                currentPage = RegisterCache.getInstance().completionLevel
                view.findViewById<ProgressSeekBar>(R.id.progress_bar)?.visibility = View.VISIBLE
            }
            "invitation" -> {
                pageCount = 1 // 只展示邀请码
                maxProgress = 100
                currentPage = 0
                view.findViewById<ProgressSeekBar>(R.id.progress_bar)?.visibility = View.INVISIBLE
            }
        }
        // For example, a completion level of 5 in base_info, where pageCount is 3, becomes page 2,
        // the last page.
        if (currentPage >= pageCount) {
            currentPage = pageCount - 1 // 对于异常完成等级也设置倒退
        }

        // For base_info this gives 99 / 3 = 33 per page, and for invitation it gives 100 / 1 =
        // 100. copyOf then trims or pads the array to pageCount and keeps any fragments already
        // restored into the lower slots.
        stepSize = maxProgress / pageCount
        // 保留状态恢复时已关联的子页面
        fragments = fragments.copyOf(pageCount)
        view.findViewById<ProgressSeekBar>(R.id.progress_bar)?.setProgressMax(maxProgress)
        // The progress bar shows the current step counted from one. Page 2 in base_info gives (2 +
        // 1) * 33 = 99, which is the full maximum.
        view.findViewById<ProgressSeekBar>(R.id.progress_bar)?.progress = (currentPage + 1) * stepSize

        adapter = PagerAdapter(childFragmentManager)
        view.findViewById<NotTouchViewPager>(R.id.view_pager)?.apply {
            this.adapter = this@LoginUserBaseInfoActivityFragment.adapter
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}
                override fun onPageSelected(arg0: Int) {
                    notifyPageSelected(arg0)
                }
                override fun onPageScrollStateChanged(arg0: Int) = Unit
            })
            currentItem = currentPage
        }

        // This runs after the pageType branch, so in the merge flow GONE overrides whatever
        // visibility that branch set.
        if (isMerge) {
            // 合并流程隐藏进度条
            view.findViewById<ProgressSeekBar>(R.id.progress_bar)?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * On the first page this logs out only when showMatchmaker is true, and otherwise it does
     * nothing. In the merge flow, every step back also sends EVENT_CODE_0147.
     */
    override fun goPrevious() {
        if (currentPage <= 0) {
            // 需要强制跳转回登录页面
            if (showMatchmaker) {
                logoutToLogin()
            }
        } else {
            // viewPager向前滚动
            currentPage--
            showPage()
            if (isMerge) {
                AppUtils.sendEventObject("EVENT_CODE_0147", null, EventPublisher.getInstance())
            }
        }
    }

    /**
     * On the last page the merge flow sends EVENT_CODE_0146 with true. Otherwise it navigates to
     * registration and closes the activity. Moving to an earlier page sends EVENT_CODE_0146 with
     * false in the merge flow.
     */
    override fun goNext() {
        if (currentPage >= (pageCount - 1)) {
            if (isMerge) {
                EventPublisher.getInstance().sendEvent(EventMessage<Any>("EVENT_CODE_0146", true))
            } else {
                activity?.let {
                    RegisterCache.getInstance().navigateToRegister(it)
                    it.finish()
                }
            }
        } else {
            // viewPager向后滚动
            currentPage++
            showPage()
            if (isMerge) {
                EventPublisher.getInstance().sendEvent(EventMessage<Any>("EVENT_CODE_0146", false))
            }
        }
    }

    /**
     * currentPage must already be updated before this is called. The bar animates over 300 ms to
     * (currentPage + 1) * stepSize.
     */
    private fun showPage() {
        view?.findViewById<NotTouchViewPager>(R.id.view_pager)?.currentItem = currentPage
        view?.findViewById<ProgressSeekBar>(R.id.progress_bar)?.setProgressAnimated((currentPage + 1) * stepSize, 300)
    }

    /**
     * This reads the pager itself rather than currentPage, and returns 0 once the view is gone.
     */
    fun getCurrentPageIndex(): Int {
        return view?.findViewById<NotTouchViewPager>(R.id.view_pager)?.currentItem ?: 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the page now showing receives the result. The range check keeps the index inside
        // the trimmed array.
        if (currentPage in 0 until pageCount) {
            fragments[currentPage]?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Called from the pager's page-change listener. Only the nickname and invitation-code pages
     * open the keyboard, and an empty slot or an index out of range is ignored.
     */
    fun notifyPageSelected(index: Int) {
        if (index >= 0) {
            if (fragments.size > index) {
                when (fragments[index]) {
                    is InputInvitationCodeFragment -> {
                        (fragments[index] as InputInvitationCodeFragment).showInputKeyboard()
                    }
                    is InputNickNameFragment -> {
                        (fragments[index] as InputNickNameFragment).showInputKeyboard()
                    }
                }
            }
        }
    }

    /**
     * Signs out and clears the stored login and session data before opening the quick-login screen
     * and closing this activity. It does nothing if the fragment is not attached.
     */
    private fun logoutToLogin() {
        activity?.run {
            WeihuaInterface.loginOut(true)
            UserManager.getInstance().clearLoginInfo()
            CommonUtils2.clearUserSession()
            startActivity(Intent(this, LoginQuickActivity::class.java))
            finish()
        }
    }

    /**
     * The current page gets the first chance to handle the back key. If it declines, the host logs
     * out when showMatchmaker is true.
     */
    fun handleKeyCode(keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(currentPage in 0 until pageCount) {
                fragments[currentPage]?.let { // 由子类来处理返回键
                    if (it.handlesBackPress()) {
                        return true
                    }
                }
            }
            if (showMatchmaker) {
                logoutToLogin()
            }
            // The back key is always consumed, even when showMatchmaker is false and nothing
            // happens. Any other key returns false.
            return true
        }
        return false
    }
}
