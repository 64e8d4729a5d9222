/*
 * Shows a room's gift recipients as tabs of member lists, one tab per type in a GiftUsersBean, and
 * keeps a running count of selected members across all tabs. On creation the activity reads
 * extras, shows any cached bean for the room at once, then asks the presenter to load fresh data.
 * populateTabs rebuilds the pager adapter from each bean, and onGiftUsers writes that bean back to
 * the cache. The fragments and the search list report clicks and loads through the listener
 * methods, which keep each fragment's selectedMembers in step and redraw the select-all icon and
 * the "(n)" counter. The select-all state always follows the tab named by currentTabKey.
 */
package com.obdario.family.activity.kt

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import com.rensavio.android.data.db.dao.CacheDatabase
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.google.android.gms.internal.AppHelper
import com.seldalia.jinzuan.R
import com.obdario.common.util.StringUtils2
import com.obdario.common.view.CommonTitleView
import com.obdario.family.adapter.binder.GiftMemberBinder
import com.obdario.family.entity.GiftUsersBean
import com.obdario.family.entity.GiftUsersMember
import com.obdario.family.fragment.kt.GiftMemberListFragment
import com.obdario.family.presenter.FamilyPresenter
import com.obdario.family.presenter.FamilyView
import com.obdario.family.presenter.GiftUsersView
import com.obdario.live.keyboard.KeyboardHeightProvider
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.pager.BaseFragmentPagerAdapter
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Activity class that displays a list of gift members with their type and information.
 * Inherits from BaseObdaRioActivity and implements GiftMemberListFragment.GiftMemberListener,
 * View.OnClickListener, and GiftUsersView interfaces.
 */
class GiftMemberListListActivity : BaseObdaRioActivity(), GiftMemberListFragment.GiftMemberListener, View.OnClickListener, GiftUsersView {


    /**
     * Adapter for the search RecyclerView; it wraps the members list, so changes to that list
     * appear after a notify call.
     */
    var adapter: MultiTypeAdapter? = null

    /**
     * Compared with selectedMembers.size to decide the select-all icon when a click comes from the
     * search list.
     */
    var totalMemberCount = 0
    
    /**
     * Preselected ids split from the KEY_USERIDS extra; it stays null when the extra is blank.
     */
    private var userIds: List<String>? = null
    
    /**
     * Rebuilt on every populateTabs call, so any fragment reference taken from an older adapter no
     * longer matches the pager.
     */
    var pagerAdapter: GiftMemberListPagerAdapter? = null
    
    private var presenter: FamilyView? = null
    
    /**
     * Any value above zero makes every touch-down hide the search keyboard.
     */
    var selectionMode = 0
    
    /**
     * Starts at -1 so the first populateTabs records the pager's current page; later calls restore
     * that page.
     */
    var currentPageIndex = -1// 当前选中的Tab页
    

    /**
     * Backing list of the search RecyclerView adapter.
     */
    val members = mutableListOf<GiftUsersMember>()

    /**
     * Selections made from the search tab, kept apart from the per-fragment selectedMembers.
     */
    val selectedMembers = mutableListOf<GiftUsersMember>()

    /**
     * Keys are matched to fragments with contains(groupId), so a value such as "girl" selects the
     * fragment whose groupId is "girl".
     */
    var currentTabKey: String? = ""// 当前选中的Tab的key

    var roomId = ""// 房间ID
    
    /**
     * Raw comma-separated form of the preselected ids.
     */
    private var userIdsText = ""// 预选用户ID，逗号分隔

    private val jsonHelper: GsonParser = GsonParser()

    companion object {
        /**
         * Sets the visibility of tabs for the given GiftMemberListListActivity.
         * 
         * @param activity the GiftMemberListListActivity containing the tabs
         * @param visibility the integer value representing the visibility of the tabs
         */
        @JvmStatic
        fun setTabsVisibility(activity: GiftMemberListListActivity, visibility: Int) {
            // Shows or hides the tab strip and the pager together, so they always share the same
            // visibility.
            activity.findViewById<RensaVioTabLayout>(R.id.rensavioTabLayout).setVisibility(visibility)
            activity.findViewById<ViewPager>(R.id.viewPager).setVisibility(visibility)
        }
    }

    override fun setPresenter(presenter: FamilyView?) {
        this.presenter = presenter
    }

    override fun onNetResult(netError: NetError?) {

    }

