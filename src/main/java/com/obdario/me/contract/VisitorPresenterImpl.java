/*
 * Presenter for the visitor screen, built like the interaction presenter: each method starts one
 * task and forwards its result or NetError to the VisitorView registered in the constructor,
 * unless detach has cleared it.
 */
package com.obdario.me.contract;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.me.asynctask.UnlockUserTask;
import com.obdario.me.asynctask.VisitMeTask;
import com.obdario.me.model.UnLockUserBean;
import com.obdario.nearby.asynctask.CheckStatusAsyncTask;
import com.obdario.nearby.entity.BackLookBean;
import com.obdario.nearby.entity.CheckStatusBean;

public class VisitorPresenterImpl implements VisitorPresenter {
    /**
     * Null after detach; every callback checks it before use.
     */
    private VisitorView     view;

    public VisitorPresenterImpl(VisitorView view){
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * The task's result is cast to a String and passed on together with start, the offset the
     * request was made with.
     */
    public void loadVisitorId(final int start) {
        new VisitMeTask(new BaseRequestTask.ResultCallback() {

            @Override
            public void onError(NetError error) {
                if (view != null)
                    view.onNetResult(error);
            }

            @Override
            public void onSuccess(Object result) {
                String resultBean = (String) result;
                if (view != null)
                    view.onVisitorIdLoaded(resultBean, start);
            }
        }, start).executeTask();
    }

    /**
     * Uses UnlockUserTask with the literal "visitorlist" and returns userId alongside the result
     * so the view can match them.
     */
    public void loadVisitorList(final String userId) {
        new UnlockUserTask(new BaseRequestTask.ResultCallback() {

            @Override
            public void onError(NetError error) {
                if (view != null)
                    view.onNetResult(error);
            }

            @Override
            public void onSuccess(Object result) {
                UnLockUserBean resultBean = (UnLockUserBean) result;
                if (view != null)
                    view.onVisitorListLoaded(userId, resultBean);
            }
        }, userId, "visitorlist").executeTask();
    }

    /**
     * Needs a non-null backLookBean, whose user id is sent with "visitor"; on success the view
     * gets that same bean back.
     */
    public void checkVisitorStatus(BackLookBean backLookBean) {
        new CheckStatusAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null)
                    view.onNetResult(error);
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                CheckStatusBean statusBean = (CheckStatusBean) result;
                if (view != null) {
                    view.onVisitorStatus(backLookBean);
                }
            }

        }, backLookBean.getUserid(), "visitor").executeTask();
    }
}
