/*
 * Starts authentication and auth-flag tasks and sends their outcomes to an AuthenticationView. The
 * constructor registers itself on the view. Each request creates and executes a new task whose
 * anonymous callback reads the view field when the task completes. Detach clears that field, so
 * later completions do nothing.
 */
package com.obdario.me.contract;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.asynctask.AuthenticationTask;
import com.obdario.me.asynctask.BaseBeanAsyncTask;
import com.obdario.me.model.AuthenticationResult;

public class AuthenticationPresenterImpl implements AuthenticationPresenter {

    /**
     * Nulled by detach, and every callback checks it before use, so it cannot be final.
     */
    private AuthenticationView view;

    public AuthenticationPresenterImpl(AuthenticationView v) {
        this.view = v;
        // Registration happens at once, so a null v throws here.
        view.setPresenter(this);
    }

    /** Drops the view, so that tasks finishing later update nothing. */
    @Override
    public void detach() {
        view = null;
    }

    /**
     * Errors go to the view's generic onNetResult. The result is passed on without a null check.
     */
    public void requestAuthentication(String idName, String idNumber) {
        new AuthenticationTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                AuthenticationResult bean = (AuthenticationResult) object;
                if (view != null) {
                    view.onAuthenticationResult(bean);
                }
            }
        }, idName, idNumber).execute(new Void[0]);
    }

    /**
     * The update flag is not sent with the task; it is only passed back to the view after the task
     * succeeds.
     */
    public void sendAuthFlag(String authFlag, String oper, boolean update) {
        new BaseBeanAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null) {
                    view.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                BaseBean bean = (BaseBean) object;
                if (view != null) {
                    // The view gets the caller's update flag, not anything read from the response
                    // bean.
                    view.onSettingUpdated(update);
                }
            }
        }, authFlag, oper).execute(new Void[0]);
    }
}
