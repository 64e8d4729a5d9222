/*
 * Shows an invite screen in one of two modes, picked by an intent extra: friend invites by
 * default, or matchmaker invites when the extra is "agent". onCreate wires the views, binds any
 * cached friend page, then asks the presenter for fresh page data. The presenter answers through
 * onInviteFriendPage, onInviteCode and onNetResult. bindPageData puts page data on screen and
 * keeps it in pageData, which onClick and updateRefreshVisibility read later. A refresh button
 * spins while a new invite code is requested. A successful code reload starts a fresh page load,
 * and both success and error end the spin.
 */
package com.obdario.me.view.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.data.db.dao.CacheDatabase
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seldalia.jinzuan.R
import com.obdario.me.model.bean.InviteCodeBean
import com.obdario.me.model.bean.InviteFriendUserBean
import com.obdario.me.model.result.InviteCodeResult
import com.obdario.me.model.result.InviteFriendPageResult
import com.obdario.me.view.adapter.InviteFriendItemAdapter
import com.obdario.me.view.adapter.binder.InviteCodeBinder
import com.obdario.me.view.view.InviteFriendDialog
import com.obdario.more.util.ShareUtils
import com.obdario.me.contract.InviteCodeView
import com.obdario.me.contract.ProfilePresenter
import com.obdario.me.contract.UserInfoPresenter
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.custom.invite.InviteRulesTextDialog
import me.drakeet.multitype.MultiTypeAdapter

class InviteFriendsActivity : BaseObdaRioActivity(), InviteCodeView, View.OnClickListener {
    /**
     * Wraps inviteCodes itself, so the grid only sees changes made to that same list object
     * followed by a notify call.
     */
    private var multiTypeAdapter: MultiTypeAdapter? = null
    private lateinit var inviteFriendAdapter: InviteFriendItemAdapter
    /**
     * Refilled in place by bindPageData rather than replaced, because multiTypeAdapter keeps a
     * reference to this exact list.
     */
    private var inviteCodes: ArrayList<InviteCodeBean> = ArrayList()

    private var presenter: ProfilePresenter? = null
    /**
     * Built on the first multi-option share and reused afterwards; only its share list is
     * refreshed on later clicks.
     */
    private var shareDialog: InviteFriendDialog? = null
    private lateinit var gsonParser: GsonParser
    /**
     * Last page bound by bindPageData; stays null until cached or network data arrives, and
     * onClick ignores share taps while it is null.
     */
    private var pageData: InviteFriendPageResult.DataBean? = null
    private var inviteType: String? = "friend"   //agent 红娘邀请   friend好友邀请，默认为好友邀请

