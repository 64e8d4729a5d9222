/*
 * Lets a registering user pick a gender, keeps that pick in step with the registration prefs and
 * submits it through the login presenter. The pick lives in gender and is written to
 * LoginModuleManager on each pick, on each view sync and in onStop, while updateReceiver redraws
 * from the stored value on user-info broadcasts. The submit button either shakes both images when
 * nothing is picked or calls register once under the submitting guard, and onSuccess then moves to
 * the nickname step. Back opens an exit dialog that wipes registration state and returns to login.
 */
package com.obdario.login.activity.kt

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.android.sdk.utils.log.Logger
import com.rensavio.obdario.commonlibrary.font.UserManager as MSConfig
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper
import com.rensavio.obdario.commonlibrary.view.button.CommonButton
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.obdario.common.view.CommonTitleView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldalia.jinzuan.R
import com.obdario.broadcast.action.BroadcastActions
import com.obdario.common.view.CircleImageView
import com.obdario.view.BaseObdaRioActivity
import com.obdario.login.activity.LoginActivity
import com.obdario.login.data.model.GenderConfigModel
import com.obdario.login.pref.LoginPrefs as LoginModuleManager
import com.obdario.login.presenter.LoginPresenter
import com.obdario.login.presenter.LoginPresenterImpl
import com.obdario.login.presenter.ProfileView
import com.obdario.login.view.RegisterExitTipsDialog
import com.obdario.user.model.UserInfo
import com.weihua.tools.SharePreferenceHelp
import com.obdario.R as ModuleR

/**
 * 设置性别页面
 */
