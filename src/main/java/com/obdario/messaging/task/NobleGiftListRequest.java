/*
 * Reuses the parent's gift-list request unchanged and only swaps the result code, so a listener
 * can tell noble lists apart.
 */
package com.obdario.messaging.task;

import android.content.Context;

import com.obdario.callback.ParamsCallback;

/**
 * Loads the noble gift list; like ChatRoomGiftListRequest, answered under result code 13.
 */
public class NobleGiftListRequest extends ChatRoomGiftListRequest {

    public NobleGiftListRequest(Context context, ParamsCallback listener, String comeFrom) {
        super(context, listener, comeFrom);
    }

    public NobleGiftListRequest(Context context, ParamsCallback listener, String comeFrom, boolean roomTag) {
        super(context, listener, comeFrom, roomTag);
    }

    @Override
    protected int resultCode() {
        // Replaces the parent's 11.
        return 13;
    }
}
