/*
 * Handles bus messages for the discover fragment by dispatching on the event's type number to
 * fragment refresh calls.
 */
package com.obdario.discover.view.fragment;

import androidx.annotation.NonNull;

import app.log.AppUtils;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.view.activity.MainTabActivity;

import io.reactivex.functions.Consumer;

class EventMsgConsumer implements Consumer<Object> {
    final DiscoverFragment fragment;

    EventMsgConsumer(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public void accept(@NonNull Object message) throws Exception {
        // The cast assumes every posted object is an EventMsg; any other object throws
        // ClassCastException out of accept.
        EventMsg eventMsg = (EventMsg) message;
        int type = eventMsg.getType();
        // Types other than 1 to 4 are ignored.
        if (type != 1) {
            if (type == 2) {
                this.fragment.showAtMeMessage();
            } else if (type == 3) {
                DiscoverFragment.updateVideoChatMatching(this.fragment);
            } else if (type == 4) {
                DiscoverFragment.updateRandomChatMatching(this.fragment);
            }
        } else {
            // Rebinding every row lets the binders reread the red-dot preference, then event 1007
            // is posted to the main tab activity.
            this.fragment.adapter.notifyDataSetChanged();//收到eventbus刷新界面中变红点的状态
            AppUtils.postEvent(1007, null, EventBus.getDefault(), MainTabActivity.class.getName());
        }
    }
}
