/*
 * Forwards a click on a reward row, together with that row's reward bean, to the binder's dialog
 * listener. The listener is read at click time, so one set after binding still gets clicks.
 */
package com.obdario.view.adapter.binder;

import android.view.View;

import com.obdario.view.model.bean.InviteFriendBean;

class InviteTopNewRewardClickListener implements View.OnClickListener {

    final InviteTopNewMiddleBinder        binder;
    final InviteFriendBean.DataBean.RewardBean reward;

    InviteTopNewRewardClickListener(InviteTopNewMiddleBinder binder, InviteFriendBean.DataBean.RewardBean detailBean) {
        this.binder = binder;
        this.reward = detailBean;
    }

    @Override
    public void onClick(View v) {
        // With no dialog listener set on the binder, the click is ignored.
        if (binder.dialog != null) {
            binder.dialog.OnItemClick(v, reward);
        }
    }
}
