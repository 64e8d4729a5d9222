/*
 * Drives the gender-and-age step of registration. Two gender layouts act as a toggle and a
 * ProgressSeekBar chooses the age, and both feed submitGenderBirthday on RegisterPresenter. Until
 * the user moves the slider, each gender change resets the age to that gender's configured
 * default; ageTouched records when that stops. onViewCreated applies the configured gender, titles
 * and age range, and onResume then restores values cached by the flow. Presenter outcomes come
 * back through onNetResult and onRetry, which dismiss the loading dialog opened in onNextClicked.
 */
package com.obdario.login.fragment.kt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.log.AppUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.event.EventPublisher
import com.rensavio.obdario.commonlibrary.view.ProgressSeekBar
import com.seldalia.jinzuan.R
import com.obdario.common.util.StringUtils2
import com.obdario.login.presenter.BaseProfileView
import com.obdario.login.presenter.RegisterPresenter
import com.obdario.login.presenter.RetryView
import com.obdario.login.register.cache.RegisterCache
import com.obdario.user.model.UserInfo

/**
 * 注册流程：选择性别和年龄，默认年龄按性别取值
 */
class InputSexAgeFragment : LoginUserBaseInfoFragment(), ProgressSeekBar.OnSeekBarChangedListener, RetryView {

