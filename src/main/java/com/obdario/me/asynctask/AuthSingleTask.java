/*
 * Runs the marital status verification. Local pictures in the request are given an object key
 * built with "user", uploaded with "type_user", and have their URLs replaced by those keys. The
 * request is then posted with userMaritalVerify, and the parsed BaseBean, or null on any failure,
 * is returned.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.request.kt.AuthSingleRequest;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * @ClassName AuthSingleTask
 * @Description 申请婚姻认证-婚姻状态认证
 */
public class AuthSingleTask extends BaseAsyncTask<String, Void, BaseBean> {

    /**
     * Passed in by the caller and changed in place; earlier pictures stay rewritten even when a
     * later upload fails.
     */
    private AuthSingleRequest request;

    public AuthSingleTask(AsyncTaskCallback<? super BaseBean> proxy, AuthSingleRequest request) {
        super(proxy);
        this.request = request;
    }

    @Override
    protected Object doInBackground(String... Params) throws JSONException {
        BaseBean resultBean = null;
        if (CommonUtils.isNotEmpty(request.getPic())) {
            for (int i = 0; i < request.getPic().size(); i++) {
                PicUrlData eidtMyImage = request.getPic().get(i);
                // The "http" prefix marks a picture as already remote, which also covers "https"
                // URLs.
                if (!CommonUtils.emptyIfNull(eidtMyImage.getUrl()).startsWith("http")) {
                    // 不是网络图片上传
                    String filePath = eidtMyImage.getUrl();
                    String resultUrl = null;

                    if (!CommonUtils.isBlank(filePath)) {
                        // 拼接阿里云图片url
                        resultUrl = AliOssHelper.getInstance().buildObjectKey("user", filePath);
                        // 阿里云上传相片
                        if (CommonUtils.isBlank(AliOssHelper.getInstance().uploadImage("type_user", resultUrl, filePath))) {
                            resultUrl = null;
                        }
                    }
                    // Returns early, so userMaritalVerify is only called once every local picture
                    // has a key.
                    if (CommonUtils.isBlank(resultUrl)) {
                        return resultBean;
                    } else {
                        eidtMyImage.setUrl(resultUrl);
                    }
                }
            }
        }

        HttpNet.HttpResult httpResult = ApiRequests.userMaritalVerify(request);
        String result = null;
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        if (!CommonUtils.isBlank(result)) {
            // Parsing happens only for a non-blank body from a 200 reply.
            resultBean = signSoundBinder.parseJsonObject(result, BaseBean.class);
        }
        return resultBean;
    }
}
