/*
 * Shows a verification list in a RecyclerView, filled first from cached JSON and then refreshed
 * through a presenter. onCreate builds the adapter over the shared items list, registers three
 * binders and renders any verify info cached under KEY_GET_VERIFY_INFO_PARMEAR. onResume shows a
 * wait dialog only when the list is still empty, then asks the presenter for fresh data. The
 * presenter answers through onVerifyInfo, which renders, hides the dialog and overwrites the
 * cache, or through onNetResult, which only resets the title and hides the dialog. Two event keys
 * also trigger a reload.
 */
package com.obdario.me.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdario.common.util.CommonUtils as JsonCommonUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView
import com.seldalia.jinzuan.R
import com.obdario.cache.db.ParamCache
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.common.dialog.WaitDialog
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.StatusBarUtil
import com.obdario.common.util.StringUtils2
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.control.init.ApplicationBase
import com.obdario.me.asynctask.GetVerifyinfoAsyncTask
import com.obdario.me.contract.ProfilePresenter
import com.obdario.me.contract.UserInfoPresenter
import com.obdario.me.contract.VerifyInfoView
import com.obdario.me.view.adapter.binder.AuthenticationCenterBinder
import com.obdario.me.view.adapter.binder.AuthenticationCenterTipsBinder
import com.obdario.me.view.adapter.binder.AuthenticationCenterTopTipsBinder
import com.obdario.view.BaseObdaRioActivity
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EventMarker
class AuthenticationCenterActivity : BaseObdaRioActivity(), VerifyInfoView {

    /**
     * Call sites cast this to UserInfoPresenter, so it must stay null or hold that type.
     */
    private var presenter: ProfilePresenter? = null

    private var adapter: MultiTypeAdapter? = null

    private var tipsHelper: FaceGifHelper? = null

    private var loadingDialog: WaitDialog? = null

