/*
 * Drives gift sending from a long-press button in ChatRoomChatActivity, working with either a
 * GiftChatRoomFragment or a GiftCommonFragment held in giftFragment. A plain click sends once. A
 * long press sets the activity's isLocked flag, saves the fragment's current count and posts
 * delayedTask after sendGiftDelay ms. Releasing clears isLocked, removes delayedTask and restores
 * the saved count. GiftSendRunnable reads isLocked and sendGiftNumber for the repeated sends, so a
 * start must come before an end for the restored count to be meaningful.
 */
package com.obdario.chatroom.activity;

import app.log.AppUtils;

import com.obdario.chat.view.GiftLongPressView;
import com.obdario.gift.view.fragment.GiftCommonFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;

class GiftLongPressListener
    implements GiftLongPressView.OnLongPressListener
{
    final ChatRoomChatActivity activity;

    GiftLongPressListener(ChatRoomChatActivity chatroomchatactivity)
    {
        activity = chatroomchatactivity;
    }

    @Override
    public void onClick()
    {
        if (activity.giftFragment != null)
            if (activity.giftFragment instanceof GiftChatRoomFragment)
            {
                GiftChatRoomFragment giftchatroomfragment = (GiftChatRoomFragment)activity.giftFragment;
                // multiClickWarned is cleared before each single-click send, so a warning raised
                // earlier does not block the next long press, which checks this flag.
                giftchatroomfragment.multiClickWarned = false;
                giftchatroomfragment.sendGift();
                activity.progressBar.start();
                activity.showGiftCount(activity.giftCountText);
            } else
            if (activity.giftFragment instanceof GiftCommonFragment)
            {
                GiftCommonFragment giftcommonfragment = (GiftCommonFragment)activity.giftFragment;
                giftcommonfragment.multiClickWarned = false;
                giftcommonfragment.handleMultiClick();
                activity.progressBar.start();
                activity.showGiftCount(activity.giftCountText);
            }
    }

    @Override
    public void onLongPressStart()
    {
        activity.isLocked = true;
        // A zero sendGiftNumber or a zero sendGiftDelay disables repeat sending: isLocked is
        // released at once and nothing is scheduled. Any giftFragment that is not a
        // GiftCommonFragment takes the GiftChatRoomFragment branch.
        if (activity.sendGiftNumber != 0 && activity.sendGiftDelay != 0)
            if (activity.giftFragment instanceof GiftCommonFragment)
            {
                GiftCommonFragment giftcommonfragment = (GiftCommonFragment)activity.giftFragment;
                if (giftcommonfragment.multiClickWarned)
                {
                    activity.isLocked = false;
                    return;
                } else
                {
                    // The current count is parked in the fragment's gift type so that
                    // onLongPressEnd can restore it. For example, with a count of 10 and a
                    // sendGiftNumber of 1, GiftSendRunnable sets the count to 1 for each send, and
                    // the release puts 10 back.
                    giftcommonfragment.setGiftType(giftcommonfragment.getGiftNumber());
                    activity.handler2.postDelayed(activity.delayedTask, activity.sendGiftDelay);
                    return;
                }
            } else
            {
                GiftChatRoomFragment giftchatroomfragment = (GiftChatRoomFragment)activity.giftFragment;
                if (giftchatroomfragment.multiClickWarned)
                {
                    activity.isLocked = false;
                    return;
                } else
                {
                    giftchatroomfragment.setMultiType(giftchatroomfragment.getGiftCount());
                    activity.handler2.postDelayed(activity.delayedTask, activity.sendGiftDelay);
                    return;
                }
            } else
        {
            activity.isLocked = false;
            return;
        }
    }

    @Override
    public void onLongPressEnd()
    {
        // Clearing isLocked and removing delayedTask stops further scheduled sends;
        // GiftSendRunnable also checks isLocked before it sends or reposts.
        activity.isLocked = false;
        activity.handler2.removeCallbacks(activity.delayedTask);
        if (activity.giftFragment instanceof GiftCommonFragment)
        {
            GiftCommonFragment giftcommonfragment = (GiftCommonFragment)activity.giftFragment;
            // Restores the count saved when the long press started, and mirrors it into
            // giftCountText when that view exists.
            giftcommonfragment.setGiftNumber(giftcommonfragment.getGiftType());
            if (activity.giftCountText != null)
                activity.giftCountText.setText(AppUtils.newStringBuilder("").append(((GiftCommonFragment)activity.giftFragment).getGiftNumber()).toString());
            return;
        }
        GiftChatRoomFragment giftchatroomfragment = (GiftChatRoomFragment)activity.giftFragment;
        giftchatroomfragment.setGiftCount(giftchatroomfragment.getMultiType());
        if (activity.giftCountText != null)
            activity.giftCountText.setText(AppUtils.newStringBuilder("").append(((GiftChatRoomFragment)activity.giftFragment).getGiftCount()).toString());
    }
}
