/*
 * Item click handler that ignores the clicked view and data and opens the middle-tag link from the
 * activity's invite data through DeepLinkHandler.
 */
package com.obdario.view.activity;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.obdario.common.action.DeepLinkHandler;

class InviteFriendCatItemClickListener implements BaseItemBinder.OnItemClickListener {
    final InviteFriendCatActivity activity;

    InviteFriendCatItemClickListener(InviteFriendCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnItemClick(View view, Object data) {
        // Nothing happens until inviteBean and its data have been loaded.
        if (activity.inviteBean != null && activity.inviteBean.getData() != null) {
            DeepLinkHandler.handleUrl(activity.inviteBean.getData().getMiddle_tag(), activity);
        }
    }
}
