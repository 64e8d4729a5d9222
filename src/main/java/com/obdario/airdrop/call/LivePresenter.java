/*
 * Presenter that runs three background requests (airdrop, call status, live pay notice) and routes
 * each outcome to the attached CallView. Each request builds a task whose callback checks the view
 * field first, so results arriving after detach are dropped. The tasks take their arguments
 * through their constructors and are started with an empty string array.
 */
package com.obdario.airdrop.call;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.airdrop.entity.CallAirDropResult;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.dropcall.task.CallAirDropTask;
import com.obdario.dropcall.task.CallStatusTask;
import com.obdario.live.entity.LivePayNoticeBean;
import com.obdario.messaging.task.LivePayNoticeTask;

/**
 * @desc LivePresenter
 */
public class LivePresenter implements CallPresenter {

    private CallView view;

    public LivePresenter(CallView view) {
        this.view = view;
        // The view is bound both ways here: the presenter keeps the view, and the view receives
        // the presenter through setPresenter.
        this.view.setPresenter(this);
    }

    @Override
    public void detach() {
        // Clearing the view turns every pending callback below into a no-op, since each one checks
        // the view for null before using it.
        view = null;
    }

    public void requestAirDrop(@NonNull final CallAirDropRequest request) {
        CallAirDropTask task = new CallAirDropTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object result) {
                // The success result must be a CallAirDropResult; only its data field reaches the
                // view.
                CallAirDropResult callAirDropResult = (CallAirDropResult) result;
                if (view!=null) {
                    view.showAirDrop(callAirDropResult.data);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view!=null) {
                    view.showFailure(error);
                }
            }
        }, request);
        task.execute(new String[0]);
    }

    public void requestCallStatus(final String callId) {
        CallStatusTask task = new CallStatusTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object result) {
                BaseBean bean = (BaseBean) result;
                if (view!=null) {
                    view.showCallResult(callId, bean);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view!=null){
                    // Codes above 5000 are shown as a call status with the server message. For
                    // example, 5001 goes to showCallStatus, while 5000 or 404 goes to the generic
                    // onNetResult handler.
                    if (error.getCode()>5000) {
                        view.showCallStatus(callId,error.getMessage(),error.getCode());
                    }else {
                        view.onNetResult(error);
                    }
                }
            }
        }, callId);
        task.execute(new String[0]);

    }

    public void requestLivePayNotice(String touid,String payType) {
        LivePayNoticeTask task = new LivePayNoticeTask(new AsyncTaskCallback<LivePayNoticeBean>() {
            @Override
            public void doAfterAscTaskSuccess(LivePayNoticeBean result) {
                // The toast and showPayNotice are independent: a null result still reaches
                // showPayNotice, just without a toast, and errors follow the same pattern below.
                if (null != view) {
                    if (result != null) {
                        ToastUtils.showToast(result.getContent());
                    }
                    view.showPayNotice(result);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (null != view) {
                    if (null != error) {
                        ToastUtils.showToast(error.getMessage());
                    }
                    view.showError(error);
                }
            }

        }, touid, payType);
        task.execute(new String[0]);

    }
}
