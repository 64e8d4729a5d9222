/*
 * Relays tag clicks from the adapter to the binder's onItemClickListener. The listener is read at
 * click time, so one set on the binder after binding still receives clicks, and a null listener
 * means the click is ignored.
 */
package com.obdario.common.view.binder;

import android.view.View;

/**
 * Forwards hot word clicks to the binder's item click listener.
 */
class HotWordItemClickForwarder implements ShanmengHotWordBinder.HotWordTagAdapter.HotWordItemClickListener {

    final ShanmengHotWordBinder binder;

    HotWordItemClickForwarder(ShanmengHotWordBinder binder) {
        this.binder = binder;
    }

    @Override
    public void OnItemClick(View view, Object o) {
        if (binder.onItemClickListener != null) {
            binder.onItemClickListener.OnItemClick(view, o);
        }
    }
}
