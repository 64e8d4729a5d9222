/*
 * Face-check step: Next asks for the CAMERA permission through RxPermissions, and the result goes
 * to CheckRealObserver. handleRealCheckPassed starts AliveDetector on the preview with
 * LivenessDetectedListener, while handleRealCheckFailed offers the app settings. The detecting
 * flag marks a running detection, so stopDetect reaches the detector only for a detection that is
 * running, whether it is called on pause, on a verify result, on a network error or when the view
 * is destroyed. A verify result ends the step after a 500 ms delay through DelayedRefreshTask, or
 * at once when there is no root view.
 */
package com.obdario.login.fragment.registercy;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.netease.nis.alivedetected.AliveDetector;
import com.netease.nis.alivedetected.NISCameraPreview;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.util.DensityUtil;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.login.data.bean.UserIdentityVerifyResultBean;
import com.obdario.login.fragment.RegisterFragment;
import com.obdario.login.presenter.BaseProfileView;
import com.obdario.login.presenter.RegisterPresenter;
import com.obdario.login.presenter.UserIdentityVerifyView;

import app.log.AppUtils;

/**
 * Face check step of the real-name register flow ("avatar_set"): asks for the camera, runs the
 * liveness detection in the preview, and sends its result (token, "fail_pass" or "over_time") with
 * the name and ID number of the previous step through RegisterPresenter.verifyRealName.
 */
public class RegisterCYCheckRealFragment extends RegisterFragment implements UserIdentityVerifyView {

    /** 检测过程中的动作提示 */
    TextView tipText;
    private NISCameraPreview cameraPreview;
    /**
     * True from handleRealCheckPassed until the next stopDetect, so the detector's stopDetect is
     * not called twice for one detection.
     */
    private boolean detecting;

    @Override
    protected RegisterProcessConf.BaseData getProcessBaseData() {
        // Missing check_data gives a default that sets only show_pass_button, so no title or
        // subtitle is applied.
        if (getProcessConf() == null || getProcessConf().getCheck_data() == null) {
            return AppUtils.parseJsonObject("{\"show_pass_button\":\"0\"}", RegisterProcessConf.BaseData.class);
        }
        return getProcessConf().getCheck_data();
    }

    @Override
    protected BaseProfileView createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cy_register_check_real;
    }

    @Override
    protected void initViews() {
        tipText = findViewById(R.id.tv_tip);
        cameraPreview = findViewById(R.id.surface_view);
        getRootView().setOnClickListener(new CheckRealClickListener(this));
        setButtonText("开始人脸识别");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RegisterProcessConf.BaseData data = getProcessBaseData();
        if (data != null) {
            if (data.getTitle() != null) {
                setTitle(data.getTitle());
            }
            if (data.getSubtitle() != null) {
                setSubtitle(data.getSubtitle());
            }
        }
        // Next is enabled from the start, as this step has no input to check.
        setNextEnabled(true);
    }

    @Override
    protected void onClickNext(View v) {
        super.onClickNext(v);
        // Without an activity no permission request is made.
        if (getActivity() == null) {
            return;
        }
        new RxPermissions(getActivity()).request("android.permission.CAMERA").subscribe(new CheckRealObserver(this));
    }

    /** Camera granted: the detection starts in the preview and reports to LivenessDetectedListener. */
    static void handleRealCheckPassed(RegisterCYCheckRealFragment fragment) {
        // The permission result arrives later, so each outcome first checks that the activity
        // still exists.
        if (ActivityUtils.isActivityDestroyed((Context) fragment.getActivity())) {
            return;
        }
        // Set before starting, so a pause during detection stops it.
        fragment.detecting = true;
        AliveDetector detector = AliveDetector.getInstance();
        detector.init(fragment.getActivity(), fragment.cameraPreview, "");
        detector.setDetectedListener(new LivenessDetectedListener(fragment));
        detector.startDetect();
    }

    /** Camera refused: offers the system settings. */
    static void handleRealCheckFailed(RegisterCYCheckRealFragment fragment) {
        if (ActivityUtils.isActivityDestroyed((Context) fragment.getActivity())) {
            return;
        }
        new CenterCommonDialog(fragment.getActivity())
                .setTitleText("提示")
                .setContent("为了方便采集面部信息进行实名认证，请您授权摄像头权限\n\n请在设置-应用-权限中开启相关权限")
                .setOkButton("去设置", v -> DensityUtil.openAppSettings(fragment.getActivity()))
                .setCancelButton("取消", null)
                .show();
    }

    @Override
    protected void showLoading() {
        super.showLoading();
    }

    private void stopDetect() {
        if (detecting) {
            detecting = false;
            AliveDetector.getInstance().stopDetect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops a running detection, and a new one starts only when Next is
        // tapped again.
        stopDetect();
    }

    @Override
    public void onUserIdentityVerifyResult(UserIdentityVerifyResultBean result) {
        postToUi(() -> {
            stopDetect();
            // The result page reads the saved verify_result; it is shown after a short pause.
            if (getRootView() != null) {
                // The pause runs on the root view's message queue; without a root view the step
                // ends at once.
                getRootView().postDelayed(new DelayedRefreshTask(this), 500L);
            } else {
                dismissLoading();
                finishRegisterStep();
            }
        });
    }

    @Override
    public void onVerifyFinished() {
        // Ends detection and loading without moving on, so the user stays on this step.
        postToUi(() -> {
            stopDetect();
            dismissLoading();
        });
    }

    @Override
    public void onNetResult(NetError error) {
        postToUi(() -> {
            stopDetect();
            dismissLoading();
            // A null error only clears the loading state.
            if (error != null) {
                handleErrorAction(error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops any running detection first, then releases the shared detector before the preview
        // view goes away.
        stopDetect();
        AliveDetector.getInstance().destroy();
        super.onDestroyView();
    }
}
