/*
 * Long-press handler for FocusListActivity's user list that sends the stop message and offers the
 * unfollow dialog for the pressed user and its list position.
 */
package com.obdario.more.view;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.nearby.entity.UserBaseInfo;

class FocusItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FocusListActivity activity;

    FocusItemLongClickListener(FocusListActivity FocusListActivity) {
        this.activity = FocusListActivity;
    }

    public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
        this.activity.sendStopMessage();
        UserBaseInfo data = (UserBaseInfo) adapter.getItemAtPosition(position);
        if (!"8000".equals(data.getUserid())) {
            this.activity.showUnfollowDialog(data, position);
        }
        // Returning true consumes the long press, including for the user id "8000" that gets no
        // dialog.
        return true;
    }
}
