/*
 * Runs one registration step in which the user types a name and an ID number, grants camera access
 * and is sent on to liveness detection and then to a result screen. The Next button is enabled
 * only while both fields hold text. A click leads through the camera permission check to
 * submitAuth, which asks the presenter to check the identity. The check result opens
 * LivingBodyDetectionActivity, and a later "EVENT_CODE_0137" event carries a string that starts
 * the final verifyUserIdentity call. Presenter callbacks then close the loading dialog and open
 * MatchmakerCertificationResultsActivity with "0" on success or "1" on failure.
 */
package com.obdario.login.fragment.kt

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.event.EventMarker
import com.rensavio.obdario.commonlibrary.event.EventMessage
import com.seldalia.jinzuan.R
import com.luck.picture.lib.permissions.RxPermissions
import com.obdario.login.presenter.IdentityVerifyView
import com.obdario.login.presenter.ProfilePresenter
import com.obdario.login.presenter.ProfilePresenterImpl
import com.obdario.login.pref.stack.RegisterStack.ActivityStackManager
import com.obdario.common.dialog.CenterCommonDialog
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.SimpleTextWatcher
import com.obdario.common.view.NotTouchViewPager
import com.obdario.control.init.ApplicationBase
import com.obdario.login.activity.MatchmakerCertificationResultsActivity
import com.obdario.login.activity.RegisterActivity
import com.obdario.login.activity.kt.LivingBodyDetectionActivity
import com.obdario.login.data.bean.IdentityVerifyCheckResultBean
import com.obdario.login.data.bean.UserIdentityVerifyResultBean
import com.obdario.live.keyboard.KeyboardHeightProvider

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 注册-实名认证5
 */
@EventMarker
class StepFiveAuthFragment : BaseStepFragment(), View.OnClickListener, IdentityVerifyView {

    /**
     * Assigned only through setPresenter, so while it is null, submitAuth and the verify call do
     * nothing except show the loading dialog.
     */
    private var presenter: ProfilePresenter? = null
    /**
     * Created in onCreate only when the fragment already has an activity; while it is null,
     * requestCameraPermission does nothing.
     */
    private var permissions: RxPermissions? = null
    private var nameEdit: EditText? = null
    var idEdit: EditText? = null
        private set
    private var backImage: ImageView? = null
    var nextButton: TextView? = null
        private set
    var descText: TextView? = null
        private set
    /**
     * Pixel value of 70dp, fixed when the fragment is created; onKeyboardHidden hides descText
     * when the free space below the ID field is at or under this many pixels.
     */
    var threshold = DensityUtil.dpToPx(ApplicationBase.instance, 70F)
        private set
    /**
     * Filled from the step's server config in onViewCreated and passed as "KEY_TITLE" to every
     * screen this step opens.
     */
    private var title = ""
    /**
     * When it is "1", onViewCreated hides the back button and moves the Next button as the
     * keyboard appears and disappears.
     */
    private var type: String? = ""

