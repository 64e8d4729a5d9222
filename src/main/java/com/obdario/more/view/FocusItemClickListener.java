/*
 * Handles taps on FocusListActivity's user list. It sends the activity's stop message and reads
 * the tapped UserBaseInfo. Unless AppHelper counts that user's id as a system account, it opens
 * UserInfoDetailActivity with the id and the whole object, then records the user as selectedUser.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.internal.AppHelper;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;

class FocusItemClickListener implements AdapterView.OnItemClickListener {
    final FocusListActivity activity;

    FocusItemClickListener(FocusListActivity FocusListActivity) {
        this.activity = FocusListActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLogs.logWithLevel(5, "Mira", "onItemClick");
        this.activity.sendStopMessage();
        UserBaseInfo data = (UserBaseInfo) parent.getItemAtPosition(position);
        // System accounts still get the stop message but no profile screen, and selectedUser keeps
        // its previous value.
        if (!AppHelper.isSystemAccount(data.getUserid())) {
            Intent intent = new Intent(this.activity, UserInfoDetailActivity.class);
            intent.putExtra("userid", data.getUserid());
            intent.putExtra("userInfo", data);
            this.activity.startMyActivity(intent);
            this.activity.selectedUser = data;
        }
    }
}
