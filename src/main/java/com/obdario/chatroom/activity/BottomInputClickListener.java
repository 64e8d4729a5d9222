/*
 * Dispatches clicks from the chat room's bottom input bar to ChatRoomChatActivity, keyed by an
 * integer function code. Code 0 opens the gift panel, 2 the gallery, 3 the emoji panel, 4 the more
 * panel, 5 red packets and 6 the air-drop dialog; any other code does nothing. Codes 5 and 3 first
 * read a per-user preference flag, and when it is "0" they call AppUtils.saveStringWithKey and
 * refreshBottomPoints before acting.
 */
package com.obdario.chatroom.activity;

import android.view.View;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.live.Fragment.GiftChatRoomFragment;

class BottomInputClickListener
    implements ChatBottomInputView.OnClickFunctionListener
{
    final ChatRoomChatActivity activity;

    BottomInputClickListener(ChatRoomChatActivity chatroomchatactivity)
    {
        activity = chatroomchatactivity;
    }

    @Override
    public void onClick(View view, int i, boolean flag)
    {
        switch (i)
        {
        default:
            return;

        // The keyboard is hidden first, and the gift panel is posted 100 ms later on the input
        // field's queue, so the panel opens after the hide request has been issued rather than in
        // the same pass.
        case 0:
            com.google.android.gms.internal.AppHelper.hideKeyboard(activity, activity.inputEditText);
            activity.inputEditText.postDelayed(new Runnable() {

                @Override
                public void run()
                {
                    activity.showGiftPanel(new GiftChatRoomFragment.GiftChatRoomParams());
                }
            }, 100L);
            return;

        case 5:
            // The key is the prefix followed by the current user id, so user 42 reads
            // chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_42. getStringOr falls back to "0", so a missing
            // key behaves like a stored "0". openRedPacket runs whatever the flag holds.
            if ("0".equals(PreferenceHelper.getInstance().getStringOr(AppUtils.newStringBuilder("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_").append(UserManager.getInstance().getUserId()).toString(), "0")))
            {
                PreferenceHelper preferencehelper = PreferenceHelper.getInstance();
                AppUtils.saveStringWithKey(AppUtils.newStringBuilder("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_"), preferencehelper, "");
                activity.refreshBottomPoints();
            }
            activity.openRedPacket();
            return;

        case 2:
            activity.openGallery();
            return;

        case 4:
            activity.showMorePanel(flag);
            return;

        case 3:
            // flag is the panel's new shown state. It is stored before the check so that
            // isPanelShown follows the panel even when no preference work is done, and the
            // preference is only consulted when the panel is being opened.
            activity.isPanelShown = flag;
            if (flag && "0".equals(PreferenceHelper.getInstance().getStringOr(AppUtils.newStringBuilder("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_").append(UserManager.getInstance().getUserId()).toString(), "0")))
            {
                PreferenceHelper preferencehelper1 = PreferenceHelper.getInstance();
                AppUtils.saveStringWithKey(AppUtils.newStringBuilder("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_"), preferencehelper1, "");
                activity.refreshBottomPoints();
            }
            activity.showEmojiPanel(flag);
            return;

        case 6:
            activity.showAirdropDialog();
            return;
        }
    }
}
