/*
 * Shows the current user's charge settings as a list, and tapping a row opens a picker of that
 * row's options; a choice is sent to the presenter to save. On create, a cached copy stored as
 * JSON under a per-user key is shown first, then the presenter loads fresh data, which reaches
 * showChargeResult and replaces and recaches the list. After a save, updateOption copies the
 * chosen option's name into the matching rows, rewrites the cache and redraws. The presenter is
 * attached during construction through setPresenter, so it already exists when onCreate calls
 * loadData.
 */
package com.obdario.more.view.kt.activity

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.android.data.db.dao.CacheDatabase
import com.rensavio.android.data.db.dao.DisplayUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.rensavio.obdario.commonlibrary.utils.ClickUtils
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView
import com.seldalia.jinzuan.R
import com.obdario.charge.presenter.ChargePresenter
import com.obdario.charge.presenter.ChargePresenterImpl
import com.obdario.charge.presenter.ChargeSettingView
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.more.adapter.kt.ChargeAdapter
import com.obdario.more.entity.ChargeBean
import com.obdario.more.entity.ChargeResult
import com.obdario.pickerview.pick2.OptionsPickerView
import com.obdario.view.BaseObdaRioActivity

class ChargeSettingActivity : BaseObdaRioActivity(), ChargeSettingView {

    /**
     * The adapter holds this same list, and applyResult and updateOption change it in place before
     * notifying the adapter, so it must never be reassigned.
     */
    private val data by lazy { ArrayList<ChargeBean>() }
    private val dp10 by lazy { DisplayUtils.dp2px(this, 10) }
    private val gsonParser = GsonParser()
    private var presenter: ChargePresenter? = null
    private var mLoadingDialog: FaceGifHelper? = null
    private var chargeAdapter: ChargeAdapter? = null

    init {
        // The presenter registers itself through setPresenter
        ChargePresenterImpl(this)
    }

    fun getPresenter(): ChargePresenter? = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_setting)
        setStatusBar(ContextCompat.getColor(this, R.color.pl_color_f5f6f9))

        val titleBar = findViewById<NewCommonTitleView>(com.obdario.R.id.title_bar)
        titleBar.leftIv.setOnClickListener { finish() }

        // This must run before the adapter is built, because the adapter is given mLoadingDialog
        // below and would otherwise get null.
        initLoadingDialog()

        var linearLayoutManager: LinearLayoutManager? = null
        val rvData = findViewById<RecyclerView>(com.obdario.R.id.rv_data)
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvData.layoutManager = linearLayoutManager

        chargeAdapter = ChargeAdapter(data)
        chargeAdapter?.setEmojiRenderer(mLoadingDialog)
        chargeAdapter?.setOnItemClickListener { _, _, position ->
            showOptionPicker(chargeAdapter?.getItem(position))
        }
        chargeAdapter?.bindToRecyclerView(rvData)

        // The last item gets twice the top spacing
        rvData.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val pos = parent.getChildAdapterPosition(view)
                val count = chargeAdapter?.itemCount?:0
                // For example, with 4 items, position 3 gets dp10*2 of top spacing and positions 0
                // to 2 get dp10.
                if (pos == count-1){
                    outRect.top = dp10*2
                }else{
                    outRect.top = dp10
                }
            }
        })

        // The key is a fixed prefix plus the user id, so each user has a separate cache entry;
        // showChargeResult and updateOption write to the same key.
        val cacheResult = CacheDatabase.getInstance().get("KEY_CHARGE_SETTING" + MSConfig.getInstance().userId)
        // A blank cache is skipped; otherwise cached rows appear before the network load finishes.
        if (CommonUtils.isNotBlank(cacheResult)) {
            val chargeResult = gsonParser.parse(cacheResult, ChargeResult::class.java)
            applyResult(chargeResult)
        }
        (presenter as ChargePresenterImpl?)?.loadData()
    }


    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
        mLoadingDialog?.release()
        mLoadingDialog?.stopAnimation()
    }

    private fun applyResult(chargeResult: ChargeResult?) {
        // A null result or null data leaves the current rows untouched, but an empty data list
        // clears them.
        if (chargeResult != null && chargeResult.getData() != null) {
            data.clear()
            chargeResult.getData()?.let { data.addAll(it) }
            chargeAdapter?.notifyDataSetChanged()
        }
    }


    private fun showOptionPicker(chargeBean: ChargeBean?) {
        // Repeated fast taps are ignored, and a row without options opens no picker.
        if (ClickUtils.isFastClick()) return
        if (chargeBean == null) return
        val options = chargeBean.option ?: return
        // select ends as the index of the last option whose name equals the row's desc, or 0 if
        // none match; with options A, B, C and desc B it is 1.
        var i = 0
        var select = 0
        options.forEach {
            if (it.name == chargeBean.desc) {
                select = i
            }
            i++
        }

        val builder = OptionsPickerView.Builder.create(this, OptionsPickerView.OnOptionsSelectListener { options1, options2, options3, option ->
            getPresenter()?.let {
                it as ChargePresenterImpl
                // options1 is the index picked in the first column; the row itself changes only
                // when the presenter later calls updateOption.
                it.saveOption(options[options1].cid, chargeBean.choose_type)
            }
        }, window)
        builder.setTextColors(select, 0, 0)
        val optionsPickerView = OptionsPickerView<com.obdario.more.entity.CallChargeSet>(builder)
        optionsPickerView.setAllOptions(options, null, null)
        optionsPickerView.show()
    }

    fun initLoadingDialog() {
        mLoadingDialog = FaceGifHelper(this)
        mLoadingDialog?.let {
            it.setFaceSize(R.color.pl_color_fd5a6d)
            it.setParseTags(false)
            it.setLinkEnabled(false)
            it.startAnimation()
        }
    }

    override fun showChargeResult(result: ChargeResult?) {
        // Only results with data are cached, so a failed or empty response never overwrites a good
        // cached copy.
        if (result != null && result.data != null) {
            CacheDatabase.getInstance().put("KEY_CHARGE_SETTING" + MSConfig.getInstance().userId, gsonParser.toJson(result))
            applyResult(result)
        }
    }

    override fun updateOption(cid: String, type: String) {
        // Every row with this choose_type is updated; if no option cid matches, desc stays as it
        // was.
        for (item in data) {
            if (TextUtils.equals(item.choose_type, type)) {
                for (option in item.option) {
                    if (TextUtils.equals(option.cid, cid)) {
                        item.desc = option.name
                    }
                }
            }
        }

        // The whole current list is written back, so the next onCreate shows the saved choice
        // before reloading.
        CacheDatabase.getInstance().put("KEY_CHARGE_SETTING" + MSConfig.getInstance().userId, gsonParser.toJson(ChargeResult(data)))

        chargeAdapter?.notifyDataSetChanged()
    }

    override fun setPresenter(presenter: ChargePresenter?) {
        this.presenter = presenter
    }

    override fun showError(error: NetError?) {
        // A null error is ignored.
        error?.let {
            handleErrorAction(it)
        }
    }
}
