/*
 * Receives liveness detector callbacks and turns a timeout, a pass or a failure into one real-name
 * verification request. Each of these three shows the fragment's loading indicator and calls
 * verifyRealName with "1" and the host activity's register source and account. Only the last
 * argument differs: the detector's token on a pass, "over_time" on a timeout, "fail_pass" on a
 * failure. Tip changes are shown in the fragment's tip text, and the other callbacks only log or
 * do nothing.
 */
package com.obdario.login.fragment.registercy;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.login.activity.RegisterPLActivity;
import com.obdario.login.presenter.RegisterPresenter;
import com.netease.nis.alivedetected.ActionType;
import com.netease.nis.alivedetected.DetectedListener;

/**
 * 活体检测监听回调
 */
class LivenessDetectedListener implements DetectedListener {

    final RegisterCYCheckRealFragment fragment;

    LivenessDetectedListener(RegisterCYCheckRealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOverTime() {
        Logger.log(fragment.TAG, "onOverTime");
        // Both checks are needed: without a presenter there is nothing to call, and the register
        // source and account can only be read when the host is a RegisterPLActivity. Otherwise the
        // timeout is only logged.
        if (fragment.presenter != null && fragment.getActivity() instanceof RegisterPLActivity) {
            fragment.showLoading();
            ((RegisterPresenter) fragment.presenter).verifyRealName("1", ((RegisterPLActivity) fragment.getActivity()).getRegisterSource(),
                    ((RegisterPLActivity) fragment.getActivity()).getRegisterAccount(), "over_time");
        }
    }

    @Override
    public void onPassed(boolean isPassed, String token) {
        // A request is sent in both branches: a pass sends the detector's token, and a failure
        // sends "fail_pass" in its place.
        if (isPassed) {
            Logger.log(fragment.TAG, "活体检测通过,token is:$token");
            if (fragment.presenter != null && fragment.getActivity() instanceof RegisterPLActivity) {
                fragment.showLoading();
                ((RegisterPresenter) fragment.presenter).verifyRealName("1", ((RegisterPLActivity) fragment.getActivity()).getRegisterSource(),
                        ((RegisterPLActivity) fragment.getActivity()).getRegisterAccount(), token);
            }
        } else {
            Logger.log(fragment.TAG, "活体检测不通过,token is:$token");
            if (fragment.presenter != null && fragment.getActivity() instanceof RegisterPLActivity) {
                fragment.showLoading();
                ((RegisterPresenter) fragment.presenter).verifyRealName("1", ((RegisterPLActivity) fragment.getActivity()).getRegisterSource(),
                        ((RegisterPLActivity) fragment.getActivity()).getRegisterAccount(), "fail_pass");
            }
        }

    }

    @Override
    public void onReady(boolean isInitSuccess) {
        Logger.log(fragment.TAG, "onReady==$isInitSuccess");
    }

    @Override
    public void onError(int errorCode, String tip, String detailInfo) {
    }

    @Override
    public void onStateTipChanged(ActionType lastAction, String tip) {
        fragment.tipText.setText(CommonUtils.emptyIfNull(tip));
    }

    @Override
    public void onActionCommands(ActionType[] actionCommands) {
    }

    @Override
    public void onCheck() {
    }
}
