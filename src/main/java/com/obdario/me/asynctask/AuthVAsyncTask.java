/*
 * Edits the caller's AuthVRequest in place. Pictures are uploaded in list order, then the video,
 * and each one's local path is replaced with the returned object key. Paths starting with http
 * count as already uploaded and are left alone. The first failed upload ends the task with null,
 * and nothing is submitted.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.request.kt.AuthVRequest;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 头衔（视频）认证提交：本地图片与本地视频先传到阿里云，请求里换成对象 key，再提交 user_title_verify.php
 */
public class AuthVAsyncTask extends BaseAsyncTask<String, Void, AuthVAsyncTask.AuthVResultBean> {

    private final AuthVRequest request;

    public AuthVAsyncTask(AsyncTaskCallback callback, AuthVRequest request) {
        super(callback);
        this.request = request;
    }

    @Override
    protected Object doInBackground(String... params) throws JSONException {
        if (CommonUtils.isNotEmpty(request.getPic())) {
            for (PicUrlData picture : request.getPic()) {
                String filePath = picture.getUrl();
                // A picture with a null url becomes an empty path here and is not skipped; it then
                // fails in upload, so the whole task returns null.
                if (CommonUtils.emptyIfNull(filePath).startsWith("http")) {
                    continue;
                }
                String objectKey = upload(filePath, false);
                // 有一张图片传不上去时不提交
                if (CommonUtils.isBlank(objectKey)) {
                    return null;
                }
                // This writes back into the caller's PicUrlData, so after a later failure the
                // earlier pictures keep their object keys.
                picture.setUrl(objectKey);
            }
        }
        String videoPath = request.getVideo();
        if (CommonUtils.isNotBlank(videoPath) && !videoPath.startsWith("http")) {
            String objectKey = upload(videoPath, true);
            if (CommonUtils.isBlank(objectKey)) {
                return null;
            }
            request.setVideo(objectKey);
        }
        HttpNet.HttpResult httpResult = ApiRequests.userTitleVerify(request);
        if (httpResult.success && httpResult.code == 200 && !CommonUtils.isBlank(httpResult.body)) {
            return jsonParser.parseJsonObject(httpResult.body, AuthVResultBean.class);
        }
        return null;
    }

    /** 上传到阿里云，返回对象 key；失败时为 null */
    private String upload(String filePath, boolean video) {
        if (CommonUtils.isBlank(filePath)) {
            return null;
        }
        // The key is built from the "user" prefix and the local path. It is returned only when the
        // AliOssHelper upload gives back a non-blank value; that value itself is not used.
        String objectKey = AliOssHelper.getInstance().buildObjectKey("user", filePath);
        String uploaded = video
                ? AliOssHelper.getInstance().uploadVideo("type_user", objectKey, filePath)
                : AliOssHelper.getInstance().uploadImage("type_user", objectKey, filePath);
        return CommonUtils.isBlank(uploaded) ? null : objectKey;
    }

    /** 提交结果：errno 与提示文字 content */
    public static class AuthVResultBean extends BaseBean {
    }
}
