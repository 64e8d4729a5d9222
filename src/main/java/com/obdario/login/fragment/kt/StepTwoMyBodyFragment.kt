/*
 * Drives one step of a profile form in which the user picks a height and a weight on two seek
 * bars. onCreate reads the config index and the state-bar flag from the arguments, and
 * onCreateView binds the views. initSeekBars then fills both bars from ApplicationBase's more_info
 * config; it runs after the view is created and again on event EVENT_CODE_0150. The next button
 * stays disabled until both value labels lose their '?' placeholder. Tapping next sends the values
 * through the presenter behind a loading dialog; success stores them on the cached user and
 * persists it, and failure shows a toast.
 */
package com.obdario.login.fragment.kt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.log.AppUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.rensavio.obdario.commonlibrary.view.ProgressSeekBar
import com.seldalia.jinzuan.R
import com.obdario.cache.db.UserDao
import com.obdario.common.util.StringUtils2
import com.obdario.control.init.ApplicationBase
import com.obdario.login.data.bean.SetMoreInfoResultBean
import com.obdario.login.data.bean.SetmoreinfoBean
import com.obdario.login.presenter.MyFigureView
import com.obdario.login.presenter.ProfilePresenter
import com.obdario.login.presenter.ProfilePresenterImpl
import com.obdario.login.view.kt.InfoMoreAttrView
import com.obdario.user.model.UserInfo
import com.weihua.tools.SharePreferenceHelp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 基本信息填写第二步-->我的身材
 */
@EventMarker
class StepTwoMyBodyFragment : BaseStepFragment(), View.OnClickListener, MyFigureView {

    companion object {

        /**
         * param1 becomes position, the index into more_info, and param2 becomes hideStateBar;
         * onCreate reads them back under the same keys.
         */
        fun newInstance(param1: Int, param2: Boolean) =
            StepTwoMyBodyFragment().apply {
                arguments = Bundle().apply {
                    putInt("param1", param1)
                    putBoolean("param2", param2)
                }
            }
    }

    /**
     * Assigned only through setPresenter; on next it is cast to ProfilePresenterImpl.
     */
    private var presenter : ProfilePresenter?=null

    /**
     * Bound in onCreateView; outside code can read these views but cannot replace them.
     */
    var heightView: InfoMoreAttrView? = null
        private set
    var weightView: InfoMoreAttrView? = null
        private  set
    private var backView: ImageView? = null
    private var nextView: TextView? = null

    //step
    private var position = 0
    /**
     * Stays true only when the fragment has no arguments; with arguments, a missing key reads as
     * false.
     */
    private var hideStateBar = true

