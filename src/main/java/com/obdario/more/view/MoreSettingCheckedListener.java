/*
 * Handles each toggle of the switch on MoreSettingActivity in three stages: derive pushOpen from
 * the new state, give feedback and call updateNotDisturb only while the activity is resumed, then
 * store the same do-not-disturb values through UserCacheHelper and the shared userSet passed to
 * ActivityManager2.
 */
package com.obdario.more.view;

import android.widget.CompoundButton;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.control.init.PrefsStore;
import com.obdario.usercenter.cache.UserCacheHelper;

/**
 * Keeps pushOpen, the local cache and userSet in step with the switch.
 */
class MoreSettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MoreSettingActivity activity;

    MoreSettingCheckedListener(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // pushOpen is the inverse of the switch: checked stores 0, unchecked stores 1. It is set
        // first because every later write reads it.
        this.activity.pushOpen = !isChecked ? 1 : 0;
        // Before resumed is set, no dialog, toast or updateNotDisturb call happens. The cache and
        // userSet below are still updated.
        if (this.activity.resumed) {
            // the explanation dialog is shown only the first time for each state
            if (PrefsStore.getInt("audioHasSet_" + isChecked, 0) <= 0) {
                // Marking the key before showing the dialog, e.g. audioHasSet_true becomes 1,
                // makes the next toggle to the same state take the toast branch instead.
                PrefsStore.saveInt("audioHasSet_" + isChecked, 1);
                CustomDialog dialog = new CustomDialog(this.activity);
                if (isChecked) {
                    dialog.setTitle("\u8bed\u97f3\u63a5\u542c\u5df2\u5f00\u542f");
                    dialog.setMessage("\u60a8\u5df2\u5f00\u542f\u8bed\u97f3\u63a5\u542c\uff0c\u8bb0\u5f97\u53ca\u65f6\u63a5\u542c\u964c\u53cb\u6765\u7535\u54e6\uff0c\u70b9\u51fb\u53f3\u4fa7\u4ef7\u683c\u53ef\u4ee5\u8bbe\u7f6e\u60a8\u60f3\u8981\u7684\u4ef7\u683c\u3002");
                } else {
                    dialog.setTitle("\u8bed\u97f3\u63a5\u542c\u5df2\u5173\u95ed");
                    dialog.setMessage("\u60a8\u5df2\u5173\u95ed\u8bed\u97f3\u63a5\u542c\uff0c\u5982\u679c\u60f3\u901a\u8bdd\u8d5a\u94b1\u8bb0\u5f97\u6765\u6b64\u5f00\u542f\u54e6\u3002");
                }
                dialog.setCancelable(true);
                dialog.setButtonText("\u6211\u77e5\u9053\u4e86", null, null);
                // No event listener is attached, so pressing the single button runs nothing in
                // this class.
                dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, null);
                dialog.show();
            } else if (isChecked) {
                com.google.android.gms.internal.AppHelper.showToast("\u8bed\u97f3\u63a5\u542c\u5df2\u5f00\u542f");
            } else {
                com.google.android.gms.internal.AppHelper.showToast("\u8bed\u97f3\u63a5\u542c\u5df2\u5173\u95ed");
            }
            MoreSettingActivity settingActivity = this.activity;
            // The second argument is always 1 and the times are the activity's current startTime
            // and endTime, unchanged by this listener.
            settingActivity.updateNotDisturb(settingActivity.pushOpen, 1,
                    this.activity.startTime, this.activity.endTime);
        }
        UserCacheHelper.saveNotDisturb(this.activity.pushOpen, 1, this.activity.startTime,
                this.activity.endTime);
        // Each userSet field is assigned before updateUserSet so the object handed over carries
        // the new values; m_not_disturb_all mirrors the fixed 1.
        this.activity.userSet.Not_Disturb_Start_Boolean = this.activity.pushOpen;
        this.activity.userSet.m_not_disturb_all = 1;
        this.activity.userSet.m_not_disturb_start = this.activity.startTime;
        this.activity.userSet.m_not_disturb_end = this.activity.endTime;
        ActivityManager2.getInstance().updateUserSet(this.activity.userSet);
    }
}
