/*
 * Drives the nickname step of registration. The fragment watches the nickname field, keeps it
 * within a configurable length, mirrors the count in a counter view and submits the name through a
 * RegisterPresenter that binds itself via setPresenter. Screen options come from the fragment
 * arguments and from getRegisterProcessText in onCreate and onViewCreated. These options must be
 * in place before the counter and keyboard listener are set up. An optional invite-code dialog and
 * a matchmaker entry are reached through onClick. Presenter outcomes arrive via showEmptyView,
 * hideProgress and onNetResult, and each of these dismisses the loading dialog opened in
 * onNextClicked before moving on.
 */
package com.obdario.login.fragment.kt

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.AppUtils
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.seldalia.jinzuan.R
import com.obdario.common.action.DeepLinkHandler
import com.obdario.common.dialog.InputDialog
import com.obdario.common.util.DensityUtil
import com.obdario.common.util.StringUtils2
import com.obdario.control.init.ApplicationBase
import com.obdario.live.keyboard.KeyboardHeightProvider
import com.obdario.login.activity.RegisteredMatchmakerActivity
import com.obdario.login.presenter.BaseProfileView
import com.obdario.login.presenter.ProgressView
import com.obdario.login.presenter.RegisterPresenter
import com.obdario.login.register.cache.RegisterCache

/**
 * 注册流程：输入昵称
 */
