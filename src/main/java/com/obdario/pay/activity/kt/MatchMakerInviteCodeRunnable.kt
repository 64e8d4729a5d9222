/*
 * Shows an input dialog prefilled with the invite code cached in RegisterCache. It writes whatever
 * the user confirms back into that cache, and asks the activity to check the code only when it is
 * not blank.
 */
package com.obdario.pay.activity.kt

import android.view.View
import com.rensavio.android.sdk.helper.CommonUtils
import com.obdario.common.dialog.InputDialog
import com.obdario.login.register.cache.RegisterCache

/**
 * 弹出邀请码输入框，填写后提交邀请码
 */
internal class MatchMakerInviteCodeRunnable(private val activity: MatchMakerBuyActivity) : Runnable {

    override fun run() {
        InputDialog(activity, 1)
            .setTitleText("填写邀请码")
            .setInputText(CommonUtils.emptyIfNull(RegisterCache.getInstance().tempInviteCode))
            .setInputHint("输入邀请码")
            .showCloseView()
            .setOkButton("完成", object : InputDialog.InputCallback {
                override fun onInputConfirm(view: View, inputStr: String?): Boolean {
                    // The cache is updated even for null or blank input, so the next prompt starts
                    // from that value.
                    RegisterCache.getInstance().tempInviteCode = inputStr
                    if (inputStr != null && CommonUtils.isNotBlank(inputStr)) {
                        activity.checkInvitationCode(inputStr)
                    }
                    return true
                }
            })
            .show()
    }
}
