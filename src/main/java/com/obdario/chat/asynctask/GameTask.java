/*
 * Calls ApiRequests.checkSend with a user id, gift id, room id and token, and parses a successful
 * HTTP 200 body into GameEntity for the listener. The two constructors fill different fields. The
 * first sets only userId and giftId, leaving roomId and token null; the second sets roomId, giftId
 * and token, leaving userId null. Both reach the same request.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.entity.GameEntity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;

import org.json.JSONException;

public class GameTask extends BaseAsyncTask {
    private String userId;
    private String roomId;
    private String giftId = "";
    private String token;

    public GameTask(String userId, String giftId, AsyncTaskCallback<GameEntity> listener) {
        super(listener);
        this.userId = userId;
        this.giftId = giftId;
    }

    public GameTask(String giftId, String roomId, String token, AsyncTaskCallback<GameEntity> listener) {
        super(listener);
        this.roomId = giftId;
        this.giftId = roomId;
        this.token = token;
    }

    @Override
    protected GameEntity runInBackground(Object[] s) throws JSONException {

        HttpResult httpResult = ApiRequests.checkSend(userId, giftId, roomId, token);
        String jsonString = null;
        if (httpResult.success && httpResult.code == 200) {
            jsonString = httpResult.body;
        }

        GameEntity giftResult = null;
        if (!CommonUtils.isBlank(jsonString)) {
            // The null check keeps giftResult null when parsing gives nothing, so the listener
            // gets null both for a failed request and for an unparsable body.
            GameEntity object = signSoundBinder.parse(jsonString, GameEntity.class);
            if (object != null) {
                giftResult = object;
            }
        }

        return giftResult;
    }

}
