/*
 * Sends the agree-to-start request for a game and parses the reply into a GameInfoEntity. The
 * request carries game id, room id, user id, game type, version and token, and all six values are
 * fixed when the task is built. doInBackground returns null if the request fails, the status is
 * not 200, or the body is missing or blank.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class GameInfoAsyncTask extends BaseAsyncTask {

	private String gameId;
	private String roomId;
	private String userId;
	private String gameType;
	private String version;
	private String token;

	/**
	 * The callback is the last parameter here, after the six request values.
	 */
	public GameInfoAsyncTask(String gameId, String roomId, String userId, String gameType, String version, String token, AsyncTaskCallback<GameInfoEntity> listener) {
		super(listener);
		this.gameId = gameId;
		this.roomId = roomId;
		this.userId = userId;
		this.gameType = gameType;
		this.version = version;
		this.token = token;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {

		HttpNet.HttpResult result = ApiRequests.agreeGameStart(gameId, roomId, userId, gameType, version, token);

		String responseString = null;
		if (result.success && result.code == HttpURLConnection.HTTP_OK && result.body != null) {
			responseString = result.body;
		}
		if (!CommonUtils.isBlank(responseString)) {
			return jsonParser.parse(responseString, GameInfoEntity.class);
		}
		return null;
	}
}