    /**
     * 获取送礼成员列表成功
     */
    override fun onGiftUsers(bean: GiftUsersBean?) {
        // 处理并填充标签
        populateTabs(bean)
        // 将bean对象转换为JSON字符串并保存到缓存数据库中
        CacheDatabase.getInstance().put(
            "KEY_GIFT_USERS_" + CommonUtils.emptyIfNull(roomId), // 缓存的key
            jsonHelper.toJson(bean) // 将bean转换为JSON字符串
        )
    }

    /**
     * 切换Tab时更新全选文字、全选图标和已选数量
     * @param tabKey tab的key
     */
    override fun onMembersRequested(tabKey: String?) {
        // Recorded before the null check, so an empty key also clears the current tab.
        currentTabKey = tabKey

        // 根据tabKey设置标签
        if (StringUtils2.isNotNullOrEmpty(tabKey)) {
            // Only the four TabKeys values change the label; any other key leaves the previous
            // text.
            when (tabKey) {
                // 根据tagkey设置标签
                TabKeys.getBoyKey() -> findViewById<TextView>(R.id.tv_selectAll).setText(SelectAllLabels.getAllBoysLabel())
                TabKeys.getGirlKey() -> findViewById<TextView>(R.id.tv_selectAll).setText(SelectAllLabels.getAllGirlsLabel())
                TabKeys.getVisitorKey() -> findViewById<TextView>(R.id.tv_selectAll).setText(SelectAllLabels.getAllVisitorsLabel())
                TabKeys.getSearchKey() -> findViewById<TextView>(R.id.tv_selectAll).setText(SelectAllLabels.getSelectAllLabel())
            }

            // Example: if the matching fragment has 4 members and 4 are selected, the checked icon
            // is shown; with 3 selected, the unchecked one.
            pagerAdapter?.fragments2?.forEach { fragment ->
                if (tabKey?.contains(fragment.groupId) == true) {
                    // 更新全选按钮的图标
                    findViewById<ImageView>(R.id.iv_selectAll).setBackgroundResource(
                        if (fragment.selectedMembers.size == fragment.memberCount)
                            R.drawable.ms_dynamic_photo_choice
                        else
                            R.drawable.ms_dynamic_photo_choice_1
                    )
                }
            }
            // Sums the selections over every tab, not only the current one. For example, 2 boys
            // and 3 girls give "(5)".
            var count = 0
            pagerAdapter?.fragments2?.forEach() { fragment ->
                count += fragment.selectedMembers.size
            }

            findViewById<TextView>(R.id.tv_select_count).text = String.format("(%s)", count)
        }
    }

