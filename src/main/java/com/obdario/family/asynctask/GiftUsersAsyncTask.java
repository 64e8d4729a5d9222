/*
 * Asks the server in the background which users of one family's room can be given a gift, and
 * returns the parsed GiftUsersBean, or null if nothing usable came back.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseManager;
import com.obdario.family.entity.GiftUsersBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * Loads the users of a family's room who can be given a gift (gift_users.php), by group.
 */
public class GiftUsersAsyncTask extends BaseManager {
    private String familyId;

    public GiftUsersAsyncTask(AsyncTaskCallback<GiftUsersBean> ascTaskCallback, String familyId) {
        super(ascTaskCallback);
        this.familyId = familyId;
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getGiftUsers(familyId);
        // Unsuccessful or non-200 results collapse to "", so the parse is skipped and the task's
        // result is null rather than an error object.
        String response = result.success && result.code == 200 ? result.body : "";
        GiftUsersBean value = null;
        if (!CommonUtils.isBlank(response)) {
            value = signSoundBinder.parseJson(response, GiftUsersBean.class);
        }
        return value;
    }
}
