/*
 * Shows one user's guard page: the guard "angel" header, with its intimacy progress, and a paged
 * list of that user's guards. The target user id, avatar and UserInfo come from the launching
 * Intent. The activity passes itself to GuardListTask as the AscTaskCallback, and doAfterAscTask
 * takes each GuardBean response, fills the header and appends rows to the shared guardList behind
 * the MultiTypeAdapter. pageIndex is the shared paging offset: a value of 0 means the next
 * response replaces the list and ends a refresh, and each response advances it by pageSize. An
 * event bus message can also reset the offset and reload, or close the page.
 */
package com.obdario.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.rensavio.obdario.commonlibrary.utils.BarUtils
import com.seldalia.jinzuan.R
import com.obdario.common.activity.GuardDialog3Activity
import com.obdario.common.activity.ShowGuardDialogActivity
import com.obdario.common.util.CommonUtils2
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.StringUtils2
import com.obdario.callback.AscTaskCallback
import com.obdario.control.init.ApplicationBase
import com.obdario.more.asynctask.GuardListTask
import com.obdario.me.view.activity.kt.HelpClickListener
import com.obdario.nearby.model.binder.userinfo.GuardInfoBinder
import com.obdario.user.model.GuardBean
import com.obdario.user.model.UserGuardInfo
import com.obdario.user.model.UserInfo
import com.obdario.view.BaseObdaRioActivity
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.weihua.http.NetState

import kotlinx.android.synthetic.main.activity_guard_detail.*

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 守护详情Activity（页面）
 */
@EventMarker
class GuardDetailActivity : BaseObdaRioActivity(), AscTaskCallback {

