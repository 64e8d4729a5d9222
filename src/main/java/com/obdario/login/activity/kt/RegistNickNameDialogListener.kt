package com.obdario.login.activity.kt

import android.widget.EditText
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.google.android.gms.internal.i0
import com.obdario.R

class RegistNickNameDialogListener(activity: RegistNickNameActivity): CustomDialog.DialogEventListener {

    private var activity: RegistNickNameActivity = activity
    /**
     * On any pick, focus the nickname field, then after 200 ms pass the activity and that field to
     * i0.showKeyboard.
     */
    override fun EventActivated(pickEnum: DialogEnum.DialogPick?, dialog: CustomDialog?, `object`: Any?, object2: Any?) {
        activity.findViewById<EditText>(R.id.editText).requestFocus()
        activity.findViewById<EditText>(R.id.editText).postDelayed( Runnable {
            i0.showKeyboard(activity, activity.findViewById<EditText>(R.id.editText))
        } , 200);
    }

}
