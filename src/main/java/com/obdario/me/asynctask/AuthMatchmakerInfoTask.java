/*
 * Submits a matchmaker information request after pushing its local pictures to OSS and returns the
 * server reply parsed as a BaseBean. Local paths in the request's picture list are replaced by
 * uploaded object keys one by one. The request is sent through userMatchmakerVerify only if none
 * of those uploads fail.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.request.kt.AuthMatchmakerInfoRequest;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * @ClassName AuthMatchmakerInfoTask
 * @Description 申请红娘认证-提交红娘信息
 */
public class AuthMatchmakerInfoTask extends BaseAsyncTask<String, Void, BaseBean> {

    /**
     * Held by reference, so the picture URL rewrites made in the background are visible to whoever
     * built it.
     */
    private AuthMatchmakerInfoRequest request;

    public AuthMatchmakerInfoTask(AsyncTaskCallback<? super BaseBean> proxy, AuthMatchmakerInfoRequest request) {
        super(proxy);
        this.request = request;
    }

    @Override
    protected Object doInBackground(String... Params) throws JSONException {
        BaseBean resultBean = null;
        // An empty or absent picture list skips the upload phase and sends the request directly.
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
                    // Any picture left without a key aborts the whole task with null, so no
                    // partial request is sent.
                    if (CommonUtils.isBlank(resultUrl)) {
                        return resultBean;
                    } else {
                        eidtMyImage.setUrl(resultUrl);
                    }
                }
            }
        }

        HttpNet.HttpResult httpResult = ApiRequests.userMatchmakerVerify(request);

        String result = null;
        // The body counts only when success is set and the code is exactly 200.
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        if (!CommonUtils.isBlank(result)) {
            resultBean = signSoundBinder.parseJsonObject(result, BaseBean.class);
        }
        return resultBean;
    }
}