    /**
     * Configures the height bar from items[0] and the weight bar from items[1] of
     * more_info[position]. A missing entry leaves that bar unconfigured with its placeholder. It
     * can run more than once, and each run re-registers the listeners.
     */
    private fun initSeekBars() {
        val moreInfoBean = ApplicationBase
            .getCdeBean()
            .more_info
        // The index must be in range; for example, position 1 needs at least two more_info
        // entries.
        if (null != moreInfoBean && moreInfoBean.size > position) {
            val items = moreInfoBean[position].items
            if (null != items) {
                if (items.size > 0) {
                    val item = items[0]
                    heightView?.tv_desc?.text = item.title
                    heightView?.progressSeekBar?.indicatorNumber = 1
                    val tips = item.tips
                    val userInfo = ApplicationBase.getUserInfo()
                    // A gender of "1" selects the boy range; any other value, including null,
                    // selects the girl range.
                    val range =
                        if ("1" == userInfo.gender) item.range_boy else item.range_girl
                    if (null != range) {
                        if (range.size > 0) {
                            // range[0] sets the minimum and range[1] the maximum; a one-element
                            // range sets only the minimum.
                            heightView?.progressSeekBar?.progressMin = StringUtils2.parseIntSafe(range[0])
                        }
                        if (range.size > 1) {
                            val max: Int = StringUtils2.parseIntSafe(range[1])
                            heightView?.progressSeekBar?.progressMax = max
                        }
                    }
                    // The posted block runs after this method returns, so the '?' placeholder
                    // written just below appears first. The default value then replaces it when
                    // one exists; otherwise '?' stays until the user moves the bar.
                    heightView?.post {
                        heightView?.progressSeekBar?.setOnSeekBarChangedListener(object :
                            ProgressSeekBar.OnSeekBarChangedListener {
                            // Rebuilds the label from the new progress and tips, then rechecks
                            // whether next can be enabled.
                            override fun onProgressChanged(progress: Int, fromUser: Int) {
                                heightView?.tv_range?.let {
                                    AppUtils.setTextAppend(
                                        StringBuilder().append(progress),
                                        tips,
                                        it
                                    )
                                }
                                updateNextButton()
                            }
                        })
                        // Gender is read again at the time the posted block runs, not reused from
                        // above.
                        val defValue =
                            if ("1" == ApplicationBase.getUserInfo().gender) item.default_boy else item.default_girl
                        if (null != defValue) {
                            heightView?.progressSeekBar?.progress = StringUtils2.parseIntSafe(defValue)
                            heightView?.tv_range?.let {
                                AppUtils.setTextAppend(
                                    AppUtils.newStringBuilder(defValue),
                                    tips,
                                    it
                                )
                            }
                        }
                    }

                    // updateNextButton looks for this '?' placeholder to tell whether a value has
                    // been picked yet.
                    heightView?.tv_range?.let {
                        AppUtils.setTextAppend(
                            AppUtils.newBuilderWithChar('?'),
                            tips,
                            it
                        )
                    }
                }

                // Does the same work for the weight bar, using the second config item.
                if (items.size > 1) {
                    val item = items[1]
                    weightView?.tv_desc?.text = item.title
                    weightView?.progressSeekBar?.indicatorNumber = 1
                    val tips = item.tips
                    val userInfo = ApplicationBase.getUserInfo()
                    val range =
                        if ("1" == userInfo.gender) item.range_boy else item.range_girl
                    if (null != range) {
                        if (range.size > 0) {
                            weightView?.progressSeekBar?.progressMin = StringUtils2.parseIntSafe(range[0])
                        }
                        if (range.size > 1) {
                            val max: Int = StringUtils2.parseIntSafe(range[1])
                            weightView?.progressSeekBar?.progressMax = max
                        }
                    }
                    weightView?.post {
                        weightView?.progressSeekBar?.setOnSeekBarChangedListener(object :
                            ProgressSeekBar.OnSeekBarChangedListener {
                            override fun onProgressChanged(progress: Int, fromUser: Int) {
                                weightView?.tv_range?.let {
                                    AppUtils.setTextAppend(
                                        StringBuilder().append(progress),
                                        tips,
                                        it
                                    )
                                }
                                updateNextButton()
                            }
                        })
                        val defValue =
                            if ("1" == ApplicationBase.getUserInfo().gender) item.default_boy else item.default_girl
                        if (null != defValue) {
                            weightView?.progressSeekBar?.progress = StringUtils2.parseIntSafe(defValue)
                            weightView?.tv_range?.let {
                                AppUtils.setTextAppend(
                                    AppUtils.newStringBuilder(defValue),
                                    tips,
                                    it
                                )
                            }
                        }
                    }
                    weightView?.tv_range?.let {
                        AppUtils.setTextAppend(AppUtils.newBuilderWithChar('?'), tips, it)
                    }
                }
            }
        }

        // Both click listeners are attached even when no config item was found.
        nextView?.setOnClickListener(this)
        backView?.setOnClickListener(this)
        updateNextButton()
    }

