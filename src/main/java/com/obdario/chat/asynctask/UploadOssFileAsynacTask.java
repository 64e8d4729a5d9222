/*
 * Uploads a local file to the given OSS bucket and key in the background. It returns the reply
 * parsed as an UploadFileBean, which holds the mid value from the JSON. A failed request, a
 * non-200 status or a blank body gives null.
 */
package com.obdario.chat.asynctask;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * 上传oss的异步任务
 */
public class UploadOssFileAsynacTask extends BaseAsyncTask {

    private String ossBucket;
    private String ossKey;
    private String localPath;
    private String fileType;
    private String fileName;

    /**
     * The boolean decides what fileMType means. True stores it as the file type and leaves
     * fileName null; false stores it as the file name and leaves fileType null. For example, (…,
     * false, "a.jpg", cb) sends fileName a.jpg with no file type.
     */
    public UploadOssFileAsynacTask(String oss_bucket, String oss_key, String local_path, boolean isFileType, String fileMType, AsyncTaskCallback<UploadFileBean> listener) {
        super(listener);
        ossBucket = oss_bucket;
        ossKey = oss_key;
        localPath = local_path;
        if (isFileType) {
            fileType = fileMType;
        } else {
            fileName = fileMType;
        }

    }


    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.uploadMediaFile(ossBucket, ossKey, localPath, fileName, fileType);
        String responseString = null;
        if (result.success && result.code == HttpURLConnection.HTTP_OK) {
            responseString = result.body;
        }
        if (!CommonUtils.isBlank(responseString)) {
            UploadFileBean m = AppUtils.parseJsonObject(responseString, UploadFileBean.class);
            return m;
        }
        return null;
    }

    public static class UploadFileBean extends BaseBean {
        private String mid;

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }
    }


}
