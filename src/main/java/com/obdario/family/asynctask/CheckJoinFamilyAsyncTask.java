/*
 * Asks the server whether a family can be joined, using the familyId fixed at construction.
 * doInBackground returns the reply parsed as CheckJoinFamilyBean, or null when the request fails
 * or the body is blank. A parsed reply with a nonzero errno is also passed to
 * baseInfoBinder.bindInfo.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseManager;
import com.obdario.family.entity.CheckJoinFamilyBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 入族检查的任务
 */
public class CheckJoinFamilyAsyncTask extends BaseManager {
    private String familyId;

    public CheckJoinFamilyAsyncTask(AsyncTaskCallback<CheckJoinFamilyBean> ascTaskCallback, String familyId) {
        super(ascTaskCallback);
        this.familyId = familyId;
    }

    /**
     * 执行解析
     */
    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        Object[] params = (String[]) objects;
        HttpNet.HttpResult result = ApiRequests.checkJoinFamily(familyId);
        // A failed request or a non-200 code becomes an empty string, so the blank check below
        // skips parsing and null is returned.
        String response = result.success && result.code == 200 ? result.body : "";
        CheckJoinFamilyBean familyResult = null;
        if (!CommonUtils.isBlank(response)) {
            familyResult = signSoundBinder.parseJson(response, CheckJoinFamilyBean.class);
            if (familyResult.getErrno() != 0) {
                baseInfoBinder.bindInfo(familyResult);
            }
        }
        return familyResult;
    }
}
