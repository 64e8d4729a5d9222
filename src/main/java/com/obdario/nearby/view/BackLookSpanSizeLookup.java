/*
 * Gives span sizes for the back-look grid. Adapter view types 1365 and 819, and any item whose
 * type is not 1, get span 2, while type 1 items get span 1.
 */
package com.obdario.nearby.view;

import androidx.recyclerview.widget.GridLayoutManager;

import com.obdario.nearby.entity.BackLookBean;

class BackLookSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final PinLianBackLookActivity activity;

    BackLookSpanSizeLookup(PinLianBackLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // special adapter view types take the whole row
        if (activity.adapter.getItemViewType(position) == 1365) {
            return 2;
        }
        if (activity.adapter.getItemViewType(position) == 819) {
            return 2;
        }
        BackLookBean bean = activity.adapter.getItem(position);
        // A position with no item gets a single span.
        if (bean == null) {
            return 1;
        }
        return bean.getItemType() == 1 ? 1 : 2;
    }
}
