/*
 * Runs a sign-up step that collects an education level and then a university, and saves both
 * through a profile presenter. onViewCreated fills the labels, hints and picker choices from the
 * more_info entry at this fragment's position. Picking an education reveals the school row with a
 * slide-and-fade, and updateNextState re-checks the next button after each change. Next builds a
 * SetmoreinfoBean, calls saveMoreInfo and shows a loading dialog; onSetMoreInfoResult or
 * onNetResult closes it, and on success the cached user is updated and stored before the host is
 * called back.
 */
package com.obdario.login.fragment.kt

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.font.PathConstant
import com.seldalia.jinzuan.R
import com.obdario.cache.db.UserDao
import com.obdario.common.entity.CDEBean
import com.obdario.common.entity.UniversityBean
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.StringUtils2
import com.obdario.control.init.ApplicationBase
import com.obdario.login.data.bean.SetMoreInfoResultBean
import com.obdario.login.data.bean.SetmoreinfoBean
import com.obdario.login.presenter.EducateInfoView
import com.obdario.login.presenter.ProfilePresenter
import com.obdario.login.presenter.ProfilePresenterImpl
import com.obdario.login.view.kt.InfoMoreAttrView2
import com.obdario.pickerview.pick2.OptionsPickerView
import com.weihua.tools.SharePreferenceHelp

