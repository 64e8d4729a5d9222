/*
 * Sends a photo URL for face detection and parses the JSON reply into a UserFaceDetectResultBean;
 * requestResponse supplies the HTTP call and parse turns a body into the bean, passing any error
 * result to the shared netError handler.
 */
package com.obdario.invitation;

import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.login.data.bean.UserFaceDetectResultBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class FaceDetectTask
        extends BaseRequestTask {
    private String photoUrl;

    public FaceDetectTask(BaseRequestTask.ResultCallback<UserFaceDetectResultBean> callback, String photoUrl) {
        super(callback);
        this.photoUrl = photoUrl;
    }

    @Override
    protected Object parse(String json) {
        UserFaceDetectResultBean bean = jsonParser.fromJson(json, UserFaceDetectResultBean.class);
        // A bean with a nonzero errno goes to netError but is still returned; a null parse result
        // skips the handler.
        if ((bean != null) && (bean.getErrno() != 0)) {
            netError.handleError(bean);
        }
        return bean;
    }

    @Override
    protected HttpNet.HttpResult requestResponse() {
        return ApiRequests.detectUserFace(photoUrl);
    }
}
