/*
 * Base class for registration step fragments. It holds at most one wait dialog, a step callback, a
 * delayed keyboard helper and a map that is cleared when the view is destroyed. Both show methods
 * dismiss any current dialog before building a new one, so only the newest dialog is kept and
 * later dismissed.
 */
package com.obdario.login.fragment.kt

import android.widget.EditText
import com.google.android.gms.internal.AppHelper
import com.obdario.common.dialog.WaitDialog
import com.obdario.nearby.view.fragment.BaseLazyFragment

abstract class BaseStepFragment : BaseLazyFragment() {
    private var loadingDialog: WaitDialog? = null
    var stepCallback: StepCallback? = null

    protected open fun dismissLoadingDialog() {
        // Any exception thrown while dismissing is swallowed, so a failed dismiss never reaches
        // the caller.
        try {
            // A finishing activity returns early; a detached fragment still dismisses and clears
            // the dialog reference.
            if (getActivity()?.isFinishing == true) return

            if (loadingDialog != null) {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        } catch (e: Exception) {
            return
        }


    }

    open fun showLoadingDialog() {
        // A dialog cannot be built without an activity, so the call does nothing in that case.
        if (getActivity() == null) {
            return
        }
        dismissLoadingDialog()
        loadingDialog = WaitDialog(getActivity())
        loadingDialog?.hideMessage()
        loadingDialog?.restartAndShow()
    }

    open fun showLoadingDialogNotCancelable() {
        if (getActivity() == null) {
            return
        }
        dismissLoadingDialog()
        loadingDialog = WaitDialog(getActivity())
        // Works like showLoadingDialog, but neither an outside touch nor back can close the
        // dialog.
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(false)
        loadingDialog?.hideMessage()
        loadingDialog?.restartAndShow()
    }


    protected fun showKeyboardDelayed(b: EditText?) {
        if (b == null) {
            return
        }
        // Runs 200 ms later on the field's own queue. The activity is read again inside the
        // runnable because the fragment may have detached in the meantime.
        b.postDelayed(Runnable {
            val activity = getActivity()
            if (activity == null) {
                return@Runnable
            }
            AppHelper.showKeyboard(activity, b)
        }, 200)
    }


    private var viewCache: HashMap<Any, Any>? = null


    open fun clearViewCache() {
        viewCache?.clear()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Both lazy-load visibility hooks do nothing here.
     */
    override fun onLazyLoadVisible() {

    }

    override fun onLazyLoadInvisible() {

    }

    interface StepCallback {
        fun onNext()
        fun onBack()
        fun onInputError(message: String)
    }
}