    /**
     * 触摸屏幕事件
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The event is passed on in every case; only the keyboard hiding depends on selectionMode.
        if (event?.action == MotionEvent.ACTION_DOWN && selectionMode > 0) {
            AppHelper.hideKeyboard(this, findViewById<EditText>(R.id.et_search))
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_selectAll -> {
                // Does nothing until a tab key has been recorded.
                if (StringUtils2.isNotNullOrEmpty(currentTabKey)) {
                    pagerAdapter?.fragments2?.let { fragments ->
                        var count = 0
                        // Toggles only the fragments whose groupId is contained in currentTabKey,
                        // but counts the selections of every fragment.
                        fragments.forEach() { fragment ->
                            if (currentTabKey?.contains(fragment.groupId) == true) {
                                // When everything is already selected, the tap deselects all.
                                // Otherwise it selects all. For example, with 3 of 5 selected, the
                                // list is cleared and refilled with all 5, giving a count of 5.
                                if (fragment.selectedMembers.size == fragment.memberCount) {
                                    fragment.selectedMembers.clear()
                                    fragment.members.forEach() { member ->
                                        member.isSelected = false
                                    }
                                    findViewById<ImageView>(R.id.iv_selectAll).setBackgroundResource(
                                        R.drawable.ms_dynamic_photo_choice_1
                                    )
                                } else {
                                    // The list is cleared before refilling so that members already
                                    // selected are not added twice.
                                    fragment.selectedMembers.clear()
                                    fragment.members.forEach() { member ->
                                        member.isSelected = true
                                        fragment.selectedMembers.add(member)
                                    }
                                    findViewById<ImageView>(R.id.iv_selectAll).setBackgroundResource(
                                        R.drawable.ms_dynamic_photo_choice
                                    )
                                }
                                // Redraws the fragment's list so that the changed isSelected flags
                                // show.
                                fragment.adapter?.notifyDataSetChanged()
                            }
                            count += fragment.selectedMembers.size
                        }
                        findViewById<TextView>(R.id.tv_select_count).text = String.format("(%s)", count)
                    }
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_member_list)
        // The new presenter is not kept here. The presenter field is set only through
        // setPresenter, and the loadGiftUsers call at the end runs only if that field is non-null
        // by then.
        FamilyPresenter(this)

        // 从intent获取送礼用户ID和房间ID
        roomId = intent.getStringExtra("KEY_ROOM_ID") ?: ""
        // Blank or missing ids leave userIds null, so populateTabs preselects nobody.
        val userIds = intent.getStringExtra("KEY_USERIDS") ?: ""
        this.userIdsText = userIds

        // 设置标题栏
        val titleView = findViewById<CommonTitleView>(R.id.commonTitleView)
        titleView.iv_left.visibility = View.VISIBLE
        titleView.iv_left.setOnClickListener(CloseClickListener(this))
        titleView.tv_title.visibility = View.VISIBLE
        titleView.tv_title.text = "送礼列表"
        titleView.iv_left.setImageResource(R.drawable.selector_return_icon)
        titleView.iv_left.setOnClickListener(BackClickListener(this))

        // 隐藏空状态视图
        findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
        findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
        
        // 清空搜索框点击事件
        findViewById<ImageView>(R.id.iv_clear).setOnClickListener(ClearSearchClickListener(this))
        
        // 搜索框输入监听
        findViewById<EditText>(R.id.et_search).addTextChangedListener(GiftMemberSearchWatcher(this))
        
        // 确定按钮点击事件
        findViewById<ConstraintLayout>(R.id.cl_ensure).setOnClickListener(SendSelectedClickListener(this))
        
        // 初始化列表
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView_search)
        (recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        
        // 设置列表布局
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerView_search)?.layoutManager = linearLayoutManager

        // The adapter shares the members list instead of copying it.
        adapter = MultiTypeAdapter(members)

        val binder = GiftMemberBinder()
        binder.setOnItemClickListener(GiftMemberItemClickListener(this))
        adapter?.register(GiftUsersMember::class.java, binder)
        findViewById<RecyclerView>(R.id.recyclerView_search)?.adapter = adapter
        
        // 初始化ViewPager监听
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(PageChangeListener(this))
        // Keyboard height changes are reported to the same activity through its own listener
        // object.
        KeyboardHeightProvider.observe(this, GiftMemberPageChangeListener(this))

        // 处理用户ID列表
        if (!CommonUtils.isBlank(userIds)) {
            // The string is split on commas with no trimming, so "7,9" gives ["7","9"] while "7,
            // 9" gives "7" and " 9".
            this.userIds = userIds.split(",")
        }
        
        // 从缓存获取送礼列表数据
        val giftUsersData =
            CacheDatabase.getInstance().get("KEY_GIFT_USERS_" + CommonUtils.emptyIfNull(roomId))
                ?: ""
        if (!CommonUtils.isBlank(giftUsersData)) {
            populateTabs(jsonHelper.parse(giftUsersData, GiftUsersBean::class.java))
        }

        // 加载送礼列表成员
        (presenter as FamilyPresenter?)?.loadGiftUsers(roomId)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter after the base teardown so that late results are not delivered to
        // a finished screen.
        presenter?.detach()
    }

    /**
     * 成员item点击事件
     * @param key Tab的key
     * @param item 成员信息
     */
    override fun onGiftMemberClick(key: String?, item: GiftUsersMember?) {
        // 如果key为空，则直接返回
        if (StringUtils2.isNullOrEmpty(key)) {
            return
        }
        // 更新当前选择的项目
        currentTabKey = key
        // 如果key为搜索key，则更新所有选择的项目
        if (TabKeys.getSearchKey() == key) {
            // 根据item的type查找fragment
            val findFragmentByKey = findFragmentByKey(item?.type)
            // 如果item被选中，则将item添加到所有选择的项目中
            if (item?.isSelected!!) {
                selectedMembers.add(item!!)
                findFragmentByKey?.selectedMembers?.add(item)
            } else {
                selectedMembers.remove(item!!)
                findFragmentByKey?.selectedMembers?.remove(item)
            }
            // 更新全选按钮的图标
            findViewById<ImageView>(R.id.iv_selectAll).setBackgroundResource(
                if (selectedMembers.size == totalMemberCount)
                    R.drawable.ms_dynamic_photo_choice
                else
                    R.drawable.ms_dynamic_photo_choice_1
            )
        }

        // With key "search", no groupId among boy, girl and visitor is contained in the key, so
        // this loop only counts. With key "girl", it also adds or removes the item in the girl
        // fragment.
        var allSelectedMembersCount = 0
        pagerAdapter?.fragments2?.forEach() { fragment ->
            // 如果key包含fragment的groupId，则同步选中状态并更新全选按钮的图标
            if (key?.contains(fragment.groupId) == true) {
                if (item?.isSelected!!) {
                    fragment.selectedMembers.add(item!!)
                } else {
                    fragment.selectedMembers.remove(item!!)
                }
                // 更新全选按钮的图标
                findViewById<ImageView>(R.id.iv_selectAll).setBackgroundResource(
                    if (fragment.selectedMembers.size == fragment.memberCount)
                        R.drawable.ms_dynamic_photo_choice
                    else
                        R.drawable.ms_dynamic_photo_choice_1
                )
            }
            allSelectedMembersCount += fragment.selectedMembers.size
        }
        findViewById<TextView>(R.id.tv_select_count).text =
            String.format("(%s)", allSelectedMembersCount)
    }

