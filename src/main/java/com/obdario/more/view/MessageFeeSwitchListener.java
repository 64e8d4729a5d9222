/*
 * Handles the message-fee switch on the settings screen. It gives the user feedback, then stores
 * the new state as "1" or "0" in the user cache, the activity, its userSet and the saved user
 * settings.
 */
package com.obdario.more.view;

import android.widget.CompoundButton;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.usercenter.cache.UserCacheHelper;

class MessageFeeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MoreSettingActivity activity;

    MessageFeeSwitchListener(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppLogs.log(5, "Morgan", "onCheckedChanged" + isChecked);
        // Feedback is given only while the activity is resumed; the saving below runs in every
        // case.
        if (this.activity.resumed) {
            // Each state has its own flag, "messageHasSet_true" or "messageHasSet_false", that
            // records whether it has been shown before. The first turn-on shows a toast and the
            // first turn-off shows a dialog explaining how to turn it back on. Later changes show
            // only a toast.
            int oldType = PrefsStore.getInt("messageHasSet_" + isChecked, 0);
            if (oldType <= 0) {
                PrefsStore.saveInt("messageHasSet_" + isChecked, 1);
                if (isChecked) {
                    com.google.android.gms.internal.AppHelper.showToast("消息收费已开启");
                } else {
                    CustomDialog dialog = new CustomDialog(this.activity);
                    dialog.setTitle("消息收费已关闭");
                    dialog.setMessage("您已关闭消息收费，如果想聊天赚钱记得来此开启哦。");
                    dialog.setCancelable(true);
                    dialog.setButtonTexts("我知道了", null, null);
                    dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, null);
                    dialog.show();
                }
            } else if (isChecked) {
                com.google.android.gms.internal.AppHelper.showToast("消息收费已开启");
            } else {
                com.google.android.gms.internal.AppHelper.showToast("消息收费已关闭");
            }
        }

        String messageFee;
        if (isChecked) {
            messageFee = "1";
        } else {
            messageFee = "0";
        }
        // All four targets receive the same string, so a checked switch writes "1" to each of
        // them.
        UserCacheHelper.setMsgPriceEnable(messageFee);
        this.activity.updateMsgPriceEnable(messageFee);
        this.activity.userSet.msg_price_enable = messageFee;
        ActivityManager2.getInstance().saveUserSet(this.activity.userSet);
    }
}