    /**
     * Row offset sent to GuardListTask, not a page number. It goes 0, 20, 40 and so on, and 0
     * marks a fresh load that clears guardList.
     */
    internal var pageIndex = 0
    private var userInfo: UserInfo? = null
    private var adapter: MultiTypeAdapter? = null
    private val pageSize = 20
    private var userId = ""
    private var avatarUrl = ""
    /**
     * Backing list shared with the adapter. It is edited in place and followed by
     * notifyDataSetChanged, so it must never be replaced.
     */
    private val guardList = mutableListOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the value is already in place during the base setup.
        initFullStatusBar = false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guard_detail)
        setRootViewFitsSystemWindows(false)
        BarUtils.setTransparentStatusBar(this)
        BarUtils.setBarHeight(statusBarTintView)
        userId = intent.getStringExtra("userid") ?: ""
        avatarUrl = intent.getStringExtra("avatar") ?: ""
        // Stays null when the extra is missing. showEmptyGuard then uses its neutral tip, and
        // openGuardDialog does nothing.
        userInfo = intent.getSerializableExtra("userinfo") as UserInfo?
        commonTitleView.apply {
            val layoutParams = ll_title.layoutParams as RelativeLayout.LayoutParams
            // An anchor id of 0 clears any RIGHT_OF rule on the title block, so CENTER_IN_PARENT
            // can center it in the bar.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            ll_title.layoutParams = layoutParams

            rel_commontitleView.setBackgroundColor(Color.TRANSPARENT)
            tv_title.visibility = View.VISIBLE
            tv_title.text = "守护"
            tv_title.setTextColor(resources.getColor(R.color.white))
            iv_left.visibility = View.VISIBLE
            iv_left.setImageResource(R.drawable.selector_return_icon_white)
            iv_left.setOnClickListener(BackClickListener(this@GuardDetailActivity))

            iv_right.visibility = View.VISIBLE
            iv_right.setImageResource(R.drawable.ms_top_help_icon_white)
            iv_right.setOnClickListener(HelpClickListener(this@GuardDetailActivity))
        }
        // The intimacy widgets and the "guard other" button stay hidden until a response decides
        // whether this viewer may see them.
        tv_intimacy.visibility = View.GONE
        pb_intimacy.visibility = View.GONE
        tv_intimacy_value.visibility = View.GONE
        tv_guard_other.visibility = View.GONE

        RensaVioImageLoader.getInstance().displayWithCallbackOnly(this, StringUtils2.emptyToDefault(avatarUrl), iv_avatar, 25, null)
        smartRefreshLayout.setOnRefreshLoadMoreListener(GuardRefreshListener(this))

        // Only UserGuardInfo rows are registered, so every item added to guardList must be of that
        // type.
        adapter = MultiTypeAdapter(guardList)
        val guardInfoBinder = GuardInfoBinder()
        guardInfoBinder.setOnItemClickListener(GuardItemClickListener(this))
        adapter?.register(UserGuardInfo::class.java, guardInfoBinder)
        recyclerView.adapter = adapter
        tv_guard_other.setOnClickListener(GuardOtherClickListener(this))
        loadGuardList()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (svgaImageView.visibility == View.VISIBLE) {
            svgaImageView.stopAnimation()
        }
    }

    /**
     * Fills the header from angel_info only when it carries a user id, then merges the page of
     * guards. Responses that are not a GuardBean, including null, are ignored, and pageIndex is
     * left unchanged.
     */
    override fun doAfterAscTask(baseBean: BaseBean?) {
        if (baseBean != null && baseBean is GuardBean) {
            val guardBean: GuardBean = baseBean
            val angelInfo = guardBean.angel_info
            if (angelInfo != null && !CommonUtils.isEmpty(angelInfo.userid)) {
                guardAngelView.setAngelInfo(CommonUtils.emptyIfNull(userId), false, guardBean.angel_info, userInfo)
                // Anonymous angel, and the viewer is neither the angel nor the page owner: the
                // whole info block is replaced by the secret-person label.
                if ("1" == guardBean.angel_info.anonymity
                    && CommonUtils.emptyIfNull(MSConfig.getInstance().getUserId()) != guardBean.angel_info.userid
                    && CommonUtils.emptyIfNull(MSConfig.getInstance().getUserId()) != userId
                ) {
                    ll_info.visibility = View.GONE
                    tv_intimacy.visibility = View.GONE
                    tv_intimacy_value.visibility = View.GONE
                    pb_intimacy.visibility = View.GONE
                    tv_secret_person.visibility = View.VISIBLE
                } else {
                    // The "hidden" marker appears only to an anonymous angel who views someone
                    // else's page.
                    tv_hide.visibility = if ("1" == guardBean.angel_info.anonymity
                        && CommonUtils.emptyIfNull(MSConfig.getInstance().getUserId()) == guardBean.angel_info.userid
                        && CommonUtils.emptyIfNull(MSConfig.getInstance().getUserId()) != userId
                    ) View.VISIBLE else View.GONE
                    ll_info.visibility = View.VISIBLE


                    // Intimacy is shown to the page owner, or to a viewer who is this angel and
                    // whose angel flag is "1". Everyone else sees it hidden.
                    if (CommonUtils.emptyIfNull(MSConfig.getInstance().getUserId()) == userId || "1" == guardBean.angel_info.is_angel && CommonUtils.emptyIfNull(MSConfig.getInstance().getUserId()) == guardBean?.angel_info?.userid) {
                        tv_intimacy.visibility = View.VISIBLE
                        tv_intimacy_value.visibility = View.VISIBLE
                        pb_intimacy.visibility = View.VISIBLE
                    } else {
                        tv_intimacy.visibility = View.GONE
                        tv_intimacy_value.visibility = View.GONE
                        pb_intimacy.visibility = View.GONE
                    }
                    tv_guard_days.visibility = View.VISIBLE
                    tv_nickname.text = CommonUtils.emptyIfNull(guardBean.angel_info?.nickname)
                    tv_nickname.setTextColor(resources.getColor(R.color.white))
                    if ("1" == guardBean.angel_info?.is_red) {
                        tv_nickname.setTextColor(Color.RED)
                    }
                    tv_user_age.text = CommonUtils.emptyIfNull(guardBean.angel_info?.age)
                    if ("1" == guardBean.angel_info?.gender) {
                        rel_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small)
                    } else {
                        rel_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small)
                    }
                    guardBean.angel_info?.nobility_info?.let {
                        CommonUtils2.loadNobilityBackIcon(tv_noble_icon, guardBean.angel_info?.nobility_info?.level)
                        tv_noble_icon.text = CommonUtils.emptyIfNull(guardBean.angel_info?.nobility_info?.name)
                    }
                    guardBean.angel_info?.let { it ->
                        if (pb_intimacy.visibility == View.VISIBLE) {
                            if ("1" == it.is_baopeng) {
                                // INVISIBLE rather than GONE, so the bar keeps its space while the
                                // "full" card and the star animation sit in its place.
                                pb_intimacy.visibility = View.INVISIBLE
                                cardView_pb_baoman.visibility = View.VISIBLE
                                tv_intimacy_value.text = "亲密度爆表"
                                svgaImageView.visibility = View.VISIBLE
                                // Stops any earlier run before decoding again, so a repeated
                                // response does not stack animations. Decode failures are dropped,
                                // which leaves the view without a drawable.
                                svgaImageView.stopAnimation()
                                val svgaParser = SVGAParser(this)
                                svgaParser.decodeFromAssets("rate_star.svga", object : SVGAParser.ParseCompletion {
                                    override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                                        svgaImageView.setImageDrawable(SVGADrawable(svgaVideoEntity))
                                        svgaImageView.startAnimation()
                                    }

                                    override fun onError() {}
                                })
                            } else {
                                pb_intimacy.visibility = View.VISIBLE
                                cardView_pb_baoman.visibility = View.GONE
                                // Both values are parsed as floats and cut to ints for the bar.
                                // For example, friendly_num "35.7" and next_friendly "100" give
                                // progress 35 of max 100, while the label keeps the raw text
                                // "35.7/100".
                                val nextFriendLy = StringUtils2.parseFloat(it.next_friendly)
                                val friendLy = StringUtils2.parseFloat(it.friendly_num)
                                pb_intimacy.max = nextFriendLy.toInt()
                                pb_intimacy.progress = friendLy.toInt()
                                tv_intimacy_value.text = "${CommonUtils.emptyIfNull(it.friendly_num)}/${CommonUtils.emptyIfNull(it.next_friendly)}"
                                svgaImageView.stopAnimation()
                                svgaImageView.visibility = View.GONE
                            }

                        }
                    }
                }
                tv_guard_days.text = CommonUtils.emptyIfNull(guardBean.angel_info?.watch_days)
                // The plain "intimacy: N℃" line is the fallback when the progress label is hidden,
                // and it is also shown for a maxed-out angel. Here N is the raw friendly_num,
                // which prints as "null" when it is absent.
                if (tv_intimacy_value.visibility != View.VISIBLE || "1" == guardBean.angel_info?.is_baopeng) {
                    tv_friendly_num.visibility = View.VISIBLE
                    tv_friendly_num.text = "亲密度： ${guardBean.angel_info?.friendly_num}℃"
                } else tv_friendly_num.visibility = View.GONE

                // Margins are changed only in this case, and nothing here sets them back. A later
                // response that shows intimacy keeps the tighter spacing.
                if (tv_intimacy_value.visibility != View.VISIBLE) {
                    //如果亲密度展不开,则根据需求样式调整
                    val angelViewLp = guardAngelView.layoutParams as ConstraintLayout.LayoutParams
                    angelViewLp.topMargin = DensityUtil.dpToPx(
                        ApplicationBase.appContext,
                        6f
                    )
                    guardAngelView.layoutParams = angelViewLp

                    val llInfoLp = ll_info.layoutParams as ConstraintLayout.LayoutParams
                    llInfoLp.topMargin = DensityUtil.dpToPx(
                        ApplicationBase.appContext,
                        16f
                    )
                    ll_info.layoutParams = llInfoLp

                    val tvDaysLp = tv_guard_days.layoutParams as ConstraintLayout.LayoutParams
                    tvDaysLp.topMargin = DensityUtil.dpToPx(
                        ApplicationBase.appContext,
                        9f
                    )
                    tv_guard_days.layoutParams = tvDaysLp

                    val tvOther = tv_guard_other.layoutParams as ConstraintLayout.LayoutParams
                    tvOther.topMargin = DensityUtil.dpToPx(
                        ApplicationBase.appContext,
                        9f
                    )
                    tv_guard_other.layoutParams = tvOther
                }

                // Shown for any angel with a user id, whatever the anonymity result. The button
                // text comes from the server.
                tv_guard_other.visibility = View.VISIBLE
                tv_guard_other.text = CommonUtils.emptyIfNull(guardBean.angel_info?.button_text)
            }

            // A first-page response replaces the list instead of appending to it.
            if (pageIndex == 0) {
                guardList.clear()
            }
            val list = guardBean.data
            if (CommonUtils.isNotEmpty(list)) {
                rel_empty_icon.visibility = View.GONE
                // When the guard list is hidden, the returned rows are not added, and the hidden
                // state disables both refresh and load-more.
                if ("1" == guardBean.getGuardian_invisible_status()) {
                    showHiddenGuard()
                } else {
                    guardList.addAll(list)
                    // 守护人数=1时 也应该直接显示去成为“TA”的守护者
                    if (guardList.size <= 2) {
                        showEmptyGuard()
                    }
                }

            } else {
                // An empty later page leaves the list and the empty state as they were. Only the
                // load-more spinner is stopped.
                if (pageIndex == 0) {
                    rel_empty_icon.visibility = View.GONE
                    if ("1" == guardBean.getGuardian_invisible_status()) {
                        showHiddenGuard()
                    } else {
                        showEmptyGuard()
                    }
                }
            }
            adapter?.notifyDataSetChanged()
            // The pageIndex check picks which spinner to stop. It must run before the offset is
            // advanced below.
            if (pageIndex == 0) {
                smartRefreshLayout.finishRefresh()
            } else {
                smartRefreshLayout.finishLoadMore()
            }

            // Advanced on every handled response, including empty ones, so the next load-more asks
            // for the following 20 rows.
            pageIndex += pageSize
        }
    }


    /** Tells a viewer who may not open an anonymous guard's page that the guard is the secret person. */
    fun showAnonymousHint() {
        // Reuses the secret-person label's current text as the toast message.
        ToastUtils.show(tv_secret_person.text.toString())
    }

    fun getTargetUserId(): String {
        return userId
    }

    /**
     * 加载守护列表
     */
    internal fun loadGuardList() {
        // Sends the current offset and page size. The result comes back through doAfterAscTask.
        GuardListTask(this).execute(userId, pageIndex.toString(), pageSize.toString())
    }

    /**
     * 设置守护列表的空态界面
     */
    private fun showEmptyGuard() {
        // A gender of "1" picks the male pronoun, and any other value picks the female one. With
        // no UserInfo the neutral "TA" tip is kept.
        var tip = "喜欢TA，就守护TA吧~"
        if (userInfo != null) {
            tip = if ("1" == userInfo?.gender) {
                "喜欢他，就守护他吧~"
            } else {
                "喜欢她，就守护她吧~"
            }
        }
        // Clears the background that showHiddenGuard may have set.
        rel_empty_icon.setBackgroundResource(0)
        val hight = DensityUtil.dpToPx(ApplicationBase.appContext, 80f)
        // The second argument is already in pixels, because dpToPx converted it, and
        // showEmptyState subtracts it directly from the card height.
        showEmptyState(R.drawable.guardian_list_icon, guardList.size * hight, tip)
    }

    /**
     * 设置守护列表的隐身状态界面
     */
    private fun showHiddenGuard() {
        // Hidden mode turns off paging, so no further loads are triggered by gestures. After this,
        // only the reload event reaches GuardListTask.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableLoadMore(false)
        rel_empty_icon.setBackgroundResource(R.drawable.guard_empty_bg)
        showEmptyState(R.drawable.guardian_list_hide_icon, 0, "")
    }

    /**
     * 空态界面设置
     */
    private fun showEmptyState(iconRes: Int, heightdp: Int, tip: String) {
        rel_empty_icon.visibility = View.VISIBLE
        val layoutParams: ViewGroup.LayoutParams = rel_empty_icon.layoutParams
        // The height is derived from cardView's measured height. Before layout that height is 0,
        // which would give a zero or negative height.
        layoutParams.height = cardView.height - heightdp
        rel_empty_icon.layoutParams = layoutParams
        tv_tips.text = CommonUtils.emptyIfNull(tip)
        iv_icon.setImageResource(iconRes)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        super.onMessageEvent(event)
        // Event 0116 closes the page. Event 0117 resets the offset to 0 and reloads, so the next
        // response replaces the list.
        when (event?.key) {
            "EVENT_CODE_0116" -> finish()
            "EVENT_CODE_0117" -> {
                pageIndex = 0
                loadGuardList()
            }

            else -> {}
        }
    }

    fun openGuardDialog() {
        // With no connection the user gets a toast and no dialog opens.
        if (!NetState.checkNetConnection()) {
            ToastUtils.show("网络异常，请检查网络")
            return
        }
        if (userInfo != null) {
            // show_guard_dialog_style "1" selects ShowGuardDialogActivity. Any other value, or no
            // after-bean, falls back to GuardDialog3Activity.
            if (ApplicationBase.getAfterBean() != null && "1" == ApplicationBase.getAfterBean().show_guard_dialog_style) {
                // The current angel's info is passed only when its angel flag is "1". Otherwise
                // the dialog opens without guard info.
                if (guardAngelView.userGuardInfo != null && "1" == guardAngelView.userGuardInfo.is_angel) {
                    ShowGuardDialogActivity.startGuardDialog(userInfo, guardAngelView.userGuardInfo, "1", "", this)
                } else {
                    ShowGuardDialogActivity.startGuardDialog(userInfo, null, "1", "", this)
                }
            } else {
                // This fallback dialog gets the same UserInfo and guard info through Intent extras
                // instead of the static starter.
                val intent = Intent(this, GuardDialog3Activity::class.java)
                intent.putExtra("userinfo", userInfo)
                if (guardAngelView.userGuardInfo != null && "1" == guardAngelView.userGuardInfo.is_angel) {
                    intent.putExtra("guardInfo", guardAngelView.userGuardInfo)
                }
                startActivity(intent)
            }
        }
    }
}
