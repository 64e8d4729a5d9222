/*
 * Presenter that sends an add-friend request and hands the outcome to its view, registering itself
 * with that view in the constructor.
 */
package com.obdario.me.contract;

import com.rensavio.android.sdk.net.NetError;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.nearby.asynctask.AddFriendAsyncTask;
import com.obdario.nearby.model.bean.AddFriendResultBean;

public class AddFriendPresenterImpl implements AddFriendPresenter {
    private AddFriendView view;

    public AddFriendPresenterImpl(AddFriendView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void destroy() {
        // Once cleared, callbacks of requests still in flight find view null and drop their
        // results.
        view = null;
    }

    /**
     * userId goes both to the task and back to the view with the result, so the view can match it
     * to the user; msg only goes to the task.
     */
    public void addFriend(final String userId, String msg) {

        new AddFriendAsyncTask(new BaseRequestTask.ResultCallback() {

            @Override
            public void onError(NetError error) {
                if (view != null)
                    view.onNetResult(error);
            }

            @Override
            public void onSuccess(Object result) {
                AddFriendResultBean resultBean = (AddFriendResultBean) result;
                if (view != null)
                    view.onAddFriendResult(resultBean, userId);
            }
        }, userId, msg).executeTask();
    }
}