/**
 * A simple [Fragment] subclass.
 * Use the [StepThreeEduFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class StepThreeEduFragment : BaseStepFragment(), View.OnClickListener, EducateInfoView {

    /**
     * Index into the configured more_info list, read from ARG_PARAM1 in onCreate; when it is out
     * of range the rows keep their layout text and eduOptions stays null.
     */
    private var position = 0

    /**
     * Null until setPresenter runs; the next click casts it to ProfilePresenterImpl to call
     * saveMoreInfo.
     */
    private var presenter: ProfilePresenter? = null

    private var backView:ImageView?=null

    private var nextView:TextView?=null
    private var eduNameView:TextView?=null
    private var eduValueView:TextView?=null
    private var schoolView:InfoMoreAttrView2?=null
    private var eduView:View?=null
    /**
     * Second fallback when choosing which picker row to preselect, after the currently shown
     * education.
     */
    private var defaultEducation: String? = ""
    /**
     * 80 dp converted to pixels with the application context: the Y offset the school row slides
     * up from in animateIn.
     */
    private val slideDistance = 1.0f * DensityUtil.dpToPx(ApplicationBase.instance, 80.0f)
    /**
     * Choices from the first more_info item; when null or empty the picker uses
     * PathConstant.defaultEduOptions instead.
     */
    private var eduOptions: List<String>? = null
    /**
     * Set by onUniversitySelected; its id and name are what next sends while the school row is
     * visible.
     */
    private var selectedUniversity: UniversityBean? = null

    /**
     * Checks if next button is allowed to be clickable
     */
    fun updateNextState() {
        // Disabled first so every early return leaves it off; it is enabled only with a non-empty
        // education and, when the school row is visible, non-empty school text.
        nextView?.isEnabled = false
        val eduName: String? = eduValueView?.text?.toString()
        if (TextUtils.isEmpty(eduName)) return
        schoolView?.let {
            if (it.visibility == View.VISIBLE) {
                val exUni: String = it.tv_content?.text.toString()
                // Labelled return leaves the whole method, not just the let block, so the button
                // stays disabled.
                if (TextUtils.isEmpty(exUni)) return@updateNextState
            }
        }
        nextView?.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter registers itself through setPresenter
        ProfilePresenterImpl(this)
        // Without arguments position stays 0, so the first more_info entry is used.
        arguments?.let {
            position = it.getInt(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_edu_three_step, container, false)
        nextView = view.findViewById(R.id.tv_next)
        eduNameView = view.findViewById(R.id.tv_edu_name)
        eduValueView = view.findViewById(R.id.tv_edu)
        schoolView = view.findViewById(R.id.infoMoreAttrView2_school)
        backView = view.findViewById(R.id.iv_back)
        eduView = view.findViewById(R.id.view_edu)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cdeBean: CDEBean = ApplicationBase.getCdeBean()
        // Item 0 configures the education row and item 1 the school row; each block is skipped
        // when that item is missing.
        cdeBean.more_info?.let {
            if (it.size > position) {
                val baseMoreInfoBean: CDEBean.MoreInfoBean = it[position]
                baseMoreInfoBean.items?.let { itBeans ->
                    if (itBeans.isNotEmpty()) {
                        val bean = itBeans[0]
                        eduNameView?.text = bean.title
                        eduValueView?.hint = bean.tips
                        eduOptions = bean.items
                        defaultEducation = bean.getDefaultX()
                    }
                    if (itBeans.size > 1) {
                        val bean = itBeans[1]
                        schoolView?.tv_title?.text = bean.title
                        schoolView?.tv_content?.hint = bean.tips
                    }
                }
            }
        }
        nextView?.setOnClickListener(this)
        backView?.setOnClickListener(this)
        eduView?.setOnClickListener(this)
        schoolView?.view_bg?.setOnClickListener(this)
        // Sets the initial button state once the rows are configured.
        updateNextState()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                stepCallback?.onNext()
            }
            R.id.tv_next -> {
                val setmoreinfoBean = SetmoreinfoBean()
                setmoreinfoBean.education = eduValueView?.text?.toString()
                if (schoolView?.visibility == View.VISIBLE) {
                    // With the school row shown but no university id, "0" is sent as the id while
                    // the name may be null.
                    val reId: String? = if (TextUtils.isEmpty(selectedUniversity?.id))
                        "0"
                    else
                        selectedUniversity?.id
                    setmoreinfoBean.ext_university = reId
                    setmoreinfoBean.ext_university_name = selectedUniversity?.name
                } else {
                    // A hidden school row sends empty strings rather than a stale selection.
                    setmoreinfoBean.ext_university = ""
                    setmoreinfoBean.ext_university_name = ""
                }
                (presenter as ProfilePresenterImpl?)?.saveMoreInfo("educate", setmoreinfoBean)
                showLoadingDialog()
            }
            R.id.view_edu -> {
                val edu: String = eduValueView?.text.toString()
                var options: List<String>? = eduOptions
                if (CommonUtils.isEmpty(options)) {
                    options = PathConstant.defaultEduOptions
                }
                val builder: OptionsPickerView.Builder = OptionsPickerView.Builder.create(
                    activity,
                    OptionsPickerView.OnOptionsSelectListener { options1, option2, options2, v ->
                        val tx: String? = options?.get(options1)
                        eduValueView?.text = tx
                        animateIn()
                        updateNextState()
                    }, activity?.window)
                // Preselection falls back in order: the shown education, then defaultEducation,
                // then "本科", then index 2. Example: five options with no match gives index 2.
                var selectIndex = options?.indexOf(StringUtils2.emptyToDefault(edu)) ?: -1
                if (selectIndex < 0) {
                    selectIndex = options?.indexOf(StringUtils2.emptyToDefault(defaultEducation)) ?: -1
                    if (selectIndex < 0) {
                        selectIndex = options?.indexOf("本科") ?: -1
                        if (selectIndex < 0) {
                            selectIndex = 2
                        }
                    }
                }
                // Keeps the fixed fallback inside the list; with only two options, index 2 fails
                // this check and setTextColors is not called.
                if (selectIndex >= 0 && selectIndex < (options?.size ?: 0)) {
                    builder.setTextColors(selectIndex, 0, 0)
                }
                val pvOptions: OptionsPickerView<String> = OptionsPickerView(builder)
                pvOptions.setOptions(options)
                pvOptions.show()
            }
            R.id.view_bg -> {
                // Tapping the school row hands the current school text to the host through
                // onInputError.
                stepCallback?.onInputError(schoolView?.tv_content?.text.toString())
            }
        }
    }

    /**
     * Only replaces the reference; the click listener is attached in onViewCreated, so a view set
     * later gets none from here.
     */
    fun setView_edu(view_edu: View?) {
        eduView = view_edu
    }

    fun getEduValueView(): TextView? {
        return eduValueView
    }

    fun getSchoolView(): InfoMoreAttrView2? {
        return schoolView
    }

    /**
     * Slides [InfoMoreAttrView2] in
     */
    private fun animateIn(){
        // An already visible row returns early, so picking another education does not replay the
        // animation.
        if (schoolView?.visibility == View.VISIBLE) return
        schoolView?.visibility = View.VISIBLE
        val animatorSet = AnimatorSet()
        val animMove =
            ObjectAnimator.ofFloat(
                schoolView,
                "translationY",
                slideDistance, 0f
            )
        val animAlpha =
            ObjectAnimator.ofFloat(schoolView, "alpha", 0f, 1f)
        // Over 1000 ms the row moves from slideDistance below to its place while fading from 0 to
        // 1 alpha.
        animatorSet.duration = 1000
        animatorSet.play(animMove).with(animAlpha)
        animatorSet.start()
    }

    /**Call back after selecting a university.
     *
     * @param university
     */
    fun onUniversitySelected(university: UniversityBean?){
        // Stored before the text changes so the next click sends this university's id; a null
        // university empties the text and, with the row visible, disables next.
        selectedUniversity = university
        schoolView?.let {
            it.tv_content?.text = university?.name
            updateNextState()
        }
    }

    /***Call Back after a request
     *
     * @param setmoreinfoBean
     */
    override fun onSetMoreInfoResult(setmoreinfoBean: SetMoreInfoResultBean?) {
        dismissLoadingDialog()
        // The university name, not its id, goes into the user's ext_university; both values come
        // from the nested bean in the response and become null if it is missing.
        ApplicationBase.getUserInfo().ext_university = setmoreinfoBean?.setmoreinfoBean?.ext_university_name
        ApplicationBase.getUserInfo().education = setmoreinfoBean?.setmoreinfoBean?.education
        Log.println(5, "Jordan", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))
        // The updated user is saved through a UserDao keyed by the stored "userid" preference,
        // then onBack moves the flow on.
        UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).saveUser(ApplicationBase.getUserInfo())
        stepCallback?.onBack()
    }

    /**
     * Set Presenter
     * @param presenter
     */
    override fun setPresenter(presenter: ProfilePresenter?) {
        this.presenter = presenter
    }

    /**
     * Network exception related judgment
     * @param error
     */
    override fun onNetResult(error: NetError?) {
        // On failure the dialog closes and the message is shown; next stays enabled, so the user
        // can retry.
        dismissLoadingDialog()
        ToastUtils.showToast(error?.errorMessage)
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * param1 becomes position, selecting which more_info entry configures this step.
         */
        fun newInstance(param1: Int, param2: String) =
            StepThreeEduFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