    /**
     * 更新已选择的成员数量
     * 当传入的key与最后一个Tab的名称相同时，刷新已选数量的显示
     * @param tagKey 用于与最后一个Tab名称比较的key
     */
    override fun onMembersLoaded(tagKey: String?) {
        // Refreshes the counter only when the reporting key equals the name of the last tab item.
        // The count is updated once the last tab reports its load, not after each tab.
        if (CommonUtils.isNotEmpty(pagerAdapter?.tabItems)) {
            // 获取最后一个TabItem
            val tab = pagerAdapter?.tabItems?.get(pagerAdapter?.tabItems?.size!! - 1)
            if (CommonUtils.emptyIfNull(tagKey) == tab?.name) {
                // 统计所有已选成员的数量
                var count = 0
                pagerAdapter?.fragments2?.forEach() { fragment ->
                    count += fragment.selectedMembers.size
                }
                findViewById<TextView>(R.id.tv_select_count).text = String.format("(%s)", count)
            }
        }
    }

    /**
     * 根据key查找对应的GiftMemberListFragment
     * @param key 用于查找GiftMemberListFragment的key
     * @return 返回查找到的GiftMemberListFragment，如果未找到则返回null
     */
    fun findFragmentByKey(key: String?): GiftMemberListFragment? {
        // An empty key returns null without scanning the fragments.
        if (StringUtils2.isEmpty(key)) {
            return null
        }

        if (pagerAdapter?.fragments2 != null) {
            for (fragment in pagerAdapter!!.fragments2) {
                // The first fragment whose groupId is contained in the key wins, so the order of
                // the fragments decides any overlap.
                if (key?.contains(fragment.groupId) == true) {
                    return fragment
                }
            }
        }
        return null
    }