    companion object {
        /**
         * The only way shown to pass the mode flag: it is stored under "KEY_TYPE" and read back in
         * onCreate.
         */
        fun newInstance(type: String?) = StepFiveAuthFragment().apply {
            arguments = Bundle().apply {
                putString("KEY_TYPE", type)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new presenter is not stored here; the field is set only when setPresenter is called.
        ProfilePresenterImpl(this)
        activity?.let { permissions = RxPermissions(it) }
        arguments?.let {
            type = it.getString("KEY_TYPE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Caches the views for the later lifecycle methods; every use of them is null-safe.
        return inflater.inflate(R.layout.fragment_auth_five_step, container, false).apply {
            descText = findViewById(R.id.tv_desc)
            nameEdit = findViewById(R.id.et_name)
            idEdit = findViewById(R.id.et_id)
            backImage = findViewById(R.id.iv_back)
            nextButton = findViewById(R.id.tv_next)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any?>?) {
        super.onMessageEvent(event)
        event?.apply {
            // Ignores events while the inputs are incomplete, so a liveness result never submits
            // an empty name or ID; if nextButton is null the check is not false and handling goes
            // on.
            if (nextButton?.isEnabled == false) {
                return
            }
            when (key) {
                "EVENT_CODE_0137" -> {
                    // A blank string leads straight to the failure result screen ("1") instead of
                    // the verify request.
                    if (value is String) {
                        val algoConfigIos = value as String
                        if (CommonUtils.isNotBlank(algoConfigIos)) {
                            (presenter as ProfilePresenterImpl?)?.verifyUserIdentity(
                                "1",
                                idEdit?.text.toString(),
                                nameEdit?.text.toString(),
                                algoConfigIos
                            )
                            showLoadingDialogNotCancelable()
                        } else {
                            activity?.let {
                                val intent = Intent(it, MatchmakerCertificationResultsActivity::class.java)
                                intent.putExtra("matchmaker_results_key", "1")
                                intent.putExtra("KEY_TITLE", CommonUtils.emptyIfNull(title))
                                startActivity(intent)
                            }
                        }
                    }
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cdeBean = ApplicationBase.getCdeBean()

        // 设置实名认证步骤相关内容
        cdeBean.identity?.let {
            descText?.text = it.desc
            nameEdit?.hint = it.name_tips
            idEdit?.hint = it.number_tips
            nextButton?.text = it.btn_txt
            title = it.title
        }

        // 设置点击事件
        nextButton?.setOnClickListener(this)
        backImage?.setOnClickListener(this)

        // 设置输入框内容变化监听
        nameEdit?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
            }
        })

        idEdit?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
            }
        })

        // 初始化按钮状态
        updateNextButtonState()

        // Mode "1" is the variant without a back button, in which the Next button follows the soft
        // keyboard.
        if ("1" == type) {
            //隐藏返回按钮，修改下一步按钮边距
            backImage?.visibility = View.GONE
            // Changes the existing params object in place; the new left margin of 20dp shows on
            // the next layout pass.
            val layoutParams = nextButton?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = DensityUtil.dpToPx(ApplicationBase.instance, 20F)
            activity?.let {
                KeyboardHeightProvider.observe(it, object : KeyboardHeightProvider.KeyboardListener {
                    // Sets a fixed 66dp bottom margin no matter what the keyboard height is, and
                    // shows the description again.
                    override fun onKeyboardShown(height: Int) {
                        val layoutParams = nextButton?.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.bottomMargin = DensityUtil.dpToPx(ApplicationBase.instance, 66F)
                        nextButton?.layoutParams = layoutParams
                        descText?.visibility = View.VISIBLE

                    }

                    override fun onKeyboardHidden(height: Int) {
                        // Measures the free space only when the fragment sits inside
                        // UserInfoMoreActivityFragment within RegisterActivity; in other hosts
                        // descText keeps its state.
                        if (it is RegisterActivity && parentFragment is UserInfoMoreActivityFragment) {
                            val visibleFrame = Rect()
                            it.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
                            // Visible bottom minus the ID field's bottom and the tops of both view
                            // pagers; e.g. 1800 − 1500 − 100 − 150 = 50px, which is at or under a
                            // 210px threshold (70dp at density 3), so the description is hidden.
                            val spaceInVisible =
                                visibleFrame.bottom - (idEdit?.bottom ?: 0) - (it.viewPager?.top
                                    ?: 0) - ((parentFragment as UserInfoMoreActivityFragment).view
                                    ?.findViewById<NotTouchViewPager>(com.obdario.R.id.viewPager)?.top ?: 0)
                            if (spaceInVisible <= threshold) {
                                descText?.visibility = View.GONE
                            }
                        }
                        val layoutParams = nextButton?.layoutParams as ConstraintLayout.LayoutParams
                        // Lifts the button 10dp above whatever height the listener reports.
                        layoutParams.bottomMargin = DensityUtil.dpToPx(ApplicationBase.instance, 10F) + height
                        nextButton?.layoutParams = layoutParams

                    }
                })
            }
        }


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_next -> {
                // Treats a missing config as "1", so by default the explanatory dialog comes
                // before the system permission request.
                val configShow: String = if (ApplicationBase.getCdeBean().config != null) {
                    ApplicationBase.getCdeBean().config.show_realname_authentication_dialog
                } else {
                    "1"
                }
                if (TextUtils.equals(configShow, "1")) {
                    // If the camera is already granted, the request is skipped and the identity
                    // check is submitted at once.
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        CenterCommonDialog(context)
                            .setTitleText("权限申请")
                            .setContent("为了方便采集面部信息进行实名认证，示例应用请您授权摄像头权限")
                            .setOkButton("确定") { requestCameraPermission() }
                            .setCancelButton("取消", null)
                            .show()
                    } else {
                        submitAuth()
                    }
                } else {
                    // With the dialog turned off, goes straight to the system request; its result
                    // decides between submitting and the settings dialog.
                    requestCameraPermission()
                }

            }
            // The back arrow calls the step callback's onNext.
            R.id.iv_back -> stepCallback?.onNext()
        }
    }

