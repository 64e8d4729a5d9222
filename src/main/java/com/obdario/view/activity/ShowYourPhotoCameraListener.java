/*
 * Opens the camera route on tap. It passes whether the current user is male under KEY_DATA and
 * whether the avatar verify line should be shown under KEY_BOOLEAN. The activity passed to the
 * constructor is not kept.
 */
package com.obdario.view.activity;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

class ShowYourPhotoCameraListener implements View.OnClickListener {
    ShowYourPhotoCameraListener(ShowYourPhotoActivity activity) {
    }

    @Override
    public void onClick(View view) {
        boolean openAuthenticationButton;
        // Only the exact string "1" turns the line on; any other value, including null, gives
        // false.
        openAuthenticationButton = "1".equals(ApplicationBase.getAfterBean().getShow_avatar_verify_line());

        ARouter.getInstance().build("/picture/CameraActivity")
                .withBoolean("KEY_DATA", UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender()))
                .withBoolean("KEY_BOOLEAN", openAuthenticationButton)
                .navigation();
    }
}
