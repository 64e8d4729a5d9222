package com.obdario.messaging.task;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.WeakBaseGsonTask;
import com.obdario.live.entity.GetRedPacketBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

/**
 * Asks a live room for its pending red packet (param: room id). The callback gets the answer as a
 * GetRedPacketBean; a failed request or an unreadable answer gives no callback.
 */
public class SpecialGiftTask extends WeakBaseGsonTask<String, Void, GetRedPacketBean> {

    public SpecialGiftTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected GetRedPacketBean doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.getRedPacket(params[0]);
        if (result == null || !result.success || result.code != 200 || result.body == null || result.body.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(result.body, GetRedPacketBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
