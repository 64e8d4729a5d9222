/*
 * Receives live-room callbacks for a video call: it refreshes the floating view's videos on resume
 * and shows received gifts through VideoChatService. The other callbacks do nothing.
 */
package com.obdario.common.service;

import com.obdario.common.interfaces.LiveRoomListener;
import com.obdario.common.player.CallVideoManager;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.live.entity.LiveGift;

class VideoChatGiftListener implements LiveRoomListener {
    private final VideoChatService service;

    VideoChatGiftListener(VideoChatService service) {
        this.service = service;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        if (service.floatingView != null) {
            service.floatingView.refreshVideoViews();
        }
    }

    @Override
    public void onClose() {


    }

    @Override
    public void onGiftSend(LiveGift liveGift) {
        // Cancels any pending hideGiftTask on the service handler before the new gift is shown.
        service.handler.removeCallbacks(service.hideGiftTask);
        CallVideoManager.getInstance().setLiveGift(liveGift);

        if (liveGift != null) {
            int giftNum = StringUtils2.parseIntSafe(liveGift.getGiftNum());
            int giftCount = StringUtils2.parseIntSafe(liveGift.getGiftCount());
            // A gift without a version counts as older than 3.7.2. For 3.7.2 or later, a giftNum
            // of 10 to 187 shows 1, 188 or more shows giftNum, and below 10 shows giftCount. For
            // older senders with giftNum above 1, the number shown is giftCount - giftNum + 1,
            // e.g. count 12 and num 5 give 8.
            int versionCompare = !StringUtils2.isNullOrEmpty(liveGift.getVersion())
                    ? DensityUtil.compareVersion(liveGift.getVersion(), "3.7.2") : -1;
            if (versionCompare >= 0) {
                if (giftNum >= 10) {
                    int showNum = giftNum < 188 ? 1 : giftNum;
                    service.showGift(liveGift, showNum);
                } else {
                    service.showGift(liveGift, giftCount);
                }
            } else if (giftNum > 1) {
                service.showGift(liveGift, giftCount - giftNum + 1);
            } else {
                service.showGift(liveGift, giftCount);
            }
        }
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onPause() {

    }
}
