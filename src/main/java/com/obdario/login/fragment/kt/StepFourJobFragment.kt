/*
 * Collects one free-text job value as a step of a multi-step profile flow, taking its length limit
 * from the remote configuration and sending the value through the profile presenter. onCreate
 * reads the step index, onCreateView finds the views, and onViewCreated applies the configuration
 * and wires the listeners and keyboard handling. Each edit refreshes the counter and the next
 * button. A tap on next sends the request and shows a loading dialog, which onSetMoreInfoResult or
 * onNetResult closes. On success the value goes into the shared user info and the per-user
 * database before stepCallback is notified.
 */
package com.obdario.login.fragment.kt

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.seldalia.jinzuan.R
import com.obdario.cache.db.UserDao
import com.obdario.common.util.DensityUtil
import com.obdario.control.init.ApplicationBase
import com.obdario.live.keyboard.KeyboardHeightProvider
import com.obdario.login.data.bean.SetMoreInfoResultBean
import com.obdario.login.data.bean.SetmoreinfoBean
import com.obdario.login.presenter.ProfilePresenter
import com.obdario.login.presenter.ProfilePresenterImpl
import com.obdario.login.presenter.JobInfoView
import com.weihua.tools.SharePreferenceHelp

class StepFourJobFragment : BaseStepFragment(), View.OnClickListener, TextWatcher, JobInfoView {

    /**
     * Index into the configuration's more_info list, read from the "param1" argument; it stays 0
     * when no arguments were given.
     */
    private var position: Int = 0
    /**
     * Defaults to 10 unless a configured range parses, and is used here only for the counter text.
     */
    private var maxLength = 10
    /**
     * Filled only through setPresenter; when it is null, the save in onClick does nothing.
     */
    private var presenter: ProfilePresenter? = null
     var view_job_mask: View? = null
    private var contentEdit: EditText? = null
     var view_bg: View? = null
    private var countText: TextView? = null
     var rootLayout: ConstraintLayout? = null
        private set
    private var backIcon: ImageView? = null
     var nextText: TextView? = null
        private set

    /**
     * Shows "current/max", so 3 characters with maxLength 20 gives "3/20".
     */
    private fun updateCount() {
        countText?.also { tv ->
            tv.text = "${contentEdit?.length()}/$maxLength"
        }
    }

    /**
     * The button is enabled only when the field holds at least one character; a missing edit view
     * counts as zero and leaves it disabled.
     */
    fun refreshNextEnabled() {
        nextText?.isEnabled = contentEdit?.length() ?: 0 > 0
    }

    fun focusInput() {
        showKeyboardDelayed(contentEdit)
    }

