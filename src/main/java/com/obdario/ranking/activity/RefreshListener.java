package com.obdario.ranking.activity;

import androidx.annotation.NonNull;

import com.obdario.ranking.presenter.LoveHomePresenterImpl;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.b.e;

class RefreshListener implements e {


    private final LoveHomeActivity activity;

    RefreshListener(LoveHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Requests the list at the current pageOffset and pageSize. pageOffset is not advanced here.
     */
    @Override
    public void a(@NonNull i refreshLayout) {
        ((LoveHomePresenterImpl) activity.presenter).requestLoveHomeList(activity.receiverId, activity.loveUserId, activity.chatType, String.valueOf(activity.pageOffset), String.valueOf(activity.pageSize));
        activity.refreshLayout.i(false);
    }

    @Override
    public void b(@NonNull i refreshLayout) {
        // Reset before both requests, because the list request reads pageOffset.
        activity.pageOffset = 0;
        ((LoveHomePresenterImpl) activity.presenter).requestLoveHome(activity.receiverId, activity.loveUserId, activity.chatType);
        ((LoveHomePresenterImpl) activity.presenter).requestLoveHomeList(activity.receiverId, activity.loveUserId, activity.chatType, String.valueOf(activity.pageOffset), String.valueOf(activity.pageSize));
    }
}
