/*
 * Updates the dynamic list's follow red point for events of type 1000 and ignores other types.
 */
package com.obdario.dynamic.view;

import androidx.annotation.NonNull;

import com.obdario.common.model.bean.EventMsg;

import io.reactivex.functions.Consumer;

class EventRefreshConsumer implements Consumer {
    final DynamicListActivity activity;

    EventRefreshConsumer(DynamicListActivity dla) {
        this.activity = dla;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        // Each object received must be an EventMsg, or the cast throws.
        if (((EventMsg) o).getType() == 1000) {
            activity.updateFollowRedPoint();
        }
    }
}
