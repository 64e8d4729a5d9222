/*
 * Shows the screen for when there is no recommendation, built from a NearFeedBean that comes from
 * the arguments or from setNearFeed. bindNearFeedViews lays out three optional sections: a title
 * with either a live countdown or a static next-time text, a "look more" row with avatars, and a
 * task card that opens a deep link. The countdown view is started and stopped with the fragment's
 * resume and pause, and its finish publishes an event. A notification tip is shown while
 * notifications are off, and a bus event or the companion helper can open the recommend dialog,
 * which is held back while ActivityTracker reports a pending activity.
 */
package com.obdario.nearby.view

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.AppUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens
import com.rensavio.obdario.commonlibrary.font.FontManager
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.seldalia.jinzuan.R
import com.obdario.common.action.DeepLinkHandler
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.NotificationEnabledChecker
import com.obdario.common.util.StringUtils2
import com.obdario.nearby.asynctask.CheckStatusListTask
import com.obdario.nearby.entity.NearFeedBean
import com.obdario.nearby.view.v3.LookMoreDialog
import com.obdario.view.BaseFragment
import kotlinx.android.synthetic.main.fragment_over.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 暂无推荐界面
 */
@EventMarker
class OverFragment : BaseFragment(), View.OnClickListener, DownTimerView.OnFinishListener {

    /**
     * Null until arguments or setNearFeed supply it; every section reads its own nested part and
     * skips itself when that part is null.
     */
    private var nearFeed: NearFeedBean? = null

    override fun onCreate(savedBundle: Bundle?) {
        super.onCreate(savedBundle)

        val extBundle = arguments ?: return
        // Same key that setNearFeed writes, so a recreated fragment gets back the last feed set.
        nearFeed = extBundle.getSerializable("KEY_NEAR_FEED") as NearFeedBean?
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_over, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tip runs first because it depends only on notification state, not on the feed.
        updateTipView()
        bindNearFeedViews()
    }

    override fun onResume() {
        super.onResume()

        // 重新渲染UI
        updateTipView()
        // The tip is refreshed on resume because notifications may have been turned on elsewhere
        // meanwhile; the timer restarts only when the countdown branch made it visible.
        if (view_down_timer.visibility == View.VISIBLE) {
            view_down_timer.start()
        }
    }

    override fun onPause() {
        super.onPause()

        // Pausing stops the visible timer so it does not tick while the fragment is off screen.
        if (view_down_timer.visibility == View.VISIBLE) {
            view_down_timer.stop()
        }
    }

    fun setNearFeed(nearFeed: NearFeedBean?) {
        this.nearFeed = nearFeed
        // Binds straight away, touching the synthetic views; the feed is then copied into
        // arguments, and is not kept if the fragment has no arguments bundle.
        bindNearFeedViews()

        // 记得保存参数
        arguments?.putSerializable("KEY_NEAR_FEED", nearFeed)
    }

    /**
     * 更新tip_view
     */
    private fun updateTipView() {
        // Returns early before the layout is inflated, when the synthetic properties are still
        // null.
        val tipView = ll_tip ?: return
        val tipGoView = btn_tip_go ?: return

        val osVersion = Build.VERSION.SDK_INT
        // Notifications on hides the tip; off shows it and wires its button to open the tip page
        // in onClick.
        if (NotificationEnabledChecker.isNotificationEnabled()) {
            ll_tip.visibility = View.GONE
        } else {
            ll_tip.visibility = View.VISIBLE
            btn_tip_go.setOnClickListener(this)
        }
    }