    var animator: ObjectAnimator? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_friend)
        // Replaces the "friend" default with the extra, which may be null; a null type follows the
        // friend layout but never shows the refresh button, since updateRefreshVisibility checks
        // for "friend" exactly.
        inviteType = intent.getStringExtra("me_INVITE_FRIEND_TYPE")

        multiTypeAdapter = MultiTypeAdapter(inviteCodes)
        val inviteCodeBinder = InviteCodeBinder()
        // Forwards the clicked view to onClick, so a tap only has an effect if that view's id
        // matches one of the ids handled there.
        inviteCodeBinder.setOnItemClickListener { view, position -> onClick(view) }
        multiTypeAdapter?.register(InviteCodeBean::class.java, inviteCodeBinder)
        val gridLayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recyclerView_invite_code).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView_invite_code).adapter = multiTypeAdapter
        DisplayUtils.setGradientTextColor(findViewById(R.id.invite_code_title_tv), R.color.common_c_fdefd0, R.color.common_c_ffcc5a)

        DisplayUtils.setGradientTextColor(findViewById(R.id.invite_friend_title_tv), R.color.common_c_fdefd0, R.color.common_c_ffcc5a)

        findViewById<NewCommonTitleView>(R.id.commonTitleView).setLeftIvClickListener(View.OnClickListener {
            finish()
        })

        findViewById<TextView>(R.id.invite_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.matchmaker_invite_tv).setOnClickListener(this)


        findViewById<TextView>(R.id.matchmaker_list_tv).setOnClickListener(this)

        findViewById<ImageView>(R.id.ruler_iv).setOnClickListener(this)

        // LinkMovementMethod makes the spans added by buildClickableText respond to taps, and the
        // transparent highlight hides the pressed-link background.
        findViewById<TextView>(R.id.inviteCodeTv).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.inviteCodeTv).highlightColor = Color.TRANSPARENT
        findViewById<TextView>(R.id.matchmakerInviteCodeTv).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.matchmakerInviteCodeTv).highlightColor = Color.TRANSPARENT

        // Each tap ends any running spin and starts a new one before requesting a code. Without a
        // repeat count the 0 to 360 rotation plays once over one second; onInviteCode or
        // onNetResult ends it early.
        findViewById<ImageView>(R.id.iv_refresh).setOnClickListener { v: View? ->
            cancelAnimator()
            animator = ObjectAnimator.ofFloat(v, "rotation", 0F, 360F)
            animator?.setDuration(1000L)
            animator?.setInterpolator(LinearInterpolator())
            animator?.setRepeatMode(ValueAnimator.RESTART)
            animator?.start()

            (presenter as UserInfoPresenter?)?.loadInviteCode(DisplayUtils.emptyIfNull(inviteType))

        }

        // presenter is assigned only through setPresenter; this class keeps no direct reference to
        // the object built here.
        UserInfoPresenter(this)
        val list = arrayListOf<InviteFriendUserBean>()
        gsonParser = GsonParser()
        inviteFriendAdapter = InviteFriendItemAdapter(R.layout.adapter_invite_friend_item, list)
        inviteFriendAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.friend_rv))
        inviteFriendAdapter.onItemChildClickListener = InviteFriendItemClickListener(this)


        // For the agent type the cache is forced to null, TextUtils.isEmpty treats null as empty,
        // parsing is skipped, and bindPageData(null) returns at once.
        var cache = if (inviteType == "agent") null else CacheDatabase.getInstance().getString("KEY_INVITE_FRIEND_PAGE_")
        var dataBean: InviteFriendPageResult.DataBean? = null
        if (!TextUtils.isEmpty(cache)) {
            dataBean = gsonParser.parse(cache, InviteFriendPageResult.DataBean::class.java)
        }
        // Cached page data is shown before the network load so the screen is filled at once. The
        // one cache key holds the friend page, so the agent page neither reads nor writes it. This
        // call must stay after inviteFriendAdapter is created, because bindPageData uses that
        // lateinit adapter.
        bindPageData(dataBean)
        (presenter as UserInfoPresenter?)?.loadInviteFriendPage(DisplayUtils.emptyIfNull(inviteType))



        // Agent mode hides the code and friend-list sections and the rules icon, and shows the
        // matchmaker section on a darker background. Window bar colours are set only from
        // Lollipop, where those setters exist.
        if (inviteType == "agent") {
            findViewById<NewCommonTitleView>(R.id.commonTitleView).setTitle("邀请红娘")
            findViewById<LinearLayout>(R.id.invite_code_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.invite_list_layout).visibility = View.GONE

            findViewById<ImageView>(R.id.ruler_iv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.matchmaker_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.activity_layout).setBackgroundColor(
                ContextCompat.getColor(this, R.color.common_c_181818)
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.common_c_181818)
                window.navigationBarColor = ContextCompat.getColor(this, R.color.common_c_181818)
            }
            // The bottom margin under place_holder is 41dp in agent mode and 21dp in friend mode,
            // converted to pixels for the current density.
            var layoutParams = findViewById<View>(R.id.place_holder).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = DisplayUtils.dp2px(this, 41)
            findViewById<View>(R.id.place_holder).layoutParams = layoutParams
        } else {
            findViewById<NewCommonTitleView>(R.id.commonTitleView).setTitle("邀请好友")
            findViewById<LinearLayout>(R.id.invite_code_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.invite_list_layout).visibility = View.VISIBLE

            findViewById<ImageView>(R.id.ruler_iv).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.matchmaker_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.activity_layout).setBackgroundColor(
                ContextCompat.getColor(this, R.color.common_c_1D1717)
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.common_c_1D1717)
                window.navigationBarColor = ContextCompat.getColor(this, R.color.common_c_1D1717)
            }
            var layoutParams = findViewById<View>(R.id.place_holder).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = DisplayUtils.dp2px(this, 21)
            findViewById<View>(R.id.place_holder).layoutParams = layoutParams
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy so no spin is left running once the screen is gone.
        cancelAnimator()
    }

    private fun cancelAnimator() {
        // Ends the animator instead of cancelling it, which snaps the icon to 360 degrees, the
        // same look as its resting angle.
        if (animator != null && animator?.isRunning() == true) {
            animator?.end()
        }
    }

    /**
     * 处理刷新按钮显示逻辑
     */
    private fun updateRefreshVisibility() {
        // When is_matchmaker is not "1" the button's visibility is left as it is. Example: friend
        // type, is_matchmaker "1", refresh_enable "0" gives GONE.
        if ("1" == pageData?.getIs_matchmaker()) {
            if (inviteType == "friend" && "1" == pageData?.getRefresh_enable()) {
                findViewById<ImageView>(R.id.iv_refresh).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_refresh).visibility = View.GONE
            }
        }

    }

    private fun bindPageData(pageData: InviteFriendPageResult.DataBean?) {
        if (pageData == null) {
            return
        }
        this.pageData = pageData
        // The friend list is replaced on every bind, whatever the matchmaker flag is.
        inviteFriendAdapter.setNewData(pageData?.getData())
        // A matchmaker gets the share section with HTML tips and an optional link line. Anyone
        // else gets the invite-code grid filled from code_list.
        val isInviter = "1" == pageData?.getIs_matchmaker()
        if (isInviter) {
            findViewById<LinearLayout>(R.id.ll_invite).visibility = View.VISIBLE
            findViewById<TextView>(R.id.invite_tv).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView_invite_code).visibility = View.GONE
            findViewById<TextView>(R.id.tv_invite_code_left).visibility = View.GONE
            findViewById<TextView>(R.id.invite_tips_tv).text = Html.fromHtml(DisplayUtils.emptyIfNull(pageData?.getContent()))

            if (!TextUtils.isEmpty(pageData?.getContent_1())) {
                findViewById<TextView>(R.id.inviteCodeTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.inviteCodeTv).text = buildClickableText(pageData?.getContent_1())
            } else {
                findViewById<TextView>(R.id.inviteCodeTv).visibility = View.GONE
            }


        } else {
            findViewById<LinearLayout>(R.id.ll_invite).visibility = View.GONE
            findViewById<TextView>(R.id.invite_tv).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView_invite_code).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_invite_code_left).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_invite_code_left).text = Html.fromHtml(DisplayUtils.emptyIfNull(pageData?.getContent()))

            // Clearing before the null check means a page without code_list drops the previous
            // codes from the list.
            inviteCodes.clear()
            if (pageData?.getCode_list() != null) {
                inviteCodes.addAll(pageData.getCode_list())
                multiTypeAdapter?.notifyDataSetChanged()
            }

        }


        // Set in both branches, since the matchmaker section can be shown in agent mode whatever
        // is_matchmaker holds; empty content gives an empty text.
        findViewById<TextView>(R.id.matchmakerInviteCodeTv).text = buildClickableText(pageData?.getContent_1())

        // The share button is enabled only for a positive remaining count: "3" enables it, "0"
        // disables it. A count that will not parse as an Int is swallowed, and the button keeps
        // its previous state.
        try {
            val num = pageData.getRemain_num().toInt()
            findViewById<TextView>(R.id.invite_tv).isEnabled = num > 0
        } catch (e: Exception) {
        }
        updateRefreshVisibility()
    }

    /**
     * Converts HTML into text whose links open through InviteLinkClickableSpan instead of the
     * default URL handling; null or empty content gives an empty string.
     */
    private fun buildClickableText(content: String?): CharSequence {
        if (TextUtils.isEmpty(content)) {
            return ""
        }
        val spanned = Html.fromHtml(content)
        val spannable = SpannableStringBuilder(spanned)
        val urlSpans = spannable.getSpans(0, spanned.length, URLSpan::class.java)
        for (span in urlSpans) {
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            // The new span covers the same range with the same flags as the URLSpan it replaces.
            // Removing the original keeps two click handlers from sharing one link.
            spannable.setSpan(
                InviteLinkClickableSpan(this, span), start, end,
                spannable.getSpanFlags(span)
            )
            spannable.removeSpan(span)
        }
        return spannable
    }


    /**
     * A null result keeps both the shown data and the cache. Non-null data is bound first, then,
     * unless it is the agent page, stored for the next start.
     */
    override fun onInviteFriendPage(data: InviteFriendPageResult.DataBean?) {
        if (data == null) {
            return
        }
        bindPageData(data)

        if (inviteType != "agent") CacheDatabase.getInstance().putString("KEY_INVITE_FRIEND_PAGE_", gsonParser.toJson(data))
    }

    /**
     * A failed code request can still carry an InviteCodeResult; its refresh flag is copied into
     * the current page, when there is one, so the refresh button reflects the server's answer.
     */
    override fun onNetResult(error: NetError?) {
        handleErrorAction(error)
        cancelAnimator()
        if (error?.getData() is InviteCodeResult) {
            pageData?.setRefresh_enable((error.getData() as InviteCodeResult).getRefresh_enable())
            updateRefreshVisibility()
        }
    }

    /**
     * A successful code request reloads the whole page, which comes back through
     * onInviteFriendPage and is rebound, and cached too in friend mode.
     */
    override fun onInviteCode(data: InviteCodeResult?) {
        cancelAnimator()
        (presenter as UserInfoPresenter?)?.loadInviteFriendPage(DisplayUtils.emptyIfNull(inviteType))
    }

    override fun setPresenter(presenter: ProfilePresenter) {
        this.presenter = presenter
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.invite_tv,R.id.matchmaker_invite_tv -> {
                if (pageData == null) {
                    return
                }
                // Exactly one share option shares straight away. A null list or several options go
                // to the dialog.
                if (pageData?.getInvite_data()?.size == 1) {
                    ShareUtils.handleInviteShare(this, pageData?.getInvite_data()!![0])

                    // In agent mode with refresh enabled, each share also requests a new invite
                    // code; its result reloads the page through onInviteCode.
                    if (inviteType == "agent" && "1" == pageData?.getRefresh_enable()) {
                        (presenter as UserInfoPresenter?)?.loadInviteCode(DisplayUtils.emptyIfNull(inviteType))
                    }
                } else {
                    if (shareDialog == null) {
                        shareDialog = InviteFriendDialog(this)
                        // The listener reads pageData and inviteType when an item is tapped, so a
                        // dialog built earlier still acts on the latest bound page.
                        shareDialog?.setResultListener(object :
                            InviteFriendDialog.ItemClickListener {
                            override fun onItemClick(
                                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                                view: View?,
                                position: Int
                            ) {
                                if (inviteType == "agent" && "1" == pageData?.getRefresh_enable()) {
                                    (presenter as UserInfoPresenter?)?.loadInviteCode(DisplayUtils.emptyIfNull(inviteType))
                                }
                                shareDialog?.dismiss()

                            }

                        })
                    }
                    // Set before every show so the dialog lists the options of the page bound most
                    // recently.
                    shareDialog?.setShareList(pageData?.getInvite_data())
                    shareDialog?.show()

                }
            }
            R.id.matchmaker_list_tv -> {
                startActivity(Intent(this, InviteMatchmakerActivity::class.java))
            }


            R.id.ruler_iv -> {
                // The rules dialog opens only when page data has a non-empty rules text; otherwise
                // the tap does nothing.
                if (pageData != null && !TextUtils.isEmpty(pageData?.getRules_desc())) {
                    var dialog = InviteRulesTextDialog(this)
                    dialog.setDescHtml(pageData?.getRules_desc())
                    dialog.show()
                }

            }

        }
    }
}
