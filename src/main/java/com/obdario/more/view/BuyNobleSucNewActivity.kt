/*
 * Shows the result screen after buying or gifting a noble rank: the rank name, icon, animated
 * effect and a 3-column grid of its rights. onCreate reads the gift flag and level from the
 * Intent, builds the grid and asks the presenter to load the rank by level. The loaded data comes
 * back through showMyNoble, which refills rightsData in place and sets the texts. Leaving by the
 * back key goes through finish, which reopens MyNobleActivity while that screen's instance
 * reference is set.
 */
package com.obdario.more.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.AppUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.NobleRight
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.seldalia.jinzuan.R
import com.obdario.R.id
import com.obdario.common.util.DensityUtil
import com.obdario.common.view.CommonTitleView
import com.obdario.control.init.ApplicationBase
import com.obdario.more.adapter.binder.BuyNobleSuccBinder
import com.obdario.more.entity.MyNobleBean
import com.obdario.more.util.NobleEffectUtil
import com.obdario.nearby.view.UserInfoDetailActivity
import com.obdario.presenter.NobleView
import com.obdario.presenter.NoblePresenter
import com.obdario.presenter.NoblePresenterImpl
import com.obdario.view.BaseObdaRioActivity
import com.opensource.svgaplayer.SVGAImageView
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 购买贵族成功
 */
class BuyNobleSucNewActivity : BaseObdaRioActivity(), NobleView {

    /**
     * Set only through setPresenter; while it is null, no load is made and nothing is detached.
     */
    private var presenter: NoblePresenter? = null

    private var adapter: MultiTypeAdapter? = null

    /**
     * Typed Any because MultiTypeAdapter dispatches on item class; only NobleRight has a binder
     * registered.
     */
    private val rightsData = ArrayList<Any>()

    /**
     * A nonzero value selects the wording for a rank given to someone else; it is read from
     * KEY_ISSELF, default 0.
     */
    private var isSelf: Int? = 0
    private var nobleLevel = ""

    override fun setPresenter(presenter: NoblePresenter?) {
        this.presenter = presenter
    }

    /**
     * Cleared first, so a repeated callback replaces the rights rather than appending them. With 8
     * rights and isSelf 0, the header reads 享受以下8大专属特权; a nonzero isSelf adds 对方 in front.
     */
    override fun showMyNoble(myNobleBean: MyNobleBean?) {
        this.rightsData.clear()
        myNobleBean?.data?.rights_data?.let {
            this.rightsData.addAll(it)
            adapter?.notifyDataSetChanged()
            if (isSelf != 0) {
                findViewById<TextView>(id.tv_right_desc).text = "对方享受以下${it.size}大专属特权"
            } else {
                findViewById<TextView>(id.tv_right_desc).text = "享受以下${it.size}大专属特权"
            }
        }

        // The title line does not depend on the rights list, so it is set even when rights_data is
        // null.
        if (isSelf != 0) {
            findViewById<TextView>(id.tv_desc).text = "恭喜您，赠送贵族成功"
        } else {
            findViewById<TextView>(id.tv_desc).text =
                    "恭喜您成为${CommonUtils.emptyIfNull(myNobleBean?.data?.name)}"
        }

        RensaVioImageLoader.getInstance().displayWithPlaceholder(this, CommonUtils.emptyIfNull(myNobleBean?.data?.icon), findViewById<ImageView>(id.iv_icon), RensaVioImageLoader.placeholderRes)
        // The same iv_icon view is handed to the effect helper, together with the entrance image,
        // the dynamic icon and the level.
        NobleEffectUtil.showEffect(this,
                findViewById<SVGAImageView>(id.noble_svga),
                findViewById<ImageView>(id.iv_icon),
                myNobleBean?.data?.img_entrance,
                myNobleBean?.data?.icon_dynamic,
                myNobleBean?.data?.level
        )
    }

    /**
     * super.finish runs first, then MyNobleActivity is started only when its static instance is
     * non-null.
     */
    override fun finish() {
        super.finish()
        if (null != MyNobleActivity.instance) {
            startActivity(Intent(this, MyNobleActivity::class.java))
        }
    }

    /**
     * Routing back through finish makes the back key take the same MyNobleActivity path instead of
     * the default handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_noble_suc_new)

        // The created presenter is not kept here; presenter is set only if setPresenter is called
        // with it.
        NoblePresenterImpl(this)

        isSelf = intent.getIntExtra("KEY_ISSELF", 0)
        nobleLevel = intent.getStringExtra("KEY_NOBLE_LEVEL") ?: ""
        findViewById<CommonTitleView>(id.commonTitleView).run {
            iv_left.visibility = View.VISIBLE
            iv_left.setOnClickListener(BuyNobleSucCloseListener(this@BuyNobleSucNewActivity))
            tv_title.text = "支付成功"
            tv_title.visibility = View.VISIBLE
        }

        adapter = MultiTypeAdapter(rightsData)
        adapter?.register(NobleRight::class.java, BuyNobleSuccBinder())

        // The decoration's first argument, 3, matches this span count; its spacings are 13dp and
        // 32dp converted to pixels.
        val gridLayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(id.recyclerView).layoutManager = gridLayoutManager
        val itemDecoration = GridSpacingItemDecoration(
                3,
                DensityUtil.dip2px(ApplicationBase.instance, 13f),
                DensityUtil.dip2px(ApplicationBase.instance, 32f),
                false,
                false
        )
        findViewById<RecyclerView>(id.recyclerView).addItemDecoration(itemDecoration)
        findViewById<RecyclerView>(id.recyclerView).adapter = adapter

        // The cast is needed because loadNobleById is called on NoblePresenterImpl; an empty level
        // is sent when the extra was absent.
        presenter?.let {
            (it as NoblePresenterImpl).loadNobleById(CommonUtils.emptyIfNull(nobleLevel))
        }

        // EVENT_CODE_0011 is sent only when a user detail screen is alive and shows the current
        // user's own profile.
        if (UserInfoDetailActivity.userInfoDetailActivity != null) {
            if (MSConfig.getInstance().userId == UserInfoDetailActivity.userInfoDetailActivity.userId) {
                AppUtils.sendEventString("EVENT_CODE_0011", EventPublisher.getInstance())
            }
        }
    }

    override fun onNetResult(error: NetError?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
    }
}
