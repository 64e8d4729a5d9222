/*
 * Sends three kinds of profile edits. A remark for another user goes through SetRemarkTask; a
 * wechat or nickname change goes through SetUserInfoMapTask with a one-entry map. Each call starts
 * its own task.
 */
package com.obdario.view.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.obdario.common.asynctask.BaseRequestTask.ResultCallback;
import com.obdario.me.asynctask.SetRemarkTask;
import com.obdario.me.model.bean.SetRemarkBean;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.view.asynctask.SetUserInfoMapTask;

import java.util.HashMap;

/**
 * All errors go to the view's generic onNetResult, and results that arrive after detach are
 * dropped.
 */
public class SetRemarkPresenterImpl implements SetRemarkPresenter {
    /**
     * Nulled by detach; callbacks check it before each delivery.
     */
    private SetRemarkView view;

    public SetRemarkPresenterImpl(SetRemarkView remarkView) {
        view = remarkView;
        view.setPresenter(this);
    }

    public void setRemark(String uid, String remark) {
        SetRemarkTask task = new SetRemarkTask(new ResultCallback() {
            @Override
            public void onError(NetError error) {
                if (view != null) {
                    view.onNetResult(error);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The remark bean is forwarded to the view as received.
                SetRemarkBean appContent = (SetRemarkBean) result;
                if (view != null) {
                    view.showRemarkResult(appContent);
                }
            }
        }, uid, remark);
        task.execute(new Void[0]);
    }

    public void updateWechat(final String wechat) {
        // Only the wechat field is sent, as in {"wechat": "abc"}; no other profile field is part
        // of the request.
        HashMap<String, String> extra = new HashMap<>();
        extra.put("wechat", wechat);
        SetUserInfoMapTask task = new SetUserInfoMapTask(new ResultCallback() {
            @Override
            public void onError(NetError error) {
                if (view != null) {
                    view.onNetResult(error);
                }
            }

            @Override
            public void onSuccess(Object result) {
                SetUserInfoBean appContent = (SetUserInfoBean) result;
                if (view != null) {
                    // The view gets the value this call sent, not one read from the response, once
                    // the server reports success.
                    view.showWechatUpdated(wechat);
                }
            }
        }, extra);
        task.execute(new Void[0]);
    }

    public void updateNickname(final String nickname) {
        HashMap<String, String> extra = new HashMap<>();
        // Same single-field pattern as updateWechat, keyed by nickname.
        extra.put("nickname", nickname);
        SetUserInfoMapTask task = new SetUserInfoMapTask(new ResultCallback() {
            @Override
            public void onError(NetError error) {
                if (view != null) {
                    view.onNetResult(error);
                }
            }

            @Override
            public void onSuccess(Object result) {
                SetUserInfoBean appContent = (SetUserInfoBean) result;
                if (view != null) {
                    // The view again receives the submitted nickname, which is captured as final
                    // for the callback.
                    view.showNicknameUpdated(nickname);
                }
            }
        }, extra);
        task.execute(new Void[0]);
    }

    @Override
    public void detach() {
        // Pending tasks still finish; their results are discarded.
        view = null;
    }
}
