package com.obdario.me.view.fragment;

import androidx.annotation.NonNull;

import com.obdario.common.model.bean.EventMsg;

import io.reactivex.functions.Consumer;

class FocusFansEventConsumer implements e {
    final FocusFansListFragment fragment;

    FocusFansEventConsumer(FocusFansListFragment focusFansListFragment) {
        this.fragment = focusFansListFragment;
    }

    @Override
    public void accept(@NonNull Object obj) throws Exception {
        // Only type 1 events are acted on. A non-EventMsg object throws ClassCastException.
        if (((EventMsg) obj).getType() == 1) {
            FocusFansListFragment.access$4900(fragment);
        }
    }
}
