/*
 * Handles taps on child views inside black-list adapter rows: it reads the row's UserBaseInfo from
 * the adapter data, stores it on the activity as selectedUser, then calls handleSelectedUser.
 */
package com.obdario.more.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.nearby.entity.UserBaseInfo;

class BlackListItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final BlackListActivity activity;

    BlackListItemChildClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserBaseInfo info = (UserBaseInfo) adapter.getData().get(position);
        // A null entry is ignored, so selectedUser keeps whatever value it held before.
        if (info != null) {
            activity.selectedUser = info;
            activity.handleSelectedUser();
        }
    }
}
