/*
 * Submits an education verification request after uploading its local pictures to OSS, then parses
 * the reply into a BaseBean for the callback. Every picture whose URL does not start with "http"
 * is uploaded, and its URL in the request is replaced with the object key. The request is sent
 * only when all of those uploads succeed.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.request.kt.AuthEduRequest;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * @ClassName AuthEduTask
 * @Description 学历认证
 */
public class AuthEduTask extends BaseAsyncTask<String, Void, BaseBean> {

    private AuthEduRequest request;

    public AuthEduTask(AsyncTaskCallback<? super BaseBean> proxy, AuthEduRequest request) {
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

                    if (!CommonUtils.isBlank(filePath)) {
                        // 拼接阿里云图片url
                        resultUrl = AliOssHelper.getInstance().buildObjectKey("user", filePath);
                        // 阿里云上传相片
                        if (CommonUtils.isBlank(AliOssHelper.getInstance().uploadImage("type_user", resultUrl, filePath))) {
                            resultUrl = null;
                        }
                    }
                    // A blank path or a blank upload result ends the task with null before the API
                    // call, yet pictures already rewritten keep their new keys.
                    if (CommonUtils.isBlank(resultUrl)) {
                        return resultBean;
                    } else {
                        eidtMyImage.setUrl(resultUrl);
                    }
                }
            }
        }
        HttpNet.HttpResult httpResult = ApiRequests.userEducationVerify(request);
        String result = null;
        // Anything but a successful 200 reply leaves result null, so the callback gets null rather
        // than a parsed bean.
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        if (!CommonUtils.isBlank(result)) {
            resultBean = signSoundBinder.parseJsonObject(result, BaseBean.class);
        }
        return resultBean;
    }
}
