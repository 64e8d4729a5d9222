/*
 * Grid span lookup for the liked-users list: positions whose adapter view type is 1365, 273 or 819
 * take two spans, and every other position takes one.
 */
package com.obdario.me.view.activity;

import androidx.recyclerview.widget.GridLayoutManager;

class PinLianSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final PinLianLikeUserActivity activity;

    PinLianSpanSizeLookup(PinLianLikeUserActivity loadMoreTagTypeLookup) {
        this.activity = loadMoreTagTypeLookup;
    }

    // these view types take the whole row
    @Override
    public int getSpanSize(int position) {
        if (this.activity.adapter.getItemViewType(position) == 1365) {
            return 2;
        }
        if (this.activity.adapter.getItemViewType(position) == 273) {
            return 2;
        }
        if (this.activity.adapter.getItemViewType(position) == 819) {
            return 2;
        }
        return 1;
    }
}
