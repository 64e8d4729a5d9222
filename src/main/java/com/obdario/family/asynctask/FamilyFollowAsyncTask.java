/*
 * Runs the follow request in doInBackground and turns the reply into a FamilyFollowBean. Only a
 * successful HTTP 200 body is parsed, with signSoundBinder.parseJson. Any other outcome, or a
 * blank body, gives null. The value returned is what BaseManager hands on to the AsyncTaskCallback
 * passed to the constructor.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseManager;
import com.obdario.family.entity.FamilyFollowBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * Follows or unfollows a family (follow_family.php): followed is "1" to follow, "2" to unfollow.
 */
public class FamilyFollowAsyncTask extends BaseManager {
    private String familyId;
    private String followed;

    public FamilyFollowAsyncTask(AsyncTaskCallback<FamilyFollowBean> ascTaskCallback, String familyId, String followed) {
        super(ascTaskCallback);
        this.familyId = familyId;
        this.followed = followed;
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.followFamily(familyId, followed);
        // Failures become "", which skips parsing and yields null.
        String response = result.success && result.code == 200 ? result.body : "";
        FamilyFollowBean value = null;
        if (!CommonUtils.isBlank(response)) {
            value = signSoundBinder.parseJson(response, FamilyFollowBean.class);
        }
        // Callers must treat null as "no answer", separate from a parsed bean whose errno reports
        // a server-side refusal.
        return value;
    }
}
