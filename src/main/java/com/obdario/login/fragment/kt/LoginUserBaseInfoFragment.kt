/*
 * Base class for each registration step page. It gives subclasses shared helpers for dialogs, the
 * keyboard, text and posting work to the view. A page calls bindButtons to register its previous
 * and next buttons. onClick then sends their clicks to onPreviousClicked and onNextClicked, and
 * subclasses call requestPrevious or requestNext to ask the host OnStepListener to change the
 * step.
 */
package com.obdario.login.fragment.kt

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import com.rensavio.obdario.commonlibrary.utils.ClickUtils
import com.google.android.gms.internal.AppHelper
import com.obdario.login.presenter.BaseVerifyView
import com.obdario.common.entity.CDEBean
import com.obdario.control.init.ApplicationBase
import com.obdario.login.activity.LoginQuickActivity
import com.obdario.view.BaseObdaRioActivity

/**
 * 注册流程基本页面
 */
abstract class LoginUserBaseInfoFragment : BaseCommonFragment(), View.OnClickListener, BaseVerifyView {

    /**
     * Each dialog helper does nothing unless the host activity is a BaseObdaRioActivity.
     */
    protected fun dismissDialog() {
        (activity as? BaseObdaRioActivity)?.dismissCustomizeDialog()
    }

    protected fun showDialog() {
        (activity as? BaseObdaRioActivity)?.showCustomizeDialog()
    }

    protected fun showUncancelableDialog() {
        (activity as? BaseObdaRioActivity)?.showCustomizeDialogUnCancel()
    }

    /**
     * The keyboard request waits 200 ms and is skipped if the fragment has lost its context by
     * then.
     */
    protected fun showKeyboard(editText: EditText?) {
        editText?.postDelayed(object : Runnable {
            override fun run() {
                context?.let {
                    Log.d(TAG, "调用Base弹出键盘")
                    AppHelper.showKeyboard(it, editText)
                }
            }
        }, 200)
    }

    /**
     * 隐藏键盘
     */
    protected fun hideKeyboard(edit: EditText?) {
        // Unlike showKeyboard, this runs at once, and it needs both a context and a field.
        context?.let {
            edit?.let {
                Log.d(TAG, "调用Bas隐藏键盘")
                AppHelper.hideKeyboard(context, edit)
            }
        }
    }

    /**
     * A null content leaves the current text unchanged instead of clearing it.
     */
    protected fun setTextSafely(view: TextView?, content: String?) {
        content?.let {
            view?.text = it
        }
    }

    /**
     * The host fragment implements this and moves the pager when asked.
     */
    interface OnStepListener {
        fun goPrevious()
        fun goNext()
    }

    /**
     * Both request methods do nothing while listener is null.
     */
    protected fun requestPrevious() {
        listener?.goPrevious()
    }

    protected fun requestNext() {
        listener?.goNext()
    }

    /**
     * Subclasses return true to consume the back key themselves, and the host checks this before
     * it falls back to logging out.
     */
    open fun handlesBackPress(): Boolean {
        return false
    }

    /**
     * The click is routed by comparing the view id with the ids that bindButtons stored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            prevButtonId -> {
                // When ClickUtils.isFastClick reports a fast repeat, the click is dropped.
                if (!ClickUtils.isFastClick()) {
                    onPreviousClicked()
                }
            }
            nextButtonId -> {
                if (!ClickUtils.isFastClick()) {
                    onNextClicked()
                }
            }
        }
    }

    /**
     * On an error, this opens the quick-login screen with the error text and number as extras,
     * then closes the current activity.
     */
    override fun showError(errorNo: Int, errorType: Int, errContent: String) {
        activity?.run {
            val intent = Intent(this, LoginQuickActivity::class.java)
            intent.putExtra("erronContact", errContent)
            intent.putExtra("KEY_ERROR_NO", errorNo)
            startActivity(intent)
            finish()
        }
    }

    protected open fun onPreviousClicked() {}
    protected open fun onNextClicked() {}

    /**
     * Returns null if the configuration or any link in the chain to register_process_text is null.
     */
    protected fun getRegisterProcessText(): CDEBean.RegisterProcessText? {
        return ApplicationBase.getCdeBean()?.config?.register_process_text
    }

    /**
     * The host sets this in getItem or when it restores state.
     */
    var listener: OnStepListener? = null

    /**
     * 注册资料页面的上一步、下一步视图id
     */
    private var prevButtonId = View.NO_ID
    /**
     * Both ids stay NO_ID until bindButtons records a button.
     */
    private var nextButtonId = View.NO_ID

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This must be called before onClick can route clicks, and a null button leaves its id and
     * listener as they were.
     */
    protected fun bindButtons(prevButton: Button? = null, nextButton: Button? = null) {
        prevButton?.run {
            prevButtonId = id
            setOnClickListener(this@LoginUserBaseInfoFragment)
        }

        nextButton?.run {
            nextButtonId = id
            setOnClickListener(this@LoginUserBaseInfoFragment)
        }
    }

    /**
     * The runnable is dropped if the view has not been created yet or has been destroyed.
     */
    protected fun postToView(runnable: Runnable) {
        view?.run {
            post(runnable)
        }
    }
}