    /**
     * The same list instance is handed to MultiTypeAdapter, so it is mutated in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private val items: ArrayList<Any> = ArrayList()

    /**
     * The title falls back to the preference text, then to the default, when page_title is blank.
     * Items are only replaced when the bean's list is non-empty, so an empty list keeps the
     * earlier rows and bottom text; e.g. a list of 3 plus tips gives 4 rows, tips first.
     */
    private fun renderInfo(bean: GetVerifyinfoAsyncTask.GetVerifyInfoBean?) {
        findViewById<NewCommonTitleView>(R.id.commonTitleView).titleTv.text = when {
            CommonUtils.isBlank(bean?.page_title) -> PreferenceHelper.getInstance().getStringOr("me_MY_AUTH_ENTER_TEXT", "认证中心")
            else -> bean?.page_title
        }
        if (CommonUtils.isNotEmpty(bean?.list)) {
            items.clear()
            items.addAll(bean?.list ?: throw NullPointerException())
            if (!StringUtils2.isNullOrEmpty(bean?.tips)) {
                val topTipsBean = AuthenticationCenterTopTipsBinder.AuthenticationCenterTopTipsBean()
                topTipsBean.tips = bean?.tips
                // Inserted after addAll at index 0 so the top tips row sits above every list
                // entry.
                items.add(0, topTipsBean)
            }
            if (!StringUtils2.isNullOrEmpty(bean?.bottom_content)) {
                // When bottom_content is empty the TextView keeps whatever it showed before.
                tipsHelper?.showText(findViewById<TextView>(R.id.tv_bottom_tips), CommonUtils.emptyIfNull(bean?.bottom_content), true)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only 1 shows the dialog; any other value dismisses it. The dialog is created once and reused
     * on later shows.
     */
    private fun toggleLoading(visible: Int) {
        when (visible) {
            1 -> {
                if (loadingDialog == null) {
                    loadingDialog = WaitDialog(this)
                    loadingDialog?.hideMessage()
                }
                loadingDialog?.restartAndShow()
            }
            else -> {
                loadingDialog?.dismiss()
            }
        }
    }

    override fun onVerifyInfo(bean: GetVerifyinfoAsyncTask.GetVerifyInfoBean?) {
        renderInfo(bean)
        toggleLoading(0)
        // Stores the bean after rendering, so the next onCreate can draw this content before the
        // network answers.
        ParamCache.getInstance().putString("KEY_GET_VERIFY_INFO_PARMEAR", GsonParser().toJson(bean))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication_center)
        this.setRootViewFitsSystemWindows(false)
        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setBarHeight(findViewById<ImageView>(R.id.statusBarTintView))

        // 文字渲染
        tipsHelper = FaceGifHelper(this)
        // Started here and stopped in onDestroy; the same helper also feeds the tips binder and
        // the bottom text.
        tipsHelper?.startAnimation()

        // the presenter registers itself through setPresenter
        UserInfoPresenter(this)

        // 返回操作
        findViewById<NewCommonTitleView>(R.id.commonTitleView).titleTv.visibility = View.GONE
        findViewById<NewCommonTitleView>(R.id.commonTitleView).leftIv.setImageResource(R.drawable.ic_left_white)
        findViewById<NewCommonTitleView>(R.id.commonTitleView).leftIv.visibility = View.VISIBLE
        findViewById<NewCommonTitleView>(R.id.commonTitleView).leftIv.setOnClickListener(AuthenticationBackClickListener(this))

        // 数据渲染
        val mLayoutManager = LinearLayoutManager(this)
        // The divider height is 15dp converted to pixels for the current density.
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(CommItemDecoration.createDivider(ApplicationBase.instance, 0, DensityUtil.dp2px(ApplicationBase.instance, 15f)))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLayoutManager
        adapter = MultiTypeAdapter(items)
        run {
            // item Binder
            adapter?.let {
                val binder = AuthenticationCenterBinder()
                binder.setOnItemClickListener(AuthenticationItemClickListener(this@AuthenticationCenterActivity))
                it.register(GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean::class.java, binder)
            }
        }
        run {
            // item Binder
            adapter?.let {
                val binder = AuthenticationCenterTipsBinder()
                // The tips binder shares this activity's helper instead of creating its own.
                binder.setFaceHelper(tipsHelper)
                it.register(AuthenticationCenterTipsBinder.AuthenticationCenterTipsBean::class.java, binder)
            }
        }
        run {
            // item Binder
            adapter?.let {
                val binder = AuthenticationCenterTopTipsBinder()
                it.register(AuthenticationCenterTopTipsBinder.AuthenticationCenterTopTipsBean::class.java, binder)
            }
        }
        // Attached after all three registrations so every item type has a binder before the first
        // bind.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // 缓存处理
        val infoValue = ParamCache.getInstance().getString("KEY_GET_VERIFY_INFO_PARMEAR")
        if (CommonUtils.isNotBlank(infoValue)) {
            // The parsed bean, or null when parsing fails, goes through the same fallbacks in
            // renderInfo.
            renderInfo(JsonCommonUtils.fromJsonOrNull(infoValue, GetVerifyinfoAsyncTask.GetVerifyInfoBean::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter link and the helper started in onCreate.
        presenter?.detach()
        tipsHelper?.release()
        tipsHelper?.stopAnimation()
    }

    /**
     * Delivered on the main thread, so the reload and any resulting UI updates start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        super.onMessageEvent(event)
        when (event?.key) {
            "EVENT_CODE_0130",
            "me_EVENT_CODE_006" -> {
                (presenter as UserInfoPresenter?)?.loadVerifyInfo()
            }
            else -> {

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 界面加载
        if (CommonUtils.isEmpty(items)) {
            // The dialog appears only when nothing has been rendered yet; with cached rows from
            // onCreate the reload refreshes silently.
            toggleLoading(1)
        }
        (presenter as UserInfoPresenter?)?.loadVerifyInfo()
    }

    /**
     * On a network error the rows already shown, cached or earlier, stay; only the title is reset
     * and the dialog hidden.
     */
    override fun onNetResult(error: NetError?) {
        findViewById<NewCommonTitleView>(R.id.commonTitleView).titleTv.text = PreferenceHelper.getInstance().getStringOr("me_MY_AUTH_ENTER_TEXT", "认证中心")
        toggleLoading(0)
    }

    override fun setPresenter(presenter: ProfilePresenter?) {
        this.presenter = presenter
    }

}
