/*
 * Pagination listener for the chat list. onRefresh asks the activity for older messages.
 * onLoadMore takes the last message shown, resolves its database row id, stores that as
 * searchLongId and asks for newer messages. While a search keyword is set, load-more is ignored.
 */
package com.obdario.chat.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.tools.AppLogs;

class ChatListLoadListener implements XListView.LoadListener {
    final NewChatActivity activity;

    ChatListLoadListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        AppLogs.logWithLevel(5, "Casey", "onLoadMore");
        // In search mode the method returns before stopLoadMore, so the footer is left as it is.
        if (!TextUtils.isEmpty(NewChatActivity.searchKeyword)) {
            return;
        }
        if (null != activity.messageAdapter.getMessages() && activity.messageAdapter.getMessages().size() > 0) {
            // The anchor is the last message in the adapter, and its create time becomes
            // lastCreateTime.
            int itemcount = activity.messageAdapter.getMessages().size() - 1;
            ChatMessage chatMessage = activity.messageAdapter.getMessages().get(itemcount);
            activity.lastCreateTime = chatMessage.getCreateTime();
            // Messages without a row id (zero or negative) are looked up by message id. If none is
            // found, the refresh indicator is stopped and loading ends here.
            if (chatMessage.getDbLongId() <= 0) {
                Logger.log(0, "NewChatActivity", "", "");
                ChatMessage v = activity.getMessageDao().queryMessage(chatMessage.getMsgID());
                if (v == null) {
                    activity.listView.stopRefresh();
                    return;
                } else {
                    activity.searchLongId = v.getDbLongId();
                }
            } else {
                activity.searchLongId = chatMessage.getDbLongId();
            }
            Logger.log(0, "NewChatActivity", "", "chatMessage:" + chatMessage.getDbLongId() + ",searchLongId:" + activity.searchLongId);
            activity.loadNewerMessages();
        }
        // Also runs when the adapter is empty, so the footer is always stopped outside search
        // mode.
        activity.listView.stopLoadMore();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onRefresh() {
        AppLogs.logWithLevel(5, "Casey", "getCreateTime=onRefresh==" + activity.lastCreateTime);
        activity.loadOlderMessages();
    }
}