    /**
     * 填充标签页
     * @param data 数据
     */
    private fun populateTabs(data: GiftUsersBean?) {
        // A bean with no types leaves the existing adapter and pager unchanged.
        if (CommonUtils.isNotEmpty(data?.type)) {
            pagerAdapter = GiftMemberListPagerAdapter(this@GiftMemberListListActivity)
            pagerAdapter?.tabItems?.clear()
            // The tab items and fragments are added in the same order, so tab index i always maps
            // to fragments2[i].
            for (typeBean in data?.type!!) {
                val item = CustomTabItem(typeBean.name, typeBean.key)
                pagerAdapter?.tabItems?.add(item)

                val fragment = GiftMemberListFragment()
                fragment.listener = this
                fragment.groupId = typeBean.key
                fragment.members.clear()
                val typeKey = typeBean.key

                // Preselection only sets each member's isSelected flag here; the fragment's
                // selectedMembers list is not filled by this method. Types other than boy, girl
                // and visitor get a fragment with no members.
                when (typeKey) {
                    // 根据userIds和type设置成员的选中状态
                    TabKeys.getBoyKey() -> {
                        data?.data?.boy?.forEach() { member ->
                            if (CommonUtils.isNotEmpty(userIds)) {
                                // Ids are compared as whole strings, so "7" does not match "17".
                                if (userIds?.contains(member?.userid) == true) {
                                    member?.isSelected = true
                                }
                            }
                        }
                        data?.data?.boy?.let { fragment.members.addAll(it) }
                    }

                    TabKeys.getGirlKey() -> {
                        data?.data?.girl?.forEach() { member ->
                            if (CommonUtils.isNotEmpty(userIds)) {
                                if (userIds?.contains(member?.userid) == true) {
                                    member?.isSelected = true
                                }
                            }
                        }
                        data?.data?.girl?.let { fragment.members.addAll(it) }
                    }

                    TabKeys.getVisitorKey() -> {
                        data?.data?.visitor?.forEach() { member ->
                            if (CommonUtils.isNotEmpty(userIds)) {
                                if (userIds?.contains(member?.userid) == true) {
                                    member?.isSelected = true
                                }
                            }
                        }
                        data?.data?.visitor?.let { fragment.members.addAll(it) }
                    }
                }
                pagerAdapter?.fragments2?.add(fragment)
            }

            // The base adapter receives the tab items as its data; createFragment and createTitle
            // then get each CustomTabItem back as item.
            pagerAdapter?.let { @Suppress("UNCHECKED_CAST") it.setData(it.tabItems as MutableList<Any>) }
            findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
            findViewById<RensaVioTabLayout>(R.id.rensavioTabLayout).setupWithViewPager(
                findViewById(R.id.viewPager)
            )
            findViewById<RensaVioTabLayout>(R.id.rensavioTabLayout).setTabsWithMargin(
                pagerAdapter?.tabItems, 1
            )
            // Keeps every page alive off screen, so each fragment keeps its selections while the
            // user switches tabs.
            findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit =
                pagerAdapter!!.fragments2.size

            // The select-all listener is attached only once a pager exists, since onClick needs
            // pagerAdapter.
            findViewById<View>(R.id.view_selectAll).setOnClickListener(this)
            // Guards the lookup when the pager's current index is beyond the new fragment count.
            if (pagerAdapter!!.fragments2.size > findViewById<ViewPager>(R.id.viewPager).currentItem) {
                currentTabKey =
                    pagerAdapter?.fragments2?.get(findViewById<ViewPager>(R.id.viewPager).currentItem)?.groupId
            }
            // 如果当前索引小于0，则使用ViewPager的当前索引；否则使用保存的索引
            if (currentPageIndex < 0) {
                currentPageIndex = findViewById<ViewPager>(R.id.viewPager).currentItem
            } else {
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(
                    currentPageIndex
                )
            }
        }
    }

    /**
     * 分页适配器,负责创建和管理Fragment以及提供标签标题。
     * 继承自BaseFragmentPagerAdapter并实现了createFragment和createTitle方法。
     * 重写了getItemId方法以确保分页时的唯一标识。
     * 新增两个公开方法getTabTitle和getFragment供外部调用。
     */
    class GiftMemberListPagerAdapter(activity: FragmentActivity) :
        BaseFragmentPagerAdapter<Any>(activity) {
        val tabItems = mutableListOf<CustomTabItem>()
        val fragments2 = mutableListOf<GiftMemberListFragment>()


        /**
         * Fragments are taken by position from fragments2 and never created here, so fragments2
         * must hold one fragment per tab item.
         */
        override fun createFragment(position: Int, item: Any?): Fragment {
            val tabItem = item as CustomTabItem
            return getFragment(position)
        }

        override fun createTitle(position: Int, item: Any?): CharSequence {
            return getTabTitle(item as CustomTabItem)
        }

        /**
         * Uses each fragment instance's hash as its id, so fragments from a rebuilt adapter get
         * ids different from the instances they replace. Positions outside fragments2 fall back to
         * the base id.
         */
        override fun getItemId(position: Int): Long {
            return if (fragments2.size > position) {
                fragments2[position].hashCode().toLong()
            } else super.getItemId(position)
        }

        fun getTabTitle(item: CustomTabItem?): CharSequence {
            // A null item gives an empty title.
            return item?.title ?: ""
        }

        fun getFragment(position: Int): Fragment {
            return fragments2[position]
        }
    }


    /**
     * 各成员Tab的key
     */
    class TabKeys {
        /**
         * The keys are compared with tab keys and fragment groupIds, both by equality and through
         * contains.
         */
        companion object {
            @JvmStatic
            fun getBoyKey() = "boy"
            @JvmStatic
            fun getGirlKey() = "girl"
            @JvmStatic
            fun getVisitorKey() = "visitor"
            @JvmStatic
            fun getSearchKey() = "search"
        }
    }

    /**
     * 各Tab对应的全选文字
     */
    class SelectAllLabels {
        /**
         * Label shown beside the select-all control for each tab key; the search tab uses the
         * generic one.
         */
        companion object {
            @JvmStatic
            fun getAllBoysLabel() = "所有男神"
            @JvmStatic
            fun getAllGirlsLabel() = "所有女神"
            @JvmStatic
            fun getAllVisitorsLabel() = "所有游客"
            @JvmStatic
            fun getSelectAllLabel() = "全选"
        }
    }

}
