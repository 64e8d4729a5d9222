/*
 * Dismisses the held YoungerTipsDialog on any click it receives.
 */
package com.obdario.common.dialog

import android.view.View

internal class DismissClickListener2(private val dialog: YoungerTipsDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