class InputNickNameFragment : LoginUserBaseInfoFragment(),
        TextWatcher, ProgressView {

    /**
     * Filled only through setPresenter and detached in onDestroyView. It is cast to
     * RegisterPresenter wherever a submit call is needed.
     */
    private var presenter: BaseProfileView? = null
    /**
     * Created on the first registration and then reused, so toggling the listener around the
     * invite dialog does not build a new provider.
     */
    private var keyboardHelper: KeyboardHeightProvider? = null
    /**
     * Read from the arguments. When false, the matchmaker entry and the back button are both
     * hidden, whatever matchmakerVisible holds.
     */
    private var showMatchmaker: Boolean = false
    /**
     * Defaults to true and becomes false only when the process text sets hide_register_matchmaker
     * to "1".
     */
    private var matchmakerVisible: Boolean = true
    /**
     * Upper bound for the nickname. It is replaced by the configured nickname_text_max, and a
     * value of 0 falls back to 10.
     */
    private var maxNickLength = 10

    /**
     * Looked up through requireView on every access, so reading it before onViewCreated or after
     * the view is destroyed throws IllegalStateException.
     */
    private val nickInput: EditText
        get() = requireView().findViewById(R.id.nick_name_input_view)

    /**
     * Sets a single listener on the provider, so calling this again after
     * unregisterKeyboardListener replaces the listener rather than adding one. Each callback looks
     * the Flow up through view?, so it does nothing once the view is gone.
     */
    private fun registerKeyboardListener() {
        if (keyboardHelper == null) {
            keyboardHelper = KeyboardHeightProvider(activity)
        }
        keyboardHelper?.setKeyboardListener(object : KeyboardHeightProvider.KeyboardListener {
            override fun onKeyboardShown(keyboardHeight: Int) {
                val buttonLayout = view?.findViewById<Flow>(R.id.button_layout_nickname)
                if (buttonLayout != null) {
                    val params = buttonLayout.layoutParams as ConstraintLayout.LayoutParams
                    // While the keyboard is up, the button row sits at a fixed 66dp bottom margin.
                    params.bottomMargin = DensityUtil.dp2px(ApplicationBase.appContext, 66.0f)
                    buttonLayout.layoutParams = params
                }
            }

            override fun onKeyboardHidden(keyboardHeight: Int) {
                val buttonLayout = view?.findViewById<Flow>(R.id.button_layout_nickname)
                if (buttonLayout != null) {
                    val params = buttonLayout.layoutParams as ConstraintLayout.LayoutParams
                    params.bottomMargin = DensityUtil.dp2px(ApplicationBase.appContext, 10.0f) + keyboardHeight
                    buttonLayout.layoutParams = params
                }
            }
        })
    }

    /**
     * Clears the callback but keeps the provider, so registerKeyboardListener can reattach it
     * later.
     */
    private fun unregisterKeyboardListener() {
        keyboardHelper?.setKeyboardListener(null)
    }

    fun showInputKeyboard() {
        showKeyboard(nickInput)
    }

    /**
     * Truncating with setText fires this watcher again, and that nested call enables the next
     * button and refreshes the counter; that is why this pass returns early. Example: with a limit
     * of 10 and 13 characters pasted, the text becomes the first 10 characters, the caret moves to
     * 10 and the nested pass enables next.
     */
    override fun afterTextChanged(s: Editable?) {
        if (nickInput.length() > maxNickLength) {
            try {
                nickInput.setText(nickInput.text.toString().substring(0, maxNickLength))
                nickInput.setSelection(maxNickLength)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // The next button is enabled for any non-empty text, including text made only of spaces.
        requireView().findViewById<Button>(R.id.next_button).isEnabled = nickInput.length() > 0
        val nickNumberView = requireView().findViewById<TextView>(R.id.nick_name_number_view)
        // Passes a prefix such as "4/" together with the limit to AppUtils, which fills the
        // counter view.
        AppUtils.setTextAppendInt(StringBuilder().append(nickInput.length()).append('/'), maxNickLength, nickNumberView)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Acts as a completion path. It dismisses the loading dialog, lets RegisterCache navigate to
     * the registration screen while a context is still available, and finishes the host activity.
     */
    override fun hideProgress() {
        postToView(Runnable {
            dismissDialog()
            val context = context
            context?.let {
                RegisterCache.getInstance().navigateToRegister(it)
            }
            activity?.finish()
        })
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        if (view != null) {
            when (view.id) {
                R.id.matchmaker_view -> {
                    // A non-blank register_match_maker link from the cde bean takes priority and
                    // is handed to DeepLinkHandler. Without one, RegisteredMatchmakerActivity is
                    // opened instead.
                    val cdeBean = ApplicationBase.getCdeBean()
                    if (cdeBean != null && CommonUtils.isNotBlank(cdeBean.getRegister_match_maker())) {
                        val context = context
                        if (context != null) {
                            DeepLinkHandler.handleUrl(cdeBean.getRegister_match_maker(), context)
                            return
                        }
                    }
                    val intent = Intent(context, RegisteredMatchmakerActivity::class.java)
                    // The activity receives the matchmaker button's current label, which
                    // onViewCreated may have replaced with matchmaker_button_text, plus a KEY_TYPE
                    // of "1".
                    intent.putExtra("register_matchmaker_title", requireView().findViewById<TextView>(R.id.matchmaker_view).text.toString())
                    intent.putExtra("KEY_TYPE", "1")
                    startActivity(intent)
                }
                R.id.input_invitation_button -> {
                    hideKeyboard(nickInput)
                    // The dialog is built 100 ms after the keyboard is hidden. The keyboard
                    // listener is removed first, so the button row margin does not move while the
                    // dialog is open.
                    nickInput.postDelayed(Runnable {
                        unregisterKeyboardListener()
                        val context = context
                        val dialog = InputDialog(context, 1)
                                .setTitleText("填写邀请码")
                                .setInputText(CommonUtils.emptyIfNull(RegisterCache.getInstance().tempInviteCode))
                                .setInputHint("输入邀请码")
                                .showCloseView()
                                .setOkButton("完成", object : InputDialog.InputCallback {
                                    override fun onInputConfirm(dialog: View?, input: String?): Boolean {
                                        // Every confirmed input is cached, even a blank one, but
                                        // only a non-blank code is sent to the presenter.
                                        RegisterCache.getInstance().tempInviteCode = input
                                        if (input != null && CommonUtils.isNotBlank(input)) {
                                            presenter?.let {
                                                (it as RegisterPresenter).submitInviteCode(input, "user_pass_inviter")
                                            }
                                        }
                                        return true
                                    }
                                })
                        // Reattaches the keyboard listener however the dialog closes, pairing with
                        // the removal before it opened.
                        dialog.setOnDismissListener(DialogInterface.OnDismissListener { registerKeyboardListener() })
                        dialog.show()
                    }, 100)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showMatchmaker = it.getBoolean("login_show_matchmaker", false)
        }
        val processText = getRegisterProcessText()
        if (processText != null) {
            // Only the exact value "1" hides the matchmaker entry; any other value, or no process
            // text, keeps it visible.
            matchmakerVisible = if ("1" == processText.getHide_register_matchmaker()) false else true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_input_nick_name, container, false)
    }

    override fun onDestroyView() {
        // The presenter is detached together with the view, and onViewCreated builds a new
        // RegisterPresenter the next time the view is created.
        presenter?.detach()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (presenter != null) {
            val presenter = presenter as RegisterPresenter
            val nickname = RegisterCache.getInstance().name
            // Restores a nickname cached by the registration flow. Because setText runs
            // afterTextChanged, the next button and the counter follow the restored text.
            if (nickname != null && CommonUtils.isNotBlank(nickname)) {
                nickInput.setText(nickname)
                nickInput.setSelection(nickname.length)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nickInput.addTextChangedListener(this)
        requireView().findViewById<TextView>(R.id.matchmaker_view).setOnClickListener(this)
        // Without the matchmaker option the back button is hidden too. Both branches bind the same
        // back and next buttons.
        if (!showMatchmaker) {
            requireView().findViewById<TextView>(R.id.matchmaker_view).visibility = View.GONE
            requireView().findViewById<Button>(R.id.back_button).visibility = View.GONE
            bindButtons(
                    requireView().findViewById(R.id.back_button),
                    requireView().findViewById(R.id.next_button) as Button
            )
        } else {
            if (matchmakerVisible) {
                requireView().findViewById<TextView>(R.id.matchmaker_view).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.matchmaker_view).visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.matchmaker_view).setOnClickListener(this)
            requireView().findViewById<Button>(R.id.back_button).visibility = View.VISIBLE
            bindButtons(
                    requireView().findViewById(R.id.back_button),
                    requireView().findViewById(R.id.next_button) as Button
            )
        }
        // 构造时由 presenter 回调 setPresenter 完成绑定
        RegisterPresenter(this)
        // Process text overrides the title, the matchmaker label and the length limit, and decides
        // whether the invite-code button appears. Without process text, the layout defaults and a
        // limit of 10 stay.
        val processText = getRegisterProcessText()
        if (processText != null) {
            setTextSafely(requireView().findViewById<TextView>(R.id.input_title_view), processText.getNickname_text())
            setTextSafely(requireView().findViewById<TextView>(R.id.matchmaker_view), processText.getMatchmaker_button_text())
            if (CommonUtils.isNotBlank(processText.getNickname_text_max())) {
                // A parsed limit of 0 is replaced with 10 further down.
                maxNickLength = StringUtils2.parseIntSafe(processText.getNickname_text_max())
            }
            if (CommonUtils.isNotBlank(processText.getInput_invite_button_text())) {
                requireView().findViewById<TextView>(R.id.input_invitation_button).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.input_invitation_button).text = processText.getInput_invite_button_text()
                requireView().findViewById<TextView>(R.id.input_invitation_button).setOnClickListener(this)
            } else {
                requireView().findViewById<TextView>(R.id.input_invitation_button).visibility = View.GONE
            }
        }
        // Also catches a configured limit of 0, so the field is never capped at zero characters.
        if (maxNickLength == 0) {
            maxNickLength = 10
        }
        val nickNumberView = requireView().findViewById<TextView>(R.id.nick_name_number_view)
        // The counter is drawn once here, after the limit is final, so it shows the right limit
        // before the first edit.
        AppUtils.setTextAppendInt(StringBuilder().append(nickInput.length()).append('/'), maxNickLength, nickNumberView)
        // The keyboard listener is attached last, once the button row exists in the inflated view.
        registerKeyboardListener()
    }

    override fun onPreviousClicked() {
        hideKeyboard(nickInput)
        requestPrevious()
    }

    override fun onNextClicked() {
        hideKeyboard(nickInput)
        // The loading dialog stays up until showEmptyView, hideProgress or onNetResult dismisses
        // it.
        showDialog()
        presenter?.let {
            val nickname = AppUtils.readTextField(nickInput, "nick_name_input_view")
            (it as RegisterPresenter).submitNickname(nickname)
        }
    }

    /**
     * Treated as success for this step: it closes the loading dialog and advances with
     * requestNext.
     */
    override fun showEmptyView() {
        postToView(Runnable {
            dismissDialog()
            requestNext()
        })
    }

    override fun setPresenter(presenter: BaseProfileView) {
        this.presenter = presenter
    }

    /**
     * A null error only closes the dialog; any non-null error goes to the shared
     * handleErrorAction.
     */
    override fun onNetResult(error: NetError?) {
        postToView(Runnable {
            dismissDialog()
            if (error != null) {
                handleErrorAction(error)
            }
        })
    }

    /**
     * Does nothing here; onNextClicked opens the loading dialog instead.
     */
    override fun showProgress() {

    }
}
