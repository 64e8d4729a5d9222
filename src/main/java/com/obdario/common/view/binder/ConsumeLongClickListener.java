/*
 * Consumes every long press on a hot word tag by returning true, so no further long-click handling
 * runs.
 */
package com.obdario.common.view.binder;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {

    ConsumeLongClickListener(ShanmengHotWordBinder.HotWordTagAdapter adapter) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
