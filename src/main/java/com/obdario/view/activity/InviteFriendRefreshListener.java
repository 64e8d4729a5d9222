package com.obdario.view.activity;

import androidx.annotation.NonNull;

import com.obdario.view.presenter.InviteFriendPresenterImpl;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.b.e;

class InviteFriendRefreshListener implements e {
    final InviteFriendActivity activity;

    InviteFriendRefreshListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    /**
     * Reloads profit with the page index and request parameter the activity holds at call time.
     */
    @Override
    public void a(@NonNull i refreshLayout) {
        ((InviteFriendPresenterImpl) activity.presenter).loadProfit(activity.pageIndex, activity.requestParam);
    }

    /**
     * Does nothing.
     */
    @Override
    public void b(@NonNull i refreshLayout) {

    }
}
