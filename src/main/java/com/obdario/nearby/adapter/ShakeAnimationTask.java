/*
 * Delayed shake step for one accost button: unless cancelled, it refreshes the button for its
 * position and installs a ShakeWindowListener, so the next time the button is attached to a window
 * a new shake is scheduled.
 */
package com.obdario.nearby.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.common.view.NearListRecommendedNew;

class ShakeAnimationTask extends NearListHorizontalAdapter.ShakeDelayTask {
    final NearListHorizontalAdapter adapter;
    final NearListRecommendedNew nlrn;
    final BaseViewHolder holder;

    /**
     * scheduleShakeAnimation passes the position here as well.
     */
    final int index;

    ShakeAnimationTask(NearListHorizontalAdapter adapter, int position, NearListRecommendedNew nlrn, final BaseViewHolder holder, int index) {
        super(position);
        this.adapter = adapter;
        this.nlrn = nlrn;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void run() {
        if (!isCancelled()) {
            nlrn.refreshAccostItem(getPosition(), holder);
            nlrn.setOnWindowListener(new ShakeWindowListener(this));
        }
    }
}
