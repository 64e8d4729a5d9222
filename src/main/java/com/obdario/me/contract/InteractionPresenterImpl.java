/*
 * Presenter for the interaction screen that starts one network task per request and forwards each
 * result to the InteractionView it registered with in its constructor. Every callback checks view
 * for null, because detach clears it and a task may finish afterwards, so late results are
 * dropped. All failures go to the same onNetResult, leaving the view only the NetError to tell
 * them apart. Two callback styles appear, BaseRequestTask.ResultCallback and AsyncTaskCallback,
 * with the same error and success split.
 */
package com.obdario.me.contract;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.asynctask.AccostTask2;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.entity.AccostResult;
import com.obdario.me.asynctask.LikeUserListTask;
import com.obdario.me.asynctask.LikeUserPageTask;
import com.obdario.me.asynctask.UnlockUserTask;
import com.obdario.me.model.UnLockUserBean;
import com.obdario.me.model.bean.LikeUserListBean;
import com.obdario.nearby.asynctask.CheckStatusAsyncTask;
import com.obdario.nearby.asynctask.NearlistDialogTask;
import com.obdario.nearby.entity.BackLookBean;
import com.obdario.nearby.entity.CheckStatusBean;
import com.obdario.nearby.model.bean.NearlistDialogBean;

/**
 * 互动，点赞我的
 */
public class InteractionPresenterImpl implements InteractionPresenter {
    /**
     * Set in the constructor, cleared by detach and read by every callback.
     */
    private InteractionView view;

    public InteractionPresenterImpl(InteractionView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * 点赞查询
     */
    public void loadLikeUserList(String userId, int start) {
        // Uses LikeUserPageTask; the start offset is echoed back with the list so the view knows
        // which page it received.
        new LikeUserPageTask(new BaseRequestTask.ResultCallback() {

            @Override
            public void onError(NetError error) {
                if (view != null)
                    view.onNetResult(error);
            }

            @Override
            public void onSuccess(Object result) {
                LikeUserListBean resultBean = (LikeUserListBean) result;
                if (view != null)
                    view.onLikeUserList(resultBean, start);
            }
        }, userId, start).executeTask();
    }

    /**
     * 点赞查询
     */
    public void loadLikeUsers(String userId, int start) {
        // Same callback as loadLikeUserList but backed by LikeUserListTask, so from onLikeUserList
        // alone the view cannot tell which of the two produced a result.
        new LikeUserListTask(new BaseRequestTask.ResultCallback() {

            @Override
            public void onError(NetError error) {
                if (view != null)
                    view.onNetResult(error);
            }

            @Override
            public void onSuccess(Object result) {
                LikeUserListBean resultBean = (LikeUserListBean) result;
                if (view != null)
                    view.onLikeUserList(resultBean, start);
            }
        }, userId, start).executeTask();
    }

    /**
     * 解锁点赞我的用户
     */
    public void loadLikeMeUsers(final String userId) {
        // Sends UnlockUserTask with the literal "likeme"; VisitorPresenterImpl uses the same task
        // with "visitorlist".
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
                    view.onUnlockUser(userId, resultBean);
            }
        }, userId, "likeme").executeTask();
    }

    /**
     * 查询列表弹框配置
     */
    public void loadNearlistDialog(String userId) {
        new NearlistDialogTask(new BaseRequestTask.ResultCallback() {

            @Override
            public void onError(NetError error) {
                if (view != null) {
                    view.onNetResult(error);
                }
            }

            @Override
            public void onSuccess(Object result) {
                NearlistDialogBean resultBean = (NearlistDialogBean) result;
                if (view != null) {
                    view.onNearlistDialog(resultBean);
                }
            }
        }, userId).executeTask();
    }

    /**
     * 发送打招呼
     */
    public void sendAccost(final String userId, final String msg) {
        // userId and msg are handed back with the result so the view knows which greeting it
        // belongs to.
        new AccostTask2(userId, msg, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (view != null)
                    view.onNetResult(error);
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                AccostResult accostResult = (AccostResult) result;
                if (view != null)
                    view.onAccostResult(accostResult, userId, msg);
            }
        }).executeTask();
    }

    /**
     * 检查是否收藏状态
     */
    public void checkFavorited(BackLookBean backLookBean) {
        // backLookBean must be non-null, since its user id is read at once to build the task with
        // "favorited"; on success the view receives that same bean, not the CheckStatusBean.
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
                    view.onBackLookStatus(backLookBean);
                }
            }

        }, backLookBean.getUserid(), "favorited").executeTask();
    }
}
