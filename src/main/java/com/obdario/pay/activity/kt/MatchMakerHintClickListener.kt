/*
 * On each click, reads the activity's hintPop as it is at that moment and shows its title and
 * content in a centered dialog with one confirm button.
 */
package com.obdario.pay.activity.kt

import android.view.View
import com.obdario.common.dialog.CenterCommonDialog

/**
 * 点击后弹出提示说明弹窗
 */
internal class MatchMakerHintClickListener(private val activity: MatchMakerBuyActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val hintPop = activity.hintPop
        // When hintPop is null, the click does nothing.
        if (hintPop != null) {
            val dialog = CenterCommonDialog(activity)
            dialog.setBackDismissEnabled(false)
            dialog.setTitleText(hintPop.title)
            dialog.setContent(hintPop.content)
            dialog.setOkText("确定")
            dialog.show()
        }
    }
}
