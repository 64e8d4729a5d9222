/*
 * Fetches gift info for a user, gift id and target id; the reply carries its data as an encrypted
 * string. The body is parsed into GiftEncryptResult, and its errno and content are copied into a
 * GiftResult. The data is passed through DensityUtil.decrypt and parsed into Gift. GiftTaskBuilder
 * collects the same three values and the listener, then builds the task.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.data.bean.GiftEncryptResult;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.DensityUtil;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;

import org.json.JSONException;

/**
 * 礼物
 */
public class GiftTask extends BaseAsyncTask {
    private String userId;
    private String giftId = "";
    private String targetId = "";

    public GiftTask(String userId, String extra, String sign, AsyncTaskCallback<GiftResult> listener) {
        super(listener);
        this.userId = userId;
        giftId = extra;
        targetId = sign;
    }

    @Override
    protected GiftResult runInBackground(Object[] s) throws JSONException {
        HttpResult httpResult = ApiRequests.fetchGiftInfo(userId, giftId, targetId);
        String jsonString = null;
        if (httpResult.success && httpResult.code == 200) {
            jsonString = httpResult.body;
        }
        // The result is null when the request fails, the code is not 200, or the body is blank. It
        // is non-null but has null data when the data field is blank or decrypts to a blank
        // string.
        GiftResult giftResult = null;
        if (!CommonUtils.isBlank(jsonString)) {
            GiftEncryptResult result = signSoundBinder.parse(jsonString, GiftEncryptResult.class);
            if (result != null) {
                giftResult = new GiftResult();
                giftResult.errno = result.errno;
                giftResult.content = result.content;
                // errno and content are kept even when decryption yields nothing, so callers can
                // still read the server's status.
                if (CommonUtils.isNotBlank(result.data)) {
                    String decryptData = DensityUtil.decrypt(result.data);
                    if (CommonUtils.isNotBlank(decryptData)) {
                        giftResult.data = signSoundBinder.parse(decryptData, Gift.class);
                    }
                }
            }
        }
        return giftResult;
    }

    /**
     * Builder entry point. extra and sign stay null unless their setters are called, and the
     * constructor then stores those nulls over the "" defaults of giftId and targetId.
     */
    public static GiftTaskBuilder builder(String userId, AsyncTaskCallback<GiftResult> listener) {
        return new GiftTaskBuilder(userId, listener);
    }

    /**
     * extra becomes the task's giftId and sign becomes its targetId.
     */
    public static class GiftTaskBuilder {
        private String userId;
        private String extra;
        private String sign;
        private AsyncTaskCallback<GiftResult> listener;

        public GiftTaskBuilder(String userId, AsyncTaskCallback<GiftResult> listener) {
            this.userId = userId;
            this.listener = listener;
        }

        public GiftTaskBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public GiftTaskBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Each call builds a new task from the builder's current values, so one builder can
         * produce several tasks.
         */
        public GiftTask build() {
            return new GiftTask(
                    userId,
                    extra,
                    sign,
                    listener
            );
        }
    }
}
