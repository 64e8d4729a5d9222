/*
 * Sends a tapped quick message as text in ChatRoomChatActivity, then hides the quick messages and
 * stores a "1" flag in preferences, keyed per user and room.
 */
package com.obdario.chatroom.activity;

import android.view.View;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;

class QuickMessageClickListener implements BaseItemBinder.OnItemClickListener<MatchQuickMessageBean>
{
    final ChatRoomChatActivity activity;

    QuickMessageClickListener(ChatRoomChatActivity chatroomchatactivity)
    {
        activity = chatroomchatactivity;
    }

    @Override
    public void OnItemClick(View view, MatchQuickMessageBean matchquickmessagebean)
    {
        // Taps are ignored while activity.recyclerView is disabled. Null content is sent as an
        // empty string, with false passed as sendTextMessage's second argument.
        if (activity.recyclerView.isEnabled())
        {
            activity.sendTextMessage(CommonUtils.emptyIfNull(matchquickmessagebean.getContent()), false);
            activity.hideQuickMessages();
            // For example, user 42 in room 7 writes "1" under the key KEY_CHATROOM_FAST_MSG_42_7.
            PreferenceHelper.getInstance().putString(AppUtils.newStringBuilder("KEY_CHATROOM_FAST_MSG_").append(UserManager.getInstance().getUserId()).append("_").append(activity.roomId).toString(), "1");
        }
    }
}
