/*
 * Dialog callback for the common settings screen. The constructor keeps nothing, and the handler
 * evaluates whether the pick is ok without using the answer, so no state is touched.
 */
package com.obdario.more.view;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

// 通用设置事件监听实现
class CommonSettingPickListenerD implements CustomDialog.DialogEventListener {
    CommonSettingPickListenerD(CommonSettingActivity activity) {
    }

    @Override // com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog.DialogEventListener
    public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog customDialog, Object extraObject1, Object extraObject2) {
        DialogEnum.DialogPick.ok.equals(dialogPick);
    }
}
