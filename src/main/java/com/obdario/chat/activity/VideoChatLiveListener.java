/*
 * Forwards live room callbacks to VideoChatActivity: onStart refreshes the current room and
 * onMessage shows a warning dialog with the text, while resume, pause, gift and close do nothing.
 */
package com.obdario.chat.activity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.interfaces.LiveRoomListener;
import com.obdario.common.player.CallVideoManager;
import com.obdario.live.entity.LiveGift;

class VideoChatLiveListener implements LiveRoomListener {
    final VideoChatActivity activity;

    VideoChatLiveListener(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
        // The room is refreshed only when CallVideoManager holds a non-blank room id, and false is
        // passed as the second argument.
        if (CommonUtils.isNotBlank(CallVideoManager.getInstance().getLiveRoomEntity().roomid)) {
            activity.refreshRoom(CallVideoManager.getInstance().getLiveRoomEntity().roomid, false);
        }
    }

    @Override
    public void onGiftSend(LiveGift entity) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onMessage(String content) {
        activity.showWarningDialog(content);
    }

}
