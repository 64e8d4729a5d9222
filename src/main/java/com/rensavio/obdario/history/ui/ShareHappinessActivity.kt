/*
 * Shows the first screen of a love-story submission: it reads an init config from the launching
 * intent, sizes the margins from the screen height, greets the current user and counts the days
 * since they registered. The button forwards the same config to ShareHappinessStep2Activity. The
 * greeting code needs `presenter` to be set by the time it runs, which the LoveHistoryPresenter
 * constructor call in onCreate is relied on to do. A broadcast with action "LOVE_ACTION_CLOSE"
 * finishes the screen; its receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.rensavio.obdario.history.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.app.base.AppContext
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.utils.BarUtils
import com.obdario.common.view.CommonTitleView
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.rensavio.obdario.history.presenter.HistoryEmptyView
import com.rensavio.obdario.history.presenter.HistoryView
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.android.synthetic.main.love_activity_share_happiness.*

/**
 * 谁说脱单难 分享幸福投稿
 */
@Route(path = "/love/ShareHappinessActivity")
class ShareHappinessActivity : BaseLoveHistoryActivity(), View.OnClickListener, HistoryEmptyView {
    private var loveHistoryInitEntity: LoveHistoryInitEntity? = null
    private var presenter: HistoryView? = null
    override fun setPresenter(presenter: HistoryView) {
        this.presenter = presenter
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.rel_btn -> {
                // Copying the mutable property into a local val allows the smart cast to non-null
                // below.
                val init = loveHistoryInitEntity
                if (init != null) {
                    // A non-blank next_bottom_tips blocks moving on: the tip is shown as a toast
                    // and step 2 is not started.
                    if (CommonUtils.isNotBlank(init.next_bottom_tips)) {
                        ToastUtils.showToast(init.next_bottom_tips)
                        return
                    }
                }

                val intent = Intent(this, ShareHappinessStep2Activity::class.java)
                // The config is passed on under the same key it arrived with, so it may be null
                // here.
                intent.putExtra("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", loveHistoryInitEntity)
                startActivity(intent)
            }
        }
    }

    override fun onNetResult(error: NetError) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.love_activity_share_happiness)
        // 构造时通过setPresenter()回传给当前页面
        LoveHistoryPresenter(this)
        // The cast is to a nullable type, so a missing extra leaves the field null rather than
        // throwing.
        loveHistoryInitEntity = intent.getSerializableExtra("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG") as LoveHistoryInitEntity?

        commonTitleView.tv_title.text = "脱单故事投稿"
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener(this)

        //title距离顶部距离等高设置  bottom
        val heightTitle: Float = (DisplayUtils.getScreenHeight(AppContext.context) - BarUtils.getStatusBarHeight() - DisplayUtils.dip2px(AppContext.context, 50)) / 11f
        // For example, with a screen height of 2340, a status bar of 80 and 50dp converted to
        // 150px, the top margin is (2340 - 80 - 150) / 11 = 191.8, truncated to 191.
        val paramsContent = rel_share_happiness_content.layoutParams as RelativeLayout.LayoutParams
        paramsContent.topMargin = heightTitle.toInt()
        rel_share_happiness_content.layoutParams = paramsContent

        // The same usable height is divided by 20 here, so 2110 / 20 = 105.5 gives a bottom margin
        // of 105.
        val heightBottom: Float = (DisplayUtils.getScreenHeight(AppContext.context) - BarUtils.getStatusBarHeight() - DisplayUtils.dip2px(AppContext.context, 50)) / 20f
        val paramsBtn = rel_btn.layoutParams as RelativeLayout.LayoutParams
        paramsBtn.bottomMargin = heightBottom.toInt()
        rel_btn.layoutParams = paramsBtn
        rel_btn.setOnClickListener(this)

        val familyName = "亲爱的<font color=\"#eca85f\">" + (presenter as LoveHistoryPresenter?)?.getCurrentUser()?.nickname + "</font>"
        tv_love_title.text = Html.fromHtml(familyName)

        // registertime is in seconds and is scaled to milliseconds; the !! throws if the
        // presenter, the user or registertime is null.
        val registerTime: Long = (presenter as LoveHistoryPresenter?)?.getCurrentUser()?.registertime!! * 1000
        // Integer division floors the result, so a user who registered 36 hours ago gets 1 day.
        var day: Long = (System.currentTimeMillis() - registerTime) / (24 * 60 * 60 * 1000)
        // Less than a full day, or a registration time in the future, is shown as 1 day.
        day = if (day <= 0) 1 else day
        val content: StringBuilder = StringBuilder("<font color=\"#eca85f\">")
                .append(DisplayUtils.formatDate(registerTime, "yyyy年MM月dd日"))
                .append("</font>").append("你来到了车缘")
                .append("<br/>").append("走过了")
                .append("<font color=\"#eca85f\">")
                .append(day)
                .append("</font>").append("天")
                .append("<br/>").append("终于有情人终成眷属")
                .append("<br/>").append("恭喜你找到了属于自己的真爱")
                .append("<br/>").append("请在这里记录下属于你们的故事吧")
        tv_love_content.text = Html.fromHtml(content.toString())

        // The slogan is set only when a config arrived, and null becomes an empty string.
        loveHistoryInitEntity?.run {
            val tv_desc = findViewById<TextView>(R.id.tv_desc)
            tv_desc!!.text = CommonUtils.emptyIfNull(push_bottom_slogan)
        }
        registerReceiver(closeReceiver, IntentFilter("LOVE_ACTION_CLOSE"))
    }

    override fun onDestroy() {
        unregisterReceiver(closeReceiver)
        super.onDestroy()
    }

    // The receiver is initialized during construction, so it already exists when onCreate
    // registers it.
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }
}
