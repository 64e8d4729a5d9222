/*
 * Each of the four request methods builds one task with an anonymous callback and starts it at
 * once. The callback reports to the single view field, through a dedicated result method on
 * success or through onNetResult on failure. That field is the only shared state, and detach nulls
 * it. Nothing tracks requests in flight, so calling a method twice starts two tasks.
 */
package com.obdario.nearby.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.asynctask.AccostTask2;
import com.obdario.common.asynctask.BaseRequestTask.ResultCallback;
import com.obdario.common.entity.AccostResult;
import com.obdario.me.asynctask.UnlockUserTask;
import com.obdario.me.model.UnLockUserBean;
import com.obdario.nearby.asynctask.CheckStatusTask;
import com.obdario.nearby.asynctask.StringResultTask;
import com.obdario.nearby.entity.BackLookBean;
import com.obdario.nearby.entity.CheckStatusBean;

/**
 * Runs network tasks for one LookView and forwards each result to it. Results that arrive after
 * detach are dropped.
 */
public class LookPresenterImpl implements LookPresenter {

    private LookView view;

    public LookPresenterImpl(LookView view) {
        this.view = view;
        // Binding happens in the constructor, so the view holds this presenter before any request
        // is made.
        view.setPresenter(this);
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Runs a StringResultTask whose constructor takes only the callback, and passes the returned
     * text to onTextLoaded.
     */
    public void loadCheckStatus() {
        StringResultTask task = new StringResultTask(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                String resultText = (String) data;
                if (view != null) {
                    view.onTextLoaded(resultText);
                }
            }

            @Override
            public void onError(NetError ae) {
                if (view != null) {
                    view.onNetResult(ae);
                }
            }
        });
        // The task takes no execute arguments, so an empty Void array is passed.
        task.execute(new Void[0]);
    }

    /**
     * Fetches with the fixed mode string "reviewlist" for userId. userId is final so the callback,
     * which runs later, can hand it back with the bean and tell the view which user the result is
     * for.
     */
    public void loadReviewList(final String userId) {
        UnlockUserTask task = new UnlockUserTask(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                UnLockUserBean bean = (UnLockUserBean) data;
                if (view != null) {
                    view.onUnlockUserResult(userId, bean);
                }
            }

            @Override
            public void onError(NetError ae) {
                if (view != null) {
                    view.onNetResult(ae);
                }
            }
        }, userId, "reviewlist");
        task.execute(new Void[0]);
    }


    /**
     * fromPage goes only to the task, while the view gets userId back together with the
     * AccostResult.
     */
    public void accost(final String userId, String fromPage) {
        new AccostTask2(userId, fromPage, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object result) {
                AccostResult bean = (AccostResult) result;
                if (view != null) {
                    view.onAccostResult(bean, userId);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError ae) {
                if (view != null) {
                    view.onNetResult(ae);
                }
            }
        })
        .execute(new String[0]);
    }
    
    /**
     * Runs a CheckStatusTask for backLook's user id with the mode "review". On success the view
     * receives the same backLook object that was passed in here, not the CheckStatusBean from the
     * task.
     */
    public void checkBackLook(final BackLookBean backLook) {
        new CheckStatusTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object result) {
                CheckStatusBean checkStatusBean = (CheckStatusBean) result;
                if (view != null) {
                    view.onBackLookResult(backLook);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError ae) {
                if (view != null) {
                    view.onNetResult(ae);
                }
            }
        }, backLook.getUserid(), "review")
                .execute(new String[0]);
    }

}
