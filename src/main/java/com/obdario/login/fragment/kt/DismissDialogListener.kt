/*
 * Click listener that only dismisses the dialog it was constructed with.
 */
package com.obdario.login.fragment.kt

import android.view.View
import com.obdario.common.dialog.CenterCommonDialog

class DismissDialogListener(private val dialog: CenterCommonDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
