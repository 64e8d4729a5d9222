/*
 * Task nested under a reload task: it refreshes the chat message list, then checks network
 * availability and shows a toast when there is none.
 */
package com.obdario.chat.activity;

import com.rensavio.android.sdk.helper.NetworkUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.control.init.ApplicationBase;

class ReloadMessagesTask implements Runnable {
    final NewChatActivity.ReloadCallback.ReloadTask parentTask;

    ReloadMessagesTask(NewChatActivity.ReloadCallback.ReloadTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void run() {
        // The activity is reached through the parent task's owner, so this task holds no direct
        // reference of its own.
        NewChatActivity activity = parentTask.owner.activity;
        NewChatActivity.refreshMessageList(activity, activity.messageAdapter);
        boolean isConnected = NetworkUtils.isNetworkAvailable(ApplicationBase.instance);
        if (!isConnected) {
            ToastUtils.showMessage("");
        }
    }
}
