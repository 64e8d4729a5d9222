package com.obdario.messaging.task;

import com.obdario.live.entity.GiftSendResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;

import org.json.JSONException;

/**
 * Sends a gift: to which user(s), which gift, how many, from which blog (statId) or room, and
 * whether it continues a combo ("1"). The answer reaches the callback as a GiftSendResult; an
 * errno other than 0 (e.g. 105, not enough coins) arrives as an error.
 */
public class GiftSendRequest extends CommonAsyncTask {
    private final String toUserId;
    private final String giftId;
    private final String num;
    private final String statId;
    private final String roomId;
    private final String isCombo;

    public GiftSendRequest(String toUserId, String giftId, String num, String statId, String roomId, String isCombo,
                           AsyncTaskCallback callback) {
        super(callback);
        this.toUserId = toUserId;
        this.giftId = giftId;
        this.num = num;
        this.statId = statId;
        this.roomId = roomId;
        this.isCombo = isCombo;
    }

    @Override
    protected Object runInBackground(Object[] params) throws JSONException {
        String body = null;
        HttpNet.HttpResult result = ApiRequests.sendGift(toUserId, giftId, num, statId, roomId, isCombo, "");
        if (result.success && result.code == 200) {
            body = result.body;
        }
        return CommonUtils.isBlank(body) ? null : jsonParser.parse(body, GiftSendResult.class);
    }
}
