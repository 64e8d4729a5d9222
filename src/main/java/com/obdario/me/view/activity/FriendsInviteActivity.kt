/*
 * Runs the invite-friends screen. It loads share configuration through a presenter, shows a cached
 * copy at once, and fills banners, reward text, a reward list, a scrolling looper of messages and
 * ranking tabs from it. Data reaches the views through bindShareData, either from the cache in
 * onCreate or from showShareInit when the presenter reports. The last bound bean is kept in
 * shareData for the copy, rule and share actions. A Timer posts a message every 3 seconds to a
 * weakly held main-thread Handler, which moves the looper one row while the screen is resumed.
 * Sharing builds a reusable dialog from the configured share types and routes each choice to QQ,
 * QQ Zone or WeChat helpers, while onDestroy cancels the timer, drops queued messages and detaches
 * the presenter.
 */
package com.obdario.me.view.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.log.AppUtils
import com.rensavio.android.data.db.dao.CacheDatabase
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.rensavio.obdario.commonlibrary.bean.ShareEntity
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.utils.BarUtils
import com.rensavio.obdario.commonlibrary.utils.ClickUtils
import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.obdario.R
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.common.asynctask.BaseRequestTask.ResultCallback
import com.obdario.common.interfaces.ChatActionListener2
import com.obdario.common.util.CommonUtils2
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.StringUtils2
import com.obdario.register.dialog.InputInvitationDialog
import com.obdario.invitation.InvitationCheckInTask
import com.obdario.invitation.InvitationPostTask
import com.obdario.login.data.bean.RegisterInviteConf
import com.obdario.me.model.bean.KXQUserInfoOperationBean
import com.obdario.me.model.bean.ShareInitBean
import com.obdario.me.view.adapter.FriendsInvitePagerAdapter
import com.obdario.me.view.adapter.FriendsInviteRewardAdapter
import com.obdario.me.view.adapter.PromoteLooperAdapter
import com.obdario.me.view.view.PromoteRuleDialog
import com.obdario.me.view.view.UserInfoOperationDialog
import com.obdario.more.util.ShareUtils
import com.obdario.nearby.view.NoTouchRecyclerView
import com.obdario.nearby.view.SpeedLinearLayoutValueManager
import com.obdario.me.contract.InvitePresenter
import com.obdario.me.contract.InvitePresenterImpl
import com.obdario.me.contract.ShareInitView
import com.obdario.share.WeChatShareHelper
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.pager.BaseFragmentPagerAdapter
import com.tencent.tauth.Tencent
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the presenter's ShareInitView and as the single click listener for the back, copy,
 * invite and rule views registered in onCreate.
 */
@EventMarker
class FriendsInviteActivity : BaseObdaRioActivity(), ShareInitView, View.OnClickListener {

    /**
     * Configured in onCreate and handed to the looper adapter, so it must exist before that
     * adapter is built. It is readable from outside but set only here, and it is released and
     * stopped in onDestroy.
     */
    var promoteDialog: FaceGifHelper? = null
        private set
    /**
     * Adapter of the looper list. It holds loopList by reference, so bindShareData refills that
     * same list and then calls notifyDataSetChanged.
     */
    private var looperAdapter: PromoteLooperAdapter? = null
    /**
     * Adapter for the horizontal reward list. The item decoration reads its itemCount to find the
     * last item.
     */
    private var rewardAdapter: FriendsInviteRewardAdapter? = null
    /**
     * Created on the first showShareDialog call and reused after that, so its operation list
     * reflects the share types present at that first call.
     */
    private var shareDialog: UserInfoOperationDialog? = null
    private var presenter: InvitePresenter? = null
    /**
     * Gate read on the Timer thread: ticks post nothing while it is false. onPause sets it false
     * and onResume sets it true. It starts true, so ticks between onCreate and the first onResume
     * also scroll.
     */
    private var resumed: Boolean = true
    /**
     * Created in onCreate on the main thread, so its messages are handled there. onDestroy clears
     * its queue and then sets it to null.
     */
    private var handler: WeakActivityHandler? = null