    private fun bindNearFeedViews() {
        // 主体部分元素更新
        val countdown = nearFeed?.countdown
        // A null countdown leaves the title, next-time text and timer as they were.
        if (countdown != null) {
            tv_title.text = CommonUtils.emptyIfNull(countdown.recommended_title)
            // Only the exact string "1" selects the countdown layout: a large title in the custom
            // typeface and a running timer; any other value, null included, gives the small title
            // and the static next-time text.
            if ("1" == countdown.show_countdown) {    // 有下一个倒计时
                tv_title.textSize = 20F
                tv_title.typeface = FontManager.getInstance().typeface
                tv_next_time.typeface = null

                // The layout params are changed in place; the margins come from ClipLayoutDimens,
                // one pair per branch.
                val tvTitleLayoutParams = tv_title.layoutParams as ConstraintLayout.LayoutParams
                tvTitleLayoutParams.topMargin = ClipLayoutDimens.titleTopMarginCountdown
                val lookMoreParam = ll_look_more.layoutParams as ConstraintLayout.LayoutParams
                lookMoreParam.topMargin = ClipLayoutDimens.lookMoreTopMarginCountdown


                tv_next_time.visibility = View.GONE
                view_down_timer.visibility = View.VISIBLE
                // The time is given in seconds and the timer takes milliseconds, so "90" becomes
                // 90000.
                view_down_timer.setRemainTime(StringUtils2.parseLongSafe(countdown.recommended_time) * 1000)
                view_down_timer.setOnFinishListener(this)
                view_down_timer.start()
            } else {    // 无下一个倒计时
                tv_title.textSize = 14F
                tv_title.typeface = null
                tv_next_time.typeface = FontManager.getInstance().typeface

                val tvTitleLayoutParams = tv_title.layoutParams as ConstraintLayout.LayoutParams
                tvTitleLayoutParams.topMargin = ClipLayoutDimens.titleTopMarginNoCountdown
                val lookMoreParam = ll_look_more.layoutParams as ConstraintLayout.LayoutParams
                lookMoreParam.topMargin = ClipLayoutDimens.lookMoreTopMarginNoCountdown


                tv_next_time.visibility = View.VISIBLE
                view_down_timer.visibility = View.GONE
                // Stopping here means the pause and resume checks, which test visibility, never
                // touch a hidden timer.
                view_down_timer.stop()
                tv_next_time.text = countdown.recommended_time_text
            }
        }

        // 默认先隐藏【看看更多】
        ll_look_more.visibility = View.GONE
        val waitRecommend = nearFeed?.wait_recommend
        // The row is first hidden and only shown for show_button "1", so a rebind with a new feed
        // can hide a row shown before.
        if (waitRecommend != null && "1" == waitRecommend.show_button) {
            ll_look_more.visibility = View.VISIBLE
            ll_look_more.setOnClickListener(this)

            // 头像列
            if (waitRecommend.button_recommend_data == null || waitRecommend.button_recommend_data.size == 0) {
                // A null or empty avatar list hides the avatar strip and leaves only the text.
                view_multi_avatar.visibility = View.GONE
            } else {
                view_multi_avatar.visibility = View.VISIBLE
                view_multi_avatar.setData(waitRecommend.button_recommend_data)
            }
            tv_look_more.text = CommonUtils.emptyIfNull(waitRecommend.text)
        }

        // 默认隐藏【任务】
        ll_task.visibility = View.GONE

        // 任务相关
        val downInfo = nearFeed?.down_info
        // The task card is shown whenever down_info is present, with no flag like the look-more
        // row has.
        if (downInfo != null) {
            ll_task.visibility = View.VISIBLE
            ll_task.setOnClickListener(this)

            // A blank image URL skips loading, so the icon keeps whatever it showed before.
            if (CommonUtils.isNotBlank(downInfo.image)) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(iv_task_icon.context, downInfo.image, iv_task_icon, 0)
            }

            tv_task_title.text = CommonUtils.emptyIfNull(downInfo.title)

            // The coin icon appears only with a non-blank gold_icon URL and is hidden otherwise.
            if (CommonUtils.isNotBlank(downInfo.gold_icon)) {
                iv_task_coin.visibility = View.VISIBLE
                RensaVioImageLoader.getInstance().displayWithPlaceholder(iv_task_icon.context, downInfo.gold_icon, iv_task_coin, 0)
            } else {
                iv_task_coin.visibility = View.GONE
            }

            tv_task_content.text = CommonUtils.emptyIfNull(downInfo.subtitle)
        }
    }

    /**
     * Called by the timer when the countdown reaches zero; the event has no payload.
     */
    override fun onFinish() {
        // 倒计时结束
        AppUtils.sendEventObject("nearby_EVENT_CODE_022", null, EventPublisher.getInstance())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_tip_go -> {
                context?.let { DensityUtil.openTipPage(it) }
            }
            R.id.ll_look_more -> {
                // Opening more recommendations is handed to a task; its outcome is handled by the
                // callback that wraps this fragment.
                CheckStatusListTask(OverFragmentTaskCallback(this)).executeTask("more_guests")
            }
            R.id.ll_task -> {   // 点击任务卡片，触发DeepLink
                // Does nothing without a tag or an attached context.
                val downTag = nearFeed?.down_info?.tag ?: return
                val currentContext = context ?: return
                DeepLinkHandler.handleUrl(downTag, currentContext)
            }
        }
    }

    /**
     * 推荐弹窗触发逻辑
     */
    private fun showWaitRecommendDialog() {
        // 有新弹窗正在弹出，那么就避免触发其他弹窗
        if (ActivityTracker.isNewActivityPending) {
            // While the tracker flag is set, this dialog is skipped so it does not show over
            // another pending screen.
            return
        }

        val waitRecommend = nearFeed?.wait_recommend ?: return
        val currentContext = context ?: return
        // An empty tag shows the built-in dialog; a non-empty tag is treated as a deep link and
        // opened instead.
        if (TextUtils.isEmpty(waitRecommend.tag)) {
            LookMoreDialog(currentContext).apply {
                bindWaitRecommend(waitRecommend)

                setResultListener(TipDialogListener())
                // The shared dismiss listener clears the pending flag when this dialog closes.
                setOnDismissListener(DialogDismissListener)
                show()
            }
        } else {
            DeepLinkHandler.handleUrl(waitRecommend.tag, currentContext)
        }
    }

    /**
     * Runs on the main thread because the dialog needs the UI thread; events with other keys only
     * reach the base handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        super.onMessageEvent(event)

        // 弹窗
        if (event?.key == "nearby_EVENT_CODE_028") {
            showWaitRecommendDialog()
        }
    }

    /**
     * 弹窗回调
     */
    class TipDialogListener : BaseDialog.ResultListener {
        /**
         * Any dialog result, whatever its code or data, publishes the same event.
         */
        override fun onResult(result: Int, data: Any?) {
            AppUtils.sendEventObject("nearby_EVENT_CODE_025", null, EventPublisher.getInstance())
        }

        /**
         * Cancelling sends nothing.
         */
        override fun onCancel(result: Int) {}
    }

    companion object {
        /**
         * 触发推荐弹窗
         */
        @JvmStatic
        fun triggerRecommendDialog(fragment: OverFragment) {
            // Gives outside code a way into the private dialog logic; JvmStatic makes it a static
            // method for Java callers.
            fragment.showWaitRecommendDialog()
        }
    }

    /**
     * 弹窗消失监听
     */
    object DialogDismissListener : DialogInterface.OnDismissListener {
        /**
         * A single stateless object serves every dialog, so one instance can be set as the
         * listener each time.
         */
        override fun onDismiss(di: DialogInterface?) {
            // 弹窗关闭后清除标记，允许再次弹窗
            ActivityTracker.isNewActivityPending = false
        }
    }

}