    /**
     * Success path: copies the returned job_industry into the shared user info (null if either
     * bean is null), then saves the whole user under the stored "userid" key before notifying
     * stepCallback.
     */
    override fun onSetMoreInfoResult(bean: SetMoreInfoResultBean?) {
        dismissLoadingDialog()
        ApplicationBase.getUserInfo().job_industry = bean?.setmoreinfoBean?.job_industry
        val userInfo = ApplicationBase.getUserInfo()
        Log.println(5, "Alex", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))
        UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).saveUser(userInfo)
        stepCallback?.onBack()
    }

    /**
     * Runs after every edit, so the counter and the button always match the current text.
     */
    override fun afterTextChanged(editable: Editable?) {
        updateCount()
        refreshNextEnabled()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_next -> {
                // The request carries only job_industry; the loading dialog opened here is closed
                // by whichever presenter callback arrives.
                SetmoreinfoBean().also {
                    it.job_industry = contentEdit?.text.toString()
                    (presenter as ProfilePresenterImpl?)?.saveMoreInfo("job", it)
                    showLoadingDialog()
                }
            }
            R.id.iv_back -> {
                stepCallback?.onNext()
            }
            R.id.view_job_mask -> {
                // Tapping the mask hides it and passes the activity and edit field to
                // AppHelper.hideKeyboard.
                view_job_mask?.visibility = View.GONE
                com.google.android.gms.internal.AppHelper.hideKeyboard(activity, contentEdit)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructed object is not kept here; the reference arrives through setPresenter.
        ProfilePresenterImpl(this)
        arguments?.let {
            position = it.getInt("param1")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_job_four_step, container, false)
        view_job_mask = view.findViewById(R.id.view_job_mask)
        view_job_mask?.setOnClickListener(this)
        view_bg = view.findViewById(R.id.view_bg)
        countText = view.findViewById(R.id.tv_count)
        contentEdit = view.findViewById(R.id.et_content)
        rootLayout = view.findViewById(R.id.cl_job_root)
        backIcon = view.findViewById(R.id.iv_back)
        nextText = view.findViewById(R.id.tv_next)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 动态绑定配置
        ApplicationBase.getCdeBean().also {
            val moreInfo = it.more_info

            // Skips configuration when more_info has no entry at this position; only the first
            // item of that entry is read.
            if (moreInfo != null && moreInfo.size > position) {
                moreInfo[position].items?.also { item ->
                    item.getOrNull(0)?.apply {

                        contentEdit?.hint = CommonUtils.emptyIfNull(this.tips)

                        // 计算范围
                        range?.apply {
                            // One element is the maximum, and with two the second is, so
                            // ["2","20"] gives 20; other sizes or a non-numeric value leave
                            // maxLength as it was.
                            try {
                                if (size == 1) {
                                    maxLength = Integer.parseInt(this[0])
                                }
                                if (size == 2) {
                                    maxLength = Integer.parseInt(this[1])
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        updateCount()
                    }

                }
            }
        }

        // Attached only after the hint and limit are set.
        contentEdit?.addTextChangedListener(this)

        nextText?.setOnClickListener(this)
        backIcon?.setOnClickListener(this)

        // 键盘相关
        KeyboardHeightProvider.observe(activity, object : KeyboardHeightProvider.KeyboardListener {
            // The casts need the root's parent to give it FrameLayout params and the button to sit
            // in a ConstraintLayout, or they throw; here the root returns to top margin 0 and the
            // button moves 66dp above the bottom.
            override fun onKeyboardShown(height: Int) {
                // 遮罩不显示，下一步按钮位置调整
                (rootLayout?.layoutParams as FrameLayout.LayoutParams).also {
                    it.topMargin = 0
                    rootLayout?.layoutParams = it
                }
                view_job_mask?.visibility = View.GONE
                (nextText?.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.bottomMargin = DensityUtil.dp2px(ApplicationBase.instance, 66f)
                    nextText?.layoutParams = it
                }
            }

            override fun onKeyboardHidden(height: Int) {
                // The gap from the root's bottom to view_bg's bottom is 0 if either is missing;
                // with height 300 and gap 100 the root is pulled up by 200 plus 20dp, and when the
                // gap is at least the height the margin is left alone.
                val statusBarOffset = view_bg?.let { bg -> rootLayout?.let { root -> root.bottom - bg.bottom } } ?: 0
                val verticalOffset = height - statusBarOffset

                if (verticalOffset > 0) {
                    (rootLayout?.layoutParams as FrameLayout.LayoutParams).also {
                        it.topMargin = -(verticalOffset + DensityUtil.dp2px(ApplicationBase.instance, 20f))
                        rootLayout?.layoutParams = it
                    }
                }

                view_job_mask?.visibility = View.VISIBLE

                (nextText?.layoutParams as ConstraintLayout.LayoutParams).also {
                    // Puts the button the given height plus 10dp above its parent's bottom.
                    it.bottomMargin = DensityUtil.dp2px(ApplicationBase.instance, 10f) + height
                    nextText?.layoutParams = it
                }
            }
        })

        // Sets the button for whatever the field holds before any edit.
        refreshNextEnabled()
    }


    override fun setPresenter(presenter: ProfilePresenter?) {
        this.presenter = presenter
    }

    /**
     * Failure path: closes the loading dialog and shows the error text, staying on this step.
     */
    override fun onNetResult(error: NetError?) {
        dismissLoadingDialog()
        ToastUtils.showToast(error?.msg)
    }

    companion object {

        fun newInstance(param1: Int, param2: String) =
            StepFourJobFragment().apply {
                arguments = Bundle().apply {
                    // Read back in onCreate as position.
                    putInt("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    /**
     * Only afterTextChanged does work; this callback and beforeTextChanged are empty.
     */
    override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

    }
}
