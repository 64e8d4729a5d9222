/*
 * Runs the forbidden-status request for one family off the calling thread and returns the parsed
 * reply as the task's result, or null on any failure.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseManager;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import org.json.JSONException;

/**
 * Sets a family's forbidden status (visitors may not speak when status is "1"); the answer is a
 * plain BaseBean.
 */
public class FamilyResultAsyncTask extends BaseManager {
    private String familyId;
    private String status;

    /**
     * The familyId and status are kept as given and sent unchanged; the callback goes to
     * BaseManager.
     */
    public FamilyResultAsyncTask(AsyncTaskCallback<BaseBean> ascTaskCallback, String familyId, String status) {
        super(ascTaskCallback);
        this.familyId = familyId;
        this.status = status;
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.setFamilyForbiddenConf(familyId, status);
        // A failed request or any code but 200 (500, say) becomes "", so it is never parsed and
        // the result stays null.
        String response = result.success && result.code == 200 ? result.body : "";
        BaseBean value = null;
        if (!CommonUtils.isBlank(response)) {
            value = signSoundBinder.parseJson(response, BaseBean.class);
        }
        return value;
    }
}
