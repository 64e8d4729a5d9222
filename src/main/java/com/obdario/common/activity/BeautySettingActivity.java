/*
 * Shows a live camera preview through an AgoraCameraManager placed in previewContainer, and opens
 * a beauty panel over it on request. The manager follows the activity lifecycle. onStart builds a
 * fresh one and initialises it with the saved beauty levels. onResume checks camera and microphone
 * permission and either requests them through RxPermissions or opens the permissions screen for
 * result 9911. onPause stops the preview, and onDestroy releases the manager. Both
 * onActivityResult and continueSetup start the preview once permission is granted.
 */
package com.obdario.common.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.common.camera.agora.AgoraCameraManager;
import com.obdario.common.camera.agora.CameraControl;
import com.obdario.common.util.DensityUtil;

/**
 * @用途 美颜设置界面
 */
public class BeautySettingActivity extends FragmentActivity implements View.OnClickListener {

    private Button backButton;
    private LinearLayout ensureLayout;
    private LinearLayout beautyStartLayout;
    /**
     * Hidden when the beauty panel opens.
     */
    public LinearLayout functionLayout;

    /**
     * Declared as CameraControl but only ever assigned an AgoraCameraManager, which is why every
     * use casts to it.
     */
    CameraControl beautyController;
    private FrameLayout previewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.unlockOrientation(this);
        super.onCreate(savedInstanceState);

        DensityUtil.initScreen(this);

        setContentView(R.layout.activity_beauty_setting);
        BarUtils.setTransparentStatusBar(this);
        // statusBarTintView is sized to the status bar height after the bar is made transparent.
        BarUtils.setBarHeight(findViewById(R.id.statusBarTintView));
        beautyStartLayout = (LinearLayout) findViewById(R.id.ll_beauty_start);
        beautyStartLayout.setOnClickListener(this);
        ensureLayout = (LinearLayout) findViewById(R.id.ll_ensure);
        ensureLayout.setOnClickListener(this);
        backButton = (Button) findViewById(R.id.leftButton);
        backButton.setOnClickListener(this);
        functionLayout = (LinearLayout) findViewById(R.id.function_layout);
        previewContainer = (FrameLayout) findViewById(R.id.fl_preview_container);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.ll_beauty_start:
                // The panel opens only when the manager exists and exposes its face-processing
                // object. Otherwise the tap does nothing.
                if(beautyController != null && ((AgoraCameraManager) beautyController).getFaceUnityNama() != null){
                    functionLayout.setVisibility(View.GONE);
                    AppHelper.openBeautyPanel(getSupportFragmentManager(), null,R.id.fl_container, com.obdario.common.util.CommonUtils.createBeautyProcessor(((AgoraCameraManager) beautyController).getFaceUnityNama()));
                }
                break;
            case R.id.ll_ensure:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Any manager left from an earlier start is destroyed first, so a return from onStop never
        // leaves two managers alive.
        if (beautyController != null) {
            ((AgoraCameraManager) beautyController).destroy();
            beautyController = null;
        }
        beautyController = new AgoraCameraManager(this);
        ((AgoraCameraManager) beautyController).setContainer(previewContainer);
        // The saved beauty levels are read before the model is set to 3, and init then receives
        // them.
        BeautyLevelData data = com.obdario.common.util.CommonUtils.getBeautyLevelData();
        com.obdario.common.util.CommonUtils.setBeautyModel(3);
        ((AgoraCameraManager) beautyController).init(data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the preview stops here. The manager is kept so that onResume can start it again.
        if (beautyController != null) {
            ((AgoraCameraManager) beautyController).stop();
        }
    }

    @Override
    protected void onDestroy() {
        if (beautyController != null) {
            ((AgoraCameraManager) beautyController).destroy();
            beautyController = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // beautyController is set in onStart, which runs before onResume, so this check passes
        // unless creation was skipped.
        if (beautyController != null) {
            RxPermissions mRxPermissions = new RxPermissions(this);
            // The same dash-joined string of CAMERA and RECORD_AUDIO goes to hasPermissions and to
            // the permissions screen. Even when the check passes, the request still runs through
            // RxPermissions, whose observer receives the result.
            if (PermissionUtils.hasPermissions(this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
                mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new BeautySettingObserver(this));
            } else {
                ARouter.getInstance().build("/app/PermissionsActivity")
                        .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                        .navigation(this, 9911);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 9911 comes from the permissions screen. Cancel closes this screen and OK starts
        // the preview. Any other request code is ignored.
        if (resultCode == RESULT_CANCELED && requestCode == 9911) {
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 9911) {
            if (beautyController != null) {
                ((AgoraCameraManager) beautyController).start();
            }
        }
    }

    /** The camera and microphone are granted: the camera preview starts, as after the permissions screen. */
    static void continueSetup(BeautySettingActivity activity) {
        // Does nothing once onDestroy has released the manager.
        if (activity.beautyController != null) {
            ((AgoraCameraManager) activity.beautyController).start();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are ignored whenever needsOrientationFix returns true for this
        // activity.
        if (CommonUtils.needsOrientationFix(this)) return;
        super.setRequestedOrientation(requestedOrientation);
    }
}