    // Enables "next" once both ranges show a picked value instead of the placeholder
    fun updateNextButton() {
        // Once next is enabled it is never disabled again, even if a label later shows '?'.
        if (nextView?.isEnabled == true) return
        val weightText = StringUtils2.emptyToDefault(
            weightView?.tv_range?.text.toString()
        )
        val heightText = StringUtils2.emptyToDefault(
            heightView?.tv_range?.text.toString()
        )
        // For example, labels "?cm" and "170cm" keep next disabled, while "60kg" and "170cm"
        // enable it.
        nextView?.isEnabled = !weightText.contains("?") && !heightText.contains("?")
    }

    /**
     * Fields absent from the result overwrite the cached values with null.
     */
    override fun onSetMoreInfoResult(result: SetMoreInfoResultBean?) {
        dismissLoadingDialog()
        ApplicationBase.getUserInfo().ext_weight = result?.setmoreinfoBean?.ext_weight
        ApplicationBase.getUserInfo().height = result?.setmoreinfoBean?.height
        val userInfo: UserInfo =  ApplicationBase.getUserInfo()
        val builder = AppUtils.newStringBuilder("=insertUserInfo=")
        AppUtils.logPrefValue(
            ApplicationBase.instance,
            "userid",
            builder,
            5,
            "Jordan"
        )
        // The DAO is looked up by the userid in shared preferences, and the whole cached user is
        // saved, not just the two fields.
        UserDao.getInstance(
            SharePreferenceHelp.getInstance(ApplicationBase.instance)
                .getStringValue("userid")
        )
            .saveUser(userInfo)
        // Success leaves this step through the same callback the back button uses.
        stepCallback?.onBack()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back->{
                stepCallback?.onBack()

            }
            R.id.tv_next->{
                // The raw progress integers are sent as strings under the "my_figure" key.
                val weight: Int? = weightView?.progressSeekBar?.progress
                val height: Int? = heightView?.progressSeekBar?.progress
                val moreBean = SetmoreinfoBean()
                moreBean.ext_weight = weight.toString()
                moreBean.height = height.toString()
                // The request is sent only if setPresenter has already stored a presenter.
                if (presenter != null) {
                    (presenter as ProfilePresenterImpl).saveMoreInfo("my_figure", moreBean)
                }

                // The dialog is dismissed by onSetMoreInfoResult or onNetResult.
                showLoadingDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is not kept here; the presenter field is filled only when setPresenter is
        // called.
        ProfilePresenterImpl(this)
        arguments?.let {
            // A missing key yields the Bundle default, 0 for position and false for hideStateBar.
            position = it.getInt("param1")
            hideStateBar = it.getBoolean("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false means the container is used only for layout params and the fragment
        // framework attaches the view.
        var view = inflater.inflate(R.layout.fragment_mybody_two_step, container, false)
        heightView = view.findViewById(R.id.infoMoreAttrView_height)
        weightView = view.findViewById(R.id.infoMoreAttrView_weight)
        // When the flag is set, the state bar is turned off inside both attribute views.
        if (hideStateBar) {
            heightView?.setIncludeStateBar(false)
            weightView?.setIncludeStateBar(false)
        }
        backView = view.findViewById(R.id.iv_back)
        nextView = view.findViewById(R.id.tv_next)
        return view
    }

    /**
     * Runs on the main thread, so initSeekBars can touch views; this event rebuilds the bars from
     * the current config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        super.onMessageEvent(event)
        when (event?.key) {
            "EVENT_CODE_0150" -> {
                initSeekBars()
            }
        }
    }

    /**
     * The views are bound by this point, so the bars can be configured.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initSeekBars()
    }

    override fun setPresenter(presenter: ProfilePresenter?) {
        this.presenter = presenter
    }

    /**
     * A failed request clears the loading dialog and shows the error message as a toast.
     */
    override fun onNetResult(netError: NetError?) {
        dismissLoadingDialog()
        ToastUtils.showText(netError?.errorMessage)
    }
}
