/*
 * Uploads the local pictures of an income verification request to OSS and then posts the request,
 * handing the parsed BaseBean to the callback. Pictures are handled in list order. Each local path
 * is swapped for the object key built from it, so the request sent to the server carries only
 * remote references or keys.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.request.kt.AuthIncomeRequest;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * @ClassName AuthIncomeTask
 * @Description 申请收入认证-收入认证
 */
public class AuthIncomeTask extends BaseAsyncTask<String, Void, BaseBean> {

    /**
     * Mutated in place by doInBackground: local picture paths are overwritten with uploaded keys.
     */
    private AuthIncomeRequest request;

    public AuthIncomeTask(AsyncTaskCallback<? super BaseBean> proxy, AuthIncomeRequest request) {
        super(proxy);
        this.request = request;
    }

    @Override
    protected Object doInBackground(String... Params) throws JSONException {
        BaseBean resultBean = null;
        if (CommonUtils.isNotEmpty(request.getPic())) {
            for (int i = 0; i < request.getPic().size(); i++) {
                PicUrlData eidtMyImage = request.getPic().get(i);
                // URLs starting with "http" are left untouched, while a null URL is treated like
                // an empty local path and fails the check below.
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
                    // Stops at the first failed picture and returns null without calling
                    // userSalaryVerify.
                    if (CommonUtils.isBlank(resultUrl)) {
                        return resultBean;
                    } else {
                        eidtMyImage.setUrl(resultUrl);
                    }
                }
            }
        }

        HttpNet.HttpResult httpResult = ApiRequests.userSalaryVerify(request);
        String result = null;
        // The body is used only for a successful call with code 200; otherwise the result stays
        // null.
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        if (!CommonUtils.isBlank(result)) {
            resultBean = signSoundBinder.parseJsonObject(result, BaseBean.class);
        }
        return resultBean;
    }
}
