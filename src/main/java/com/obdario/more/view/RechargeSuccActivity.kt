/*
 * Shows the result after a recharge. Payment details passed in the intent are bound straight away.
 * Without them, the screen requests the details with PayCallbackTask for the product id, plays a
 * sound and posts EVENT_CODE_0109. bindPayData fills the title, subtitle, coin image and a
 * multi-type description list, while loadWebUrl loads a page into the embedded web view with user
 * and token headers. The sound is stopped again in onDestroy.
 */
package com.obdario.more.view

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.rensavio.obdario.commonlibrary.utils.BarUtils
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView
import com.seldalia.jinzuan.R
import com.obdario.common.asynctask.PayCallbackTask
import com.obdario.common.entity.DescListBean
import com.obdario.common.entity.PayCallBackDataBean
import com.obdario.control.init.ApplicationBase
import com.obdario.control.util.AudioPlayControl
import com.obdario.control.util.StringUtil2
import com.obdario.more.adapter.binder.RechargePaySuccBinder
import com.obdario.network.api.HttpNet
import com.obdario.view.BaseObdaRioActivity
import com.obdario.web.RensaVioWebView
import com.weihua.tools.SharePreferenceHelp
import me.drakeet.multitype.MultiTypeAdapter
import java.util.HashMap

/**
 * 充值成功页面
 */
class RechargeSuccActivity : BaseObdaRioActivity() {

    /**
     * Shared audio player; stopped before each play and when the activity is destroyed.
     */
    private val sharedHelper = AudioPlayControl.getInstance()

    // 充值商品 id
    private var productId: String = ""

    // 回调数据
    var payCallBackData: PayCallBackDataBean? = null
        /**
         * Readable from outside but written only here, from the intent.
         */
        private set

    // 描述列表
    private val descList: MutableList<DescListBean> = mutableListOf()

    // RecyclerView 适配器
    private var adapter: MultiTypeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        initFullStatusBar = false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_succ)
        setRootViewFitsSystemWindows(false)

        BarUtils.setTransparentStatusBar(this)
        BarUtils.setBarHeight(findViewById(R.id.statusBarTintView))

        // 接收参数
        productId = intent.getStringExtra("KEY_PRODUCT_ID") ?: ""
        // A missing extra gives null; an extra of another class throws ClassCastException.
        payCallBackData = intent.getSerializableExtra("KEY_EXCHANGE_DATA") as PayCallBackDataBean?

        // 关闭按钮点击
        findViewById<NewCommonTitleView>(R.id.commonTitleView).leftIv.apply {
            visibility = View.VISIBLE
            setOnClickListener(RechargeSuccCloseListener(this@RechargeSuccActivity))
        }

        // 初始化 RecyclerView
        adapter = MultiTypeAdapter(descList).apply {
            // Each DescListBean row is drawn by RechargePaySuccBinder; descList is passed as the
            // item list, so bindPayData edits it in place and then notifies.
            register(DescListBean::class.java, RechargePaySuccBinder())
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter



        // 完成按钮
        findViewById<TextView>(R.id.tv_complete).setOnClickListener(RechargeSuccBackListener(this))
        // 绑定数据 或 请求回调接口
        if (payCallBackData != null) {
            // The data came with the intent, so there is no network call and no sound.
            bindPayData(payCallBackData)
        } else {
            // productId is empty here when the intent carried no product id.
            PayCallbackTask(productId, RechargeSuccCallback(this)).executeTask()
            // Stopping first keeps the new sound from overlapping one still playing.
            sharedHelper.stop()
            sharedHelper.play(35, 1)
            EventPublisher.getInstance().post(EventMessage<Any>("EVENT_CODE_0109", null))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sharedHelper.stop()
    }

    /**
     * 使用 webview 加载地址
     */
    fun loadWebUrl(url: String?) {
        // 设置header参数
        val header: MutableMap<String, String> = HashMap()
        // The user agent is sent under both header names; user id and token are read from shared
        // preferences on every call.
        header["User-Agent"] = HttpNet.buildUserAgent()
        header["X-API-UA"] = HttpNet.buildUserAgent()
        header["X-API-USERID"] = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid")
        header["X-API-TOKEN"] = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("token")
        if ("toutiao" == "ailiaov232") {
            header["BUILD-NAME"] = "ailiaov232"
        }
        // A null or empty url is loaded as an empty string.
        findViewById<RensaVioWebView>(R.id.rensavioWebView).loadUrl2(if (StringUtil2.isEmpty(url)) "" else url, header)
    }

    /**
     * 绑定数据并刷新 RecyclerView
     */
    fun bindPayData(data: PayCallBackDataBean?) {
        // desc_list is copied only when isNotEmpty passes; otherwise the current rows stay.
        if (CommonUtils.isNotEmpty(data?.desc_list)) {
            descList.clear()
            descList.addAll(data?.desc_list ?: emptyList())
            adapter?.notifyDataSetChanged()
        }
        // Title and subtitle are parsed as HTML, so markup in them is rendered rather than shown
        // as text.
        findViewById<TextView>(R.id.tv_save).text =
            Html.fromHtml(CommonUtils.emptyIfNull(data?.subtitle))
        findViewById<TextView>(R.id.tv_recharge_succ).text =
            Html.fromHtml(CommonUtils.emptyIfNull(data?.title))
        RensaVioImageLoader.getInstance().displayWithPlaceholder(
            this,
            CommonUtils.emptyIfNull(data?.img_url),
            findViewById<ImageView>(R.id.iv_coin),
            RensaVioImageLoader.placeholderRes
        )
    }
}
