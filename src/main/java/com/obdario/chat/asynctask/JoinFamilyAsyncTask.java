/*
 * Asks the server to join the given family for a user and token, and returns the reply as a
 * JoinFamilyEntity stamped with the family id. The parsed entity is also stored on taskError
 * whatever its errno, so the error path sees the same object.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.entity.JoinFamilyEntity;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class JoinFamilyAsyncTask extends BaseAsyncTask {

	private String familyId;
	private String userId;
	private String token;

	public JoinFamilyAsyncTask(AsyncTaskCallback listener, String familyId, String userId, String token) {
		super(listener);
		this.familyId = familyId;
		this.userId = userId;
		this.token = token;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpNet.HttpResult result = ApiRequests.autoJoinFamily(familyId, userId, token);
		String responseString = null;
		if (result.success && result.code == HttpURLConnection.HTTP_OK) {
			responseString = result.body;
		}
		if (!StringUtils2.isNullOrEmpty(responseString)) {
			JoinFamilyEntity joinFamilyEntity = jsonParser.parse(responseString, JoinFamilyEntity.class);
			if (joinFamilyEntity != null) {
				// The family id comes from the task, not from the reply, so whoever receives the
				// result can tell which family it is about.
				joinFamilyEntity.setFamilyId(familyId);
				taskError.setData(joinFamilyEntity);
			}
			return joinFamilyEntity;
		}
		return null;
	}
}
