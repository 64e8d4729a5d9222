/*
 * Performs one step of the repeated gift send started by a long press in ChatRoomChatActivity.
 * While isLocked is set, it forces the gift fragment's count to sendGiftNumber, sends through the
 * fragment, starts the progress bar, updates the count display and posts activity.delayedTask
 * again after sendGiftDelay ms. Once isLocked is cleared, it only logs. When delayedTask is this
 * runnable, a 500 ms delay and a number of 1 give one single-gift send about every 500 ms while
 * the press lasts.
 */
package com.obdario.chatroom.activity;

import app.log.AppUtils;

import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.gift.view.fragment.GiftCommonFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;

class GiftSendRunnable implements Runnable
{
    final ChatRoomChatActivity activity;

    GiftSendRunnable(ChatRoomChatActivity chatroomchatactivity)
    {
        activity = chatroomchatactivity;
    }

    @Override
    public void run()
    {
        // The log records sendGiftDelay and sendGiftNumber on every run, whether or not isLocked
        // is set.
        Logger.log(0, "ChatRoomChatActivity", "", AppUtils.appendIntString(AppUtils.newStringBuilder("").append(activity.sendGiftDelay).append("\u6beb\u79d2\u4e4b\u540e\u53d1\u9001\u793c\u7269\u4e00\u6b21\uff0c\u4e00\u6b21\u53d1\u793c\u7269"), activity.sendGiftNumber, ""));
        if (activity.isLocked)
        {
            if (activity.giftFragment instanceof GiftCommonFragment)
            {
                ((GiftCommonFragment)activity.giftFragment).setGiftNumber(String.valueOf(activity.sendGiftNumber));
                ((GiftCommonFragment)activity.giftFragment).handleMultiClick();
            } else
            {
                ((GiftChatRoomFragment)activity.giftFragment).setGiftCount(String.valueOf(activity.sendGiftNumber));
                ((GiftChatRoomFragment)activity.giftFragment).sendGift();
            }
            activity.progressBar.start();
            activity.showGiftCount(activity.giftCountText);
            activity.handler2.postDelayed(activity.delayedTask, activity.sendGiftDelay);
        }
    }
}
