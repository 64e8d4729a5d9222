/*
 * Shows the real-person check intro, and the start button opens the camera route with two flags
 * read from the app state.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.seldalia.jinzuan.R;

/**
 * 真人认证入口：说明后打开认证相机（与 ShowYourPhotoActivity 重拍同一路由与参数）。
 * 认证成功后 ShowYourPhotoActivity 会关闭本页面。
 */
public class SetYourPhotoActivity extends BaseActivity {

    NewCommonTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_your_photo);
        titleView = (NewCommonTitleView) findViewById(R.id.commonTitleView);
        titleView.setTitle("真人认证");
        // The back icon only closes this screen; no result is set.
        titleView.setLeftIvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_set_photo_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
    }

    void openCamera() {
        // Only the exact string "1" turns the verify guide line on; null or any other value leaves
        // it off.
        boolean showVerifyLine = "1".equals(ApplicationBase.getAfterBean().getShow_avatar_verify_line());
        // KEY_DATA carries whether the user's gender equals UserInfo.MAN, and KEY_BOOLEAN carries
        // the guide-line flag.
        boolean isMan = UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender());
        ARouter.getInstance().build("/picture/CameraActivity").withBoolean("KEY_DATA", isMan).withBoolean("KEY_BOOLEAN", showVerifyLine).navigation();
    }
}