    /**
     * Backing list for the looper adapter. It is always changed in place (clear, then addAll) and
     * never replaced, because the adapter keeps this same instance.
     */
    private val loopList: ArrayList<String> by lazy {
        arrayListOf<String>()
    }
    /**
     * Row the looper scrolls to. -1 means there is no banner data, so timer ticks do nothing.
     * bindShareData sets it to 0 on the first non-empty banner list, and scrollLooper then adds
     * one per tick (0, 1, 2, ...).
     */
    private var loopIndex = -1

    /**
     * 19 dp in pixels, computed lazily on first use because the conversion needs the activity's
     * resources, which are not ready at construction. It is used as the right gap between reward
     * items.
     */
    private val dp19: Int by lazy {
        DisplayUtils.dip2px(this, 19)
    }

    /**
     * Fires timerTask on a background thread every 3000 ms after a 3000 ms delay. onDestroy
     * cancels and clears it.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * Last bean passed to bindShareData, including null. The copy, rule and share actions do
     * nothing while it is null.
     */
    private var shareData: ShareInitBean.DataBean? = null

    init {
        // 构造时将自身注册到 presenter，presenter 通过 setPresenter 回传
        InvitePresenterImpl(this)
    }

    /**
     * Main-thread EventBus handler. An event with key "EVENT_CODE_0115" carrying a String value
     * opens the share dialog; every event still goes to the base class first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: EventMessage<Any>) {
        super.onMessageEvent(messageEvent)
        if (messageEvent.key == "EVENT_CODE_0115" && messageEvent.value is String) {
            showShareDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the activity result to the Tencent SDK together with the shared QQ listener, so
        // results of QQ shares started from this screen reach that listener.
        Tencent.onActivityResultData(
            requestCode,
            resultCode,
            data,
            ShareUtils.qqShareListener
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.seldalia.jinzuan.R.layout.activity_friends_invite)
        setRootViewFitsSystemWindows(false)

        // The status bar is made transparent and the root no longer fits system windows, so
        // content is drawn under the bar. status_view is given the bar height to keep that strip
        // free.
        BarUtils.setTransparentStatusBar(this)
        BarUtils.setBarHeight(findViewById(R.id.status_view))

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_copy).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_invite).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_rule).setOnClickListener(this)

        // Places the looper card below the status bar plus 44 dp, because the layout now starts at
        // the very top of the screen.
        findViewById<CommonRoundFrameLayout>(R.id.promote_recycle_com).apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = BarUtils.getStatusBarHeight() + DisplayUtils.dip2px(this@FriendsInviteActivity, 44)
            setLayoutParams(params)
        }
        promoteDialog = FaceGifHelper(this)
        promoteDialog?.run {
            setFaceSize(com.seldalia.jinzuan.R.color.promote_color)
            setLinkEnabled(true)
            setParseTags(true)
            startAnimation()
        }
        // setLooperSpeed(1f) installs the vertical speed layout manager before the adapter is
        // attached. bindShareData may replace it later with the configured banner speed.
        findViewById<NoTouchRecyclerView>(R.id.looper_recycler).run {
            val adapter = PromoteLooperAdapter(this@FriendsInviteActivity, loopList, promoteDialog)
            setLooperSpeed(1f)
            looperAdapter = adapter
            this.adapter = adapter
        }

        handler = WeakActivityHandler(this)
        timer = Timer()
        // Runs on the Timer thread, so it touches no views. It only posts message 100 to the
        // main-thread handler, which calls scrollLooper.
        timerTask = object : TimerTask() {
            override fun run() {
                if (resumed) {
                    val msg = Message()
                    msg.what = 100
                    handler?.sendMessage(msg)
                }
            }
        }
        // 每隔3秒钟执行一次run方法
        timer?.schedule(timerTask, 3000, 3000)

        // Horizontal reward list. The decoration adds a 19 dp right gap after each item except the
        // last. For example, with 3 items, positions 0 and 1 get the gap and position 2 gets none.
        findViewById<RecyclerView>(R.id.rv_reward).run {
            layoutManager = LinearLayoutManager(this@FriendsInviteActivity, LinearLayoutManager.HORIZONTAL, false)
            rewardAdapter = FriendsInviteRewardAdapter().apply {
                bindToRecyclerView(this@run)
            }
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildAdapterPosition(view)
                    if (position == (rewardAdapter?.itemCount ?: 0) - 1) {
                        return
                    }
                    outRect.right = dp19
                }
            })
        }

        // Pulses the invite button forever. It scales from 0.9 to 1.0 around its centre in 400 ms,
        // then back in reverse, so one full pulse lasts 800 ms.
        findViewById<TextView>(R.id.tv_invite).apply {
            animation
            val scaleAnimation = ScaleAnimation(
                0.9f,
                1f,
                0.9f,
                1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            scaleAnimation.repeatCount = Animation.INFINITE
            scaleAnimation.duration = 400
            scaleAnimation.repeatMode = Animation.REVERSE
            findViewById<TextView>(R.id.tv_invite).startAnimation(scaleAnimation)
        }
        // Asks the presenter for share data. The presenter is cast to InvitePresenterImpl, so it
        // must be that type, and nothing happens if setPresenter was never called.
        presenter?.let { (it as InvitePresenterImpl).loadShareInit() }
        // Next binds the cached bean, if the cache holds a non-blank string that parses. fromCache
        // is true, so the bean is not written back.
        CacheDatabase.getInstance().getString("key_friends_invite_cache")?.takeIf { !it.isBlank() }?.let {
            AppUtils.parseJsonObject(it, ShareInitBean.DataBean::class.java)
        }?.let { bindShareData(it, true) }
    }

    override fun onResume() {
        super.onResume()
        // The scroll reset is posted so it runs after the pending layout pass. resumed is then set
        // so timer ticks post again.
        findViewById<NestedScrollView>(R.id.promote_sc_view).post {
            findViewById<NestedScrollView>(R.id.promote_sc_view).scrollTo(0 , 0)
        }
        resumed = true
    }

    /**
     * Posts the checked code with InvitationPostTask. On success the invite-code entry view is
     * hidden, and any exception while hiding it is ignored. Errors go to handleErrorAction.
     */
    fun checkInvitation(checkedInvitation : String) {
        InvitationPostTask(object : ResultCallback<BaseBean> {
            override fun onError(error: NetError?) {
                handleErrorAction(error)
            }

            override fun onSuccess(bean: BaseBean?) {
                val mBean = bean
                try{
                    findViewById<TextView>(R.id.tv_invite_code).visibility = View.GONE
                }
                catch (e: Exception) {
                }
            }

        }, checkedInvitation).executeTask()
    }