@Route(path = "/app/RegistSexSetActivity")
class RegistSexSetActivity : BaseObdaRioActivity(), ProfileView {
    /**
     * Re-reads the stored registration sex and redraws both images whenever a user-info update
     * broadcast arrives; other actions are ignored.
     */
    private val updateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BroadcastActions.USER_INFO_UPDATE == intent.action) {
                Logger.d(TAG, "更新信息" + LoginModuleManager.getInstance().registerSex)
                syncGenderView()
            }
        }
    }

    /**
     * Set by setPresenter, which the LoginPresenterImpl built in onCreate calls back; while it is
     * null, both the submit call and the genderConfig lookup are skipped.
     */
    private var presenter: LoginPresenter? = null

    /**
     * Created on the first pick whose type is not "2" and reused for later picks.
     */
    private var tipsDialog: CustomDialog? = null
    
    private var logoutDialog: RegisterExitTipsDialog? = null
    private var womanAnimatorSet: AnimatorSet? = null
    private var manAnimatorSet: AnimatorSet? = null
    /**
     * True while a register call is in flight, so repeated taps do not send a second request; it
     * is reset only in onNetResult.
     */
    private var submitting = false
    private var gender: String? = null
    private var genderMessage: String? = null
    /**
     * A value of "2" shows the gender message as a toast, anything else as a modal dialog; blank
     * values from the config fall back to "2" in onGenderSelected.
     */
    private var genderType: String? = "2"
    private var genderConfig: GenderConfigModel? = null

    /**
     * Builds the exit dialog on first use and shows it instead of leaving, so back never finishes
     * this page directly.
     */
    override fun onBackPressed() {
        if (logoutDialog == null) {
            logoutDialog = RegisterExitTipsDialog(this)
            logoutDialog!!.setResultListener(LogoutDialogListener(this))
        }
        logoutDialog!!.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_regist_sex)
        registerUpdateReceiver()
        // the presenter hands itself back through setPresenter
        LoginPresenterImpl(this)
        // The 500 ms passed here is how long the button stays unclickable after each tap.
        val registButton = findViewById<CommonButton>(ModuleR.id.commonButton) as CommonButton
        registButton.setOnClickListener(GenderSubmitClickListener(registButton, 500, this ))

        findViewById<CircleImageView>(ModuleR.id.image_view_man).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onGenderSelected(true)
            }
        })
        findViewById<CircleImageView>(ModuleR.id.image_view_woman).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onGenderSelected(false)
            }
        })
        // The title bar's left icon goes through onBackPressed, so it also shows the exit dialog.
        findViewById<CommonTitleView>(ModuleR.id.titleBar).iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        womanAnimatorSet = AnimatorSet()
        manAnimatorSet = AnimatorSet()
        // Restores any gender already saved in the registration prefs before the user picks.
        syncGenderView()
        // Read after LoginPresenterImpl has called setPresenter; if this stays null, picks fall
        // back to the default tip string and type "2".
        genderConfig = presenter?.let { (it as LoginPresenterImpl).genderConfig }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
        // Pairs with the registerReceiver call made from onCreate; the animator sets are cancelled
        // so no shake keeps running on a destroyed view.
        unregisterReceiver(updateReceiver)
        womanAnimatorSet?.cancel()
        manAnimatorSet?.cancel()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Persists the current pick whenever the page leaves the screen, including the empty value
        // set by the exit dialog.
        LoginModuleManager.getInstance().setRegisterSex(gender)
    }

    /**
     * Called by the presenter after a successful register: marks registration step "2", opens the
     * nickname page and closes this one.
     */
    override fun onSuccess() {
        LoginModuleManager.getInstance().setRegisterStep("2")
        ARouter.getInstance().build("/app/RegistNickNameActivity").navigation()
        finish()
    }

    /**
     * 注册更新信息广播
     */
    fun registerUpdateReceiver() {
        val filter = IntentFilter()
        filter.addAction(BroadcastActions.USER_INFO_UPDATE)
        registerReceiver(updateReceiver, filter)
    }

    /**
     * 选择性别
     * @param selectedIsMan
     */
    private fun onGenderSelected(selectedIsMan: Boolean) {
        // Picking the already selected gender lands in one of the empty branches, so nothing is
        // redrawn, stored or shown again.
        if (selectedIsMan && UserInfo.MAN == gender) {

        } else if (!selectedIsMan && UserInfo.WOMAN == gender) {

        } else {
            if (selectedIsMan) {
                findViewById<CircleImageView>(ModuleR.id.image_view_man).setImageResource(R.drawable.register_gender_man_h)
                findViewById<CircleImageView>(ModuleR.id.image_view_woman).setImageResource(R.drawable.register_gender_woman_n)
                gender = UserInfo.MAN
                // These stay null when genderConfig is null, and the blank checks below then
                // supply the defaults.
                genderMessage = genderConfig?.boyMsg
                genderType = genderConfig?.boyType
            } else {
                findViewById<CircleImageView>(ModuleR.id.image_view_woman).setImageResource(R.drawable.register_gender_woman_h)
                findViewById<CircleImageView>(ModuleR.id.image_view_man).setImageResource(R.drawable.register_gender_man_n)
                gender = UserInfo.WOMAN
                genderMessage = genderConfig?.girlMsg
                genderType = genderConfig?.girlType
            }
            LoginModuleManager.getInstance().setRegisterSex(gender)

            // Example: a config with boyType "1" and a blank boyMsg shows the dialog with the
            // regist_sex_tips string, while a null config gives a toast of that same string.
            if (CommonUtils.isBlank(genderMessage)) {
                genderMessage = resources.getString(R.string.regist_sex_tips)
            }
            if (CommonUtils.isBlank(genderType)) {
                genderType = "2"
            }
            if ("2" == genderType) {
                ToastUtils.showToast(genderMessage)
            } else {
                (tipsDialog ?: CustomDialog(this).also { tipsDialog = it }).run {
                    setCancelable(false)
                    setMessage(genderMessage)
                    setTitle("温馨提示")
                    setButtonTexts("我知道了", null, null)
                    setDialogTypeWithListener(DialogEnum.DialogType.ok, DialogDismissListener(this@RegistSexSetActivity))
                    show()
                }
            }
        }
    }

    /**
     * A non-blank stored sex overrides the field; otherwise the in-memory value is kept, and
     * anything other than MAN or WOMAN draws both images unselected.
     */
    private fun syncGenderView() {
        if (CommonUtils.isNotBlank(LoginModuleManager.getInstance().getRegisterSex() )) {
            gender = LoginModuleManager.getInstance().getRegisterSex()
        }
        if (UserInfo.MAN == gender) {
            findViewById<CircleImageView>(ModuleR.id.image_view_man).setImageResource(R.drawable.register_gender_man_h)
            findViewById<CircleImageView>(ModuleR.id.image_view_woman).setImageResource(R.drawable.register_gender_woman_n)
            gender = UserInfo.MAN
        } else if (UserInfo.WOMAN == gender) {
            findViewById<CircleImageView>(ModuleR.id.image_view_man).setImageResource(R.drawable.register_gender_man_n)
            findViewById<CircleImageView>(ModuleR.id.image_view_woman).setImageResource(R.drawable.register_gender_woman_h)
            gender = UserInfo.WOMAN
        } else {
            findViewById<CircleImageView>(ModuleR.id.image_view_woman).setImageResource(R.drawable.register_gender_woman_n)
            findViewById<CircleImageView>(ModuleR.id.image_view_man).setImageResource(R.drawable.register_gender_man_n)

        }
        // Writes the resolved value back, which may be null when nothing has been picked or stored
        // yet.
        LoginModuleManager.getInstance().setRegisterSex(gender)
    }

    /**
     * Plays two damped shakes, each made of five 130 ms rotations going 0 to -20 to 14 to -10 to 6
     * to 0 degrees, so each image shakes for 650 ms.
     */
    private fun playShakeAnimation() {
        val womanAnimators: MutableList<Animator> = ArrayList()
        val palm_change: ObjectAnimator = ObjectAnimator.ofFloat(
            findViewById<CircleImageView>(ModuleR.id.image_view_woman), "rotation", 0f, -20f
        ).setDuration(130)
        womanAnimators.add(palm_change)

        val palm_change2: ObjectAnimator = ObjectAnimator.ofFloat(
            findViewById<CircleImageView>(ModuleR.id.image_view_woman), "rotation", -20f, 14f
        ).setDuration(130)
        womanAnimators.add(palm_change2)

        val palm_change3: ObjectAnimator = ObjectAnimator.ofFloat(
            findViewById<CircleImageView>(ModuleR.id.image_view_woman), "rotation", 14f, -10f
        ).setDuration(130)
        womanAnimators.add(palm_change3)

        val palm_change14 = ObjectAnimator.ofFloat(
            findViewById<CircleImageView>(ModuleR.id.image_view_woman), "rotation", -10f, 6f
        ).setDuration(130)
        womanAnimators.add(palm_change14)

        val palm_change5: ObjectAnimator = ObjectAnimator.ofFloat(
            findViewById<CircleImageView>(ModuleR.id.image_view_woman), "rotation", 6f, 0f
        ).setDuration(130)
        womanAnimators.add(palm_change5)
        womanAnimatorSet?.playSequentially(womanAnimators)


        val manAnimators: MutableList<Animator> = ArrayList()
        val palm_change6: ObjectAnimator = ObjectAnimator.ofFloat(
            findViewById<CircleImageView>(ModuleR.id.image_view_man), "rotation", 0f, -20f
        ).setDuration(130)
        manAnimators.add(palm_change6)

        val palm_change7: ObjectAnimator = ObjectAnimator.ofFloat(
            findViewById<CircleImageView>(ModuleR.id.image_view_man), "rotation", -20f, 14f
        ).setDuration(130)
        manAnimators.add(palm_change7)

        val palm_change8: ObjectAnimator = ObjectAnimator.ofFloat(
            findViewById<CircleImageView>(ModuleR.id.image_view_man), "rotation", 14f, -10f
        ).setDuration(130)
        manAnimators.add(palm_change8)

        val palm_change14_man_shake = ObjectAnimator.ofFloat(
            findViewById<CircleImageView>(ModuleR.id.image_view_man), "rotation", -10f, 6f
        ).setDuration(130)
        manAnimators.add(palm_change14_man_shake)

        val palm_change10: ObjectAnimator = ObjectAnimator.ofFloat(
            findViewById<CircleImageView>(ModuleR.id.image_view_man), "rotation", 6f, 0f
        ).setDuration(130)
        manAnimators.add(palm_change10)
        manAnimatorSet?.playSequentially(manAnimators)
        womanAnimatorSet?.start()
        // The man's shake starts 250 ms after the woman's, so the two run together for 400 ms of
        // their 650 ms each.
        findViewById<CircleImageView>(ModuleR.id.image_view_woman).postDelayed(Runnable { manAnimatorSet?.start() }, 250)

    }
    /**
     * Guards the submit button: each tap disables targetView and re-enables it after delayMillis,
     * whichever branch ran.
     */
    class GenderSubmitClickListener(targetView: View, delayMillis: Long, activity: RegistSexSetActivity
    ): View.OnClickListener {

        private var targetView: View
        private var delayMillis: Long
        private var activity: RegistSexSetActivity

        init {
            this.targetView = targetView
            this.delayMillis = delayMillis
            this.activity = activity
        }

        override fun onClick(v: View?) {
            targetView.isClickable = false

            // Any value other than MAN or WOMAN, including null or the empty string, counts as no
            // pick.
            if (UserInfo.MAN != activity.gender && UserInfo.WOMAN != activity.gender) {
                activity.playShakeAnimation()
                ToastUtils.showToast("您还没有选择性别")
            } else {
                val userInfo = UserInfo()
                userInfo.setGender(activity.gender)
                // Saves the submitted gender under a key suffixed with the current user id before
                // the request is sent.
                PreferenceHelper.getInstance().putString(
                    "login_KEY_REGISTER_SUBMIT_GENDER_" + MSConfig.getInstance().userId,
                    userInfo.getGender()
                )

                // Skipped while a request is pending or when no presenter has been set; submitting
                // is only raised when the call is actually made.
                if (!activity.submitting) {
                    activity.presenter?.let {
                        activity.submitting = true
                        (it as LoginPresenterImpl).register("1", userInfo)
                    }
                }
            }
            targetView.postDelayed(object : Runnable {
                override fun run() {
                    targetView.isClickable = true
                }
            }, delayMillis)
        }
    }

    /**
     * Closes tipsDialog from its OK button; it is only attached after tipsDialog has been
     * assigned.
     */
    private class DialogDismissListener internal constructor(registSexSetActivity: RegistSexSetActivity) : CustomDialog.DialogEventListener {
        private var registSexSetActivity: RegistSexSetActivity

        init {
            this.registSexSetActivity = registSexSetActivity
        }

        override fun EventActivated(pickEnum: DialogEnum.DialogPick?, dialog: CustomDialog?, `object`: Any?, object2: Any?) {
            registSexSetActivity.tipsDialog!!.dismiss()
        }
    }

    internal class LogoutDialogListener(registSexSetActivity: RegistSexSetActivity) : BaseDialog.ResultListener {
        private var registSexSetActivity: RegistSexSetActivity

        init {
            this.registSexSetActivity = registSexSetActivity
        }

        override fun onCancel(type: Int) {
        }

        /**
         * Confirming exit clears registration info, empties the stored token, resets the
         * pwd-logout flag and returns to LoginActivity.
         */
        override fun onResult(requestCode: Int, data: Any?) {

            registSexSetActivity.logoutDialog!!.dismiss()
            LoginModuleManager.getInstance().clearRegisterInfo()
            SharePreferenceHelp.getInstance(registSexSetActivity).setStringValue("token", "")
            PreferenceHelper.getInstance().putBoolean("login_KEY_LOGIN_OUT_PWD", false)
            // Blanking gender before finish makes the onStop save that follows store an empty
            // value rather than the old pick.
            registSexSetActivity.gender = ""
            val intent = Intent(registSexSetActivity, LoginActivity::class.java)
            registSexSetActivity.startActivity(intent)
            registSexSetActivity.finish()
        }
    }
    /**
     * Clears the in-flight flag so the next tap can submit again, then hands the error to the base
     * activity.
     */
    override fun onNetResult(netError: NetError?) {
        submitting = false
        handleErrorAction(netError)
    }

    override fun setPresenter(presenter: LoginPresenter?) {
        this.presenter = presenter
    }
}