    private var presenter: BaseProfileView? = null
    /**
     * Starts as UNKNOWN_SEX, which keeps the next button disabled until a gender is chosen.
     */
    private var gender: String = UserInfo.UNKNOWN_SEX
    /**
     * A value of 0 means no age has been set yet, and it also keeps the next button disabled.
     */
    private var age: Int = 0
    /**
     * Taken from the key_merge argument. When set, the slider is shown without its state bar.
     */
    private var isMerge: Boolean = false
    /**
     * Once true, gender switches leave the slider position alone, and so does onResume when no age
     * is stored.
     */
    private var ageTouched: Boolean = false
    /**
     * Slider changes count as user moves only while this is true. This class never sets it;
     * AgeSeekBarTouchListener is handed the fragment.
     */
    internal var ageTouchEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isMerge = it.getBoolean("key_merge")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_input_sex_age, container, false)
    }

    override fun onDestroyView() {
        presenter?.detach()
        super.onDestroyView()
    }

    /**
     * The gender is restored before the age, so getDefaultAge reads the restored gender. A stored
     * value of 0 means no stored age: unless the user has moved the slider, the default is applied
     * and still follows later gender switches. A non-zero value is kept as if the user had chosen it.
     */
    override fun onResume() {
        super.onResume()
        if (presenter != null) {
            presenter as RegisterPresenter
            val storedSex = RegisterCache.getInstance().sex
            if (storedSex != null && CommonUtils.isNotBlank(storedSex)) {
                setGender(storedSex)
            }
        }
        if (presenter != null) {
            val storedCredit = (presenter as RegisterPresenter).getStoredAge()
            // Example: restored sex MAN, a configured male default of 30, a stored age of 0 and no
            // earlier drag put the slider at 30.
            if (storedCredit == 0 && !ageTouched) {
                val defaultAge = getDefaultAge()
                requireView().findViewById<ProgressSeekBar>(R.id.age_seek_bar).setProgress(defaultAge)
                age = defaultAge
                ageTouched = false
            } else if (storedCredit != 0) {
                requireView().findViewById<ProgressSeekBar>(R.id.age_seek_bar).setProgress(storedCredit)
                age = storedCredit
                ageTouched = true
            }
        }
        // Runs even when no presenter is set, so the button reflects whatever gender and age the
        // fragment currently holds.
        updateNextButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isMerge) {
            requireView().findViewById<ProgressSeekBar>(R.id.age_seek_bar).setIncludeStateBar(false)
        }
        requireView().findViewById<ProgressSeekBar>(R.id.age_seek_bar).setOnSeekBarChangedListener(this)
        requireView().findViewById<ProgressSeekBar>(R.id.age_seek_bar).setOnTouchListener(AgeSeekBarTouchListener(this))
        requireView().findViewById<android.widget.LinearLayout>(R.id.sex_man_layout).setOnClickListener(this)
        requireView().findViewById<android.widget.LinearLayout>(R.id.sex_woman_layout).setOnClickListener(this)
        bindButtons(requireView().findViewById(R.id.back_button), requireView().findViewById(R.id.next_button))
        // 构造时由 presenter 回调 setPresenter 完成绑定
        RegisterPresenter(null, this)
        // A configured default gender goes through setGender, which also moves the slider to that
        // gender's default age because ageTouched is still false here. The min and max range is
        // applied only after that.
        val processText = getRegisterProcessText()
        if (processText != null) {
            setTextSafely(requireView().findViewById<TextView>(R.id.input_title_view), processText.getGender_title())
            setTextSafely(requireView().findViewById<TextView>(R.id.tip_view), processText.getGender_hint())
            if (UserInfo.MAN == processText.getGender_default()) {
                setGender(UserInfo.MAN)
            } else if (UserInfo.WOMAN == processText.getGender_default()) {
                setGender(UserInfo.WOMAN)
            }
            if (CommonUtils.isNotBlank(processText.getMin_age())) {
                requireView().findViewById<ProgressSeekBar>(R.id.age_seek_bar).setProgressMin(StringUtils2.parseIntSafe(processText.getMin_age()))
            }
            if (CommonUtils.isNotBlank(processText.getMax_age())) {
                requireView().findViewById<ProgressSeekBar>(R.id.age_seek_bar).setProgressMax(StringUtils2.parseIntSafe(processText.getMax_age()))
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.sex_man_layout -> {
                setGender(UserInfo.MAN)
            }
            R.id.sex_woman_layout -> {
                setGender(UserInfo.WOMAN)
            }
        }
    }

    override fun onPreviousClicked() {
        requestPrevious()
    }

    /**
     * Submits the current gender and age. The dialog stays up until onNetResult or onRetry closes
     * it.
     */
    override fun onNextClicked() {
        showDialog()
        presenter?.let {
            (it as RegisterPresenter).submitGenderBirthday(gender, age)
        }
    }

    override fun setPresenter(presenter: BaseProfileView) {
        this.presenter = presenter
    }

    /**
     * Error code 104 still advances the flow after showing the server's message. Any other error
     * goes to handleErrorAction, and a null error only closes the dialog.
     */
    override fun onNetResult(error: NetError?) {
        postToView(Runnable {
            dismissDialog()
            if (error != null) {
                if (error.getCode() == 104) {
                    ToastUtils.showToast(error.getErrorMessage())
                    requestNext()
                } else {
                    handleErrorAction(error)
                }
            }
        })
    }

    /**
     * Publishes an event through EventPublisher, then closes the dialog and moves on to the next
     * step.
     */
    override fun onRetry() {
        postToView(Runnable {
            AppUtils.sendEventString("EVENT_CODE_0150", EventPublisher.getInstance())
            dismissDialog()
            requestNext()
        })
    }

    override fun onProgressChanged(progress: Int, max: Int) {
        // 用户拖动过滑块后，切换性别不再重置为默认年龄
        if (!ageTouched && ageTouchEnabled) {
            ageTouched = true
        }
        age = progress.toInt()
        // The label appends 岁 to the number, so 26 is shown as 26岁.
        requireView().findViewById<TextView>(R.id.age_view)?.text = "${age}岁"
        updateNextButton()
    }

    /**
     * Any value other than MAN highlights the woman layout, while gender keeps the exact value
     * passed in.
     */
    private fun setGender(sex: String) {
        gender = sex
        if (sex == UserInfo.MAN) {
            requireView().findViewById<android.widget.LinearLayout>(R.id.sex_man_layout).isSelected = true
            requireView().findViewById<android.widget.LinearLayout>(R.id.sex_woman_layout).isSelected = false
        } else {
            requireView().findViewById<android.widget.LinearLayout>(R.id.sex_man_layout).isSelected = false
            requireView().findViewById<android.widget.LinearLayout>(R.id.sex_woman_layout).isSelected = true
        }
        // 切换性别时未首次触达则刷默认值
        if (!ageTouched) {
            // Example: switching to WOMAN with a configured female default of 24 moves an
            // untouched slider to 24.
            val defaultAge = getDefaultAge()
            requireView().findViewById<ProgressSeekBar>(R.id.age_seek_bar).setProgress(defaultAge)
            age = defaultAge
        }
        updateNextButton()
    }

    private fun updateNextButton() {
        // The button needs both a known gender and a non-zero age.
        val enabled = gender != UserInfo.UNKNOWN_SEX && age != 0
        requireView().findViewById<Button>(R.id.next_button).isEnabled = enabled
    }

    /**
     * Falls back to 25 when there is no process text, when the gender is neither MAN nor WOMAN, or
     * when that gender's default is blank. Otherwise the configured value is parsed with
     * parseIntSafe.
     */
    private fun getDefaultAge(): Int {
        val processText = getRegisterProcessText() ?: return 25
        var default = 25
        if (UserInfo.MAN == gender) {
            if (CommonUtils.isNotBlank(processText.getDefault_male_age())) {
                default = StringUtils2.parseIntSafe(processText.getDefault_male_age())
            }
        } else if (UserInfo.WOMAN == gender) {
            if (CommonUtils.isNotBlank(processText.getDefault_female_age())) {
                default = StringUtils2.parseIntSafe(processText.getDefault_female_age())
            }
        }
        return default
    }
}
