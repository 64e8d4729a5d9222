/*
 * Handles the video-answer switch. It stores a pending value on the activity and shows feedback
 * while the activity is resumed, then saves the value to the user cache, userSet and the saved
 * user settings.
 */
package com.obdario.more.view;

import android.widget.CompoundButton;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.control.init.PrefsStore;
import com.obdario.usercenter.cache.UserCacheHelper;

class VideoSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MoreSettingActivity activity;

    VideoSwitchListener(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value is inverted: checked gives 0 and unchecked gives 1. That same value goes to
        // updateVideoSwitch and to every store below.
        this.activity.pendingOpen = !isChecked ? 1 : 0;
        if (this.activity.resumed) {
            // Per-state flags, "videoHasSet_true" and "videoHasSet_false", make the first switch
            // into each state show a dialog with on or off text. Later switches into that state
            // show a toast.
            int oldType = PrefsStore.getInt("videoHasSet_" + isChecked, 0);
            if (oldType <= 0) {
                PrefsStore.saveInt("videoHasSet_" + isChecked, 1);
                CustomDialog dialog = new CustomDialog(this.activity);
                if (isChecked) {
                    dialog.setTitle("视频接听已开启");
                    dialog.setMessage("您已开启视频接听，记得及时接听陌友来电哦，点击右侧价格可以设置您想要的价格。");
                } else {
                    dialog.setTitle("视频接听已关闭");
                    dialog.setMessage("您已关闭视频接听，如果想通话赚钱记得来此开启哦。");
                }
                dialog.setCancelable(true);
                dialog.setButtonTexts("我知道了", null, null);
                dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, null);
                dialog.show();
            } else if (isChecked) {
                com.google.android.gms.internal.AppHelper.showToast("视频接听已开启");
            } else {
                com.google.android.gms.internal.AppHelper.showToast("视频接听已关闭");
            }
            // This update runs only when the activity is resumed; the cache and settings writes
            // below happen in every case.
            this.activity.updateVideoSwitch(this.activity.pendingOpen);
        }
        UserCacheHelper.setVideoSwitch(this.activity.pendingOpen);
        this.activity.userSet.video_switch = this.activity.pendingOpen;
        ActivityManager2.getInstance().saveUserSet(this.activity.userSet);
    }
}
