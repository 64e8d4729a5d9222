/*
 * Lets the user pick a car brand and then one of its models, and returns both as the activity
 * result. Two AuthPresenter2 instances run side by side. One is bound to the activity as
 * CarBrandView and loads the brand list into brands; the other is bound to modelView and loads a
 * brand's models into models. Each presenter is stored by the setPresenter of the view it was
 * given, which is how the two fields tell them apart. A brand tap sets selectedBrand before
 * loading models, and a model tap pairs the model with that brand.
 */
package com.obdario.me.view.activity.kt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView
import com.seldalia.jinzuan.R
import com.obdario.invite.mvp.auth.AuthPresenter
import com.obdario.invite.mvp.auth.AuthPresenter2
import com.obdario.invite.mvp.auth.CarBrandView
import com.obdario.invite.mvp.auth.TagView
import com.obdario.me.model.bean.CarBrandData
import com.obdario.me.view.adapter.kt.CarBrandAdapter
import com.obdario.me.view.adapter.kt.CarModelAdapter
import com.obdario.view.BaseObdaRioActivity

/**
 * The car brand and model choice of the car verification: the brands load first; a tap on a
 * brand loads its models beside the list, and a tap on a model ends the choice with the brand
 * (me_KEY_RESULT_CAR_BRAND) and the model (me_KEY_RESULT_CAR_MODEL).
 */
class SelectCarBrandActivity : BaseObdaRioActivity(), CarBrandView {

    private var brandPresenter: AuthPresenter? = null
    private var modelPresenter: AuthPresenter? = null

    private val brands = ArrayList<CarBrandData>()
    private val models = ArrayList<String>()
    private var brandAdapter: CarBrandAdapter? = null
    private var modelAdapter: CarModelAdapter? = null
    /**
     * The brand whose models were last requested; a model tap puts it in the result next to the
     * model.
     */
    private var selectedBrand: CarBrandData? = null

    /** Receives the models of the chosen brand. */
    private val modelView = object : TagView {
        override fun showTags(tags: ArrayList<String>) {
            models.clear()
            models.addAll(tags)
            modelAdapter?.notifyDataSetChanged()
            // The model list is made visible here when models arrive; a failed load does not
            // change its visibility.
            findViewById<RecyclerView>(R.id.rv_car_model).visibility = View.VISIBLE
        }

        override fun setPresenter(presenter: AuthPresenter?) {
            modelPresenter = presenter
        }

        override fun onNetResult(netError: NetError?) {
            ToastUtils.show(netError?.message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_car_brand)
        findViewById<NewCommonTitleView>(R.id.commonTitleView).run {
            titleTv.visibility = View.VISIBLE
            titleTv.text = "选择车辆品牌"
            leftIv.visibility = View.VISIBLE
            leftIv.setOnClickListener { finish() }
        }

        brandAdapter = CarBrandAdapter(brands)
        brandAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val brand = brands.getOrNull(position) ?: return@OnItemClickListener
            selectedBrand = brand
            (modelPresenter as AuthPresenter2?)?.loadCarModels(brand.name)
        })
        findViewById<RecyclerView>(R.id.rv_car_brand).run {
            layoutManager = LinearLayoutManager(this@SelectCarBrandActivity)
            adapter = brandAdapter
        }

        modelAdapter = CarModelAdapter(models)
        modelAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val model = models.getOrNull(position) ?: return@OnItemClickListener
            val intent = Intent()
            intent.putExtra("me_KEY_RESULT_CAR_BRAND", selectedBrand)
            // The caller reads the brand object and the model string back under these two keys,
            // with RESULT_OK.
            intent.putExtra("me_KEY_RESULT_CAR_MODEL", model)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
        findViewById<RecyclerView>(R.id.rv_car_model).run {
            layoutManager = LinearLayoutManager(this@SelectCarBrandActivity)
            adapter = modelAdapter
        }

        // Each presenter registers itself through setPresenter.
        AuthPresenter2(this as CarBrandView)
        // modelView gets its own presenter, so model results go to showTags and never touch the
        // brand list.
        AuthPresenter2(modelView)
        (brandPresenter as AuthPresenter2?)?.loadCarBrands()
    }

    override fun showCarBrands(carBrands: ArrayList<CarBrandData>) {
        brands.clear()
        brands.addAll(carBrands)
        brandAdapter?.notifyDataSetChanged()
    }

    override fun setPresenter(presenter: AuthPresenter?) {
        brandPresenter = presenter
    }

    override fun onNetResult(netError: NetError?) {
        // Brand-load errors only show a toast; the list stays as it was.
        ToastUtils.show(netError?.message)
    }

    override fun onDestroy() {
        // Both presenters are detached, since each was registered separately.
        brandPresenter?.detach()
        modelPresenter?.detach()
        super.onDestroy()
    }
}