    /**
     * 检查姓名和身份证号并提交
     */
    private fun submitAuth() {
        // Sends the ID first and the name second; a null EditText turns into the text "null"
        // through toString.
        presenter?.let {
            (it as ProfilePresenterImpl).checkIdentityVerify(idEdit?.text.toString(), (nameEdit?.text.toString()))
        }
        // Blocks the UI until onIdentityCheckResult or onNetResult dismisses it.
        showLoadingDialogNotCancelable()
    }

    /**
     * 请求摄像头权限
     */
    private fun requestCameraPermission() {
        permissions?.request(Manifest.permission.CAMERA)
            ?.subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(aBoolean: Boolean) {
                    // A grant submits the identity check; a denial shows the dialog that links to
                    // app settings.
                    if (aBoolean) {
                        submitAuth()
                    } else {
                        showPermissionDialog()
                    }
                }

                // Errors and completion are ignored, so a failed request leaves the screen
                // unchanged with no message.
                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    /**
     * 弹窗提示
     * 权限被拒绝
     */
    private fun showPermissionDialog() {
        // Shown only after a denial; "去设置" opens the app's system settings page.
        CenterCommonDialog(context)
            .setTitleText("提示")
            .setContent("为了方便采集面部信息进行实名认证，示例应用请您授权摄像头权限\n\n请在设置-应用-示例应用-权限中开启相关权限")
            .setOkButton("去设置") { DensityUtil.openAppSettings(context) }
            .setCancelButton("取消", null)
            .show()

    }

    /**
     * 更新下一步按钮的状态
     * 根据输入框内容是否为空来决定按钮是否可用
     */
    fun updateNextButtonState() {
        // 获取输入框中的内容
        val nameContent = nameEdit?.text?.toString()
        // Unlike nameContent, a null idEdit gives the text "null" here, not null, so it never
        // counts as empty.
        val idContent = idEdit?.text.toString()

        // 判断输入框是否为空
        val isInputFilled = !TextUtils.isEmpty(nameContent) && !TextUtils.isEmpty(idContent)

        // 设置下一步按钮的可用状态
        nextButton?.isEnabled = isInputFilled

    }

    /**
     * Hides the soft keyboard by using the fragment view's window token; if the context or view is
     * missing, nothing happens.
     */
    fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /*********************************************实名认证相关*******************************************************/
    override fun onIdentityCheckResult(resultBean: IdentityVerifyCheckResultBean?) {
        // Opens liveness detection without reading resultBean, so any successful check response
        // moves the flow on.
        dismissLoadingDialog()
        activity?.let {
            val intent = Intent(it, LivingBodyDetectionActivity::class.java)
            intent.putExtra("KEY_TITLE", CommonUtils.emptyIfNull(title))
            startActivity(intent)
        }
    }

    /**
     * 提交实名认证结果回调
     *
     * @param bean UserIdentityVerifyResultBean
     */
    override fun onUserIdentityVerifyResult(bean: UserIdentityVerifyResultBean?) {
        dismissLoadingDialog()
        // Clears the registration activity stack before opening the success result screen ("0").
        ActivityStackManager.getInstance().clearStack()
        activity?.let {
            val intent = Intent(it, MatchmakerCertificationResultsActivity::class.java)
            intent.putExtra("matchmaker_results_key", "0")
            intent.putExtra("KEY_TITLE", CommonUtils.emptyIfNull(title))
            startActivity(intent)
        }
    }

    /**
     * Called with the presenter that this view should use; it is kept for submitAuth and the event
     * handler.
     */
    override fun setPresenter(presenter: ProfilePresenter?) {
        this.presenter = presenter

    }

    override fun onNetResult(netError: NetError?) {
        dismissLoadingDialog()
        // A failed verify response whose data is a UserIdentityVerifyResultBean goes to the
        // failure result screen; any other error only shows its message as a toast.
        if (netError?.data is UserIdentityVerifyResultBean) {
            activity?.let {
                val intent = Intent(it, MatchmakerCertificationResultsActivity::class.java)
                intent.putExtra("matchmaker_results_key", "1")
                intent.putExtra("KEY_TITLE", CommonUtils.emptyIfNull(title))
                startActivity(intent)
            }
        } else {
            ToastUtils.showToast(netError?.message)
        }
    }
}
