package com.obdario.family.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.entity.JoinFamilyEntity;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

import java.net.HttpURLConnection;

/**
 * Answers a user's application to join a family (joinType says how), as the member handling it
 * from the chat. The answer is a JoinFamilyEntity for the family; taskError carries it too, so a
 * failure can still show the server's result. The handling member (processorId) is the signed-in
 * user the request is sent as.
 */
public class FamilyJoinApplyTask extends BaseAsyncTask {

    private String userId;
    private String familyId;
    private String joinType;

    public FamilyJoinApplyTask(String userId, String familyId, String joinType, String processorId, AsyncTaskCallback listener) {
        super(listener);
        this.userId = userId;
        this.familyId = familyId;
        this.joinType = joinType;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.agreeJoinFamily(userId, familyId, joinType);
        String responseString = null;
        if (result.success && result.code == HttpURLConnection.HTTP_OK) {
            responseString = result.body;
        }
        if (!StringUtils2.isNullOrEmpty(responseString)) {
            JoinFamilyEntity joinFamilyEntity = jsonParser.parse(responseString, JoinFamilyEntity.class);
            if (joinFamilyEntity != null) {
                joinFamilyEntity.setFamilyId(familyId);
                taskError.setData(joinFamilyEntity);
            }
            return joinFamilyEntity;
        }
        return null;
    }
}
