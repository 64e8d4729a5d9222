package com.obdario.view.activity;

import androidx.annotation.NonNull;

import com.obdario.view.presenter.InviteFriendPresenterImpl;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.b.e;

class InviteFriendCatRefreshListener implements e {
    final InviteFriendCatActivity activity;

    InviteFriendCatRefreshListener(InviteFriendCatActivity activity) {
        this.activity = activity;
    }

    /**
     * Reloads profit with the page index and invite type read at call time. The b callback does
     * nothing.
     */
    @Override
    public void a(@NonNull i refreshLayout) {
        ((InviteFriendPresenterImpl) activity.presenter).loadProfit(activity.pageIndex, activity.inviteType);
    }

    @Override
    public void b(@NonNull i refreshLayout) {

    }
}
