/*
 * Uploads a local file on a worker thread and returns a PhotoBean holding the server's src_url
 * when the upload succeeds. The uploadType string decides whether any request is made, and
 * UploadBean is the Gson target for the reply.
 */
package com.obdario.common.asynctask;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.io.Serializable;

import org.json.JSONException;

public class UploadFileAsyncTask extends CommonAsyncTask {
    private String filePath;
    private String  uploadType;

    public UploadFileAsyncTask(String  uploadType, String filePath, AsyncTaskCallback<PhotoBean> paramAsyncTaskCallback) {
        super(paramAsyncTaskCallback);
        this.filePath = filePath;
        this.uploadType = uploadType;
    }

    @Override
    protected Object runInBackground(Object[] paramArrayOfT) throws JSONException {
        HttpNet.HttpResult result = null;
        // Only uploadType "1" sends the file; any other value, including null, leaves result null
        // so the task returns null without a request.
        if ("1".equals(uploadType)) {
            result = ApiRequests.uploadFile(filePath);
        }

        String resultData = null;
        // The null check covers the skipped-upload case before success and code are read.
        if (result != null && result.success && result.code == 200) {
            resultData = result.body;
        }

        PhotoBean uploadPhotoBean = null;
        if (!CommonUtils.isEmpty(resultData)) {
            UploadBean responBean = AppUtils.parseJsonWithGson(resultData, UploadBean.class);
            // A PhotoBean is built only when errno is 0, with just its path filled in; for example
            // errno 1 or an unparsable body gives null.
            if (responBean != null && responBean.getErrno() == 0) {
                uploadPhotoBean = new PhotoBean();
                uploadPhotoBean.setPath(responBean.getSrc_url());
            }
        }

        return uploadPhotoBean;
    }


    /**
     * An int errno defaults to 0 when the key is missing from the JSON, so a body without errno is
     * treated as a success.
     */
    public static class UploadBean implements Serializable {
        private int errno;
        private String src_url;

        public int getErrno() {
            return errno;
        }

        public String getSrc_url() {
            return src_url;
        }

        public void setErrno(int errno) {
            this.errno = errno;
        }

        public void setSrc_url(String src_url) {
            this.src_url = src_url;
        }
    }
}
