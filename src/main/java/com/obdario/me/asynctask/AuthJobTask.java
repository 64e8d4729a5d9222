/*
 * Performs job verification in two phases: it uploads each local picture in the request to OSS,
 * then sends the request through userJobVerify and parses the response as a BaseBean. Both phases
 * run inside doInBackground, so the uploads must all succeed before any submission happens.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.request.kt.AuthJobRequest;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * @ClassName AuthJobTask
 * @Description 职业认证
 */
public class AuthJobTask extends BaseAsyncTask<String, Void, BaseBean> {

    /**
     * Shared with the caller; picture URLs are replaced with OSS object keys as uploads succeed.
     */
    private AuthJobRequest request;

    public AuthJobTask(AsyncTaskCallback<? super BaseBean> proxy, AuthJobRequest request) {
        super(proxy);
        this.request = request;
    }

    @Override
    protected Object doInBackground(String... Params) throws JSONException {

        BaseBean resultBean = null;
        if (CommonUtils.isNotEmpty(request.getPic())) {
            for (int i = 0; i < request.getPic().size(); i++) {
                PicUrlData eidtMyImage = request.getPic().get(i);
                if (!CommonUtils.emptyIfNull(eidtMyImage.getUrl()).startsWith("http")) {
                    // 不是网络图片上传
                    String filePath = eidtMyImage.getUrl();
                    String resultUrl = null;

                    // The object key is built from the local path, and the upload result is only
                    // checked for blankness, not stored.
                    if (!CommonUtils.isBlank(filePath)) {
                        // 拼接阿里云图片url
                        resultUrl = AliOssHelper.getInstance().buildObjectKey("user", filePath);
                        // 阿里云上传相片
                        if (CommonUtils.isBlank(AliOssHelper.getInstance().uploadImage("type_user", resultUrl, filePath))) {
                            resultUrl = null;
                        }
                    }
                    // Example: with three local pictures where the second upload fails, the first
                    // keeps its key, the third is never tried, and null is returned.
                    if (CommonUtils.isBlank(resultUrl)) {
                        return resultBean;
                    } else {
                        eidtMyImage.setUrl(resultUrl);
                    }
                }
            }
        }
        HttpNet.HttpResult httpResult = ApiRequests.userJobVerify(request);
        String result = null;
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        // Blank or non-200 replies skip parsing and yield null.
        if (!CommonUtils.isBlank(result)) {
            resultBean = signSoundBinder.parseJsonObject(result, BaseBean.class);
        }
        return resultBean;
    }
}
