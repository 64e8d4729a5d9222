package com.obdario.login.activity.kt

import android.widget.EditText
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.google.android.gms.internal.AppHelper
import com.obdario.R

class RegistNickNameDialogListener(activity: RegistNickNameActivity): CustomDialog.DialogEventListener {

    private var activity: RegistNickNameActivity = activity
    /**
     * On any pick, focus the nickname field, then after 200 ms pass the activity and that field to
     * AppHelper.showKeyboard.
     */
    override fun EventActivated(pickEnum: DialogEnum.DialogPick?, dialog: CustomDialog?, `object`: Any?, object2: Any?) {
        activity.findViewById<EditText>(R.id.editText).requestFocus()
        activity.findViewById<EditText>(R.id.editText).postDelayed( Runnable {
            AppHelper.showKeyboard(activity, activity.findViewById<EditText>(R.id.editText))
        } , 200);
    }

}
