/*
 * Fetches the chat emoji list for a tag and parses it into ChatEmojiListBean. It caches the list's
 * data as JSON in PreferenceHelper under "common_KEY_CHAT_EMOJI_LIST" and publishes the bean as
 * event "EVENT_CODE_0119" before returning it for the listener. A failed or non-200 request leaves
 * the body empty, which skips all three steps and returns null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.ChatEmojiListBean;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;

import org.json.JSONException;

public class EmojiListTask extends BaseAsyncTask {

    private String tag;

    public EmojiListTask(AsyncTaskCallback<ChatEmojiListBean> listener, String extra) {
        super(listener);
        tag = extra;
    }

    @Override
    protected ChatEmojiListBean runInBackground(Object[] s) throws JSONException {

        HttpResult httpResult = ApiRequests.getChatEmoji(tag);
        String jsonString = "";
        if (httpResult.success && httpResult.code == 200) {
            jsonString = httpResult.body;
        }

        ChatEmojiListBean chatEmojiListBean = null;
        if (CommonUtils.isNotBlank(jsonString)) {
            chatEmojiListBean = signSoundBinder.parse(jsonString, ChatEmojiListBean.class);

            // The cache write and the event both happen here on the worker thread, before
            // runInBackground returns the bean. Only getData() is cached, not the whole response.
            PreferenceHelper.getInstance().putString("common_KEY_CHAT_EMOJI_LIST", signSoundBinder.toJson(chatEmojiListBean.getData()));
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0119", chatEmojiListBean));

        }

        return chatEmojiListBean;
    }
}
