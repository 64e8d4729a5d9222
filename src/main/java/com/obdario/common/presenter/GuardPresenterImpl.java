/*
 * Presenter for guard data. Each public method starts one async task and passes its success or
 * error to the GuardView: loadGuard uses GuardAsyncTask, add uses EmptyResultTask, remove uses
 * EmptyBeanTask and check uses EmptyBeanByIdTask. Success data is cast to GuardBean or EmptyBean.
 * Each callback reads the view field when the result arrives, so results that come after detach
 * are dropped, while the tasks themselves keep running.
 */
package com.obdario.common.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.chat.data.bean.WatchGuardUserResult;
import com.obdario.common.asynctask.GuardAsyncTask;
import com.obdario.common.model.bean.GuardBean;
import com.obdario.nearby.asynctask.EmptyBeanByIdTask;
import com.obdario.nearby.asynctask.EmptyBeanTask;
import com.obdario.nearby.asynctask.EmptyResultTask;
import com.obdario.nearby.model.bean.EmptyBean;

/**
 * 守护Presenter实现
 */
public class GuardPresenterImpl implements GuardPresenter {

    /**
     * Set to null by detach(); every callback checks it first.
     */
    private GuardView view;

    /**
     * The presenter registers itself with the view at once, so the view must not be null, or the
     * constructor throws NullPointerException.
     */
    public GuardPresenterImpl(GuardView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void detach() {
        if (this.view != null) {
            this.view = null;
        }
    }

    public void loadGuard(String key, String uid) {
        new GuardAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    // Before a load error reaches onNetResult, an empty WatchGuardUserResult is
                    // attached to it as data.
                    error.setData(new WatchGuardUserResult());
                    view.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object data) {
                // The cast runs before the view check, so the task must deliver a GuardBean even
                // when the view has already been detached.
                GuardBean result = (GuardBean) data;
                if (view != null) {
                    view.onGuardLoaded(result);
                }
            }
        }, key, uid).start();
    }

    /**
     * key and uid go to EmptyResultTask in that order; success and failure are reported through
     * onAddSuccess and onAddError.
     */
    public void add(String key, String uid) {
        new EmptyResultTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.onAddError(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object data) {
                EmptyBean result = (EmptyBean) data;
                if (view != null) {
                    view.onAddSuccess(result);
                }
            }
        }, key, uid).start();
    }

    /**
     * Removal needs only the uid; the result comes back as an EmptyBean through onRemoveSuccess,
     * or as an error through onRemoveError.
     */
    public void remove(String uid) {
        new EmptyBeanTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.onRemoveError(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object data) {
                EmptyBean result = (EmptyBean) data;
                if (view != null) {
                    view.onRemoveSuccess(result);
                }
            }
        }, uid).start();
    }

    /**
     * The check is keyed by uid alone, and its outcome reaches onCheckSuccess or onCheckError.
     */
    public void check(String uid) {
        new EmptyBeanByIdTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.onCheckError(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object data) {
                EmptyBean emptyBean = (EmptyBean) data;
                if (view != null) {
                    view.onCheckSuccess(emptyBean);
                }
            }
        }, uid).start();
    }
}
