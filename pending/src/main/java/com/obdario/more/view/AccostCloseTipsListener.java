package com.obdario.more.view;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

/**
 * 关闭"接受搭讪"后的提示框：点按钮关闭提示框，设置已经生效
 */
class AccostCloseTipsListener implements CustomDialog.DialogEventListener {

    final CommonSettingActivity activity;

    AccostCloseTipsListener(CommonSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick pick, CustomDialog customDialog, Object firstArg, Object secondArg) {
        if (customDialog != null && !activity.isFinishing()) {
            customDialog.dismiss();
        }
    }
}
