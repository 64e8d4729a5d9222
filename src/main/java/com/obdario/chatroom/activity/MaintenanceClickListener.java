/*
 * Undoes a tap on the activity's checkBox by unchecking it again, then shows a toast that the
 * feature is paused for maintenance.
 */
package com.obdario.chatroom.activity;

import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;

class MaintenanceClickListener implements View.OnClickListener {

    final ChatRoomChatActivity activity;

    MaintenanceClickListener(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkBox.setChecked(false);
        ToastUtils.show("系统维护中，暂停使用该功能");
    }
}
