/*
 * Queries the family check endpoint for the familyId and targetId set at construction. It returns
 * the reply parsed as FamilyCheckbean, or null when the request fails or the body is blank. A
 * parsed reply that carries popo_info has its errno forced to 0.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseManager;
import com.obdario.family.data.bean.FamilyCheckbean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class FamilyCheckAsyncTask extends BaseManager {
    private String familyId;
    private String targetId;

    /**
     * This constructor leaves familyId and targetId null, and doInBackground then passes those
     * nulls to ApiRequests.getFamilyCheck.
     */
    public FamilyCheckAsyncTask(AsyncTaskCallback callback) {
        super(callback);
    }

    public FamilyCheckAsyncTask(AsyncTaskCallback<FamilyCheckbean> ascTaskCallback, String familyId, String targetId) {
        super(ascTaskCallback);
        this.familyId = familyId;
        this.targetId = targetId;
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        String[] strings = (String[]) objects;
        HttpNet.HttpResult result = ApiRequests.getFamilyCheck(familyId, targetId);
        String response = result.success && result.code == 200 ? result.body : "";
        FamilyCheckbean value = null;
        if (!CommonUtils.isBlank(response)) {
            value = signSoundBinder.parseJson(response, FamilyCheckbean.class);
            if (value != null && value.getPopo_info() != null) {
                value.setErrno(0);
            }
        }
        return value;
    }
}
