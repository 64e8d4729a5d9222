/*
 * Item-click handler for FreeEarnCoinActivity's task list that opens ShareUsActivity when the
 * tapped Task's go_to value is "share".
 */
package com.obdario.more.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil2;
import com.obdario.more.entity.Task;

class FreeEarnItemClickListener implements AdapterView.OnItemClickListener {
    final FreeEarnCoinActivity activity;

    FreeEarnItemClickListener(FreeEarnCoinActivity freeEarnCoinActivity) {
        activity = freeEarnCoinActivity;
    }

    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
        Task task = (Task) parent.getItemAtPosition(position);
        // A null task, an empty go_to or any other go_to value does nothing; the log line is
        // written only when the share screen is started.
        if (task != null && !StringUtil2.isEmpty(task.getGo_to()) && task.getGo_to().equals("share")) {
            Intent share = new Intent(activity, ShareUsActivity.class);
            AppLogs.logWithLevel(5, "Mira", "freeearn");
            activity.startMyActivity(share);
        }
    }

}
