/*
 * Shows the detail of one airdrop as a single list: a sender row, a status row, then one row per
 * recipient. onCreate sets up the title bar and a MultiTypeAdapter that picks a binder by item
 * class, then creates the presenter, which hands itself back through setPresenter, and asks it to
 * load by the "KEY_ID" extra. The presenter answers through onDetailLoaded or onLoadError. A
 * loaded result fills items and only then attaches the adapter to the RecyclerView. Avatar clicks
 * in sender and recipient rows open the user info page through ItemClickListener, and onDestroy
 * detaches the presenter.
 */
package com.obdario.airdrop.activity.kt

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldalia.jinzuan.R
import com.obdario.R.id
import com.obdario.airdrop.binder.kt.AirDropRecipientBinder
import com.obdario.airdrop.binder.kt.AirDropSenderBinder
import com.obdario.airdrop.binder.kt.AirDropStatusBinder
import com.obdario.airdrop.entity.AirDropDetailResult
import com.obdario.mvp.airdrop.AirDropDetailPresenter
import com.obdario.mvp.airdrop.AirDropDetailView
import com.rensavio.obdario.commonlibrary.mvp.Presenter as BasePresenter
import com.obdario.common.view.CommonTitleView
import com.obdario.view.BaseObdaRioActivity

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 随机空投明细页面
 *
 */
@Route(path = "/app/AirDropDetailActivity")
class AirDropDetailActivity : BaseObdaRioActivity(), AirDropDetailView {

    /**
     * Stays null until the presenter's constructor calls setPresenter; while null, the safe calls
     * to loadDetail and detach do nothing.
     */
    private var presenter: AirDropDetailPresenter? = null
    /**
     * Backs the adapter; rows show in insertion order, so sender, status and recipients must be
     * added in that order.
     */
    private val items = Items()
    /**
     * Created in onCreate but set on the RecyclerView only in onDetailLoaded.
     */
    private var adapter: MultiTypeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_drop_detail)

        findViewById<CommonTitleView>(id.titleAirDropDetail).apply {
            tv_title.visibility = View.VISIBLE
            tv_title.text = getString(R.string.airdrop_detail)

            iv_left.visibility = View.VISIBLE
            iv_left.setImageResource(R.drawable.selector_return_icon)
            iv_left.setOnClickListener {
                onBackPressed()
            }
        }

        findViewById<RecyclerView>(id.rvAirDropDetail).apply {
            layoutManager = LinearLayoutManager(this@AirDropDetailActivity)

            // The qualified name is needed because inside apply a bare adapter means
            // RecyclerView.adapter, which is left unset here until data arrives.
            this@AirDropDetailActivity.adapter = MultiTypeAdapter(items)

            // One listener instance serves both the sender and recipient binders, each handing it
            // the user id of its clicked item.
            ItemClickListener().apply clickListener@{
                // Binders are registered by item class, so UserinfoBean items use the sender
                // binder, DataBean the status binder and ReceiveListBean the recipient binder.
                AirDropSenderBinder().apply {
                    setOnItemClickListener(BaseItemBinder.OnItemClickListener<AirDropDetailResult.DataBean.UserinfoBean> { v, item ->
                        this@clickListener.OnItemClick(v, item?.getUserid())
                    })
                }.also {
                    this@AirDropDetailActivity.adapter?.register(
                            AirDropDetailResult.DataBean.UserinfoBean::class.java, it)
                }

                this@AirDropDetailActivity.adapter?.register(
                        AirDropDetailResult.DataBean::class.java, AirDropStatusBinder())

                AirDropRecipientBinder().apply {
                    setOnItemClickListener(BaseItemBinder.OnItemClickListener<AirDropDetailResult.DataBean.ReceiveListBean> { v, item ->
                        this@clickListener.OnItemClick(v, item?.getUserid())
                    })
                }.also {
                    this@AirDropDetailActivity.adapter?.register(
                            AirDropDetailResult.DataBean.ReceiveListBean::class.java, it)
                }
            }
        }

        // The presenter hands itself back through setPresenter.
        AirDropDetailPresenter(this@AirDropDetailActivity)
        // Depends on setPresenter having run inside the constructor call above; otherwise
        // presenter is still null and no load starts.
        presenter?.loadDetail(CommonUtils.emptyIfNull(intent.getStringExtra("KEY_ID")))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
    }

    override fun onLoadError(error: NetError?) {
        handleErrorAction(error)
    }

    /**
     * A null body or null data adds nothing and leaves the adapter detached; a null or empty
     * receive_list gives just the sender and status rows.
     */
    override fun onDetailLoaded(body: AirDropDetailResult?) {
        body?.data?.apply {
            items.add(userinfo)
            items.add(this)
            receive_list?.apply {
                if (!isEmpty()) {
                    items.addAll(this)
                }
            }
        }?.also {
            // This is the first point where the RecyclerView gets its adapter, so the whole list
            // is drawn at once.
            findViewById<RecyclerView>(id.rvAirDropDetail).apply {
                adapter = this@AirDropDetailActivity.adapter
            }
        }
    }

    override fun setPresenter(presenter: BasePresenter?) {
        // A null argument leaves presenter null; a presenter of any other type makes the cast
        // throw.
        this@AirDropDetailActivity.presenter = presenter as AirDropDetailPresenter?
    }

    /**
     * 点击监听
     *
     */
    private class ItemClickListener : BaseItemBinder.OnItemClickListener<String> {

        /**
         * A blank or null user id is ignored; otherwise the user info route opens with that id and
         * "airdrop_detail" as comefrom.
         */
        override fun OnItemClick(v: View?, item: String?) {
            if (!CommonUtils.isBlank(item)) {
                ARouter.getInstance().build("/app/UserInfoDetailActivity")
                        .withString("userid", item)
                        .withString("comefrom", "airdrop_detail")
                        .navigation()
            }
        }

    }

}
