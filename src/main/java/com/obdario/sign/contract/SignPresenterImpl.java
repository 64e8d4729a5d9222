/*
 * Runs the sign-in request on a SignTask and forwards its error or result to the attached
 * SignView. The constructor registers itself with the view, and detach drops the view so callbacks
 * arriving later are ignored.
 */
package com.obdario.sign.contract;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.asynctask.SignTask;
import com.obdario.daily.data.SignSuccessResultBean;

/**
 * @Description:签到
 */
public class SignPresenterImpl implements SignPresenter {

    private SignView view;

    public SignPresenterImpl(SignView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void detach() {
        view = null;
    }

    public void requestSignIn(String userid) {
        SignTask signTask = new SignTask(userid, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object response) {
                // The response is cast to SignSuccessResultBean. A null result or a detached view
                // shows nothing.
                SignSuccessResultBean signSuccessResultBean = (SignSuccessResultBean) response;
                if (signSuccessResultBean != null && view != null) {
                    view.showSignSuccess(signSuccessResultBean);
                }
            }
        });
        signTask.execute(new String[0]);
    }
}
