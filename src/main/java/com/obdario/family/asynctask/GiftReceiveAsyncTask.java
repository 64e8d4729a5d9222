/*
 * Fetches one page of a room's received gifts in the background and returns it as a
 * GiftReceiveBean, or null when the request fails or the reply is blank.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseManager;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * A page of the gifts received in a chat room (receive_gift_list.php): the room, then the offset
 * and the page size, as FamilyPresenter.loadGiftReceive passes them.
 */
public class GiftReceiveAsyncTask extends BaseManager {
    private final String roomId;
    private final String offset;
    private final String limit;

    /**
     * offset and limit stay strings and are passed unchanged, so any paging arithmetic belongs to
     * the caller.
     */
    public GiftReceiveAsyncTask(AsyncTaskCallback<GiftReceiveBean> callback, String roomId, String offset, String limit) {
        super(callback);
        this.roomId = roomId;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getReceiveGiftList(roomId, offset, limit);
        // Only a successful 200 reply keeps its body; anything else is replaced with "", which the
        // blank check skips, leaving value null.
        String response = result.success && result.code == 200 ? result.body : "";
        GiftReceiveBean value = null;
        if (!CommonUtils.isBlank(response)) {
            value = signSoundBinder.parseJson(response, GiftReceiveBean.class);
        }
        return value;
    }
}
