/*
 * Runs the two noble requests and hands each outcome to the view it belongs to. Whichever
 * constructor is used sets one view field and registers this presenter with it. loadMyNoble
 * reports only to nobleActionView and loadNobleById only to nobleView, so calling a method whose
 * view was not attached still sends the request but shows nothing. detach nulls both fields, and
 * the callbacks check for null.
 */
package com.obdario.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.more.asynctask.NobleActionAsyncTask;
import com.obdario.more.asynctask.NobleByIdAsyncTask;
import com.obdario.more.entity.MyNobleBean;

public class NoblePresenterImpl implements NoblePresenter {
    private NobleView nobleView;
    private NobleActionView nobleActionView;

    @Override
    public void detach() {
        this.nobleView = null;
        this.nobleActionView = null;
    }

    public NoblePresenterImpl(NobleView nobleView) {
        this.nobleView = nobleView;
        nobleView.setPresenter(this);
    }

    /**
     * Runs NobleActionAsyncTask with no arguments; the response is cast to BaseBean, and failures
     * go to showError.
     */
    public void loadMyNoble() {
        new NobleActionAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object response) {
                BaseBean nobleActionBean = (BaseBean) response;
                if (nobleActionView != null) {
                    nobleActionView.showActionResult(nobleActionBean);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (nobleActionView != null) {
                    nobleActionView.showError(error);
                }
            }
        }).executeTask(new Void[]{});
    }

    public NoblePresenterImpl(NobleActionView nobleView) {
        this.nobleActionView = nobleView;
        nobleView.setPresenter(this);
    }

    /**
     * nobleType is the only request argument; the response must be a MyNobleBean.
     */
    public void loadNobleById(String nobleType) {
        new NobleByIdAsyncTask(nobleType, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object response) {
                MyNobleBean myBean = (MyNobleBean) response;
                if (nobleView != null) {
                    nobleView.showMyNoble(myBean);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (nobleView != null) {
                    nobleView.onNetResult(error);
                }
            }
        }).executeTask(new String[]{});
    }
}
