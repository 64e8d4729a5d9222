/*
 * Reacts to a tap on an authentication center entry by choosing one action from the item's fields.
 * Error text is toasted first. Otherwise, a popup description opens a two-button dialog, and its
 * confirm button may follow a deep link. Otherwise, the item's own tag is followed as a deep link.
 * Otherwise, a hint text is toasted. Only the first matching case runs, and an item with none of
 * these does nothing.
 */
package com.obdario.me.view.activity

import android.view.View
import com.rensavio.android.sdk.helper.CommonUtils
import com.rensavio.android.sdk.helper.toast.ToastUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType
import com.obdario.common.action.DeepLinkHandler
import com.obdario.common.util.StringUtils2
import com.obdario.me.asynctask.GetVerifyinfoAsyncTask

class AuthenticationItemClickListener(private val activity: AuthenticationCenterActivity) : BaseItemBinder.OnItemClickListener<GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean> {
    override fun OnItemClick(view: View?, item: GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean?) {
        when {
            !StringUtils2.isEmpty(item?.err_content) -> // 点击某一项出现错误时的弹出
                ToastUtils.showToast(item?.err_content)
            item?.popop_info != null -> {
                val dialog = CustomDialog(activity)
                // Outside taps and cancelling are turned off, so the user must answer with the
                // buttons.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.setMessage(CommonUtils.emptyIfNull(item.popop_info.message))
                dialog.setTitle("温馨提示")
                dialog.setButtonTexts(CommonUtils.emptyIfNull(item.popop_info.button_text),
                        "暂不", null)
                dialog.setDialogTypeWithListener(DialogType.ok_cancel, object : CustomDialog.DialogEventListener {
                    override fun EventActivated(pick: DialogPick?, source: CustomDialog?, data: Any?, extra: Any?) {
                        when (pick) {
                            DialogPick.ok -> {
                                // The deep link runs only when button_tag is non-blank; the dialog
                                // is dismissed either way.
                                if (!CommonUtils.isBlank(item.popop_info?.button_tag)) {
                                    DeepLinkHandler.handleUrl(CommonUtils.emptyIfNull(item.popop_info?.button_tag), activity)
                                }
                                dialog.dismiss()
                            }
                            // Cancel takes no action in this listener.
                            DialogPick.cancel -> {
                            }
                            else -> {
                            }
                        }
                    }
                })
                dialog.show()
            }
            // This case is reached only when there is no error text and no popup.
            StringUtils2.isNotNullOrEmpty(item?.tag) -> // 跳转
                DeepLinkHandler.handleUrl(item?.tag, activity)
            CommonUtils.isNotBlank(item?.button_after) -> // 辅助的提示信息
                ToastUtils.showToast(item?.button_after)
        }
    }
}
