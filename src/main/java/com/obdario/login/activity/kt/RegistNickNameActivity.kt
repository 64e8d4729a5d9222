/*
 * Drives the nickname step of registration. submit trims the input and stops on a blank name or on
 * a request already running. Otherwise it saves the name in LoginPrefs so a later visit refills
 * it, then calls register with step type "2" behind a loading dialog. The presenter answers
 * through onSuccess, which records step "3" and routes to the photo page, or through onNetResult,
 * which shows the server message in the shared tips dialog. Back routes to the gender step rather
 * than popping the stack.
 */
package com.obdario.login.activity.kt

import android.os.Bundle
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.gms.internal.AppHelper
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.view.button.CommonButton
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.seldalia.jinzuan.R
import com.obdario.common.view.CommonTitleView
import com.obdario.login.pref.LoginPrefs as LoginModuleManager
import com.obdario.login.presenter.LoginPresenter
import com.obdario.login.presenter.LoginPresenterImpl
import com.obdario.login.presenter.NicknameView
import com.obdario.user.model.UserInfo
import com.obdario.view.BaseObdaRioActivity
import com.obdario.R as ModuleR

/**
 * 注册第二步：设置昵称。提交后（注册类型 "2"）进入上传头像页；昵称为空或提交失败时弹出提示，
 * 确定后回到输入框（RegistNickNameDialogListener）。
 */
@Route(path = "/app/RegistNickNameActivity")
class RegistNickNameActivity : BaseObdaRioActivity(), NicknameView {

    private var presenter: LoginPresenter? = null
    private var tipsDialog: CustomDialog? = null
    private var submitting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_regist_nickname)
        LoginPresenterImpl(this)
        // The title's back arrow goes through onBackPressed, so it also routes to the gender step.
        findViewById<CommonTitleView>(ModuleR.id.titleBar).iv_left.setOnClickListener { onBackPressed() }
        val editText = findViewById<EditText>(ModuleR.id.editText)
        // A name kept from an earlier visit is shown again.
        val storedName = LoginModuleManager.getInstance().registerName
        if (CommonUtils.isNotBlank(storedName)) {
            editText.setText(storedName)
            // Puts the cursor at the end of the refilled name.
            editText.setSelection(editText.text.length)
        }
        findViewById<CommonButton>(ModuleR.id.commonButton).setOnClickListener { submit() }
    }

    private fun submit() {
        // Spaces around the name are dropped, so input of only spaces counts as blank.
        val nickname = findViewById<EditText>(ModuleR.id.editText).text.toString().trim()
        if (CommonUtils.isBlank(nickname)) {
            showTips("请输入昵称")
            return
        }
        // A second tap while a request runs is ignored; onSuccess and onNetResult clear the flag.
        if (submitting) return
        // The name is saved before the request, so it comes back on a later visit even if the
        // request fails.
        LoginModuleManager.getInstance().setRegisterName(nickname)
        val userInfo = UserInfo()
        userInfo.setNickname(nickname)
        submitting = true
        // The loading dialog is closed by onSuccess or onNetResult.
        showCustomizeDialog()
        (presenter as LoginPresenterImpl?)?.register("2", userInfo)
    }

    private fun showTips(message: String?) {
        AppHelper.hideKeyboard(this, findViewById<EditText>(ModuleR.id.editText))
        // One dialog is created lazily and reused for every tip, so repeated failures show the
        // same dialog with new text.
        val dialog = tipsDialog ?: CustomDialog(this).also { tipsDialog = it }
        dialog.setTitle("温馨提示")
        dialog.setMessage(message)
        dialog.setButtonTexts("我知道了", null, null)
        dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, RegistNickNameDialogListener(this))
        dialog.show()
    }

    /** Back goes to the gender step, the one before this. */
    override fun onBackPressed() {
        ARouter.getInstance().build("/app/RegistSexSetActivity").navigation()
        finish()
    }

    override fun onDestroy() {
        // The safe call skips a presenter that was never set.
        presenter?.detach()
        super.onDestroy()
    }

    override fun setPresenter(presenter: LoginPresenter?) {
        this.presenter = presenter
    }

    /** This screen asks for no naming hint; one that arrives anyway becomes the field's hint. */
    override fun onNicknameLoaded(nickname: String?) {
        if (CommonUtils.isNotBlank(nickname)) {
            findViewById<EditText>(ModuleR.id.editText).hint = nickname
        }
    }

    override fun onSuccess() {
        submitting = false
        dismissCustomizeDialog()
        // Step "3" is stored before moving on to the photo page, the next step.
        LoginModuleManager.getInstance().setRegisterStep("3")
        ARouter.getInstance().build("/app/RegistPhotoMainActivity").navigation()
        finish()
    }

    override fun onNetResult(netError: NetError?) {
        submitting = false
        dismissCustomizeDialog()
        // A server message is shown in the tips dialog. A null error, or one without a message,
        // goes to the base error handling.
        if (netError != null && CommonUtils.isNotBlank(netError.errorMsg)) {
            showTips(netError.errorMsg)
        } else {
            handleErrorAction(netError)
        }
    }
}
