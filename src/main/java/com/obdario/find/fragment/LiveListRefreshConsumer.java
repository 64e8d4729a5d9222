/*
 * Reacts to event-bus messages for the live list. A message of type 1000 triggers a pull refresh
 * on LiveListFragment, but only when the fragment is not already loading and is visible to the
 * user. All other message types are ignored.
 */
package com.obdario.find.fragment;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.common.model.bean.EventMsg;

import io.reactivex.functions.Consumer;

class LiveListRefreshConsumer implements Consumer {

    private final LiveListFragment liveListFragment;

    LiveListRefreshConsumer(LiveListFragment liveListFragment) {
        this.liveListFragment = liveListFragment;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        // The cast assumes every emitted object is an EventMsg; any other object throws
        // ClassCastException.
        EventMsg message = (EventMsg) o;
        if (message.getType() == 1000) {//通知
            Logger.log("LiveListFragment", "刷新通知");
            if (!liveListFragment.loading && liveListFragment.visibleToUser) {
                Logger.log("LiveListFragment", "刷新");
                // A zero-distance smooth scroll replaces any scroll in progress before the refresh
                // header is driven.
                liveListFragment.getListView().smoothScrollBy(0, 0);
                liveListFragment.pullRefresh.autoRefresh();
            } else {
                Logger.log("LiveListFragment", "不刷新");
            }
        }
    }

}
