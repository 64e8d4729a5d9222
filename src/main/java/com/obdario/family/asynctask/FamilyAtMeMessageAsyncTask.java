/*
 * Fetches a message list through ApiRequests.assignmeMessageList with four strings passed to
 * execute. It returns the reply parsed as FamilyAtMeMessageResult, or null when the request fails
 * or the body is blank.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseManager;
import com.obdario.family.entity.FamilyAtMeMessageResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class FamilyAtMeMessageAsyncTask extends BaseManager {
    public FamilyAtMeMessageAsyncTask(AsyncTaskCallback ascTaskCallback) {
        super(ascTaskCallback);
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        // Needs at least four strings, and they are passed straight through in order as the four
        // request arguments; a shorter array throws ArrayIndexOutOfBoundsException.
        String[] iids = (String[])objects;
        HttpNet.HttpResult result = ApiRequests.assignmeMessageList(iids[0],iids[1],iids[2],iids[3]);
        String jsonData = result.success && result.code == 200 ? result.body : null;
        FamilyAtMeMessageResult familyResult = null;
        if (CommonUtils.isNotBlank(jsonData)) {
            familyResult = signSoundBinder.parseJson(jsonData, FamilyAtMeMessageResult.class);
        }
        return familyResult;
    }
}
