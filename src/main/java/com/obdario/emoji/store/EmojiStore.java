package com.obdario.emoji.store;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.ChatEmojiListBean;
import com.obdario.chat.asynctask.EmojiListTask;

/**
 * The chat emoji list: refresh fetches it again; EmojiListTask caches the reply under
 * common_KEY_CHAT_EMOJI_LIST and announces it with EVENT_CODE_0119. One fetch runs at a time.
 */
public class EmojiStore {

    private static volatile EmojiStore instance;

    private boolean loading;

    public static EmojiStore getInstance() {
        if (instance == null) {
            synchronized (EmojiStore.class) {
                if (instance == null) {
                    instance = new EmojiStore();
                }
            }
        }
        return instance;
    }

    public void refresh() {
        if (loading) {
            return;
        }
        loading = true;
        new EmojiListTask(new AsyncTaskCallback<ChatEmojiListBean>() {
            @Override
            public void doAfterAscTaskSuccess(ChatEmojiListBean result) {
                loading = false;
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                loading = false;
            }
        }, "chat_emoji").executeTask();
    }
}
