/*
 * Opens the link carried in one invite detail's tag. On click, the tag and the clicked view's
 * context go to DeepLinkHandler.handleUrl. The binder argument is not stored.
 */
package com.obdario.view.adapter.binder;

import android.view.View;

import com.obdario.common.action.DeepLinkHandler;
import com.obdario.view.model.bean.InviteFriendInviteBean;

class InviteMiddleClickListener implements View.OnClickListener {

    final InviteFriendInviteBean.DataBean.DetailBean detail;

    InviteMiddleClickListener(InviteMiddleBinder binder, InviteFriendInviteBean.DataBean.DetailBean detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        DeepLinkHandler.handleUrl(detail.getTag(), v.getContext());
    }
}
