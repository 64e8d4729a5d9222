/*
 * Opens DynamicNoticeListActivity from DynamicListActivity after setting routePath to
 * ROUT_NOTICE_LIST and refreshing the message count.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;

class NoticeListClickListener implements View.OnClickListener {
    final DynamicListActivity activity;

    NoticeListClickListener(DynamicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.routePath = "ROUT_NOTICE_LIST";
        this.activity.refreshMessageCount();
        this.activity.startActivity(new Intent(this.activity, DynamicNoticeListActivity.class));
    }
}
