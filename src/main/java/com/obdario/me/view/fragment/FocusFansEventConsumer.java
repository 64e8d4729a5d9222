package com.obdario.me.view.fragment;

import androidx.annotation.NonNull;

import com.obdario.common.model.bean.EventMsg;

import io.reactivex.functions.Consumer;

class FocusFansEventConsumer implements Consumer {
    final FocusFansListFragment fragment;

    FocusFansEventConsumer(FocusFansListFragment focusFansListFragment) {
        this.fragment = focusFansListFragment;
    }

    @Override
    public void accept(@NonNull Object event) throws Exception {
        // Only type 1 events are acted on: the list reloads from its first page. A non-EventMsg
        // object throws ClassCastException.
        if (((EventMsg) event).getType() == 1) {
            fragment.offset = 0;
            fragment.loadData();
        }
    }
}
