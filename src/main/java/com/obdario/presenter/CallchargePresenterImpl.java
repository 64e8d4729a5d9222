/*
 * Runs call-charge requests as async tasks and forwards each outcome to the attached view. Each of
 * the two constructors attaches either a CallchargeView or a CallchargeConfigView and registers
 * this presenter with it, so one view field is set and the other stays null. The fetch and
 * set-price callbacks report to both fields and so reach whichever view is present, while
 * setConfig reports only to the config view. detach clears both fields, and every callback
 * null-checks before calling, so a task that finishes after detach shows nothing.
 */
package com.obdario.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.more.asynctask.CallchargeAsyncTask;
import com.obdario.more.asynctask.SetcallchargeAsyncTask;
import com.obdario.more.entity.CallchargeBean;

import java.util.Map;

public class CallchargePresenterImpl implements CallchargePresenter {
    private CallchargeView callchargeView;
    private CallchargeConfigView configView;

    @Override
    public void detach() {
        this.callchargeView = null;
        this.configView = null;
    }

    public CallchargePresenterImpl(CallchargeView callchargeView) {
        this.callchargeView = callchargeView;
        callchargeView.setPresenter(this);
    }

    /**
     * Fetches the charge for uid. Success casts the payload to CallchargeBean, so the task must
     * deliver that type. Errors go to onNetResult.
     */
    public void loadCallcharge(String uid) {
        new CallchargeAsyncTask(new BaseRequestTask.ResultCallback() {
            @Override
            public void onError(NetError error) {
                if (callchargeView != null) {
                    callchargeView.onNetResult(error);
                }
                if (configView != null) {
                    configView.onNetResult(error);
                }
            }

            @Override
            public void onSuccess(Object data) {
                CallchargeBean callchargeBean = (CallchargeBean) data;
                if (callchargeView != null) {
                    callchargeView.showCallcharge(callchargeBean);
                }
                if (configView != null) {
                    configView.showCallcharge(callchargeBean);
                }
            }
        }, uid).executeTask(new Void[]{});
    }

    /**
     * Sends price as the new charge for uid; the result bean or the network error is handed to
     * whichever view is attached.
     */
    public void setCallcharge(String uid, String price) {
        new SetcallchargeAsyncTask(new BaseRequestTask.ResultCallback() {
            @Override
            public void onError(NetError error) {
                if (callchargeView != null) {
                    callchargeView.onNetResult(error);
                }
                if (configView != null) {
                    configView.onNetResult(error);
                }
            }

            @Override
            public void onSuccess(Object data) {
                SetcallchargeAsyncTask.SetcallchargeResultBean resultBean = (SetcallchargeAsyncTask.SetcallchargeResultBean) data;
                if (callchargeView != null) {
                    callchargeView.showSetResult(resultBean);
                }
                if (configView != null) {
                    configView.showSetResult(resultBean);
                }
            }
        }, uid, price).executeTask(new Void[]{});
    }

    public CallchargePresenterImpl(CallchargeConfigView configView) {
        this.configView = configView;
        configView.setPresenter(this);
    }

    /**
     * Saves each key/value pair through SetConfigAsyncTask. A presenter built with a
     * CallchargeView never sees the outcome, because only configView is notified.
     */
    public void setConfig(Map<String, String> keyValMap) {
        new SetConfigAsyncTask(keyValMap, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object data) {
                SetConfigAsyncTask.SetConfigBean configBean = (SetConfigAsyncTask.SetConfigBean) data;
                if (configView != null) {
                    configView.showConfig(configBean);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (configView != null) {
                    configView.onNetResult(error);
                }
            }
        }).executeTask(new String[]{});
    }
}
