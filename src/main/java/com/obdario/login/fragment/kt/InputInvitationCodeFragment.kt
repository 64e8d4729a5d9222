/*
 * Runs the invitation-code step of a registration flow. The user types or pastes a code, can open
 * a help dialog for getting one, can open a matchmaker entry, or can skip the step through a
 * confirm dialog. Remote text from getRegisterProcessText fills the labels and decides which
 * optional entries appear. Submitting and skipping both show a loading dialog and call a
 * RegisterPresenter stored through setPresenter. Its results arrive in showLoading (move to the
 * next step), hideLoading (open registration and finish the activity) or onNetResult (handle an
 * error).
 */
package com.obdario.login.fragment.kt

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
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.net.NetError
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton
import com.obdario.R
import com.obdario.common.dialog.CenterCommonDialog
import com.obdario.common.util.DensityUtil
import com.obdario.control.init.ApplicationBase
import com.obdario.live.keyboard.KeyboardHeightProvider
import com.obdario.login.activity.RegisteredMatchmakerActivity
import com.obdario.login.register.cache.RegisterCache
import com.obdario.register.dialog.GetInvitationDialog
import com.obdario.login.presenter.BaseProfileView
import com.obdario.login.presenter.LoadingView2
import com.obdario.login.presenter.RegisterPresenter

/**
 * 输入邀请码页面
 */