    /**
     * 设置跑马灯速度
     */
    private fun setLooperSpeed(speed: Float) {
        // Replaces the looper's layout manager with a vertical SpeedLinearLayoutValueManager whose
        // factor is speed × 1000. For example, 1 gives 1000 and a banner_speed of 0.5 gives 500.
        val mLinearLayoutManager = SpeedLinearLayoutValueManager(
            this@FriendsInviteActivity,
            RecyclerView.VERTICAL,
            false
        )
        mLinearLayoutManager.setSpeedFactor(speed * 1000)
        findViewById<NoTouchRecyclerView>(R.id.looper_recycler).apply {
            layoutManager = mLinearLayoutManager
        }
    }

    /**
     * 滚动跑马灯
     */
    private fun scrollLooper() {
        // Advances only once banner data has set loopIndex to 0 or more. The index grows by one
        // per tick, but the scroll itself is skipped while the activity is finishing or destroyed.
        if (loopIndex >= 0) {
            loopIndex++
            if (!isDestroyed && !isFinishing) {
                findViewById<NoTouchRecyclerView>(R.id.looper_recycler).smoothScrollToPosition(loopIndex)
            }
        }
    }

    /**
     * Shows one share bean. Null input changes no view but still sets shareData to null. Network
     * data (fromCache false) is first saved as JSON under the key onCreate reads, so the next
     * launch can show it at once.
     */
    private fun bindShareData(dataBean: ShareInitBean.DataBean?, fromCache: Boolean) {
        dataBean?.run {
            if (!fromCache) {
                CacheDatabase.getInstance().putString("key_friends_invite_cache", GsonParser().toJson(dataBean))
            }
            // Loads three images. Only the red-envelope view gets a placeholder drawable; the
            // other two pass -1.
            RensaVioImageLoader.getInstance().displayWithPlaceholder(this@FriendsInviteActivity, dataBean.share_bg, findViewById<ImageView>(R.id.iv_header_bg), -1)
            RensaVioImageLoader.getInstance().displayWithPlaceholder(this@FriendsInviteActivity, dataBean.share_title_bg, findViewById<ImageView>(R.id.iv_title_icon), -1)
            RensaVioImageLoader.getInstance().displayWithPlaceholder(this@FriendsInviteActivity, dataBean.share_red_bg, findViewById<ImageView>(R.id.iv_envelopes), com.seldalia.jinzuan.R.drawable.img_friends_invite_default_bg)
            // The invite-code entry is shown, with a click handler that opens the code dialog,
            // only when invite_code_popup_conf is present. Otherwise it is hidden and its listener
            // removed, so an earlier conf is not reused on rebinding.
            if (CommonUtils.isEmpty(dataBean.invite_code_popup_conf)) {
                findViewById<TextView>(R.id.tv_invite_code).visibility = View.GONE
                findViewById<TextView>(R.id.tv_invite_code).setOnClickListener(null)
            } else {
                findViewById<TextView>(R.id.tv_invite_code).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_invite_code).text = dataBean.invite_code_popup_conf.invite_title_text
                findViewById<TextView>(R.id.tv_invite_code).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Fast repeated taps are dropped, so only one dialog opens.
                        if (ClickUtils.isFastClick()) {
                            return
                        }
                        showInviteCodeDialog(dataBean.invite_code_popup_conf)
                    }
                })
            }
            rewardAdapter?.setNewData(dataBean.desc_list)
            dataBean.reward_text_info?.run {
                // Each mark is shown only when both its value and its mark text are non-empty.
                findViewById<TextView>(R.id.tv_rate_mark).visibility = if (CommonUtils.isEmptyString(rate) || CommonUtils.isEmptyString(rate_mark)) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tv_money_mark).visibility = if (CommonUtils.isEmptyString(money) || CommonUtils.isEmptyString(money_mark)) View.GONE else View.VISIBLE
                // Only the first character is enlarged to 30 dp. For example, "100" shows "1"
                // large and "00" at the view's own size.
                if (CommonUtils.isNotEmpty(this.money)) {
                    val spannableString = SpannableString(money)
                    val titleSpan = AbsoluteSizeSpan(DisplayUtils.dip2px(this@FriendsInviteActivity, 30))
                    spannableString.setSpan(
                        titleSpan, 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    findViewById<TextView>(R.id.tv_momey).setText(spannableString)
                    findViewById<TextView>(R.id.tv_money_mark).text = money_mark
                }
                // For the rate the last character is enlarged instead. For example, in "20%" only
                // "%" gets 30 dp.
                if (CommonUtils.isNotEmpty(this.rate)) {
                    val spannableString = SpannableString(rate)
                    val titleSpan = AbsoluteSizeSpan(DisplayUtils.dip2px(this@FriendsInviteActivity, 30))
                    spannableString.setSpan(
                        titleSpan, spannableString.length - 1, spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    findViewById<TextView>(R.id.tv_rate).setText(spannableString)
                    findViewById<TextView>(R.id.tv_rate_mark).text = rate_mark
                }
            }
            findViewById<TextView>(R.id.tv_inviteCode).text = "我的邀请码：${dataBean.invite_code}"
            val mDataBean = dataBean.banner
            // An empty or missing banner list hides the looper card and resets loopIndex to -1, so
            // timer ticks stop scrolling.
            if (CommonUtils.isEmpty(mDataBean?.banner_list)) {
                findViewById<CommonRoundFrameLayout>(R.id.promote_recycle_com).visibility = View.GONE
                loopIndex = -1
                loopList.clear()
            } else {
                findViewById<CommonRoundFrameLayout>(R.id.promote_recycle_com).visibility = View.VISIBLE
                // The speed comes from banner_speed, with 1f passed as the default.
                setLooperSpeed(StringUtils2.parseFloatOrDefault(mDataBean?.banner_speed, 1f))
                loopList.clear()
                // banner_list is non-empty in this branch, so mDataBean is non-null here.
                loopList.addAll(mDataBean!!.banner_list)
                looperAdapter?.let {
                    it.setIconUrl(mDataBean.banner_wealth_icon ?: "")
                    it.notifyDataSetChanged()
                }
                // The first banner bind starts scrolling at 0. A later bind, such as network data
                // after the cache, jumps straight to the current index without animation, so the
                // looper keeps its place.
                if (loopIndex == -1) {
                    loopIndex = 0
                } else {
                    findViewById<NoTouchRecyclerView>(R.id.looper_recycler).scrollToPosition(loopIndex)
                }
            }
            // The default tab is 0 unless a tab has defaultX "1". If several are flagged, the last
            // one wins; for example, tabs A, B and C with only B flagged select 1.
            var defaultTabPos = 0
            dataBean.ranklist_tab?.run {
                if (isNotEmpty()) {
                    // The page limit equals the tab count, so every tab's page is kept alive.
                    findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = size
                    val adapter: BaseFragmentPagerAdapter<ShareInitBean.DataBean.RankListTabBean> = FriendsInvitePagerAdapter(this@FriendsInviteActivity)
                    adapter.setData(this@run)
                    findViewById<ViewPager>(R.id.view_pager).run {
                        setAdapter(adapter)
                    }
                    // Tabs are linked to the pager before the custom items are set and before
                    // currentItem is moved.
                    findViewById<RensaVioTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))
                    val items: ArrayList<CustomTabItem> = arrayListOf()
                    forEach {
                        items.add(CustomTabItem(it.title))
                        if (TextUtils.equals(it.defaultX, "1")) {
                            defaultTabPos = indexOf(it)
                        }
                    }
                    findViewById<RensaVioTabLayout>(R.id.tab_layout).setTabsWithIndicator(items)
                    findViewById<ViewPager>(R.id.view_pager).run {
                        currentItem = defaultTabPos
                    }
                }
            }
            // Applied on every bind, even when there are no tabs.
            CommonUtils2.setTabRipple(findViewById<RensaVioTabLayout>(R.id.tab_layout))
        }
        // Assigned after the views are filled, so shareData still holds the previous bean during
        // binding.
        this.shareData = dataBean
    }

    /**
     * 展示输入邀请码弹框
     */
    fun showInviteCodeDialog(conf: RegisterInviteConf) {
        // Confirm passes the entered code to submitInvitation, which requires a non-null code.
        var invitationDialog = InputInvitationDialog(this , conf)
        invitationDialog.setConfirmListener(object : InputInvitationDialog.OnConfirmListener{
            override fun onClick(invitationCode: String?) {
                submitInvitation(invitationCode!! , invitationDialog)
            }
        })
        invitationDialog.show()
    }

    /**
     * Checks the code with InvitationCheckInTask under the source "page_invite". handleErrorAction
     * runs on every error first. Success, and also an error whose code is 200, closes the dialog
     * if it is showing and goes on to checkInvitation. Any other error clears the dialog's input.
     */
    private fun submitInvitation(invitationCode: String, invitationDialog: InputInvitationDialog?) {
        InvitationCheckInTask(object : ResultCallback<BaseBean> {
            override fun onError(error: NetError?) {
                handleErrorAction(error)
                if (error?.code == 200) {
                    if (invitationDialog != null && invitationDialog.isShowing()) {
                        invitationDialog.dismiss()
                    }
                    checkInvitation(invitationCode)
                } else {
                    invitationDialog?.clearInvitation()
                }
            }

            override fun onSuccess(bean: BaseBean?) {
                val mBean = bean
                if (invitationDialog != null && invitationDialog.isShowing()) {
                    invitationDialog.dismiss()
                }
                checkInvitation(invitationCode)
            }
        }, invitationCode , "page_invite").executeTask()
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        // Matches the clicked view by identity against each registered view. tv_copy and iv_rule
        // act only once shareData is set.
        when (v) {
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
            findViewById<TextView>(R.id.tv_copy) -> {
                this.shareData?.let { DensityUtil.copyText(this@FriendsInviteActivity, it.invite_code) }
            }
            findViewById<TextView>(R.id.tv_invite) -> {
                showShareDialog()
            }
            findViewById<ImageView>(R.id.iv_rule) -> {
                this.shareData?.let {
                    val promoteRuleDialog = PromoteRuleDialog(this@FriendsInviteActivity).apply {
                        setRuleText(it.activity_rules)
                    }
                    promoteRuleDialog.show()
                }
            }
        }
    }

    /**
     * Network result, bound with fromCache false so it is cached. If popup_invited is "1", the
     * share dialog then opens right away.
     */
    override fun showShareInit(bean: ShareInitBean.DataBean?) {
        bindShareData(bean, false)
        if (bean?.popup_invited == "1") {
            showShareDialog()
        }
    }

    override fun onNetResult(error: NetError?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
        promoteDialog?.release()
        promoteDialog?.stopAnimation()
        // Stops the timer and its task and removes every queued message, so no looper scroll runs
        // after destruction.
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onPause() {
        // Only stops ticks from posting; the Timer itself keeps running.
        super.onPause()
        resumed = false
    }

    /**
     * Called by the presenter; onCreate and onDestroy use this field.
     */
    override fun setPresenter(presenter: InvitePresenter?) {
        this.presenter = presenter
    }

    private fun showShareDialog() {
        // Nothing opens until the share data has a url_share_conf and at least one share type.
        if (this.shareData?.url_share_conf == null || this.shareData?.share_type_conf.isNullOrEmpty()) {
            return
        }
        if (shareDialog == null) {
            shareDialog = UserInfoOperationDialog(this)
            // Maps each share type to an operation: "qq" → "qq", "qq_zone" → "qq_zone_share", "wx"
            // → "wechat", and anything else → "pyq_share". Each operation keeps the entry's tag
            // and share_type.
            val datas = arrayListOf<KXQUserInfoOperationBean>()
            this.shareData?.share_type_conf?.forEachIndexed { index, share ->
                val obj = when {
                    TextUtils.equals(share.type, "qq") -> {
                        KXQUserInfoOperationBean("QQ", com.seldalia.jinzuan.R.drawable.ic_qq_rectangle, "qq")
                    }
                    TextUtils.equals(share.type, "qq_zone") -> {
                        KXQUserInfoOperationBean("QQ空间", com.seldalia.jinzuan.R.drawable.ic_qqzone_rectangle, "qq_zone_share")
                    }
                    TextUtils.equals(share.type, "wx") -> {
                        KXQUserInfoOperationBean("微信", com.seldalia.jinzuan.R.drawable.ic_wechat_rectangle, "wechat")
                    }
                    else -> {
                        KXQUserInfoOperationBean("朋友圈", com.seldalia.jinzuan.R.drawable.ic_share_pyq_rectangle, "pyq_share")
                    }
                }
                obj.tag = share.tag
                obj.share_type = share.share_type
                datas.add(obj)
            }
            shareDialog?.updateOperations(datas)
            shareDialog?.setResultListener(object : ChatActionListener2 {
                override fun onAction(position: Int, params: MutableMap<Any?, Any?>) {
                    // Reads shareData at tap time, so the link fields come from the latest bound
                    // bean even though the dialog itself is reused.
                    var tempMap: MutableMap<Any?, Any?> = params
                    val userBean: KXQUserInfoOperationBean? = tempMap.get("key_user_info_operation_type") as? KXQUserInfoOperationBean
                    val shareEntity = ShareEntity()
                    // Used as the WeChat app id when url_share_conf supplies none.
                    val wxKey = "YOUR_WECHAT_APP_ID"
                    this@FriendsInviteActivity.shareData?.url_share_conf?.let {
                        shareEntity.title = it.title
                        shareEntity.url = it.url
                        shareEntity.appid = it.appid
                        shareEntity.imgurl = it.pic
                        shareEntity.body = it.content
                        shareEntity.share_content = it.share_content
                    }
                    when (userBean?.type) {
                        "wechat" -> {
                            // A WeChat share_type of "text" goes through ShareUtils with the
                            // configured appid or the fallback. Other types share the whole entity
                            // through WeChatShareHelper.
                            if ("text" == userBean.share_type) {
                                var appid = ""
                                appid = if (!StringUtils2.isEmpty(shareEntity.appid)) shareEntity.appid else wxKey
                                ShareUtils.shareLinkToWeChat(this@FriendsInviteActivity , 0 , shareEntity.url , shareEntity.title , CommonUtils.nullToEmpty(shareEntity.share_content) , appid)
                            } else {
                                val helper = WeChatShareHelper()
                                helper.shareToWeChat(shareEntity)
                            }
                        }
                        "pyq_share" -> {
                            // For pyq_share, "text" calls shareLinkWithApiFallback with title and
                            // content each passed twice. Other types use WeChatShareHelper with
                            // this activity as context.
                            if ("text" == userBean.share_type) {
                                var appid = ""
                                appid = if (!StringUtils2.isEmpty(shareEntity.appid)) shareEntity.appid else wxKey
                                ShareUtils.shareLinkWithApiFallback(this@FriendsInviteActivity , 0 , shareEntity.url ,
                                    shareEntity.title , shareEntity.title , shareEntity.share_content ,
                                    shareEntity.share_content , appid)
                            } else {
                                val helper = WeChatShareHelper()
                                helper.shareToWeChatWithContext(shareEntity, this@FriendsInviteActivity)
                            }
                        }
                        "qq" -> {
                            // QQ "text" copies the content to the clipboard and launches QQ if it
                            // is installed, so the user can paste it; if QQ is missing, nothing
                            // else happens. Link shares need QQ installed (otherwise a toast) and
                            // a non-empty url.
                            if ("text" == userBean.share_type) {
                                DensityUtil.copyToClipboard(this@FriendsInviteActivity , CommonUtils.nullToEmpty(shareEntity.share_content))
                                if (DensityUtil.isAppInstalled("com.tencent.mobileqq")) {
                                    val intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")
                                    if (intent != null) {
                                        startActivity(intent)
                                    }
                                }
                            } else {
                                if (!DensityUtil.isAppInstalled("com.tencent.mobileqq")) {
                                    ToastUtils.showShort("请先安装QQ")
                                } else {
                                    if (!StringUtils2.isEmpty(shareEntity.url)) {
                                        ShareUtils.shareToQQ2(this@FriendsInviteActivity , shareEntity.url, shareEntity.imgurl, shareEntity.title, shareEntity.body)
                                    }
                                }
                            }
                        }
                        "qq_zone_share" -> {
                            // Same flow as the QQ branch, but link shares go to shareToQzone2.
                            if ("text" == userBean.share_type) {
                                DensityUtil.copyToClipboard(this@FriendsInviteActivity , CommonUtils.nullToEmpty(shareEntity.share_content))
                                if (DensityUtil.isAppInstalled("com.tencent.mobileqq")) {
                                    val intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")
                                    if (intent != null) {
                                        startActivity(intent)
                                    }
                                }
                            } else {
                                if (!DensityUtil.isAppInstalled("com.tencent.mobileqq")) {
                                    ToastUtils.showShort("请先安装QQ")
                                } else {
                                    if (!StringUtils2.isEmpty(shareEntity.url)) {
                                        ShareUtils.shareToQzone2(this@FriendsInviteActivity , shareEntity.url, shareEntity.imgurl, shareEntity.title, shareEntity.body)
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
        if (shareDialog != null) {
            // The divider is hidden each time the dialog is shown.
            shareDialog?.getDividerLine()?.visibility = View.GONE
        }
        shareDialog?.show()
    }

    /**
     * Holds the activity through a WeakReference so queued timer messages do not keep a destroyed
     * activity alive. Message 100 calls scrollLooper; other codes are ignored.
     */
    class WeakActivityHandler(activity: FriendsInviteActivity) : Handler() {

        private val activityRef: WeakReference<FriendsInviteActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                100 -> {
                    // get() is null once the activity has been collected, and then the tick is
                    // dropped.
                    activityRef.get()?.scrollLooper()
                }
                else -> {

                }
            }
        }
    }

}