class InputInvitationCodeFragment : LoginUserBaseInfoFragment(), TextWatcher, LoadingView2 {
    /**
     * Declared as BaseProfileView but cast to RegisterPresenter at every use; stays null until
     * setPresenter is called, and then submit and skip show the loading dialog without sending
     * anything.
     */
    private var presenter: BaseProfileView? = null
    /**
     * Read from the fragment arguments; when true, the back button is shown and the matchmaker
     * entry may be shown.
     */
    private var showMatchmaker = false
    /**
     * Only has an effect when showMatchmaker is true.
     */
    private var matchmakerVisible = true
    /**
     * 邀请码获取弹窗
     */
    private var inviteGetDialog: GetInvitationDialog? = null
    /**
     * Created lazily by findCachedViewById and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing arguments or a missing key leave the default false.
            showMatchmaker = it.getBoolean("login_show_matchmaker", false);
        }
        getRegisterProcessText()?.let {
            // Only the exact string "1" hides the entry; "0", any other value or null keeps it
            // visible.
            matchmakerVisible = "1" != it.hide_register_matchmaker
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.seldalia.jinzuan.R.layout.fragment_input_invitation_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is its own TextWatcher, so every edit runs afterTextChanged, which enables
        // or disables the next button.
        view.findViewById<EditText>(R.id.invitation_code_input_view).addTextChangedListener(this)
        view.findViewById<TextView>(R.id.invitation_code_copy_view).setOnClickListener(this)
        // Starts hidden and is shown further down only when the remote text carries
        // invite_get_info.
        view.findViewById<TextView>(R.id.invitation_get_view).apply {
            visibility = View.GONE
            setOnClickListener(this@InputInvitationCodeFragment)
        }
        // Both branches pass the same two buttons to bindButtons; only the visibility of the back
        // button and the matchmaker entry differs.
        if (showMatchmaker) {
            if (matchmakerVisible) {
                view.findViewById<TextView>(R.id.matchmaker_view).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(R.id.matchmaker_view).visibility = View.GONE
            }
            view.findViewById<TextView>(R.id.matchmaker_view).setOnClickListener(this)
            view.findViewById<Button>(R.id.back_button).visibility = View.VISIBLE
            bindButtons(view.findViewById(R.id.back_button), view.findViewById(R.id.next_button))
        } else {
            view.findViewById<TextView>(R.id.matchmaker_view).visibility = View.GONE
            view.findViewById<Button>(R.id.back_button).visibility = View.GONE
            bindButtons(view.findViewById(R.id.back_button), view.findViewById(R.id.next_button))
        }
        /**
         * 跳过邀请
         */
        view.findViewById<TextView>(R.id.input_pass_view).setOnClickListener(this)
        // The instance is not kept here; the presenter field is filled only through setPresenter.
        RegisterPresenter(
            null,
            null,
            null,
            this
        )
        getRegisterProcessText()?.let { data ->
            setTextSafely(view.findViewById(R.id.input_title_view), data.invite_title)
            setTextSafely(view.findViewById(R.id.matchmaker_view), data.matchmaker_button_text)
            // A blank remote default keeps the hint from the layout.
            if (CommonUtils.isNotBlank(data.invite_input_default)) {
                view.findViewById<EditText>(R.id.invitation_code_input_view).hint = data.invite_input_default
            }
            if (data.invite_get_info != null) {
                view.findViewById<TextView>(R.id.invitation_get_view).apply {
                    text = CommonUtils.emptyIfNull(data.invite_get_info.invite_get_enter)
                    visibility = View.VISIBLE
                }
            }
            // The skip entry appears if the dialog has at least one button, but onClick opens the
            // dialog only when there are exactly two.
            if (data.invite_next_dialog != null && data.invite_next_dialog.button != null && data.invite_next_dialog.button.size > 0) {
                view.findViewById<TextView>(R.id.input_pass_view).apply {
                    visibility = View.VISIBLE
                }
            } else {
                view.findViewById<TextView>(R.id.input_pass_view).apply {
                    visibility = View.GONE
                }
            }
        }
        // Moves the button Flow with the keyboard. When the keyboard is shown, its bottom margin
        // is a fixed 66dp. When it is hidden, the margin is the reported height plus 10dp, so a
        // height of 0 gives 10dp.
        KeyboardHeightProvider.observe(
            activity,
            object : KeyboardHeightProvider.KeyboardListener {
                override fun onKeyboardShown(height: Int) {
                    // The lookup goes through the view cache; after the view is destroyed and the
                    // cache is cleared, getView is null, so nothing is changed.
                    val flow = findCachedViewById(R.id.button_layout) as Flow?
                    if (null != flow) {
                        // Requires the Flow's parent to be a ConstraintLayout, or the cast throws.
                        val lp = flow.layoutParams as ConstraintLayout.LayoutParams
                        lp.bottomMargin = DensityUtil.dp2px(
                            ApplicationBase.instance,
                            66f
                        )
                        flow.layoutParams = lp
                    }
                }

                override fun onKeyboardHidden(height: Int) {
                    val flow = findCachedViewById(R.id.button_layout) as Flow?
                    if (null != flow) {
                        val lp = flow.layoutParams as ConstraintLayout.LayoutParams
                        lp.bottomMargin = height + DensityUtil.dp2px(
                            ApplicationBase.instance,
                            10f
                        )
                        flow.layoutParams = lp
                    }
                }
            })
    }

    override fun onClick(v: View?) {
        // The base class sees each click first. The ids below are compared against a different R
        // class than the one used for findViewById.
        super.onClick(v)
        if (v?.id == com.seldalia.jinzuan.R.id.invitation_code_copy_view) {
            DensityUtil.pasteClipboardText(context, requireView().findViewById(R.id.invitation_code_input_view))
        } else if (v?.id == com.seldalia.jinzuan.R.id.matchmaker_view) {
            // A non-blank register_match_maker link opens a deep link. Otherwise
            // RegisteredMatchmakerActivity starts with the entry's current label as its title and
            // KEY_TYPE "1".
            if (ApplicationBase.getCdeBean() != null && CommonUtils.isNotBlank(ApplicationBase.getCdeBean().register_match_maker) && context != null) {
                com.obdario.common.action.DeepLinkHandler.openMatchActivity(ApplicationBase.getCdeBean().register_match_maker, context)
            } else {
                val intent = Intent(context, RegisteredMatchmakerActivity::class.java)
                intent.putExtra(
                    "register_matchmaker_title",
                    (requireView().findViewById<View>(R.id.matchmaker_view) as TextView).getText().toString()
                )
                intent.putExtra("KEY_TYPE", "1")
                startActivity(intent)
            }
        } else if (v?.id == com.seldalia.jinzuan.R.id.invitation_get_view) {
            val text = getRegisterProcessText()
            if (text == null || text.invite_get_info == null) {
                return
            }
            // Created once and reused, so later taps keep the context and invite_get_info from the
            // first tap.
            if (inviteGetDialog == null) {
                inviteGetDialog = GetInvitationDialog(context, text.invite_get_info)
            }
            if (inviteGetDialog != null) {
                inviteGetDialog!!.show()
            }
        } else if (v?.id == com.seldalia.jinzuan.R.id.input_pass_view) {
            val text = getRegisterProcessText()

            if (text == null) {
                return
            }

            val nextDialog = text.invite_next_dialog ?: return

            // With exactly two buttons, the first becomes the cancel side and carries the listener
            // that calls next(). The second only sets the OK text; no listener for it is set here.
            if (context != null && nextDialog.getButton() != null &&
                    nextDialog.getButton().size == 2) {
                val dialog = CenterCommonDialog(context)
                dialog.setTitleText(nextDialog.getTitle())
                dialog.setContent(nextDialog.getText())
                dialog.setCancelButton(nextDialog.getButton().get(0)?.getText(), NextDialogClickListener(nextDialog,this))
                dialog.setOkText(nextDialog.getButton().get(1)?.getText())
                dialog.show()
            }
        }
    }
    /**
     * Forwards a dialog button click to the fragment's next().
     */
    private class NextDialogClickListener internal constructor(
            dialog: JinzuanCommonDialogButton,
            fragment: InputInvitationCodeFragment
    ) : View.OnClickListener {
        private val fragment: InputInvitationCodeFragment

        override fun onClick(v: View?) {
            fragment.next()
        }

        init {
            this.fragment = fragment
        }
    }
    /**
     * 下一步
     */
    public fun next(){
        // Skipping uses the same loading dialog as submitting; the results come back through the
        // LoadingView2 callbacks below.
        showDialog()
        presenter?.let {
            (it as RegisterPresenter).skipInvitationStep();
        }
    }
    override fun onDestroyView() {
        // The presenter is detached before the base teardown. The cache is cleared afterwards so
        // views from the destroyed hierarchy are not handed out again.
        presenter?.detach()
        super.onDestroyView()
        clearViewCache()
    }

    override fun setPresenter(presenter: BaseProfileView) {
        this.presenter = presenter
    }

    override fun onResume() {
        super.onResume()
        if (presenter != null) {
            val presenter = presenter as RegisterPresenter
            // Runs on every resume while a presenter is set. A cached code such as "ABC12" fills
            // the field, the cursor is placed at index 5, and the text change enables the next
            // button.
            val inviteCode = RegisterCache.getInstance().inviteCode
            if (inviteCode != null && CommonUtils.isNotBlank(inviteCode)) {
                requireView().findViewById<EditText>(R.id.invitation_code_input_view).setText(inviteCode)
                requireView().findViewById<EditText>(R.id.invitation_code_input_view)
                        .setSelection(inviteCode.length)
            }
        }
    }

    fun showInputKeyboard() {
        // requireView throws if the fragment has no view yet.
        showKeyboard(requireView().findViewById(R.id.invitation_code_input_view))
    }
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        val button = requireView().findViewById<Button>(R.id.next_button)
        // Any character counts, spaces included, so a single space enables the button.
        button.isEnabled = requireView().findViewById<EditText>(R.id.invitation_code_input_view).getText().length > 0
    }

    override fun onNetResult(netError: NetError?) {
        // Each callback first dismisses the loading dialog; a null error only closes it.
        postToView(Runnable {
            dismissDialog()
            netError?.run {
                handleErrorAction(this)
            }
        })
    }

    override fun showLoading() {
        postToView(Runnable {
            dismissDialog()
            // A positive result moves the flow forward one step.
            requestNext()
        })
    }

    override fun hideLoading() {
        postToView(Runnable {
            dismissDialog()
            context?.run {
                // Navigation is skipped when the context is null, but the host activity is still
                // finished.
                RegisterCache.getInstance().navigateToRegister(this)
            }
            activity?.finish()
        })
    }

    override fun onPreviousClicked() {
        // The keyboard is hidden before moving back so it does not stay open over the previous
        // step.
        hideKeyboard(requireView().findViewById(R.id.invitation_code_input_view))
        requestPrevious()
    }

    override fun onNextClicked() {
        showDialog()
        presenter?.let {
            // The code is sent exactly as typed, without trimming, with an empty string as the
            // second argument.
            val content =
                requireView().findViewById<EditText>(R.id.invitation_code_input_view).text.toString()
            (it as RegisterPresenter).submitInviteCode(content, "")
        }
    }

    /**
     * Looks up a view under the fragment's root view and caches it until the view is destroyed.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null entry means the view was not found or not looked up yet, so it is searched again
        // on each call.
        if (view == null) {
            // Without a root view, the method returns null and caches nothing.
            val root = getView() ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        // Only the entries are removed; the map is kept for reuse.
        viewCache?.clear()
    }
}
